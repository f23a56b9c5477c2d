// Stand-in for Minecraft 1.16.1's EntityRenderDispatcher (class_898): plain; the hitbox toggle, nothing drawn.
package net.minecraft;

public class class_898 {
    private boolean renderHitboxes;

    public void method_3955(boolean value) {
        this.renderHitboxes = value;
    }

    public boolean method_3958() {
        return this.renderHitboxes;
    }

    private void method_3956(class_4587 matrices, class_4588 vertices, class_1297 entity, float tickDelta) {
    }
}
