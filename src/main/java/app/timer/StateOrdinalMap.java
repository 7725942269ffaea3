/*
 * Builds a table, once at class load, that maps WorkInfo.State ordinals 2, 1, 3 and 5 to the
 * values 1 to 4; every other state stays 0.
 */
package app.timer;

import androidx.work.WorkInfo;

public abstract class StateOrdinalMap {
    public static final int[] ordinalMap = new int[WorkInfo.State.values().length];

    static {
        // Each entry has its own try block, so a NoSuchFieldError skips only that entry.
        try {
            ordinalMap[2] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinalMap[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            ordinalMap[3] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError unused4) {
        }
    }
}
