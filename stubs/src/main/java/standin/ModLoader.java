// The stand-in game's mod loader (Forge's part): in the class path entry that holds
// META-INF/mods.toml, finds the @Mod class and constructs it, and registers each
// @Mod.EventBusSubscriber class on MinecraftForge.EVENT_BUS. Classes are read with ASM, so
// nothing is loaded before it is needed (a mixin class must never be loaded).
package standin;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraftforge.common.MinecraftForge;

public final class ModLoader {

    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private ModLoader() {
    }

    public static void load() throws Exception {
        URL modsToml = ClassLoader.getSystemResource("META-INF/mods.toml");

        if (modsToml == null) {
            throw new IllegalStateException("No META-INF/mods.toml on the class path");
        }

        URI uri = modsToml.toURI();
        Path root = uri.getScheme().equals("jar")
                ? FileSystems.newFileSystem(uri, Map.of()).getPath("/")
                : Path.of(uri).getParent().getParent();

        List<String> mods = new ArrayList<>();
        List<String> subscribers = new ArrayList<>();

        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                scan(Files.readAllBytes(file), mods, subscribers);
            }
        }

        if (mods.size() != 1) {
            throw new IllegalStateException("Expected one @Mod class, found " + mods);
        }

        Class.forName(mods.get(0)).getConstructor().newInstance();

        // Every @Mod.EventBusSubscriber class goes on MinecraftForge.EVENT_BUS whatever its bus
        // and dist settings, whereas Forge puts a class with bus MOD on the mod's own bus and
        // skips one whose dists exclude the running side.
        for (String subscriber : subscribers) {
            MinecraftForge.EVENT_BUS.register(Class.forName(subscriber));
        }
    }

    private static void scan(byte[] bytes, List<String> mods, List<String> subscribers) throws IOException {
        ClassReader reader = new ClassReader(bytes);
        String className = reader.getClassName().replace('/', '.');

        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (descriptor.equals(MOD)) {
                    mods.add(className);
                } else if (descriptor.equals(SUBSCRIBER)) {
                    subscribers.add(className);
                }

                return null;
            }
        }, ClassReader.SKIP_CODE);
    }
}
