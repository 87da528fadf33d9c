// Stand-in for Minecraft's DamageSource: a damage kind with the entity that dealt it directly and the one responsible.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> key;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> key, Entity directEntity, Entity causingEntity) {
        this.key = key;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(ResourceKey<DamageType> key, Entity entity) {
        this(key, entity, entity);
    }

    public DamageSource(ResourceKey<DamageType> key) {
        this(key, null, null);
    }

    public Entity m_7640_() { return directEntity; }
    public Entity m_7639_() { return causingEntity; }
    public boolean m_276093_(ResourceKey<DamageType> type) { return key == type; }
    /**
     * The kind comes from DamageTypes' fixed table; Minecraft takes it from the level's registry,
     * which data packs can change.
     */
    public DamageType m_269415_() { return DamageTypes.get(key); }
    public String m_19385_() { return m_269415_().msgId(); }

    @Override
    public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}
