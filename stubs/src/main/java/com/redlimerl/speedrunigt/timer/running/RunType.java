// Stand-in for SpeedRunIGT's RunType: how the run's seed was chosen.
package com.redlimerl.speedrunigt.timer.running;

public enum RunType {
    RANDOM_SEED, SET_SEED
}
