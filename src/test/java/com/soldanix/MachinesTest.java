/*
 * Drives the grinder, the alchemy furnace and the JEI plugin through one shared game, using the
 * same calls a player's clicks make. placeAndOpen places a machine on the grass and opens its
 * screen, and shiftClickIn moves stacks into the open menu. game.tick then advances exact tick
 * counts so each test can check progress, burn time, drawn sizes and slot contents at the tick
 * they should change. The two machines stand at different x on one row so they never overlap. The
 * recipe and JEI tests reuse the registered serializer and items and draw into recording
 * GuiGraphics objects.
 */
package com.soldanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.soldanix.block.AlchemyFurnaceBlockEntity;
import com.soldanix.block.AlchemyFurnaceMenu;
import com.soldanix.block.GrinderBlockEntity;
import com.soldanix.block.GrinderMenu;
import com.soldanix.client.screen.AlchemyFurnaceScreen;
import com.soldanix.client.screen.GrinderScreen;
import com.soldanix.integration.jei.AlchemyRecipeCategory;
import com.soldanix.integration.jei.GrinderRecipeCategory;
import com.soldanix.recipe.AlchemyRecipe;
import com.soldanix.recipe.GrinderRecipe;
import java.nio.file.Path;
import java.util.List;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.library.RecordedLayout;
import mezz.jei.library.RecordedSlot;
import mezz.jei.library.StandInJei;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 5, 6 and 7: the grinder and the alchemy furnace as a player uses them, and the JEI plugin. */
class MachinesTest {
    /**
     * Started once for the class in its own directory and stopped after the last test, so every
     * test sees the blocks and items earlier ones left.
     */
    static Game game;

    @BeforeAll
    static void start() {
        game = Game.start(Path.of("machines"));
        ExampleMod.infectionStage = 0; // no stage-1 suicider packs coming at the player and the machines meanwhile
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    /** Places the machine's block item on the grass at x, then uses the placed block, as the player's clicks do. */
    private static BlockPos placeAndOpen(Item blockItem, int x) {
        ServerLevel level = game.server.m_129783_();
        // The click hits the top face of the block at y 63, so the machine lands one above, which
        // is the position the second click uses and the method returns.
        BlockPos ground = new BlockPos(x, 63, 1);
        // The stack goes into the main hand first because the use call reads it back from that
        // hand.
        game.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(blockItem));
        game.player.m_21120_(InteractionHand.MAIN_HAND).m_41661_(new UseOnContext(game.player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(ground), Direction.UP, ground, false)));
        BlockPos pos = ground.m_7494_();
        // Using the placed block's state opens its menu, and the tests then look for the screen on
        // the client, so placement must have worked or the screen check fails.
        level.m_8055_(pos).m_60664_(level, game.player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        return pos;
    }

    /** Puts the stack in the player's first inventory row and shift-clicks it into the open menu. */
    private static void shiftClickIn(ItemStack stack, int menuSlot) {
        // Inventory index 9 is where every caller's stack goes; callers pass the menu slot they
        // take to hold it, 11 in the grinder menu and 31 in the alchemy menu, so those numbers
        // move if a machine gains or loses slots.
        game.player.m_150109_().m_6836_(9, stack);
        game.player.f_36096_.m_150399_(menuSlot, 0, ClickType.QUICK_MOVE, game.player);
    }

    @Test
    void grinderGrindsWhileItsButtonIsHeld() {
        BlockPos pos = placeAndOpen(ExampleMod.GRINDER_BLOCK_ITEM.get(), 2);
        // assertInstanceOf both checks the type and returns the cast object, so a failed placement
        // stops the test here.
        GrinderBlockEntity grinder = assertInstanceOf(GrinderBlockEntity.class, game.server.m_129783_().m_7702_(pos));
        GrinderScreen screen = assertInstanceOf(GrinderScreen.class, game.minecraft.f_91080_);
        GrinderMenu menu = screen.m_6262_();
        assertEquals(pos, menu.getBlockPos());
        // The flesh is shift-clicked into the grinder's first input, and the second item goes in
        // through the top-face item handler to slot 1; an empty stack back from insertItem means
        // all of it was taken.
        shiftClickIn(new ItemStack(ExampleMod.PETRIFIED_FLESH.get()), 11);
        IItemHandler hopper = grinder.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).resolve().orElseThrow();
        assertTrue(hopper.insertItem(1, new ItemStack(ExampleMod.SOLIDIFIED_SHACHI.get()), false).m_41619_());

