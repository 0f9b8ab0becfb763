/*
 * Tells GSI-16 text from GSI-8 by its first data line: GSI-16 lines start with '*'.
 */
package com.cyrotec.totalbt;

public class GSIFormatDetectorTextual {

    public static boolean detectGSI16(String content) {
        for (String line : content.split("\r?\n")) {
            if (!line.trim().isEmpty()) {
                return line.trim().startsWith("*");
            }
        }
        return false;
    }
}
