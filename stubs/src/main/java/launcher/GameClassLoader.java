// Stand-in for the Fabric loader's class loader: it loads the stand-in host's classes and the mods' (and any
// folder added with own) from the class path and hands each class's bytes to Mixin's transformer, after booting
// Mixin with the mixin configs named by every fabric.mod.json. Mixin, the libraries and this loader come from
// the parent loader.
package launcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class GameClassLoader extends ClassLoader {
    private static GameClassLoader instance;
    private final Set<String> roots = ConcurrentHashMap.newKeySet();

    static {
        registerAsParallelCapable();
    }

    private GameClassLoader(ClassLoader parent) {
        super(parent);
    }

    /** The loader, created with Mixin booted on the first call. */
    public static synchronized GameClassLoader get() {
        if (instance == null) {
            ClassLoader parent = GameClassLoader.class.getClassLoader();
            instance = new GameClassLoader(parent);
            try {
                instance.own(parent.getResource("net/minecraft/class_310.class"), "net/minecraft/class_310.class");
                MixinBootstrap.init();
                MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
                MixinExtrasBootstrap.init();
                Enumeration<URL> mods = parent.getResources("fabric.mod.json");
                while (mods.hasMoreElements()) {
                    URL mod = mods.nextElement();
                    instance.own(mod, "fabric.mod.json");
                    try (Reader reader = new InputStreamReader(mod.openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                        if (json.has("mixins")) {
                            for (JsonElement config : json.getAsJsonArray("mixins")) {
                                // This ignores an object entry's environment, so server-only
                                // configs are applied too, while Fabric skips configs whose
                                // environment does not match.
                                Mixins.addConfiguration(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
                            }
                        }
                    }
                }
                Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
                gotoPhase.setAccessible(true);
                gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
                gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            } catch (Exception e) {
                throw new IllegalStateException("Mixin could not start", e);
            }
        }
        return instance;
    }

    /** Loads the classes of the class-path root that holds the class c through this loader (a test folder, say). */
    public void own(Class<?> c) {
        String path = c.getName().replace('.', '/') + ".class";
        own(getParent().getResource(path), path);
    }

    private void own(URL url, String path) {
        roots.add(root(url, path));
    }

    /** The class-path root (folder or jar) of a resource found at url under path. */
    private static String root(URL url, String path) {
        String location = url.toString();
        return location.substring(0, location.length() - path.length());
    }

    /** A class's bytes as they stand on the class path, or null. */
    static byte[] bytes(String name) throws IOException {
        URL url = GameClassLoader.class.getClassLoader().getResource(name.replace('.', '/') + ".class");
        return url == null ? null : read(url);
    }

    private static byte[] read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                String path = name.replace('.', '/') + ".class";
                URL url = name.startsWith("launcher.GameClassLoader") || name.startsWith("launcher.StandInMixinService") ? null : getParent().getResource(path);
                String root = url == null ? null : root(url, path);
                // Classes that Mixin makes (a mixin's anonymous classes, moved into its target) come from Mixin.
                byte[] generated = url == null ? StandInMixinService.transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name) : null;
                if (generated != null) {
                    c = defineClass(name, generated, 0, generated.length);
                } else if (root == null || !roots.contains(root)) {
                    return super.loadClass(name, resolve);
                } else {
                    try {
                        byte[] bytes = StandInMixinService.transformer.transformClassBytes(name, name, read(url));
                        c = defineClass(name, bytes, 0, bytes.length, new ProtectionDomain(new CodeSource(new URL(root.startsWith("jar:") ? root.substring(4, root.length() - 2) : root), (Certificate[]) null), null));
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }
}
