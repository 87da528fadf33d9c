// Stand-in for Forge's mod loading: finds the mods on the class path by their META-INF/mods.toml, builds each @Mod class with its FMLJavaModLoadingContext, registers the annotated subscribers, and fires the registry, attribute and setup events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModLoader.class);
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    /** A loaded mod: its id, its constructed main object, its loading context and every class name annotated with the given descriptor. */
    public record LoadedMod(String modId, Object instance, FMLJavaModLoadingContext context, List<ScannedClass> classes) {
        public List<String> classesAnnotatedWith(String descriptor) {
            return classes.stream().filter(c -> c.annotations().contains(descriptor)).map(ScannedClass::name).toList();
        }
    }

    public record ScannedClass(String name, List<String> annotations) {
    }

    private static final List<LoadedMod> MODS = new ArrayList<>();

    public static List<LoadedMod> getMods() { return Collections.unmodifiableList(MODS); }

    /** Loads every mod once per JVM; later calls return the mods already loaded. */
    public static synchronized List<LoadedMod> loadMods(Dist dist) {
        if (!MODS.isEmpty()) return getMods();
        try {
            Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) MODS.add(construct(tomls.nextElement(), dist));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Only RegisterEvent, attribute creation and common setup are posted here. Forge's loader
        // also fires events this stub never posts, such as FMLConstructModEvent and
        // FMLLoadCompleteEvent.
        for (ForgeRegistry<?> registry : registrationOrder()) postToMods(new RegisterEvent(registry));
        postToMods(new EntityAttributeCreationEvent());
        postSetup(new FMLCommonSetupEvent());
        return getMods();
    }

    /** Client side: the mod-bus client events given, then client setup. */
    public static void loadClient(List<Event> registrationEvents) {
        registrationEvents.forEach(ModLoader::postToMods);
        postSetup(new FMLClientSetupEvent());
    }

    public static void postToMods(Event event) {
        for (LoadedMod mod : MODS) mod.context().getModEventBus().post(event);
    }

    private static void postSetup(ParallelDispatchEvent event) {
        postToMods(event);
        // Forge dispatches setup events to mods in parallel and then runs the enqueued work. Here
        // listeners run one after another on the calling thread, and the queued work follows at
        // once.
        event.runEnqueuedWork();
    }

    private static List<ForgeRegistry<?>> registrationOrder() {
        List<ForgeRegistry<?>> order = new ArrayList<>(ForgeRegistry.all());
        // Creative tabs list items from every other registry, so their entries are made last.
        order.sort((a, b) -> Boolean.compare(isTabRegistry(a), isTabRegistry(b)));
        return order;
    }

    private static boolean isTabRegistry(ForgeRegistry<?> registry) {
        return registry.getRegistryKey().m_135782_().m_135815_().equals("creative_mode_tab");
    }

    private static LoadedMod construct(URL toml, Dist dist) throws IOException {
        String modId = readModId(toml);
        Language.m_128107_().load(modId);
        List<ScannedClass> classes = scan(toml);
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId);
        ClassLoader loader = ModLoader.class.getClassLoader();
        Object instance = null;
        try {
            for (ScannedClass scanned : classes) {
                if (!scanned.annotations().contains(SUBSCRIBER)) continue;
                Class<?> cls = Class.forName(scanned.name(), false, loader);
                Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
                if (!List.of(sub.value()).contains(dist)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(cls);
            }
            for (ScannedClass scanned : classes) {
                if (!scanned.annotations().contains(MOD)) continue;
                Class<?> cls = Class.forName(scanned.name(), true, loader);
                instance = cls.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to load mod " + modId, e instanceof java.lang.reflect.InvocationTargetException i ? i.getCause() : e);
        }
        LOGGER.info("Loaded mod {} ({} classes)", modId, classes.size());
        return new LoadedMod(modId, instance, context, classes);
    }

    private static String readModId(URL toml) throws IOException {
        try (InputStream in = toml.openStream()) {
            for (String line : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).split("\n")) {
                String t = line.trim();
                // Forge parses mods.toml as TOML and allows several mods in one file. Here only
                // the first line starting with modId is used, and the id is the text between its
                // first and last double quote, so modId="examplemod" gives examplemod.
                if (t.startsWith("modId")) return t.substring(t.indexOf('"') + 1, t.lastIndexOf('"'));
            }
        }
        throw new IllegalStateException("No modId in " + toml);
    }

    /** Reads the annotations of every class beside the mods.toml with ASM, without loading the classes. */
    private static List<ScannedClass> scan(URL toml) throws IOException {
        List<ScannedClass> found = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                for (JarEntry entry : Collections.list(jar.entries())) {
                    if (entry.getName().endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            found.add(read(in));
                        }
                    }
                }
            }
            return found;
        }
        Path root;
        try {
            root = Paths.get(toml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                try (InputStream in = Files.newInputStream(file)) {
                    found.add(read(in));
                }
            }
        }
        return found;
    }

    private static ScannedClass read(InputStream in) throws IOException {
        List<String> annotations = new ArrayList<>();
        String[] name = new String[1];
        new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public void visit(int version, int access, String className, String signature, String superName, String[] interfaces) {
                name[0] = className.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                annotations.add(descriptor);
                return null;
            }
        }, ClassReader.SKIP_CODE);
        return new ScannedClass(name[0], annotations);
    }
}
