// Stand-in for Minecraft's Fluids: no fluid, water and lava (source and flowing).
package net.minecraft.world.level.material;

public class Fluids {
    public static final Fluid f_76191_ = new Fluid();
    public static final FlowingFluid f_76192_ = new FlowingFluid();
    public static final FlowingFluid f_76193_ = new FlowingFluid();
    public static final FlowingFluid f_76194_ = new FlowingFluid();
    public static final FlowingFluid f_76195_ = new FlowingFluid();

    static {
        FlowingFluid.pair(f_76193_, f_76192_);
        FlowingFluid.pair(f_76195_, f_76194_);
    }
}
