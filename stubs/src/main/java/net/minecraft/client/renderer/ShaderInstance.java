// Stand-in for Minecraft's ShaderInstance: loads shaders/core/<name>.json for its uniforms opens its vertex and fragment programs, and keeps uniform values by name; no GL program.
package net.minecraft.client.renderer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.AbstractUniform;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private final String name;
    private final VertexFormat vertexFormat;
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();

    public ShaderInstance(ResourceProvider provider, ResourceLocation shaderLocation, VertexFormat format) throws IOException {
        this.name = shaderLocation.toString();
        this.vertexFormat = format;
        ResourceLocation json = new ResourceLocation(shaderLocation.m_135827_(), "shaders/core/" + shaderLocation.m_135815_() + ".json");
        try (InputStream in = provider.m_215595_(json)) {
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (root.has("uniforms")) {
                for (JsonElement element : root.getAsJsonArray("uniforms")) {
                    JsonObject u = element.getAsJsonObject();
                    String uniformName = u.get("name").getAsString();
                    float[] values = new float[u.has("count") ? u.get("count").getAsInt() : 1];
                    if (u.has("values")) {
                        JsonArray given = u.getAsJsonArray("values");
                        for (int i = 0; i < Math.min(values.length, given.size()); i++) {
                            values[i] = given.get(i).getAsFloat();
                        }
                    }
                    uniforms.put(uniformName, new Uniform(uniformName, values));
                }
            }
            openProgram(provider, root.get("vertex").getAsString(), "vsh");
            openProgram(provider, root.get("fragment").getAsString(), "fsh");
        }
    }

    /** No GL to compile with: a program only has to be there, or loading fails as it does in the game. */
    private static void openProgram(ResourceProvider provider, String name, String extension) throws IOException {
        ResourceLocation id = new ResourceLocation(name);
        provider.m_215595_(new ResourceLocation(id.m_135827_(), "shaders/core/" + id.m_135815_() + "." + extension)).close();
    }

    /** Host constructor for the built-in shaders GameRenderer hands out. */
    public ShaderInstance(String name, VertexFormat format) {
        this.name = name;
        this.vertexFormat = format;
    }

    /** A uniform the shader's json does not declare gives a dummy that keeps nothing. */
    public AbstractUniform m_173356_(String uniformName) {
        Uniform uniform = uniforms.get(uniformName);
        return uniform != null ? uniform : new AbstractUniform();
    }

    public Uniform getUniform(String uniformName) {
        return uniforms.get(uniformName);
    }

    public String getName() {
        return name;
    }

    public VertexFormat getVertexFormat() {
        return vertexFormat;
    }
}
