// Stand-in for Minecraft 1.16.1's ClientPlayerInteractionManager (class_636): plain; the player actions sent and not
// yet answered, each with where the player stood. There is no connection here, so no answer arrives.
package net.minecraft;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_636 {
    private final class_310 client;
    private final Map<List<Object>, class_4462> unacknowledgedPlayerActions = new HashMap<>();

    public class_636(class_310 client, class_634 networkHandler) {
        this.client = client;
    }

    /**
     * An answer refused, or to an action not sent, whose block differs: the block is set back and the player
     * teleported back to where it stood when it acted.
     */
    private void method_21705(class_638 world, class_2338 pos, class_2680 state, class_2846.class_2847 action, boolean approved) {
        class_4462 posAndRot = this.unacknowledgedPlayerActions.remove(Arrays.asList(pos, action));
        class_2680 blockState = world.method_8320(pos);
        if ((posAndRot == null || !approved) && blockState != state) {
            world.method_8652(pos, state, 19);
            if (posAndRot != null) {
                class_243 playerPos = posAndRot.method_21702();
                this.client.field_1724.method_5808(playerPos.field_1352, playerPos.field_1351, playerPos.field_1350, posAndRot.getYaw(), posAndRot.getPitch());
            }
        }
    }
}
