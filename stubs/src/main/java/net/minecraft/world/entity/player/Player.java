// Stand-in for Minecraft's Player: a living entity with a name, an inventory (its hands are the selected slot and the offhand), food data and creative immunity.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    public AbstractContainerMenu f_36096_;
    private final String name;

    public Player(Level level, BlockPos pos, float yRot, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        this.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).m_22266_(Attributes.f_22283_);
    }

    public abstract boolean m_7500_();

    public Inventory m_150109_() { return inventory; }
    public FoodData m_36324_() { return foodData; }
    public String m_6302_() { return name; }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    @Override
    public float m_20192_() { return 1.62F; }

    @Override
    public double m_6049_() { return -0.35; }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Here creative mode alone gives immunity to all damage except kill and out-of-world, and
        // no game rule is read. The real Player instead checks the drowning, fall, fire and freeze
        // game rules.
        return super.m_6673_(source) || m_7500_() && !source.m_276093_(DamageTypes.GENERIC_KILL) && !source.m_276093_(DamageTypes.FELL_OUT_OF_WORLD);
    }

    public boolean m_36391_(boolean canAlwaysEat) {
        // The real method also lets a player with invulnerable abilities eat when full. Here only
        // the flag or hunger allows it.
        return canAlwaysEat || foodData.m_38721_();
    }

    @Override
    public ItemStack m_5584_(Level level, ItemStack stack) {
        FoodProperties food = stack.m_41720_().m_41473_();
        if (food != null) foodData.eat(food);
        return super.m_5584_(level, stack);
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.f_35976_.get(0);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else inventory.f_35976_.set(0, stack);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.m_36026_(new ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        foodData.m_38719_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.m_36035_(tag.m_128437_("Inventory", Tag.TAG_COMPOUND));
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        foodData.m_38715_(tag);
    }
}
