// Stand-in for Forge's BuildCreativeModeTabContentsEvent: lets mods add items to a creative tab as it is built.
package net.minecraftforge.event;

import java.util.List;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries;

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, List<ItemStack> entries) {
        this.tabKey = tabKey;
        this.entries = entries;
    }

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }

    /**
     * Forge's accept also takes a tab visibility for the parent and search tabs; here every stack
     * just goes on the plain list, a repeated one included.
     */
    public void accept(ItemStack stack) { entries.add(stack); }

    public void accept(Supplier<? extends ItemLike> item) { accept(new ItemStack(item.get())); }
}
