/*
 * Holds one GSI16 record: numeric values start as NaN and strings as empty until they are filled,
 * while the constructor captures the raw x, y, z strings, three flags and PtNo.
 */
package com.cyrotec.totalbt;

public class GSI16Data {
    String refName = "";
    boolean isCode = false;
    String code = "";
    boolean isSetupShot = false;
    /**
     * NaN marks an unset value, so test it with Double.isNaN, because NaN never equals itself.
     */
    double east = Double.NaN;
    double north = Double.NaN;
    double height = Double.NaN;
    double hz = Double.NaN;
    double v = Double.NaN;
    double slopeDistance = Double.NaN;
    double targetHeight = Double.NaN;
    double instrumentHeight = Double.NaN;

    // Values passed into the constructor
    String x;
    String y;
    String z;
    boolean isRE;
    boolean isOcupar;
    boolean isPoint;
    String PtNo;

    /**
     * The parameter order puts isOcupar before isRE, which is the reverse of the field order.
     */
    GSI16Data(String x, String y, String z, boolean isOcupar, boolean isRE, boolean isPoint, String PtNo) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.isRE = isRE;
        this.isOcupar = isOcupar;
        this.isPoint = isPoint;
        this.PtNo = PtNo;
    }

    /**
     * True only if x, y and z are all non-empty; a null string here throws NullPointerException.
     */
    boolean hasXYZ() {
        return !x.isEmpty() && !y.isEmpty() && !z.isEmpty();
    }
}
