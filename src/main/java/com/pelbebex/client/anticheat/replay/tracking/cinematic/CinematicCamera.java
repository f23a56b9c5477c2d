/*
 * Lets callers read and set a cinematic camera's distance, pitch and yaw rotations, and switch
 * cinematic mode on or off.
 */
package com.pelbebex.client.anticheat.replay.tracking.cinematic;

public interface CinematicCamera {

    void setCinematicDistance(float distance);

    float getCinematicDistance();

    void setCinematicPitchRotation(float rotation);

    float getCinematicPitchRotation();

    void setCinematicYawRotation(float rotation);

    float getCinematicYawRotation();

    void setCinematicActive(boolean value);

    boolean isCinematicActivated();
}
