// Stand-in for Minecraft's ItemEntity: an item stack lying in the world, falling and sliding by its velocity, picked up by players who touch it, gone after five minutes.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private static final int LIFETIME = 6000;
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        this.m_6034_(x, y, z);
        this.m_146922_(f_19796_.m_188501_() * 360.0F);
        this.m_20334_(f_19796_.m_188500_() * 0.2 - 0.1, 0.2, f_19796_.m_188500_() * 0.2 - 0.1);
        this.m_32045_(stack);
    }

    @Override
    protected void m_8097_() {
    }

    public ItemStack m_32055_() { return item; }
    public void m_32045_(ItemStack stack) { this.item = stack; }
    public void m_32060_() { this.pickupDelay = 10; }

    @Override
    public Component m_7755_() { return item.m_41786_(); }

    @Override
    public void m_8119_() {
        if (item.m_41619_()) {
            m_146870_();
            return;
        }
        super.m_8119_();
        if (pickupDelay > 0) pickupDelay--;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0.0, -0.04, 0.0));
        m_6478_(MoverType.SELF, m_20184_());
        // Minecraft multiplies the friction of the block below by 0.98; this stub always uses 0.6
        // on the ground.
        double friction = m_20096_() ? 0.6 * 0.98 : 0.98;
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ * friction, v.f_82480_ * 0.98, v.f_82481_ * friction);
        if (m_9236_().f_46443_) return;
        if (pickupDelay == 0) {
            // Minecraft hands items over when a player touches them, with owner and target checks;
            // this stub gives the stack to nearby live players.
            for (Player player : m_9236_().m_6443_(Player.class, m_20191_().m_82377_(1.0, 0.5, 1.0), p -> p.m_6084_())) {
                player.m_150109_().m_36054_(item);
                if (item.m_41619_()) {
                    m_146870_();
                    return;
                }
            }
        }
        if (++age >= LIFETIME) m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Minecraft saves these as shorts.
        tag.m_128405_("Age", age);
        tag.m_128405_("PickupDelay", pickupDelay);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        age = tag.m_128451_("Age");
        if (tag.m_128441_("PickupDelay")) pickupDelay = tag.m_128451_("PickupDelay");
        m_32045_(ItemStack.m_41712_(tag.m_128469_("Item")));
        if (item.m_41619_()) m_146870_();
    }
}
