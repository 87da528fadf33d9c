// Stand-in for the game as the host runs it: loads the mods, runs the client setup, starts the integrated server with the overworld and the levels in the mods' dimension data, and joins one operator player whose chat lines run as commands.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.LocalConnection;
import net.minecraftforge.registries.ForgeRegistry;

public class Game implements LocalConnection {
    private static final DimensionType OVERWORLD = new DimensionType(-64, 384);
    public final MinecraftServer server;
    public final ServerPlayer player;
    public final Minecraft minecraft;
    public final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> creativeTabs = new LinkedHashMap<>();

    private Game(MinecraftServer server, ServerPlayer player, Minecraft minecraft) {
        this.server = server;
        this.player = player;
        this.minecraft = minecraft;
    }

    /** Loads the mods (once per JVM), runs the client setup and starts a server on the world folder under gameDir. */
    public static Game start(Path gameDir) {
        boolean firstLoad = ModLoader.getMods().isEmpty();
        ModLoader.loadMods(Dist.CLIENT);
        // One client per JVM, as in the game: the client setup registered into it stays.
        Minecraft minecraft = firstLoad ? new Minecraft(427, 240) : Minecraft.m_91087_();
        minecraft.m_91152_(null);
        if (firstLoad) {
            RegisterShadersEvent shaders = new RegisterShadersEvent();
            ModLoader.loadClient(List.of(new RegisterKeyMappingsEvent(minecraft.f_91066_),
                    new RegisterParticleProvidersEvent(minecraft.f_91061_), shaders,
                    new EntityRenderersEvent.RegisterLayerDefinitions(), new EntityRenderersEvent.RegisterRenderers()));
        }
        minecraft.m_91290_().createRenderers();

        RegistryAccess registries = new RegistryAccess();
        MinecraftServer server = new MinecraftServer(gameDir.resolve("world"), registries, new ServerAdvancementManager());
        for (ResourceLocation id : RecipeManager.scanDataDirectory("worldgen/biome").keySet()) {
            registries.getOrCreate(Registries.f_256952_).register(id, Biome.byId(id));
        }
        // The overworld gets a flat generator in this stub, where the game generates its terrain
        // from noise settings.
        server.addLevel(new ServerLevel(server, Level.f_46428_, OVERWORLD, new FlatLevelSource()));
        Map<ResourceLocation, JsonElement> types = RecipeManager.scanDataDirectory("dimension_type");
        for (Map.Entry<ResourceLocation, JsonElement> entry : RecipeManager.scanDataDirectory("dimension").entrySet()) {
            JsonObject stem = entry.getValue().getAsJsonObject();
            // Only min_y and height are read from each dimension type file, and any other setting
            // in it is dropped, though the game applies them.
            JsonObject typeJson = types.get(new ResourceLocation(stem.get("type").getAsString())).getAsJsonObject();
            DimensionType type = new DimensionType(typeJson.get("min_y").getAsInt(), typeJson.get("height").getAsInt());
            server.addLevel(new ServerLevel(server, ResourceKey.m_135785_(Registries.f_256858_, entry.getKey()), type, decodeGenerator(stem.getAsJsonObject("generator"))));
        }
        server.start();

        ServerLevel overworld = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, overworld, "Dev");
        player.m_7678_(0.5, overworld.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5, 0.0f, 0.0f);
        server.getPlayers().add(player);
        overworld.m_7967_(player);
        Game game = new Game(server, player, minecraft);
        player.setMessageSink(message -> System.out.println("[Chat] " + message.getString()));
        ClientLevel clientLevel = new ClientLevel(Level.f_46428_, OVERWORLD, overworld::m_7465_);
        minecraft.m_91156_(clientLevel);
        minecraft.f_91074_ = new LocalPlayer(clientLevel, "Dev");
        LocalConnection.Holder.current = game;
        game.buildCreativeTabs();
        return game;
    }



    @SuppressWarnings("unchecked")
    private static ChunkGenerator decodeGenerator(JsonObject json) {
        ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
        Codec<? extends ChunkGenerator> codec = ForgeRegistry.of(Registries.f_256783_).getValue(type);
        if (codec == null) throw new IllegalStateException("Unknown chunk generator type " + type);
        return ((Codec<ChunkGenerator>) codec).parse(JsonOps.INSTANCE, (JsonElement) json).getOrThrow(false, error -> {
            throw new IllegalStateException("Bad generator " + type + ": " + error);
        });
    }

    /** Builds every registered creative tab, then lets the mods add to it and to the vanilla spawn-egg tab. */
    private void buildCreativeTabs() {
        ForgeRegistry<CreativeModeTab> tabs = ForgeRegistry.of(Registries.f_279569_);
        // The spawn-egg tab starts as an empty list in this stub, so mods add to an empty tab,
        // where the game's tab already holds the vanilla spawn eggs.
        creativeTabs.put(CreativeModeTabs.f_256731_, new ArrayList<>());
        for (ResourceLocation id : tabs.m_6566_()) {
            CreativeModeTab tab = tabs.getValue(id);
            tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(true));
            creativeTabs.put(ResourceKey.m_135785_(Registries.f_279569_, id), new ArrayList<>(tab.m_261235_()));
        }
        creativeTabs.forEach((key, items) -> ModLoader.postToMods(new BuildCreativeModeTabContentsEvent(key, items)));
    }

    /** The player types a chat line: one starting with '/' runs as a command. Returns the messages the player got back. */
    public List<String> chat(String line) {
        List<Component> received = player.receivedMessages();
        int before = received.size();
        if (line.startsWith("/")) server.m_129892_().performCommand(player.m_20203_(), line);
        else server.sendSystemMessage(Component.m_237113_("<Dev> " + line));
        return received.subList(before, received.size()).stream().map(Component::getString).toList();
    }

    /** Runs n server ticks and n client ticks. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            minecraft.m_91398_();
        }
    }

    /** Draws one client frame from the player's eyes (the stand-in tracks no entities to the client: it draws the server's). */
    public Minecraft.Frame render(float partialTick) {
        return minecraft.renderFrame(((ServerLevel) player.m_9236_()).liveEntities(), player, partialTick);
    }

    /** Saves the world and stops the server, as quitting does. */
    public void stop() {
        server.stop();
        if (LocalConnection.Holder.current == this) LocalConnection.Holder.current = null;
    }

    @Override public ServerPlayer serverPlayer() { return player; }

    @Override
    public void openMenu(int containerId, MenuType<?> type, Component title, FriendlyByteBuf extraData) {
        // The client menu and its screen are made within this same call, where the game sends the
        // client a packet that it handles later.
        var menu = type.create(containerId, minecraft.f_91074_.m_150109_(), extraData);
        player.f_36096_.setRemote(menu);
        player.f_36096_.m_38946_();
        minecraft.f_91074_.f_36096_ = menu;
        net.minecraft.client.gui.screens.MenuScreens.openScreen(type, minecraft, menu, title);
    }
}
