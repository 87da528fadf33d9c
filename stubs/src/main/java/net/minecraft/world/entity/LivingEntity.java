// Stand-in for Minecraft's LivingEntity: health, attributes, effects with their modifiers, damage (Forge's attack/hurt/death events, invulnerability ticks, armour), death and drops, walking by input with gravity, and the item in hand.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    public int f_20916_;
    public int f_20919_;
    protected boolean f_20890_;
    protected float f_20898_;
    protected boolean f_20899_;
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;
    public float f_20883_;
    public float f_20885_;
    private float speed;
    private int noJumpDelay;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private int lastHurtByPlayerTime;
    private LivingEntity lastHurtMob;
    private ItemStack mainHandItem = ItemStack.f_41583_;
    private ItemStack offHandItem = ItemStack.f_41583_;
    protected ItemStack f_20935_ = ItemStack.f_41583_;
    protected int f_20936_;
    private InteractionHand usingHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.health = m_21233_();
        this.m_146922_(f_19796_.m_188501_() * 360.0F);
        this.f_20885_ = m_146908_();
        this.f_20883_ = m_146908_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    /**
     * Defines no synced data, unlike Minecraft, where health and other values live in the entity's
     * synched data.
     */
    @Override
    protected void m_8097_() {
    }

    // ---- health and attributes ----

    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }
    public final float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public boolean m_21224_() { return health <= 0.0F; }

    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0.0F; }

    public AttributeMap m_21204_() { return attributes; }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }
    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.f_22284_)); }

    // ---- effects ----

    public boolean m_7301_(MobEffectInstance effect) { return true; }
    public boolean m_7292_(MobEffectInstance effect) { return m_147207_(effect, null); }

    /**
     * Unlike Minecraft with Forge, m_7301_ accepts every effect and no Forge effect-added event is
     * posted.
     */
    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        if (!m_7301_(effect)) return false;
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old == null) {
            activeEffects.put(effect.m_19544_(), effect);
            applyModifiers(effect);
            return true;
        }
        if (old.m_19558_(effect)) {
            old.m_19544_().m_6386_(this, attributes, old.m_19564_());
            applyModifiers(old);
            return true;
        }
        return false;
    }

    private void applyModifiers(MobEffectInstance effect) {
        if (m_9236_().f_46443_) return;
        effect.m_19544_().m_6385_(this, attributes, effect.m_19564_());
        if (health > m_21233_()) m_21153_(m_21233_());
    }

    private void onEffectRemoved(MobEffectInstance effect) {
        if (!m_9236_().f_46443_) effect.m_19544_().m_6386_(this, attributes, effect.m_19564_());
    }

    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        onEffectRemoved(removed);
        return true;
    }

    public boolean m_21219_() {
        if (m_9236_().f_46443_ || activeEffects.isEmpty()) return false;
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) m_21195_(effect);
        return true;
    }

    /**
     * Unlike Minecraft with Forge, expiry posts no event and the callback given to each tick is
     * empty.
     */
    protected void m_21217_() {
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            if (!effect.m_19552_(this, () -> {}) && !m_9236_().f_46443_) {
                activeEffects.remove(effect.m_19544_());
                onEffectRemoved(effect);
            }
        }
    }

    // ---- damage and death ----

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Minecraft, there is no shield blocking, hurt sound or totem check, so a lethal
        // hit always reaches m_6667_.
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        boolean fresh;
        if (f_19802_ > 10) {
            if (amount <= f_20898_) return false;
            m_6475_(source, amount - f_20898_);
            f_20898_ = amount;
            fresh = false;
        } else {
            f_20898_ = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20916_ = 10;
            fresh = true;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living && attacker != this) {
            m_6703_(living);
            if (attacker instanceof Player) lastHurtByPlayerTime = 100;
        }
        if (fresh) {
            f_19864_ = true;
            boolean explosion = source.m_276093_(DamageTypes.EXPLOSION) || source.m_276093_(DamageTypes.PLAYER_EXPLOSION);
            if (attacker != null && attacker != this && !explosion) {
                double dx = attacker.m_20185_() - m_20185_();
                double dz = attacker.m_20189_() - m_20189_();
                m_147240_(0.4, dx, dz);
            }
        }
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /**
     * Unlike Minecraft, only armour reduces the damage: no enchantment or resistance reduction,
     * absorption, armour wear or Forge LivingDamageEvent.
     */
    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        amount = MinecraftForge.EVENT_BUS.post(event) ? 0.0F : event.getAmount();
        if (amount <= 0.0F) return;
        if (!source.m_269415_().bypassesArmor()) {
            float armor = m_21230_();
            float toughness = attributes.m_22171_(Attributes.f_22285_) ? (float) m_21133_(Attributes.f_22285_) : 0.0F;
            float reduction = Math.max(armor * 0.2F, Math.min(armor - amount / (2.0F + toughness / 4.0F), 20.0F));
            amount *= 1.0F - reduction / 25.0F;
        }
        if (amount != 0.0F) m_21153_(m_21223_() - amount);
    }

    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || f_20890_) return;
        f_20890_ = true;
        if (!m_9236_().f_46443_) m_6668_(source);
    }

    /**
     * Drops only what m_7472_ adds, with looting 0; unlike Minecraft with Forge, there is no loot
     * table, equipment, experience or LivingDropsEvent.
     */
    protected void m_6668_(DamageSource source) {
        m_7472_(source, 0, lastHurtByPlayerTime > 0);
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    protected void m_6153_() {
        f_20919_++;
        if (f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) m_142687_(RemovalReason.KILLED);
    }

    @Override
    public void m_6074_() { m_6469_(m_269291_().m_287172_(), Float.MAX_VALUE); }

    @Override
    protected void m_6088_() { m_6469_(m_269291_().fellOutOfWorld(), 4.0F); }

    /**
     * Posts no Forge knockback event, unlike Forge, where listeners can change or cancel the push.
     */
    public void m_147240_(double strength, double x, double z) {
        if (attributes.m_22171_(Attributes.f_22278_)) strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0) return;
        f_19812_ = true;
        Vec3 v = m_20184_();
        Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
        m_20334_(v.f_82479_ / 2.0 - push.f_82479_, m_20096_() ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_,
                v.f_82481_ / 2.0 - push.f_82481_);
    }

    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }

    public void m_6703_(LivingEntity mob) {
        lastHurtByMob = mob;
        lastHurtByMobTimestamp = f_19797_;
    }

    public void m_21335_(Entity target) { if (target instanceof LivingEntity living) lastHurtMob = living; }

    // A plain living entity only remembers whom it went for; Mob deals the damage.
    public boolean m_7327_(Entity target) {
        m_21335_(target);
        return false;
    }

    // ---- ticking and moving ----

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        updateUsingItem();
        m_8107_();
        f_20883_ = m_146908_();
    }

    /**
     * Unlike Minecraft, no air supply, drowning or suffocation in blocks is handled here.
     */
    @Override
    public void m_6075_() {
        super.m_6075_();
        if (f_19802_ > 0) f_19802_--;
        if (f_20916_ > 0) f_20916_--;
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
        if (m_21224_()) m_6153_();
        m_21217_();
    }

    public void m_8107_() {
        if (noJumpDelay > 0) noJumpDelay--;
        if (m_6107_()) {
            f_20899_ = false;
            f_20900_ = 0.0F;
            f_20902_ = 0.0F;
        } else if (!m_9236_().f_46443_) {
            m_6140_();
        }
        if (f_20899_ && m_20096_() && noJumpDelay == 0) {
            m_6135_();
            noJumpDelay = 10;
        }
        f_20900_ *= 0.98F;
        f_20902_ *= 0.98F;
        m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
        m_6138_();
    }

    protected void m_6140_() {
    }

    protected boolean m_6107_() { return m_21224_(); }

    // moveRelative: pushes by the input, scaled to the given power and turned to face yRot.
    public void m_19920_(float power, Vec3 input) {
        double length = input.m_82556_();
        if (length > 1.0E-7) {
            Vec3 dir = (length > 1.0 ? input.m_82541_() : input).m_82490_(power);
            double sin = Math.sin(Math.toRadians(m_146908_()));
            double cos = Math.cos(Math.toRadians(m_146908_()));
            m_20256_(m_20184_().m_82520_(dir.f_82479_ * cos - dir.f_82481_ * sin, dir.f_82480_, dir.f_82481_ * cos + dir.f_82479_ * sin));
        }
    }

    // Walks by the input turned to face yRot at the entity's speed (on the ground) or a little air control, then gravity and friction.
    public void m_7023_(Vec3 input) {
        // Unlike Minecraft, ground friction is fixed at a plain block's 0.6 whatever lies
        // underfoot, and water, lava, levitation and slow falling are not handled.
        boolean grounded = m_20096_();
        m_19920_(grounded ? speed : 0.02F, input);
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        double friction = grounded ? 0.6 * 0.91 : 0.91;
        double vy = m_20068_() ? v.f_82480_ : v.f_82480_ - 0.08;
        m_20334_(v.f_82479_ * friction, vy * 0.98, v.f_82481_ * friction);
    }

    /**
     * Jumps at a fixed 0.42, unlike Minecraft, which scales by the block's jump factor and jump
     * boost, adds a sprint push and posts Forge's jump event.
     */
    protected void m_6135_() {
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_, 0.42, v.f_82481_);
        f_19812_ = true;
    }

    // Pushes apart from the pushable entities overlapping this one.
    protected void m_6138_() {
        for (Entity other : m_9236_().m_6249_(this, m_20191_(), e -> e.m_6094_() && e.m_20202_() != this && m_20202_() != e)) {
            double dx = other.m_20185_() - m_20185_();
            double dz = other.m_20189_() - m_20189_();
            double max = Math.max(Math.abs(dx), Math.abs(dz));
            if (max < 0.01) continue;
            max = Math.sqrt(max);
            double scale = Math.min(1.0, 1.0 / max) * 0.05 / max;
            if (m_6094_() && !m_20160_()) m_5997_(-dx * scale, 0.0, -dz * scale);
            if (!other.m_20160_()) other.m_5997_(dx * scale, 0.0, dz * scale);
        }
    }

    @Override
    public boolean m_6094_() { return m_6084_(); }

    @Override
    public boolean m_6087_() { return !m_213877_(); }

    public void m_7910_(float speed) { this.speed = speed; }
    public void m_6862_(boolean jumping) { this.f_20899_ = jumping; }
    public void m_21564_(float zza) { this.f_20902_ = zza; }
    public void m_21570_(float yya) { this.f_20901_ = yya; }
    public float m_6080_() { return f_20885_; }
    public void m_5616_(float yHeadRot) { this.f_20885_ = yHeadRot; }

    // ---- hands, using and eating ----

    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHandItem : offHandItem; }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHandItem = stack;
        else offHandItem = stack;
    }

    public boolean m_6117_() { return !f_20935_.m_41619_(); }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && !m_6117_()) {
            f_20935_ = stack;
            f_20936_ = stack.m_41779_();
            usingHand = hand;
        }
    }

    public void m_5810_() {
        f_20935_ = ItemStack.f_41583_;
        f_20936_ = 0;
    }

    // Counts the use down while the same stack stays in the hand; when it runs out the item finishes (food is eaten).
    private void updateUsingItem() {
        // The hand is checked by stack identity, where Minecraft accepts any stack of the same
        // item; no Forge use tick or finish events are posted.
        if (!m_6117_()) return;
        if (m_21120_(usingHand) != f_20935_) {
            m_5810_();
        } else if (--f_20936_ <= 0 && !m_9236_().f_46443_) {
            ItemStack result = f_20935_.m_41671_(m_9236_(), this);
            if (result != f_20935_) m_21008_(usingHand, result);
            m_5810_();
        }
    }

    /**
     * Unlike Minecraft, eating plays no sound and gives none of the food's effects.
     */
    public ItemStack m_5584_(Level level, ItemStack stack) {
        if (stack.m_41614_() && !(this instanceof Player player && player.m_7500_())) stack.m_41774_(1);
        return stack;
    }

    // ---- saving ----

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
        tag.m_128405_("HurtTime", f_20916_);
        tag.m_128405_("DeathTime", f_20919_);
        if (!activeEffects.isEmpty()) {
            ListTag list = new ListTag();
            for (MobEffectInstance effect : activeEffects.values()) list.add(effect.m_19555_(new CompoundTag()));
            tag.m_128365_("ActiveEffects", list);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Effect modifiers are reapplied on load because attributes are not saved; Minecraft
        // instead restores them from its saved attributes.
        ListTag list = tag.m_128437_("ActiveEffects", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            MobEffectInstance effect = MobEffectInstance.m_19560_(list.m_128728_(i));
            if (effect != null) {
                activeEffects.put(effect.m_19544_(), effect);
                applyModifiers(effect);
            }
        }
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
        f_20916_ = tag.m_128451_("HurtTime");
        f_20919_ = tag.m_128451_("DeathTime");
    }
}
