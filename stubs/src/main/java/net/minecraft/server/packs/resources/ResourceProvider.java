// Stand-in for Minecraft's ResourceProvider: opens a resource (assets/<namespace>/<path>) by location.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceProvider {
    InputStream m_215595_(ResourceLocation location) throws IOException;

    /** Host provider reading assets from the class path. */
    static ResourceProvider fromClasspath() {
        return location -> {
            String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
            InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
            if (in == null) {
                throw new FileNotFoundException(path);
            }
            return in;
        };
    }
}
