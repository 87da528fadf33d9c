// Stand-in for Minecraft's Options: only the key mapping list that RegisterKeyMappingsEvent adds to.
package net.minecraft.client;

public class Options {
    public KeyMapping[] f_92059_ = new KeyMapping[0];
}
