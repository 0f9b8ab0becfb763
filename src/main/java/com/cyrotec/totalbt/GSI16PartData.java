/*
 * Stores one part of a GSI16 word, trimming wi and inf but keeping data as given, along with a
 * units character and a negative flag.
 */
package com.cyrotec.totalbt;

public class GSI16PartData {
    String wi;
    String inf;
    String data;
    char units;
    boolean negative;

    /**
     * Defaults units to '.' and negative to false.
     */
    GSI16PartData(String wi, String inf, String data) {
        this(wi, inf, data, '.', false);
    }

    GSI16PartData(String wi, String inf, String data, char units, boolean negative) {
        this.wi = wi.trim();
        this.inf = inf.trim();
        this.data = data;
        this.units = units;
        this.negative = negative;
    }
}
