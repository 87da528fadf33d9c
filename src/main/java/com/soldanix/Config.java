package com.soldanix;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The COMMON config registered by ExampleMod. No option is read anywhere in the mod, so the spec
 * holds none; the protection switch lives in its own JSON file instead.
 */
public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
