/*
 * Fills a static table sized by OrdinalSupport.create(8) once, at class load. Indices 0 and 1 hold
 * 1 and 2, index 6 holds 3, and indices 2 to 5 hold 4 to 7.
 */
package app.flow;

import app.enums.OrdinalSupport;

public abstract class EventOrdinalMap {
    public static final int[] ordinalMap;

    static {
        final int[] ordinalMap2 = new int[OrdinalSupport.create(8).length];
        ordinalMap2[0] = 1;
        ordinalMap2[1] = 2;
        ordinalMap2[6] = 3;
        ordinalMap2[2] = 4;
        ordinalMap2[3] = 5;
        ordinalMap2[4] = 6;
        ordinalMap2[5] = 7;
        ordinalMap2[7] = 8;
        ordinalMap = ordinalMap2;
    }
}
