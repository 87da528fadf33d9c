// Stand-in for Forge's ForgeConfigSpec: a config specification built by its Builder (the mod's holds no values).
package net.minecraftforge.common;

public class ForgeConfigSpec {
    private ForgeConfigSpec() {
    }

    public static class Builder {
        public ForgeConfigSpec build() { return new ForgeConfigSpec(); }
    }
}
