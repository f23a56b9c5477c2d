// Stand-in for the part of Fabric and Minecraft that starts the mod: development mode, the class loader that
// applies the mixins (GameClassLoader), the entrypoints from every fabric.mod.json on the class path
// (mm:early_risers, preLaunch, client), then the title screen.
// There is no window: commands on standard input show the current screen, move the mouse and click, type, and press,
// hold and release keys.
package launcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.yggdrasil.YggdrasilMinecraftSessionService;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_350;
import net.minecraft.class_364;
import net.minecraft.class_4069;
import net.minecraft.class_4286;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_4587;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class StandInLauncher {
    /**
     * This has no "main" entrypoint, while Fabric runs every ModInitializer's onInitialize between
     * preLaunch and client.
     */
    private static final String[] ENTRYPOINTS = {"mm:early_risers", "preLaunch", "client"};
    private static final Map<String, Integer> KEYS = new HashMap<>();
    private static boolean booted;

    static {
        String[] named = {"SPACE", "32", "ESCAPE", "256", "ENTER", "257", "TAB", "258", "BACKSPACE", "259", "INSERT", "260",
                "DELETE", "261", "RIGHT", "262", "LEFT", "263", "DOWN", "264", "UP", "265", "PAGE_UP", "266", "PAGE_DOWN", "267",
                "HOME", "268", "END", "269", "SLASH", "47", "/", "47", "LEFT_SHIFT", "340"};
        for (int i = 0; i < named.length; i += 2) KEYS.put(named[i], Integer.parseInt(named[i + 1]));
        for (char c = 'A'; c <= 'Z'; c++) KEYS.put(String.valueOf(c), (int) c);
        for (char c = '0'; c <= '9'; c++) KEYS.put(String.valueOf(c), (int) c);
        for (int f = 1; f <= 12; f++) KEYS.put("F" + f, 289 + f);
    }

    private StandInLauncher() {
    }

    public static void main(String[] args) throws Exception {
        if (!(StandInLauncher.class.getClassLoader() instanceof GameClassLoader)) {
            // As Fabric does: the game and the mods run in the class loader that applies the mixins.
            Thread.currentThread().setContextClassLoader(GameClassLoader.get());
            GameClassLoader.get().loadClass(StandInLauncher.class.getName()).getMethod("main", String[].class).invoke(null, (Object) args);
            return;
        }
        String username = "Player";
        String gameDir = "run";
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--username")) username = args[++i];
            else if (args[i].equals("--gameDir")) gameDir = args[++i];
        }
        System.setProperty("fabric.development", "true");
        System.setProperty("fabric.gameDir", gameDir);
        boot(username);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && class_310.method_1551().running) {
            String[] parts = line.trim().split(" ", 3);
            if (parts[0].isEmpty()) continue;
            if (parts[0].equals("quit")) break;
            try {
                switch (parts[0]) {
                    case "show":
                        System.out.print(show());
                        break;
                    case "click":
                        // click N [left|right] clicks widget N; click X Y [left|right] clicks at that point.
                        String[] words = line.trim().split("\\s+");
                        String last = words[words.length - 1];
                        int button = last.equals("right") ? 1 : 0;
                        int numbers = words.length - (last.equals("right") || last.equals("left") ? 2 : 1);
                        if (numbers == 2) clickAt(Double.parseDouble(words[1]), Double.parseDouble(words[2]), button);
                        else click(Integer.parseInt(words[1]), button);
                        break;
                    case "move":
                        String[] point = line.trim().split("\\s+");
                        move(Double.parseDouble(point[1]), Double.parseDouble(point[2]));
                        break;
                    case "hold":
                        hold(parts[1]);
                        break;
                    case "release":
                        release(parts[1]);
                        break;
                    case "type":
                        type(Integer.parseInt(parts[1]), parts.length > 2 ? parts[2] : "");
                        break;
                    case "key":
                        key(parts[1]);
                        break;
                    case "wait":
                        waitMs(Long.parseLong(parts[1]));
                        break;
                    default:
                        System.out.println("unknown command: " + parts[0]);
                        continue;
                }
                System.out.println("ok");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("error: " + e);
            }
            System.out.flush();
        }
        System.exit(0);
    }

    /** Starts the client once: session, entrypoints, then the title screen. */
    public static synchronized void boot(String username) throws Exception {
        if (booted) return;
        booted = true;
        System.setProperty("fabric.development", "true");
        if (System.getProperty("fabric.gameDir") == null) System.setProperty("fabric.gameDir", "run");
        File gameDir = new File(System.getProperty("fabric.gameDir"));
        gameDir.mkdirs();
        String uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        class_310 client = null;

        List<JsonObject> mods = new ArrayList<>();
        Enumeration<URL> urls = StandInLauncher.class.getClassLoader().getResources("fabric.mod.json");
        while (urls.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                mods.add(new JsonParser().parse(reader).getAsJsonObject());
            }
        }
        Map<String, Object> instances = new HashMap<>();
        for (String entrypoint : ENTRYPOINTS) {
            // As in the game, the client exists (its constructor running) only when the client entrypoints run.
            if (entrypoint.equals("client")) client = new class_310(new class_320(username, uuid, "FabricMC", "legacy"), gameDir, new YggdrasilMinecraftSessionService());
            // These run after the client's constructor has returned, while Fabric calls the client
            // entrypoints from inside that constructor.
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(entrypoint)) continue;
                for (JsonElement entry : entrypoints.getAsJsonArray(entrypoint)) {
                    String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                    Object instance = instances.get(className);
                    if (instance == null) {
                        // Only a plain class name with a public no-argument constructor works
                        // here, while Fabric's default adapter also accepts Class::field and
                        // Class::method, and other adapters are ignored.
                        instance = Class.forName(className).getConstructor().newInstance();
                        instances.put(className, instance);
                    }
                    if (entrypoint.equals("mm:early_risers")) ((Runnable) instance).run();
                    else if (entrypoint.equals("preLaunch")) ((PreLaunchEntrypoint) instance).onPreLaunch();
                    else ((ClientModInitializer) instance).onInitializeClient();
                }
            }
        }
        client.method_1507(new class_442());
        client.method_5383();
    }

    /** Renders one frame of the client (the screen, the HUDs, the toasts) and lists the screen's title, the drawn text and the widgets. */
    public static String show() throws Exception {
        class_310 client = class_310.method_1551();
        class_437 screen = client.field_1755;
        StringBuilder out = new StringBuilder();
        List<String> drawn = drawn(client, () -> client.method_1523(false));
        if (screen == null) out.append("no screen\n");
        else out.append("screen ").append(screen.getClass().getSimpleName().isEmpty() ? screen.getClass().getName() : screen.getClass().getSimpleName()).append(": ").append(screen.method_25440().getString()).append('\n');
        for (String text : drawn) {
            if (!text.trim().isEmpty()) out.append("  text: ").append(text).append('\n');
        }
        List<Object> widgets = screen == null ? Collections.emptyList() : widgets(screen);
        for (int i = 0; i < widgets.size(); i++) {
            out.append("  [").append(i + 1).append("] ").append(describe(client, widgets.get(i))).append('\n');
        }
        client.method_5383();
        return out.toString();
    }

    /** Clicks widget n (numbered as in show) at its centre through the screen's mouseClicked/mouseReleased. */
    public static void click(int n) throws Exception {
        click(n, 0);
    }

    /** Clicks widget n at its centre with a button (0 left, 1 right); the cursor stays where it is. */
    public static void click(int n, int button) throws Exception {
        class_310 client = class_310.method_1551();
        class_437 screen = client.field_1755;
        double[] centre = centre(client, screen, widget(screen, n));
        screen.method_25402(centre[0], centre[1], button);
        if (client.field_1755 == screen) screen.method_25406(centre[0], centre[1], button);
        client.method_5383();
    }

    /** Moves the cursor to x, y (GUI coordinates, as show gives them); the next frame hovers there. */
    public static void move(double x, double y) {
        class_310.method_1551().field_1729.method_1600(0L, x, y);
    }

    /**
     * Moves the cursor to x, y, draws a frame there (hover states, as between frames of the game), then presses and
     * releases a button (0 left, 1 right) through the mouse.
     */
    public static void clickAt(double x, double y, int button) {
        class_310 client = class_310.method_1551();
        move(x, y);
        drawn(client, () -> client.method_1523(false));
        client.field_1729.method_1601(0L, button, 1, 0);
        client.field_1729.method_1601(0L, button, 0, 0);
        client.method_5383();
    }

    /** Clicks widget n to focus it, then sends each character of text through the screen's charTyped. */
    public static void type(int n, String text) throws Exception {
        class_310 client = class_310.method_1551();
        class_437 screen = client.field_1755;
        double[] centre = centre(client, screen, widget(screen, n));
        screen.method_25402(centre[0], centre[1], 0);
        screen.method_25406(centre[0], centre[1], 0);
        for (char c : text.toCharArray()) {
            if (client.field_1755 != null) client.field_1755.method_25400(c, 0);
        }
        client.method_5383();
    }

    /**
     * Presses and releases a GLFW key by name (ENTER, ESCAPE, TAB, A, /, ...) through the keyboard. Keys before it
     * joined with + are held down around it: CTRL and SHIFT as modifiers, others (F3+B) as keys pressed first and
     * released after.
     */
    public static void key(String name) {
        class_310 client = class_310.method_1551();
        String[] keys = name.toUpperCase().split("\\+(?=.)");
        int modifiers = 0;
        List<Integer> held = new ArrayList<>();
        for (int i = 0; i < keys.length - 1; i++) {
            // CTRL and SHIFT only set the modifier bits, while a real keyboard through GLFW would
            // also send press and release events for the modifier key itself.
            if (keys[i].equals("CTRL") || keys[i].equals("SHIFT")) modifiers |= keys[i].equals("CTRL") ? 2 : 1;
            else held.add(code(keys[i]));
        }
        int code = code(keys[keys.length - 1]);
        client.method_22683().heldModifiers = modifiers;
        try {
            for (int key : held) press(client, key, 1);
            press(client, code, 1);
            press(client, code, 0);
            for (int i = held.size() - 1; i >= 0; i--) press(client, held.get(i), 0);
        } finally {
            client.method_22683().heldModifiers = 0;
        }
        frame(client);
    }

    /** Presses a key and keeps it held until release (e.g. TAB for the player list, F3 for F3+F4 and the switcher). */
    public static void hold(String name) {
        class_310 client = class_310.method_1551();
        press(client, code(name.toUpperCase()), 1);
        frame(client);
    }

    public static void release(String name) {
        class_310 client = class_310.method_1551();
        press(client, code(name.toUpperCase()), 0);
        frame(client);
    }

    private static int code(String key) {
        Integer code = KEYS.get(key);
        if (code == null) throw new IllegalArgumentException("unknown key: " + key);
        return code;
    }

    private static void press(class_310 client, int code, int action) {
        if (action == 1) client.method_22683().heldKeys.add(code);
        else client.method_22683().heldKeys.remove(code);
        client.field_1774.method_1466(0L, code, 0, action, client.method_22683().heldModifiers);
    }

    /** As between two frames of the game: one tick (which reads the key bindings), one frame, the queued tasks. */
    private static void frame(class_310 client) {
        client.method_1574();
        drawn(client, () -> client.method_1523(false));
        client.method_5383();
    }

    /** Runs the queued client tasks for ms milliseconds, ticking the client and rendering a frame every 50 ms, as the game runs. */
    public static void waitMs(long ms) throws InterruptedException {
        class_310 client = class_310.method_1551();
        long end = System.currentTimeMillis() + ms;
        long nextTick = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            client.method_5383();
            if (System.currentTimeMillis() >= nextTick) {
                frame(client);
                nextTick += 50;
            }
            Thread.sleep(5);
        }
        client.method_5383();
    }

    private static List<String> render(class_310 client, class_437 screen) {
        return drawn(client, () -> screen.method_25394(new class_4587(), -1, -1, 0.0F));
    }

    /** The texts that draw puts through the client's text renderer. */
    private static List<String> drawn(class_310 client, Runnable draw) {
        client.field_1772.drawn.clear();
        draw.run();
        List<String> drawn = new ArrayList<>(client.field_1772.drawn);
        client.field_1772.drawn.clear();
        return drawn;
    }

    private static Object widget(class_437 screen, int n) {
        render(class_310.method_1551(), screen);
        List<Object> widgets = widgets(screen);
        if (n < 1 || n > widgets.size()) throw new IllegalArgumentException("no widget " + n);
        return widgets.get(n - 1);
    }

    /** Buttons and other widgets among the screen's children, also inside lists; list entries without such widgets. */
    private static List<Object> widgets(class_437 screen) {
        List<Object> widgets = new ArrayList<>();
        collect(screen.method_25396(), null, -1, widgets, Collections.newSetFromMap(new IdentityHashMap<>()));
        return widgets;
    }

    private static void collect(List<? extends class_364> children, class_350<?> list, int row, List<Object> out, Set<Object> seen) {
        for (class_364 child : children) {
            if (!seen.add(child)) continue;
            if (child instanceof class_339) {
                out.add(list == null ? child : new Object[]{child, list, row});
            } else if (child instanceof class_350) {
                class_350<?> childList = (class_350<?>) child;
                List<? extends class_364> entries = childList.method_25396();
                for (int i = 0; i < entries.size(); i++) {
                    class_364 entry = entries.get(i);
                    int before = out.size();
                    if (entry instanceof class_4069) collect(((class_4069) entry).method_25396(), childList, i, out, seen);
                    if (out.size() == before) out.add(new Object[]{entry, childList, i});
                }
            } else if (child instanceof class_4069) {
                collect(((class_4069) child).method_25396(), list, row, out, seen);
            }
        }
    }

    private static String describe(class_310 client, Object widget) throws Exception {
        Object element = widget instanceof Object[] ? ((Object[]) widget)[0] : widget;
        if (element instanceof class_339) {
            class_339 button = (class_339) element;
            String label = button.method_25369() == null ? "" : button.method_25369().getString();
            if (button instanceof class_342) label = "text field \"" + ((class_342) button).method_1882() + "\"" + (label.isEmpty() ? "" : " (" + label + ")");
            else if (label.isEmpty()) label = "(no label, at " + button.field_22760 + "," + button.field_22761 + ")";
            if (button instanceof class_4286) label = (((class_4286) button).method_20372() ? "[x] " : "[ ] ") + label;
            String state = !button.field_22764 ? " (hidden)" : !button.field_22763 ? " (inactive)" : "";
            return label + state;
        }
        Object[] entry = (Object[]) widget;
        class_350<?> list = (class_350<?>) entry[1];
        int row = (Integer) entry[2];
        int top = rowTop(list, row), left = (Integer) call(list, "method_25342"), height = itemHeight(list) - 4;
        List<String> texts = new ArrayList<>();
        for (String text : drawn(client, () -> ((class_350.class_351<?>) element).method_25343(new class_4587(), row, top, left, list.method_25322(), height, -1, -1, false, 0.0F))) {
            if (!text.trim().isEmpty()) texts.add(text.trim());
        }
        return "entry " + row + ": " + String.join(" | ", texts) + (list.method_25334() == element ? " (selected)" : "");
    }

    /** The widget's centre; a list row out of view is scrolled into view first, as a user would. */
    private static double[] centre(class_310 client, class_437 screen, Object widget) throws Exception {
        if (widget instanceof Object[]) {
            Object[] entry = (Object[]) widget;
            class_350<?> list = (class_350<?>) entry[1];
            int row = (Integer) entry[2];
            int top = rowTop(list, row);
            int listTop = (Integer) field(list, "field_19085");
            int listBottom = (Integer) field(list, "field_19086");
            if (top < listTop + 4 || top + itemHeight(list) > listBottom) {
                list.method_25307(list.method_25341() + top - listTop - 4);
                render(client, screen);
            }
            if (!(entry[0] instanceof class_339)) {
                int left = (Integer) call(list, "method_25342");
                return new double[]{left + list.method_25322() / 2.0 - 2, rowTop(list, row) + (itemHeight(list) - 4) / 2.0};
            }
            widget = entry[0];
        }
        class_339 button = (class_339) widget;
        return new double[]{button.field_22760 + button.method_25368() / 2.0, button.field_22761 + button.method_25364() / 2.0};
    }

    private static int rowTop(class_350<?> list, int row) throws Exception {
        return (Integer) call(list, "method_25337", row);
    }

    private static int itemHeight(class_350<?> list) throws Exception {
        return (Integer) field(list, "field_22741");
    }

    private static Object call(Object target, String name, Object... args) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Object field(Object target, String name) throws Exception {
        Field field = class_350.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
