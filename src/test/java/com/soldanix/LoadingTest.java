/*
 * Starts one Game for the whole class and checks what loading the mod produced. It covers every
 * static RegistryObject being present, the sizes of the sets filled by common setup, the
 * protection config written to disk and the contents and order of two creative tabs. The shared
 * game is created before all tests and stopped after them, so the tests only read state and run in
 * any order.
 */
package com.soldanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldanix.util.EntityProtectionHelper;
import com.soldanix.world.dimension.ModDimensions;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Game;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 1: the start loads the mod, fills its registries, runs common setup and builds the creative tabs. */
class LoadingTest {
    static Game game;

    @BeforeAll
    static void start() {
        // The empty path places game files in the current directory, where the config is read from
        // below.
        game = Game.start(Path.of(""));
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    @Test
    void everyRegistryObjectIsFilled() throws IllegalAccessException {
        int count = 0;
        for (Class<?> owner : List.of(ExampleMod.class, ModDimensions.class)) {
            // getFields sees only public fields, and the exact type check leaves subclasses of
            // RegistryObject out of the count.
            for (Field field : owner.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == RegistryObject.class) {
                    RegistryObject<?> object = (RegistryObject<?>) field.get(null);
                    // The failing field's name is given as the message.
                    assertTrue(object.isPresent(), field.getName());
                    count++;
                }
            }
        }
        // 204 is the combined count over both classes.
        assertEquals(204, count);
    }

    @Test
    void commonSetupFillsTheSetsAndTheProtectionConfig() throws Exception {
        assertEquals(18, ExampleMod.INFECTION_BLOCKS_SET.size());
        assertEquals(17, ExampleMod.MOD_ENTITY_TYPES_SET.size());
        assertTrue(ExampleMod.isInfectionBlock(ExampleMod.FLESH_BLOCK.get()));
        // The config file holds exactly this JSON, and the loaded flag matches it.
        String config = Files.readString(Path.of("config/ExampleMod_protection.json"), StandardCharsets.UTF_8);
        assertEquals("{\"protection_enabled\":false}", config);
        assertEquals(false, EntityProtectionHelper.ENABLED);
    }

    @Test
    void creativeTabsListTheirItemsInOrder() {
        List<ItemStack> modTab = game.creativeTabs.get(ExampleMod.MOD_TAB.getKey());
        // The mod tab holds 98 stacks: it opens with the suicider egg, has the black hole egg at
        // index 16 and ends with the earth stone pill.
        assertEquals(98, modTab.size());
        assertEquals(ExampleMod.BLOOD_STONE_SUICIDER_SPAWN_EGG.get(), modTab.get(0).m_41720_());
        assertEquals(ExampleMod.BLACK_HOLE_SPAWN_EGG.get(), modTab.get(16).m_41720_());
        assertEquals(ExampleMod.EARTH_STONE_PILL.get(), modTab.get(modTab.size() - 1).m_41720_());
        // This vanilla tab must hold exactly these seven mod eggs, in this order.
        List<Item> eggs = game.creativeTabs.get(CreativeModeTabs.f_256731_).stream().map(ItemStack::m_41720_).toList();
        assertEquals(List.of(ExampleMod.BLOOD_STONE_ATTACKER_SPAWN_EGG.get(), ExampleMod.BLOOD_STONE_SLUDGE_SPAWN_EGG.get(),
                ExampleMod.BLOOD_STONE_BITER_SPAWN_EGG.get(), ExampleMod.BLOOD_STONE_SUICIDER_SPAWN_EGG.get(),
                ExampleMod.BLOOD_STONE_SHIELD_SPAWN_EGG.get(), ExampleMod.BLOOD_STONE_DIVER_SPAWN_EGG.get(),
                ExampleMod.BLOOD_STONE_BOMBER_SPAWN_EGG.get()), eggs);
    }
}