        // Centres a 176 by 166 background and offsets to the button: on a 320 by 240 screen that
        // is x 72 + 88 = 160 and y 37 + 63 = 100.
        int buttonX = (screen.f_96543_ - 176) / 2 + 88, buttonY = (screen.f_96544_ - 166) / 2 + 63;
        assertTrue(screen.m_6375_(buttonX, buttonY, 0));
        assertTrue(grinder.isHolding());
        // One tick short of a 200-tick grind, progress reads 199 and output slot 9 is still empty;
        // the next tick finishes it and empties input slot 0.
        game.tick(199);
        assertEquals(199, menu.getProgress());
        assertTrue(grinder.m_8020_(9).m_41619_());
        game.tick(1);
        assertEquals(ExampleMod.PETRIFIED_FLESH_POWDER.get(), menu.m_38853_(9).m_7993_().m_41720_());
        assertTrue(grinder.m_8020_(0).m_41619_());
        // Halfway through the second item, progress 100 of 200 sizes the second blit to 100 * 22 /
        // 200 = 11 pixels wide.
        game.tick(100);
        GuiGraphics graphics = new GuiGraphics(game.minecraft);
        screen.m_88315_(graphics, 0, 0, 0);
        assertEquals(100 * 22 / 200, graphics.getBlits().get(1).width());

