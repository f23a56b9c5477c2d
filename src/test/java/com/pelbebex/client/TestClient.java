package com.pelbebex.client;

import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.socket.SocketStatus;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import io.socket.client.IO;
import io.socket.client.Socket;
import launcher.StandInLauncher;
import net.minecraft.class_310;
import net.minecraft.class_437;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Boots the mod once per test run through the stand-in launcher, with lists written beforehand in the
 * folder that the mod falls back to under the game directory.
 */
public final class TestClient {
    public static final String MUTED = "0123456789abcdef0123456789abcdef";

    public static synchronized class_310 boot() throws Exception {
        return boot("Tester");
    }

    /** Each test class runs in its own JVM (see mod/pom.xml), with its own game directory. */
    public static synchronized class_310 boot(String username) throws Exception {
        // One client per JVM; later calls, whatever the user name, return it unchanged.
        if (class_310.method_1551() != null) return class_310.method_1551();
        File base = new File(System.getProperty("fabric.gameDir"));
        base.mkdirs();
        // Each boot gets a new game directory under the given base.
        System.setProperty("fabric.gameDir", Files.createTempDirectory(base.toPath(), "game").toString());
        File folder = new File(System.getProperty("fabric.gameDir"), "pelbebex");
        // The lists are written only when the folder is new.
        if (folder.mkdirs()) {
            Files.write(new File(folder, "auto_accept.txt").toPath(), Arrays.asList("Some-Friend", ""), StandardCharsets.UTF_8);
            Files.write(new File(folder, "muted_players.txt").toPath(), Arrays.asList(MUTED, "not a uuid"), StandardCharsets.UTF_8);
        }
        StandInLauncher.boot(username);
        return class_310.method_1551();
    }

    /** Opens the main menu (agreed) and waits for the stand-in server's hello. */
    public static void connect() throws Exception {
        boot();
        SpeedRunOption.setOption(EloOptions.PRODUCT_AGREEMENT, "agreed");
        class_310.method_1551().method_1507(RankedMainScreen.create());
        if (!waitFor(() -> SocketInstance.getInstance().getStatus() == SocketStatus.CONNECTED)) throw new AssertionError("not connected");
        StandInLauncher.waitMs(100);
    }

    /** Runs the client's queued tasks until the condition holds, for ten seconds at most. */
    public static boolean waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) StandInLauncher.waitMs(50);
        // Checked once more, so a condition that becomes true during the last wait still counts.
        return condition.getAsBoolean();
    }

    /** Another player: a plain socket.io client of the stand-in server, not yet connected. */
    public static Socket player(String name, String uuid) {
        Map<String, String> auth = new HashMap<>();
        auth.put("username", name);
        auth.put("uuid", uuid);
        return IO.socket(URI.create("http://localhost:17432"), IO.Options.builder().setTransports(new String[]{"websocket"}).setAuth(auth).build());
    }

    public static String open(class_437 screen) throws Exception {
        class_310.method_1551().method_1507(screen);
        return StandInLauncher.show();
    }

    /** The number that show() gives the widget labelled label. */
    public static int widget(String label) throws Exception {
        for (String line : StandInLauncher.show().split("\n")) {
            String row = line.trim();
            // Rows look like "[3] Proceed", which gives 3. Labels match by prefix, so the first
            // row starting with the label wins.
            if (row.startsWith("[") && row.substring(row.indexOf(']') + 1).trim().startsWith(label.trim())) {
                return Integer.parseInt(row.substring(1, row.indexOf(']')));
            }
        }
        // The message includes the screen dump.
        throw new AssertionError("no widget " + label + " in\n" + StandInLauncher.show());
    }

    public static void click(String label) throws Exception {
        StandInLauncher.click(widget(label));
    }
}
