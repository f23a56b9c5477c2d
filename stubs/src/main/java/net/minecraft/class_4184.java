// Stand-in for Minecraft 1.16.1's Camera (class_4184): plain; position, rotation, the focused entity and moving
// along the view axes; update follows the entity (third person 4 blocks back, no clipping). Nothing is drawn.
package net.minecraft;

public class class_4184 {
    private class_1297 field_18711;
    private boolean field_18719;
    private float field_18721;
    private float field_18722;
    private class_243 pos = new class_243(0, 0, 0);
    private float pitch;
    private float yaw;

    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.field_18711 = focusedEntity;
        this.field_18719 = thirdPerson;
        // Takes the entity's current yaw and pitch; the game's interpolates both by tickDelta.
        this.method_19325(focusedEntity.field_6031, focusedEntity.field_5965);
        // Eye heights stay zero here; the game's camera updates them each tick.
        this.method_19327(class_3532.method_16436(tickDelta, focusedEntity.field_6014, focusedEntity.method_23317()),
                class_3532.method_16436(tickDelta, focusedEntity.field_6036, focusedEntity.method_23318()) + (double) class_3532.method_16439(tickDelta, this.field_18722, this.field_18721),
                class_3532.method_16436(tickDelta, focusedEntity.field_5969, focusedEntity.method_23321()));
        if (thirdPerson) {
            if (inverseView) this.method_19325(this.yaw + 180.0F, -this.pitch);
            this.method_19324(-4.0, 0.0, 0.0);
        }
    }

    public class_3610 method_19334() {
        // No fluids in the stand-in's worlds.
        return class_3612.field_15906.method_15785();
    }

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

    /** (G) isThirdPerson. */
    public boolean method_19333() {
        return this.field_18719;
    }

    public class_1297 method_19331() {
        return this.field_18711;
    }
}
