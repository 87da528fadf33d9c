// Stand-in for Minecraft's ParticleEngine: providers by particle type (sprite sets from assets/<ns>/particles/<name>.json), the live particles, and a tick that ages them and drops the dead.
package net.minecraft.client.particle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private ClientLevel level;

    public void m_107342_(ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    public <T extends ParticleOptions> void m_107381_(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        MutableSpriteSet sprites = new MutableSpriteSet();
        ResourceLocation list = new ResourceLocation(id.m_135827_(), "particles/" + id.m_135815_() + ".json");
        // The texture list is read from the classpath at registration time in this stub, where the
        // game loads particle texture lists during a resource reload.
        try (InputStream in = ResourceProvider.fromClasspath().m_215595_(list)) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            json.getAsJsonArray("textures").forEach(t -> sprites.sprites.add(new TextureAtlasSprite(new ResourceLocation(t.getAsString()))));
        } catch (IOException e) {
            throw new IllegalStateException("Missing texture list for particle " + id, e);
        }
        providers.put(type, registration.m_107419_(sprites));
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle m_107370_(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
        if (provider == null || level == null) {
            return null;
        }
        Particle particle = provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        if (particle != null) {
            m_107344_(particle);
        }
        return particle;
    }

    public void m_107344_(Particle particle) {
        // The particle joins the live list at once in this stub, where the game queues new
        // particles and moves them in on its next tick.
        particles.add(particle);
    }

    public void m_107388_() {
        // All particles tick in one list with no cap on their number, where the game ticks them
        // grouped by render type and limits how many each group holds.
        for (Particle particle : new ArrayList<>(particles)) {
            particle.m_5989_();
        }
        particles.removeIf(p -> !p.m_107276_());
    }

    public boolean hasProvider(ParticleType<?> type) {
        return providers.containsKey(type);
    }

    public List<Particle> getParticles() {
        return particles;
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }

    static class MutableSpriteSet implements SpriteSet {
        private final List<TextureAtlasSprite> sprites = new ArrayList<>();

        @Override
        public TextureAtlasSprite m_213979_(RandomSource random) {
            return sprites.get(random.m_188503_(sprites.size()));
        }
    }
}
