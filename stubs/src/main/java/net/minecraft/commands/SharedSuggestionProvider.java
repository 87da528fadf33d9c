// Stand-in for Minecraft's SharedSuggestionProvider: the permission check commands' requirements call.
package net.minecraft.commands;

public interface SharedSuggestionProvider {
    boolean m_6761_(int level);
}
