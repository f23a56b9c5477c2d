// Stand-in for Minecraft 1.16.1's Camera (class_4184): plain; position, rotation, the focused entity and moving
// along the view axes. Nothing is drawn.
package net.minecraft;

public class class_4184 {
    private class_1297 field_18711;
    private boolean field_18719;
    private float field_18721;
    private float field_18722;
    private class_243 pos = new class_243(0, 0, 0);
    private float pitch;
    private float yaw;

    protected void method_19327(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
    }

    protected void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /**
     * x moves along the view direction, y along the camera's up axis, z to its left.
     */
    protected void method_19324(double x, double y, double z) {
        double yawR = Math.toRadians(this.yaw), pitchR = Math.toRadians(this.pitch);
        double sy = Math.sin(yawR), cy = Math.cos(yawR), sp = Math.sin(pitchR), cp = Math.cos(pitchR);
        this.method_19327(this.pos.field_1352 - sy * cp * x - sy * sp * y + cy * z,
                this.pos.field_1351 - sp * x + cp * y,
                this.pos.field_1350 + cy * cp * x + cy * sp * y + sy * z);
    }

    public float method_19329() {
        return this.pitch;
    }

    public class_243 method_19326() {
        return this.pos;
    }

    public class_1297 method_19331() {
        return this.field_18711;
    }
}
