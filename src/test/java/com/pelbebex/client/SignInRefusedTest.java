/*
 * Checks that a refused handshake leaves the socket in FAILED_AUTH, no local player and "Sign-in
 * failed" on screen; the client is booted with an empty user name, which works because each test
 * class has its own JVM.
 */
package com.pelbebex.client;

import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.socket.SocketStatus;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import launcher.StandInLauncher;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SignInRefusedTest {

    @Test
    void serverRefusalIsAFailedSignIn() throws Exception {
        // A session without a user name: the stand-in server refuses the handshake.
        class_310 client = TestClient.boot("");
        SpeedRunOption.setOption(EloOptions.PRODUCT_AGREEMENT, "agreed");
        // Opening the main menu starts the connection attempt.
        client.method_1507(RankedMainScreen.create());
        // The result is ignored here; the assertEquals below reports the status if the wait timed
        // out.
        TestClient.waitFor(() -> SocketInstance.getInstance().getStatus() == SocketStatus.FAILED_AUTH);
        assertEquals(SocketStatus.FAILED_AUTH, SocketInstance.getInstance().getStatus());
        assertNull(PelbeBexClient.LOCAL_PLAYER);
        String shown = StandInLauncher.show();
        assertTrue(shown.contains("Sign-in failed"), shown);
    }
}
