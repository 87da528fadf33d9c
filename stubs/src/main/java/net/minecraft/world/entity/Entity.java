// Stand-in for Minecraft's Entity: position, rotation, motion with block collision, bounding box, passengers, fire/air, removal, saving and Forge's persistent data, by the SRG names the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Nameable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Entity implements Nameable, CommandSource {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final double EPSILON = 1.0E-7;

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid;
    // Seeded from its level's random, so that the level's seed decides what its entities do too.
    protected final RandomSource f_19796_;
    protected final SynchedEntityData f_19804_;
    private final EntityDimensions dimensions;

    private double x;
    private double y;
    private double z;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    private float yRot;
    private float xRot;
    public float f_19859_;
    public float f_19860_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;

    public int f_19797_;
    public boolean f_19794_;
    public boolean f_19812_;
    public boolean f_19862_;
    public boolean f_19863_;
    public boolean f_19864_;
    public int f_19802_;
    private boolean onGround;
    private boolean invulnerable;
    private boolean silent;
    private boolean noGravity;
    private boolean sprinting;
    private int remainingFireTicks;
    private int ticksFrozen;
    private int airSupply;

    private List<Entity> passengers = List.of();
    private Entity vehicle;
    private RemovalReason removalReason;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Minecraft gives each entity an unseeded random; here it is drawn from the level's
        // random, so the UUID below follows the seed too.
        this.f_19796_ = RandomSource.m_216335_(level.f_46441_.m_188505_());
        this.dimensions = type.m_20680_();
        this.uuid = new UUID(f_19796_.m_188505_(), f_19796_.m_188505_());
        this.airSupply = m_6062_();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_6034_(0.0, 0.0, 0.0);
        this.m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    // ---- identity ----

    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public void m_284535_(Level level) { this.level = level; }
    public DamageSources m_269291_() { return level.m_269111_(); }

    @Override
    public Component m_7755_() { return Component.m_237115_(type.m_20675_()); }

    @Override
    public void m_213846_(Component message) {
    }

    protected int m_8088_() { return 0; }

    // A command source standing for this entity, at its position and level, with its permission level.
    public CommandSourceStack m_20203_() {
        ServerLevel serverLevel = level instanceof ServerLevel s ? s : null;
        return new CommandSourceStack(this, m_20182_(), serverLevel, m_8088_(), this, serverLevel == null ? null : serverLevel.m_7654_());
    }

    // Forge: data kept with the entity under "ForgeData".
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- position, rotation, size ----

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20227_(double scale) { return y + dimensions.f_20378_ * scale; }
    public float m_20192_() { return dimensions.f_20378_ * 0.85F; }
    public double m_20188_() { return y + m_20192_(); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public float m_20205_() { return dimensions.f_20377_; }
    public AABB m_20191_() { return bb; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = dimensions.m_20384_(x, y, z);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19859_ = this.yRot;
        f_19860_ = this.xRot;
    }

    /**
     * Minecraft's version acts only in a server level and also places riders of riders; this one
     * acts on either side and places direct passengers only.
     */
    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
        for (Entity passenger : passengers) m_7332_(passenger);
    }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { if (Float.isFinite(yRot)) this.yRot = yRot; }
    /**
     * Every pitch is clamped to -90..90 here; Minecraft's setter keeps any finite pitch and clamps
     * only in moveTo and similar methods.
     */
    public void m_146926_(float xRot) { if (Float.isFinite(xRot)) this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot)); }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double horizontal = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }
    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }
    public double m_20238_(Vec3 pos) { return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- motion ----

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }
    public void m_20334_(double dx, double dy, double dz) { this.deltaMovement = new Vec3(dx, dy, dz); }

    public void m_5997_(double dx, double dy, double dz) {
        this.deltaMovement = deltaMovement.m_82520_(dx, dy, dz);
        this.f_19812_ = true;
    }

    public boolean m_20096_() { return onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public boolean m_6094_() { return false; }
    public boolean m_6087_() { return false; }

    // Moves by the given amount, stopped by the collision boxes of the blocks in the way (Y first, then X, then Z).
    public void m_6478_(MoverType type, Vec3 move) {
        if (f_19794_) {
            m_6034_(x + move.f_82479_, y + move.f_82480_, z + move.f_82481_);
            return;
        }
        // Minecraft's move also steps up ledges, collides with entities and the world border, and
        // deals fall damage; none of that happens here.
        Vec3 allowed = collide(move);
        m_6034_(x + allowed.f_82479_, y + allowed.f_82480_, z + allowed.f_82481_);
        boolean blockedX = Math.abs(move.f_82479_ - allowed.f_82479_) > 1.0E-5;
        boolean blockedZ = Math.abs(move.f_82481_ - allowed.f_82481_) > 1.0E-5;
        f_19862_ = blockedX || blockedZ;
        f_19863_ = Math.abs(move.f_82480_ - allowed.f_82480_) > 1.0E-5;
        onGround = f_19863_ && move.f_82480_ < 0.0;
        if (onGround) {
            BlockPos below = BlockPos.m_274561_(x, y - 0.2, z);
            BlockState standing = level.m_8055_(below);
            standing.m_60734_().m_141947_(level, below, standing, this);
        }
        Vec3 v = deltaMovement;
        if (f_19862_ || f_19863_) {
            // A vertical hit always zeroes vertical motion here; Minecraft lets the block decide,
            // which is how slime blocks and beds bounce.
            m_20334_(blockedX ? 0.0 : v.f_82479_, f_19863_ ? 0.0 : v.f_82480_, blockedZ ? 0.0 : v.f_82481_);
        }
    }

    private Vec3 collide(Vec3 move) {
        double[] box = {bb.f_82288_, bb.f_82289_, bb.f_82290_, bb.f_82291_, bb.f_82292_, bb.f_82293_};
        List<double[]> obstacles = blockBoxes(
                Math.min(box[0], box[0] + move.f_82479_), Math.min(box[1], box[1] + move.f_82480_), Math.min(box[2], box[2] + move.f_82481_),
                Math.max(box[3], box[3] + move.f_82479_), Math.max(box[4], box[4] + move.f_82480_), Math.max(box[5], box[5] + move.f_82481_));
        // The order here is always Y, X, Z; Minecraft moves along Z before X when the Z move is
        // the longer one.
        double dy = clipAxis(1, obstacles, box, move.f_82480_);
        double dx = clipAxis(0, obstacles, box, move.f_82479_);
        double dz = clipAxis(2, obstacles, box, move.f_82481_);
        return new Vec3(dx, dy, dz);
    }

    // Shortens the move along one axis so the box stops at the first obstacle it overlaps on the other two axes, then shifts the box.
    private static double clipAxis(int axis, List<double[]> obstacles, double[] box, double d) {
        if (d == 0.0) return 0.0;
        for (double[] o : obstacles) {
            boolean overlaps = true;
            for (int a = 0; a < 3; a++) {
                if (a != axis && (o[a + 3] <= box[a] + EPSILON || o[a] >= box[a + 3] - EPSILON)) overlaps = false;
            }
            if (!overlaps) continue;
            if (d > 0.0 && o[axis] >= box[axis + 3] - EPSILON) d = Math.min(d, o[axis] - box[axis + 3]);
            else if (d < 0.0 && o[axis + 3] <= box[axis] + EPSILON) d = Math.max(d, o[axis + 3] - box[axis]);
        }
        box[axis] += d;
        box[axis + 3] += d;
        return d;
    }

    private List<double[]> blockBoxes(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        List<double[]> boxes = new ArrayList<>();
        int x0 = (int) Math.floor(minX - EPSILON), x1 = (int) Math.floor(maxX + EPSILON);
        int y0 = (int) Math.floor(minY - EPSILON) - 1, y1 = (int) Math.floor(maxY + EPSILON);
        int z0 = (int) Math.floor(minZ - EPSILON), z1 = (int) Math.floor(maxZ + EPSILON);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int bx = x0; bx <= x1; bx++) {
            for (int by = y0; by <= y1; by++) {
                for (int bz = z0; bz <= z1; bz++) {
                    pos.m_122178_(bx, by, bz);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60795_()) continue;
                    VoxelShape shape = state.m_60812_(level, pos);
                    if (shape.m_83281_()) continue;
                    for (AABB a : shape.m_83299_()) {
                        boxes.add(new double[] {a.f_82288_ + bx, a.f_82289_ + by, a.f_82290_ + bz, a.f_82291_ + bx, a.f_82292_ + by, a.f_82293_ + bz});
                    }
                }
            }
        }
        return boxes;
    }

    // ---- flags and counters ----

    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean m_20067_() { return silent; }
    public void m_20225_(boolean silent) { this.silent = silent; }
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    public int m_20094_() { return remainingFireTicks; }
    public void m_7311_(int ticks) { this.remainingFireTicks = ticks; }

    public void m_20254_(int seconds) {
        // Minecraft shortens this time for a living entity by its Fire Protection; here the full
        // time is used.
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) m_7311_(ticks);
    }

    public int m_146888_() { return ticksFrozen; }
    public void m_146917_(int ticks) { this.ticksFrozen = ticks; }
    public void m_20301_(int air) { this.airSupply = air; }
    public int m_6062_() { return 300; }

    // ---- damage ----

    public boolean m_6673_(DamageSource source) {
        // Minecraft also lets through any kind in the bypasses_invulnerability tag and a creative
        // player's damage; here only these two kinds pass.
        return m_213877_() || invulnerable && !source.m_276093_(DamageTypes.GENERIC_KILL) && !source.m_276093_(DamageTypes.FELL_OUT_OF_WORLD);
    }

    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        f_19864_ = true;
        return false;
    }

    public boolean m_6084_() { return !m_213877_(); }

    public void m_6074_() { m_142687_(RemovalReason.KILLED); }

    public ItemEntity m_19983_(ItemStack stack) { return m_5552_(stack, 0.0F); }

    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        item.m_32060_();
        // Forge adds the item to the entity's captured drops instead while drops are being
        // captured; here it is always spawned.
        level.m_7967_(item);
        return item;
    }

    // ---- ticking ----

    public void m_8119_() {
        // Minecraft's tick only runs baseTick, and the level ticks each passenger after its
        // vehicle; here the vehicle ticks its passengers itself.
        m_6075_();
        for (Entity passenger : passengers) {
            passenger.f_19797_++;
            passenger.m_6083_();
        }
    }

    public void m_6075_() {
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19859_ = yRot;
        f_19860_ = xRot;
        // Minecraft burns only on the server, lets a fire-immune entity lose its fire unharmed and
        // skips this damage in lava; none of that happens here.
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0) m_6469_(m_269291_().m_269387_(), 1.0F);
            remainingFireTicks--;
        }
        if (y < level.m_141937_() - 64) m_6088_();
    }

    protected void m_6088_() { m_146870_(); }

    public void m_6083_() {
        m_20256_(Vec3.f_82478_);
        m_8119_();
        if (vehicle != null) vehicle.m_7332_(this);
    }

    // ---- riding ----

    public List<Entity> m_20197_() { return passengers; }
    public Entity m_20202_() { return vehicle; }
    public boolean m_20159_() { return vehicle != null; }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    public double m_6048_() { return dimensions.f_20378_ * 0.75; }
    public double m_6049_() { return 0.0; }

    public boolean m_20329_(Entity vehicle) { return m_7998_(vehicle, false); }

    public boolean m_7998_(Entity newVehicle, boolean force) {
        if (newVehicle == vehicle) return false;
        for (Entity e = newVehicle; e != null; e = e.vehicle) {
            if (e == this) return false;
        }
        // Forge posts a cancellable mount event here and a dismount event when riding stops; this
        // stub posts neither.
        if (!force && !newVehicle.m_7310_(this)) return false;
        m_8127_();
        vehicle = newVehicle;
        newVehicle.m_20348_(this);
        newVehicle.m_7332_(this);
        return true;
    }

    public void m_8127_() {
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.m_20351_(this);
        }
    }

    public void m_20153_() {
        for (Entity passenger : passengers) passenger.m_8127_();
    }

    protected boolean m_7310_(Entity passenger) { return passengers.isEmpty(); }

    protected void m_20348_(Entity passenger) {
        if (passenger.m_20202_() != this) throw new IllegalStateException("Use x.startRiding(y), not y.addPassenger(x)");
        List<Entity> list = new ArrayList<>(passengers);
        // On the server Minecraft puts a player first when the first passenger is not a player;
        // here passengers are always appended.
        list.add(passenger);
        passengers = List.copyOf(list);
    }

    protected void m_20351_(Entity passenger) {
        if (passenger.m_20202_() == this) throw new IllegalStateException("Use x.stopRiding(y), not y.removePassenger(x)");
        List<Entity> list = new ArrayList<>(passengers);
        list.remove(passenger);
        passengers = List.copyOf(list);
    }

    public void m_7332_(Entity passenger) {
        passenger.m_6034_(x, y + m_6048_() + passenger.m_6049_(), z);
    }

    // ---- removal ----

    public void m_142687_(RemovalReason reason) { m_142467_(reason); }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public boolean m_213877_() { return removalReason != null; }

    public final void m_142467_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        if (removalReason.m_146965_()) m_8127_();
        m_20153_();
    }

    // ---- dimensions ----

    // Moves a copy of this entity, at the same coordinates, into the destination level; this one is removed.
    // (Only this one-argument form exists here: the mod's mixin handler takes just the level, so it must target it.)
    public Entity m_5489_(ServerLevel destination) {
        if (level.f_46443_ || m_213877_() || destination == level) return null;
        m_8127_();
        m_20153_();
        Entity copy = type.m_20615_(destination);
        if (copy == null) return null;
        copy.m_20258_(m_20240_(new CompoundTag()));
        // Minecraft places the copy by the destination's portal or entry point and posts Forge's
        // travel event, which can cancel the move; neither happens here.
        copy.m_7678_(x, y, z, yRot, xRot);
        copy.m_20256_(deltaMovement);
        m_142467_(RemovalReason.CHANGED_DIMENSION);
        destination.m_7967_(copy);
        return copy;
    }

    // ---- saving ----

    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(x, y, z));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.m_128566_(yRot));
        rotation.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rotation);
        // Fire and Air are written as ints here; Minecraft writes both as shorts.
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128405_("Air", airSupply);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", uuid);
        if (silent) tag.m_128379_("Silent", true);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (ticksFrozen > 0) tag.m_128405_("TicksFrozen", ticksFrozen);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", Tag.TAG_DOUBLE);
        ListTag motion = tag.m_128437_("Motion", Tag.TAG_DOUBLE);
        ListTag rotation = tag.m_128437_("Rotation", Tag.TAG_FLOAT);
        // Minecraft zeroes any motion component above 10 and clamps the position to about 30
        // million across and 20 million vertically; here both are kept as saved.
        if (motion.size() == 3) m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        if (pos.size() == 3) {
            m_6034_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2));
            f_19854_ = x;
            f_19855_ = y;
            f_19856_ = z;
        }
        if (rotation.size() == 2) {
            m_146922_(((FloatTag) rotation.get(0)).m_7057_());
            m_146926_(((FloatTag) rotation.get(1)).m_7057_());
            f_19859_ = yRot;
            f_19860_ = xRot;
        }
        remainingFireTicks = tag.m_128451_("Fire");
        if (tag.m_128441_("Air")) airSupply = tag.m_128451_("Air");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        silent = tag.m_128471_("Silent");
        noGravity = tag.m_128471_("NoGravity");
        ticksFrozen = tag.m_128451_("TicksFrozen");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.m_128500_(v));
        return list;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", l='" + (level == null ? "~NULL~" : level.m_46472_().m_135782_())
                + "', x=" + String.format("%.2f", x) + ", y=" + String.format("%.2f", y) + ", z=" + String.format("%.2f", z) + "]";
    }

    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean m_146965_() { return destroy; }
    }
}
