// Stand-in for the mod launcher's Mixin hook: a Java agent that boots Mixin with the mods' configs and transforms classes as they load.
package net.minecraftforge.fml.loading.mixin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent implements ClassFileTransformer {
    private static final Logger LOGGER = LoggerFactory.getLogger("MixinAgent");
    private static final Pattern CONFIG = Pattern.compile("^\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
        "org/objectweb/", "org/slf4j/", "com/google/", "org/apache/maven/", "org/junit/"};
    private static final List<String> FAILURES = new ArrayList<>();
    private static final List<String> PACKAGES = new ArrayList<>();
    private static volatile boolean started;

    private final IMixinTransformer transformer;
    private final MixinServiceHost service;
    private final ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);

    private MixinAgent(IMixinTransformer transformer, MixinServiceHost service) {
        this.transformer = transformer;
        this.service = service;
    }

    public static void premain(String args, Instrumentation instrumentation) {
        start(args, instrumentation);
    }

    public static void agentmain(String args, Instrumentation instrumentation) {
        start(args, instrumentation);
    }

    public static boolean isStarted() {
        return started;
    }

    // True for a class in a mixin config's package: such classes are applied by Mixin and must not be loaded as classes.
    public static boolean isMixinClass(String className) {
        for (String pkg : PACKAGES) {
            if (className.startsWith(pkg)) {
                return true;
            }
        }
        return false;
    }

    // Classes whose mixins failed to apply, with the reason; the JVM itself would drop these errors silently.
    public static synchronized List<String> failures() {
        return new ArrayList<>(FAILURES);
    }

    private static synchronized void start(String args, Instrumentation instrumentation) {
        if (started) {
            return;
        }
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        Set<String> configs = new LinkedHashSet<>();
        if (args != null && !args.isBlank()) {
            for (String name : args.split(",")) {
                configs.add(name.trim());
            }
        } else {
            configs.addAll(findConfigs(loader));
        }
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setObfuscationContext("searge");
        // The side is always CLIENT, even on a dedicated server, whereas Forge's launcher sets it
        // from the distribution actually running.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : configs) {
            Mixins.addConfiguration(config);
            PACKAGES.add(mixinPackage(loader, config));
        }
        MixinServiceHost service = (MixinServiceHost) MixinService.getService();
        IMixinTransformer transformer = service.startDefaultPhase();
        instrumentation.addTransformer(new MixinAgent(transformer, service));
        started = true;
        LOGGER.info("Mixin {} started with configs {}", MixinBootstrap.VERSION, configs);
    }

    // Config names from every META-INF/mods.toml [[mixins]] entry and every manifest's MixinConfigs attribute.
    static Set<String> findConfigs(ClassLoader loader) {
        Set<String> configs = new LinkedHashSet<>();
        try {
            Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(tomls.nextElement().openStream(), StandardCharsets.UTF_8))) {
                    String table = "";
                    // mods.toml is scanned line by line, not parsed as TOML: only a config = "..."
                    // line starting a line below a [[mixins]] header counts, so inline tables or
                    // single-quoted names are missed, unlike Forge, which parses the file.
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        String trimmed = line.trim();
                        if (trimmed.startsWith("[")) {
                            table = trimmed;
                        }
                        Matcher matcher = CONFIG.matcher(line);
                        if (table.equals("[[mixins]]") && matcher.find()) {
                            configs.add(matcher.group(1));
                        }
                    }
                }
            }
            Enumeration<URL> manifests = loader.getResources("META-INF/MANIFEST.MF");
            while (manifests.hasMoreElements()) {
                try (InputStream in = manifests.nextElement().openStream()) {
                    String names = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    if (names != null) {
                        for (String name : names.split(",")) {
                            configs.add(name.trim());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the mixin configs", e);
        }
        return configs;
    }

    private static String mixinPackage(ClassLoader loader, String config) {
        try (InputStream in = loader.getResourceAsStream(config)) {
            if (in == null) {
                throw new IllegalStateException("Mixin config " + config + " is not on the class path");
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return json.get("package").getAsString() + ".";
        } catch (IOException e) {
            throw new IllegalStateException("Could not read mixin config " + config, e);
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain,
            byte[] bytes) {
        if (className == null || loader == null || redefined != null || busy.get() || skipped(className)) {
            return null;
        }
        String name = className.replace('/', '.');
        busy.set(true);
        ClassLoader previous = MixinServiceHost.LOADER.get();
        MixinServiceHost.LOADER.set(loader);
        try {
            byte[] result = transformer.transformClassBytes(name, name, bytes);
            return result == bytes ? null : result;
        } catch (Throwable t) {
            LOGGER.error("Mixin failed on {}", name, t);
            synchronized (MixinAgent.class) {
                FAILURES.add(name + ": " + t);
            }
            return null;
        } finally {
            service.markLoaded(name);
            MixinServiceHost.LOADER.set(previous);
            busy.set(false);
        }
    }

    private static boolean skipped(String className) {
        for (String prefix : SKIPPED) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
