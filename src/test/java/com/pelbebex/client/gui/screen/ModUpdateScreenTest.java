/*
 * Fetches the download address from the server's "hello" event on a raw player socket, reading the
 * "b" field. It then presses ModUpdateScreen's Download button and checks the game directory's
 * mods folder for pelbebex-9.9.9.jar containing fabric.mod.json. The socket is closed as soon as
 * the hello arrives, before the screen is opened.
 */
package com.pelbebex.client.gui.screen;

import com.pelbebex.client.TestClient;
import io.socket.client.Socket;
import launcher.StandInLauncher;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;

import static org.junit.jupiter.api.Assertions.*;

class ModUpdateScreenTest {

    @Test
    void downloadFromTheUrlThatHelloSendsWritesTheNewJarIntoTheModsFolder() throws Exception {
        TestClient.boot();
        BlockingQueue<JSONObject> hello = new ArrayBlockingQueue<>(1);
        Socket socket = TestClient.player("Updater", "0000000000004000800000000000ad01");
        socket.on("hello", args -> hello.add((JSONObject) args[0]));
        socket.connect();
        String url;
        try {
            // If no hello arrives within 10 seconds, poll returns null and the getString call
            // fails the test. The socket is closed in either case.
            url = hello.poll(10, TimeUnit.SECONDS).getString("b");
        } finally {
            socket.close();
        }
        TestClient.open(new ModUpdateScreen(url, "9.9.9", null));
        TestClient.click("Download");
        // The shown screen is also the failure message, so a timeout prints what the screen
        // displayed.
        assertTrue(TestClient.waitFor(() -> show().contains("Please restart the game")), show());
        File jar = new File(System.getProperty("fabric.gameDir"), "mods/pelbebex-9.9.9.jar");
        try (JarFile file = new JarFile(jar)) {
            assertNotNull(file.getEntry("fabric.mod.json"), "the mod's jar");
        }
    }

    /**
     * Wraps the checked exception from StandInLauncher.show so that show can be called inside the
     * waitFor lambda.
     */
    static String show() {
        try {
            return StandInLauncher.show();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
