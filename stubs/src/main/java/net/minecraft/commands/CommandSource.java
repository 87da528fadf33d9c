// Stand-in for Minecraft's CommandSource: where a command's feedback goes (console, player, ...).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

@FunctionalInterface
public interface CommandSource {
    void m_213846_(Component message);

    default boolean m_6999_() {
        return true;
    }

    default boolean m_7028_() {
        return true;
    }
}
