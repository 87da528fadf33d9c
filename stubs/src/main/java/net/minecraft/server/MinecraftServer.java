// Stand-in for Minecraft's MinecraftServer: the levels, the world folder, the commands, the players and the tick that drives them.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
    private static final Logger LOGGER = LoggerFactory.getLogger(MinecraftServer.class);
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Path worldDir;
    private final RegistryAccess registryAccess;
    private final Commands commands = new Commands();
    private final ServerAdvancementManager advancements;
    private final RecipeManager recipes = new RecipeManager();
    private int tickCount;
    private boolean running;

    public MinecraftServer(Path worldDir, RegistryAccess registryAccess, ServerAdvancementManager advancements) {
        this.worldDir = worldDir;
        this.registryAccess = registryAccess;
        this.advancements = advancements;
        recipes.loadFromClasspath();
    }

    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    public Path m_129843_(LevelResource resource) { return worldDir.resolve(resource.m_78187_()).normalize(); }

    public ServerAdvancementManager m_129889_() { return advancements; }

    public RecipeManager m_129894_() { return recipes; }

    public RegistryAccess m_206579_() { return registryAccess; }


    public Commands m_129892_() { return commands; }

    public List<ServerPlayer> getPlayers() { return players; }

    /** Host: registers the commands and posts ServerStartingEvent, once the levels are added. */
    public void start() {
        // Forge posts this from the Commands constructor, with a selection and build context; here
        // it comes at start, with the dispatcher only.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
        running = true;
        LOGGER.info("Server started with levels {}", levels.keySet().stream().map(k -> k.m_135782_().toString()).toList());
    }

    /** Host: one server tick. */
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : new ArrayList<>(levels.values())) level.tick();
        for (ServerPlayer player : players) {
            // Only the END phase is posted, once per tick from the server; in Forge, Player.tick
            // posts both START and END around the player's tick.
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            if (player.f_36096_ != null) player.f_36096_.m_38946_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        tickCount++;
    }

    /** Host: the console's command source, an operator in the overworld. */
    public CommandSourceStack createCommandSourceStack(CommandSource console) {
        // Minecraft places this source at the overworld's spawn point; this stub does not.
        return new CommandSourceStack(console, Vec3.f_82478_, m_129783_(), 4, null, this);
    }

    /** Host: posts ServerStoppingEvent and saves every level. */
    public void stop() {
        if (!running) return;
        running = false;
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        // Only the levels' saved data is written here; Minecraft's stop also saves players and
        // chunks.
        for (ServerLevel level : levels.values()) level.save();
        LOGGER.info("Saved the world to {}", worldDir);
    }

    /** Host: prints a line for the server console. */
    public void sendSystemMessage(Component message) { LOGGER.info(message.getString()); }
}