        // Releasing stops the grinding without resetting it: 200 idle ticks leave progress at 100
        // and slot 10 empty.
        assertTrue(screen.m_6348_(0, 0, 0));
        assertFalse(grinder.isHolding());
        game.tick(200);
        assertEquals(100, grinder.getProgress());
        assertTrue(grinder.m_8020_(10).m_41619_());
        // Holding again runs the remaining 100 ticks, and the powder is then pulled out of slot 10
        // through the same top-face handler.
        screen.m_6375_(buttonX, buttonY, 0);
        game.tick(100);
        ItemStack taken = hopper.extractItem(10, 64, false);
        assertEquals(ExampleMod.SOLIDIFIED_SHACHI_POWDER.get(), taken.m_41720_());
        assertEquals(1, taken.m_41613_());
    }

    @Test
    void alchemyFurnaceCooksTheRecipeThenAshFromLeftovers() {
        BlockPos pos = placeAndOpen(ExampleMod.ALCHEMY_FURNACE_BLOCK_ITEM.get(), 5);
        AlchemyFurnaceBlockEntity furnace = assertInstanceOf(AlchemyFurnaceBlockEntity.class, game.server.m_129783_().m_7702_(pos));
        AlchemyFurnaceScreen screen = assertInstanceOf(AlchemyFurnaceScreen.class, game.minecraft.f_91080_);
        AlchemyFurnaceMenu menu = screen.m_6262_();
        // The two shift-clicks put one petrified powder and two shachi powders in the grid; the
        // two coals are then carried by a pickup click on the inventory slot and a second on menu
        // slot 28.
        shiftClickIn(new ItemStack(ExampleMod.PETRIFIED_FLESH_POWDER.get()), 31);
        shiftClickIn(new ItemStack(ExampleMod.SOLIDIFIED_SHACHI_POWDER.get(), 2), 31);
        game.player.m_150109_().m_6836_(9, new ItemStack(Items.f_42413_, 2));
        game.player.f_36096_.m_150399_(31, 0, ClickType.PICKUP, game.player);
        game.player.f_36096_.m_150399_(28, 0, ClickType.PICKUP, game.player);

        // After 200 ticks progress is 200 of 400 and one coal burns with 1401 of its 1600 ticks
        // left; the four values are compared as one list so a mismatch shows them all.
        game.tick(200);
        assertEquals(List.of(200, 400, 1401, 1600), List.of(menu.getProgress(), menu.getMaxProgress(), menu.getLitTime(), menu.getLitDuration()));
        GuiGraphics graphics = new GuiGraphics(game.minecraft);
        screen.m_88315_(graphics, 0, 0, 0);
        // The first blit follows progress and the second burn time: 1401 * 14 / 1600 = 19614 /
        // 1600, which integer division makes 12.
        assertEquals(12, graphics.getBlits().get(0).width());
        assertEquals(1401 * 14 / 1600, graphics.getBlits().get(1).height());
        // The second 200 ticks finish the recipe: the pill is in slot 25, one shachi powder is
        // left in slot 1 and one coal in slot 28.
        game.tick(200);
        assertEquals(ExampleMod.EARTH_STONE_PILL.get(), furnace.m_8020_(25).m_41720_());
        assertEquals(1, furnace.m_8020_(1).m_41613_());
        assertEquals(1, furnace.m_8020_(28).m_41613_());

        // The single powder left matches no recipe: with coal still in its slot it turns to ash in 600 ticks.
        game.tick(599);
        // At 599 of 600 ticks ash slot 26 is still empty; the last tick makes the ash, uses up the
        // leftover powder and leaves the pill alone.
        assertTrue(furnace.m_8020_(26).m_41619_());
        game.tick(1);
        assertEquals(ExampleMod.ALCHEMY_ASH.get(), furnace.m_8020_(26).m_41720_());
        assertEquals(1, furnace.m_8020_(25).m_41613_());
        assertTrue(furnace.m_8020_(1).m_41619_());
    }

    @Test
    void alchemyRecipeMeetsOverlappingIngredientsWithTheRightItems() {
        // The first ingredient takes either powder, the second only the petrified one, which lies first in the grid.
        AlchemyRecipe recipe = ExampleMod.ALCHEMY_RECIPE_SERIALIZER.get().m_6729_(new ResourceLocation(ExampleMod.MODID, "overlap"),
                JsonParser.parseString("""
                        {"ingredients": [[{"item": "soldanix:petrified_flesh_powder"}, {"item": "soldanix:solidified_shachi_powder"}],
                                         {"item": "soldanix:petrified_flesh_powder"}],
                         "fuel": {"item": "minecraft:coal"}, "result": {"item": "soldanix:earth_stone_pill"}}""").getAsJsonObject());
        // A 25-slot container matches the grid size. Slot 0 holds the powder both ingredients
        // take; handing it to the first, wider ingredient would leave the shachi powder for the
        // second, which refuses it, so a true result shows each ingredient got an item that fits.
        SimpleContainer grid = new SimpleContainer(25);
        grid.m_6836_(0, new ItemStack(ExampleMod.PETRIFIED_FLESH_POWDER.get()));
        grid.m_6836_(1, new ItemStack(ExampleMod.SOLIDIFIED_SHACHI_POWDER.get()));
        assertTrue(recipe.m_5818_(grid, game.server.m_129783_()));
        assertEquals(1, grid.m_8020_(0).m_41613_(), "matching leaves the grid as it was");
        // Slot 1 now holds flesh, which neither ingredient takes, so the single powder would have
        // to meet both ingredients and the recipe refuses.
        grid.m_6836_(1, new ItemStack(ExampleMod.PETRIFIED_FLESH.get()));
        assertFalse(recipe.m_5818_(grid, game.server.m_129783_()), "one item meets one ingredient only");
    }

    @Test
    void jeiPluginRegistersCategoriesRecipesAndCatalysts() {
        // Starting it registers the mod's plugin; two categories, two grinding recipes and one
        // alchemy recipe are expected, each with its machine's block item as the first catalyst.
        StandInJei jei = StandInJei.start();
        assertEquals(2, jei.getCategories().size());
        List<GrinderRecipe> grinding = jei.getRecipes(GrinderRecipeCategory.GRINDER_RECIPE_TYPE);
        List<AlchemyRecipe> alchemy = jei.getRecipes(AlchemyRecipeCategory.ALCHEMY_RECIPE_TYPE);
        assertEquals(2, grinding.size());
        assertEquals(1, alchemy.size());
        assertEquals(ExampleMod.GRINDER_BLOCK_ITEM.get(), jei.getCatalysts(GrinderRecipeCategory.GRINDER_RECIPE_TYPE).get(0).m_41720_());
        assertEquals(ExampleMod.ALCHEMY_FURNACE_BLOCK_ITEM.get(), jei.getCatalysts(AlchemyRecipeCategory.ALCHEMY_RECIPE_TYPE).get(0).m_41720_());

        // One GuiGraphics records both draws, so its first blit is the grinder texture and its
        // fill count of 5 covers both recipes together.
        GuiGraphics graphics = new GuiGraphics(game.minecraft);
        RecordedLayout grind = jei.draw(GrinderRecipeCategory.GRINDER_RECIPE_TYPE, grinding.get(0), graphics, 0, 0);
        assertTrue(grind.getSlots(RecipeIngredientRole.INPUT).get(0).getIngredients().get(0).test(new ItemStack(ExampleMod.PETRIFIED_FLESH.get())));
        assertEquals(ExampleMod.PETRIFIED_FLESH_POWDER.get(), grind.getSlots(RecipeIngredientRole.OUTPUT).get(0).getItemStacks().get(0).m_41720_());
        assertEquals(GrinderRecipeCategory.TEXTURE, graphics.getBlits().get(0).texture());
        RecordedLayout cook = jei.draw(AlchemyRecipeCategory.ALCHEMY_RECIPE_TYPE, alchemy.get(0), graphics, 0, 0);
        List<RecordedSlot> inputs = cook.getSlots(RecipeIngredientRole.INPUT);
        assertEquals(3, inputs.size());
        // The third alchemy input is the recipe's coal fuel, laid out as a slot beside the two
        // ingredient slots.
        assertTrue(inputs.get(2).getIngredients().get(0).test(new ItemStack(Items.f_42413_)));
        assertEquals(ExampleMod.EARTH_STONE_PILL.get(), cook.getSlots(RecipeIngredientRole.OUTPUT).get(0).getItemStacks().get(0).m_41720_());
        assertEquals(5, graphics.getFills().size());
    }
}
