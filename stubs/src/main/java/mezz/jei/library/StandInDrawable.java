// Stand-in for JEI's drawables: a blank area, a texture region (drawn by blit) or an item icon, kept for inspection.
package mezz.jei.library;

import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class StandInDrawable implements IDrawable {
    private final ResourceLocation texture;
    private final int u;
    private final int v;
    private final int width;
    private final int height;
    private final ItemStack itemStack;

    public StandInDrawable(ResourceLocation texture, int u, int v, int width, int height, ItemStack itemStack) {
        this.texture = texture;
        this.u = u;
        this.v = v;
        this.width = width;
        this.height = height;
        this.itemStack = itemStack;
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    public int getU() {
        return u;
    }

    public int getV() {
        return v;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) {
        // An item-icon drawable draws nothing here, unlike JEI's, which renders its stack; blank
        // drawables draw nothing in both.
        if (texture != null) {
            guiGraphics.m_280218_(texture, xOffset, yOffset, u, v, width, height);
        }
    }
}
