// Stand-in for Minecraft's AttributeInstance: one entity's base value for an attribute plus its modifiers, combined on read.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public void m_22125_(AttributeModifier modifier) { m_22118_(modifier); }
    public void m_22130_(AttributeModifier modifier) { modifiers.remove(modifier.m_22209_()); }

    // Additions first, then multiples of that sum, then each total multiplier in turn; the result is kept in range.
    public double m_22135_() {
        double sum = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.ADDITION) sum += m.m_22218_();
        }
        double value = sum;
        for (AttributeModifier m : modifiers.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += sum * m.m_22218_();
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.m_22218_();
        }
        return attribute.m_6740_(value);
    }
}
