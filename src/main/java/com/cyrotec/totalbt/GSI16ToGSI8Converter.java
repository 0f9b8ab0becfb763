/*
 * Reads Leica GSI text (GSI-16 lines start with '*' and carry 16-character data; GSI-8 carries 8),
 * turns its words into GSI16PartData and its lines into GSI16Data points, and writes the points
 * back as GSI-8 words, comma text or DXF. Distances are held in metres and angles in gon.
 */
package com.cyrotec.totalbt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * All methods are static and keep no state. The usual path is parseGsi16File, then extractData,
 * then one of the writers; extractPoints does the first two steps on a string.
 */
public class GSI16ToGSI8Converter {

    /**
     * One list of words per non-empty line. A word is WI (2), info (3), unit (1), sign, data.
     */
    public static List<List<GSI16PartData>> parseGsi16File(InputStream stream) throws IOException {
        List<List<GSI16PartData>> lines = new ArrayList<>();
        // ISO-8859-1 maps every byte to exactly one char, so no byte sequence can make the reader
        // fail.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.ISO_8859_1));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // Only one leading '*' is removed. GSI-8 lines have none and pass through unchanged.
            if (line.startsWith("*")) {
                line = line.substring(1);
            }
            List<GSI16PartData> words = new ArrayList<>();
            // Words are split on runs of whitespace. After trim, a blank line yields one empty
            // word, and the length check below drops it.
            for (String word : line.split("\\s+")) {
                // Below 8 characters nothing is left after WI (2), info (3), unit (1) and sign
                // (1), so such a word is skipped.
                if (word.length() < 8) {
                    continue;
                }
                // For "81..10+0000000000012345" this gives WI "81", info "..1", unit '0', data
                // "0000000000012345" and negative false. Any sign character other than '-' counts
                // as positive.
                words.add(new GSI16PartData(word.substring(0, 2), word.substring(2, 5), word.substring(7),
                        word.charAt(5), word.charAt(6) == '-'));
            }
            // Lines with no usable word are dropped, so list positions need not match the file's
            // line numbers.
            if (!words.isEmpty()) {
                lines.add(words);
            }
        }
        return lines;
    }

    public static List<GSI16Data> extractData(List<List<GSI16PartData>> lines) {
        List<GSI16Data> points = new ArrayList<>();
        for (List<GSI16PartData> words : lines) {
            String ptNo = "";
            String code = "";
            boolean isCode = false;
            // Slots are indexed by WI, and NaN marks a WI the line did not carry. A WI repeated on
            // one line keeps its last value.
            double[] values = new double[90];
            Arrays.fill(values, Double.NaN);
            for (GSI16PartData part : words) {
                int wi;
                // A WI that is not a number, such as "..", is skipped rather than failing the
                // line.
                try {
                    wi = Integer.parseInt(part.wi);
                } catch (NumberFormatException e) {
                    continue;
                }
                // WI 11 fills ptNo, 41 sets isCode and code, and 71 sets code only. Whichever of
                // 41 and 71 comes later on the line decides code.
                if (wi == 11) {
                    ptNo = text(part.data);
                } else if (wi == 41) {
                    isCode = true;
                    code = text(part.data);
                } else if (wi == 71) {
                    code = text(part.data);
                } else if (wi > 0 && wi < 90 && (wi < 42 || wi > 49)) {
                    values[wi] = value(part);
                }
            }
            // Any of WI 84–86 switches the coordinate set from 81–83 to 84–86, so a line carrying
            // both sets keeps only 84–86.
            boolean isOcupar = !Double.isNaN(values[84]) || !Double.isNaN(values[85]) || !Double.isNaN(values[86]);
            int e = isOcupar ? 84 : 81;
            // A height alone does not make a point; east or north must be present.
            boolean isPoint = !Double.isNaN(values[e]) || !Double.isNaN(values[e + 1]);
            boolean isRE = !isPoint && (!Double.isNaN(values[21]) || !Double.isNaN(values[22]) || !Double.isNaN(values[31]));
            // The constructor gets formatted strings, with "" for NaN. The fields set below keep
            // the raw doubles, NaN included, and convertToGSI8 and toInfo read those.
            GSI16Data data = new GSI16Data(coordinate(values[e]), coordinate(values[e + 1]),
                    coordinate(values[e + 2]), isOcupar, isRE, isPoint, ptNo);
            data.isCode = isCode;
            data.code = code;
            data.east = values[e];
            data.north = values[e + 1];
            data.height = values[e + 2];
            data.hz = values[21];
            data.v = values[22];
            data.slopeDistance = values[31];
            data.targetHeight = values[87];
            data.instrumentHeight = values[88];
            points.add(data);
        }
        return points;
    }

    public static List<GSI16Data> extractPoints(String content) throws IOException {
        // Characters outside ISO-8859-1 become '?' in getBytes before parsing.
        return extractData(parseGsi16File(new java.io.ByteArrayInputStream(content.getBytes(StandardCharsets.ISO_8859_1))));
    }

    /**
     * GSI-8 lines in the same order, distances in mm (unit 0) and angles in gon (unit 2).
     * A value that needs more than 8 digits cannot be held and throws IllegalArgumentException.
     */
    public static String convertToGSI8(List<GSI16Data> points) {
        StringBuilder out = new StringBuilder();
        // Numbers every output line from 1, code lines included, and is written as four digits in
        // the info field.
        int block = 1;
        for (GSI16Data p : points) {
            StringBuilder line = new StringBuilder();
            if (p.isCode) {
                line.append(word("41", String.format(Locale.US, "%04d", block), false, p.code));
            } else {
                // Block 1 with point P10 gives "110001+00000P10".
                line.append(word("11", String.format(Locale.US, "%04d", block), false, p.PtNo));
                // Same choice as in extractData, so a station line keeps its WIs 84–86.
                int e = p.isOcupar ? 84 : 81;
                // Angles are scaled by 1e5 and lengths by 1e3, then rounded. East 12.345 becomes
                // "81...0+00012345" and north -1.5 becomes "82...0-00001500". A NaN value adds no
                // word.
                line.append(number(21, p.hz, 1e5, '2'))
                        .append(number(22, p.v, 1e5, '2'))
                        .append(number(31, p.slopeDistance, 1e3, '0'))
                        .append(number(e, p.east, 1e3, '0'))
                        .append(number(e + 1, p.north, 1e3, '0'))
                        .append(number(e + 2, p.height, 1e3, '0'))
                        .append(number(87, p.targetHeight, 1e3, '0'))
                        .append(number(88, p.instrumentHeight, 1e3, '0'));
                if (!p.code.isEmpty()) {
                    line.append(word("71", "....", false, p.code));
                }
            }
            // trim drops the space after the last word. Each line ends with CR LF.
            out.append(line.toString().trim()).append("\r\n");
            block++;
        }
        return out.toString();
    }

    /** One "PtNo,east,north,height,code" line per point that has coordinates. */
    public static String GSI_to_TXT(List<GSI16Data> points) {
        StringBuilder out = new StringBuilder();
        for (GSI16Data p : points) {
            // Station lines are skipped. An empty code leaves a trailing comma, because trim
            // removes only whitespace.
            if (p.isPoint && !p.isOcupar) {
                out.append((p.PtNo + "," + p.x + "," + p.y + "," + p.z + "," + p.code).trim()).append("\r\n");
            }
        }
        return out.toString();
    }

    public static String gsi16_to_dxf(List<GSI16Data> points) {
        return new HTFparser().htfInfo_to_dxf(toInfo(points));
    }

    /** The points joined, in measured order, by one polyline on layer SANDING. */
    public static String gsi16_to_sanding_dxf(List<GSI16Data> points) {
        HTFparser.HTFinfo info = toInfo(points);
        // In DXF group codes, 66 1 says vertices follow and 70 8 marks a 3D polyline. Each vertex
        // below carries 70 32 as a 3D polyline vertex.
        StringBuilder polyline = new StringBuilder("0\nPOLYLINE\n8\nSANDING\n66\n1\n70\n8\n");
        for (HTFparser.HTFEntry entry : info.entries) {
            polyline.append("0\nVERTEX\n8\nSANDING\n70\n32\n10\n").append(entry.e).append("\n20\n").append(entry.n)
                    .append("\n30\n").append(entry.z).append("\n");
        }
        polyline.append("0\nSEQEND\n");
        String dxf = new HTFparser().htfInfo_to_dxf(info);
        // The polyline goes before the last section end. If that marker is absent, lastIndexOf
        // gives -1 and substring throws StringIndexOutOfBoundsException.
        int end = dxf.lastIndexOf("0\nENDSEC\n");
        return dxf.substring(0, end) + polyline + dxf.substring(end);
    }

    private static HTFparser.HTFinfo toInfo(List<GSI16Data> points) {
        HTFparser.HTFinfo info = new HTFparser.HTFinfo();
        for (GSI16Data p : points) {
            if (p.isPoint && !p.isOcupar) {
                HTFparser.HTFEntry entry = new HTFparser.HTFEntry();
                entry.pointId = p.PtNo;
                entry.code = p.code;
                // A missing coordinate is drawn at 0, so a point with only north lands on east 0.
                entry.e = Double.isNaN(p.east) ? 0 : p.east;
                entry.n = Double.isNaN(p.north) ? 0 : p.north;
                entry.z = Double.isNaN(p.height) ? 0 : p.height;
                info.entries.add(entry);
            }
        }
        return info;
    }

    private static String coordinate(double value) {
        // Locale.US keeps the decimal point a dot whatever the device locale.
        return Double.isNaN(value) ? "" : String.format(Locale.US, "%.3f", value);
    }

    /** Text data is padded on the left with zeros; an all-zero field stays "0". */
    private static String text(String data) {
        // "0000000000000P10" becomes "P10".
        String t = data.trim().replaceFirst("^0+", "");
        return t.isEmpty() ? "0" : t;
    }

    private static double value(GSI16PartData part) {
        double raw = Double.parseDouble(part.data.trim());
        double v;
        switch (part.units) {
            // Each unit case turns the raw digits into metres or gon. The 0.3048 factor is feet to
            // metres, and 400/360 is degrees to gon.
            case '1': v = raw / 1000 * 0.3048; break;
            case '2': v = raw / 1e5; break;
            case '3': v = raw / 1e5 * 400 / 360; break;
            case '4': {
                long dms = (long) raw; // DDDMMSSs
                // Raw 1203045 gives 12 degrees, 3 minutes and 4.5 seconds, so 12.05125 degrees,
                // about 13.39028 gon.
                v = (dms / 100000 + (dms / 1000 % 100) / 60.0 + (dms % 1000) / 10.0 / 3600) * 400 / 360;
                break;
            }
            case '5': v = raw / 1e4 * 400 / 6400; break;
            case '6': v = raw / 1e4; break;
            case '7': v = raw / 1e4 * 0.3048; break;
            case '8': v = raw / 1e5; break;
            // Unit '0' and any unknown unit divide by 1000.
            default: v = raw / 1000;
        }
        return part.negative ? -v : v;
    }

    private static String number(int wi, double value, double scale, char unit) {
        if (Double.isNaN(value)) {
            return "";
        }
        // Rounding the absolute value and writing the sign apart makes -1.5 and 1.5 give the same
        // digits.
        long scaled = Math.round(Math.abs(value) * scale);
        return word(String.valueOf(wi), "..." + unit, value < 0, String.valueOf(scaled));
    }

    private static String word(String wi, String info, boolean negative, String data) {
        // East 123456.789 scales to 123456789, which is nine digits, so it throws here. A point
        // number longer than 8 characters throws the same way.
        if (data.length() > 8) {
            throw new IllegalArgumentException("GSI-8 word " + wi + " cannot hold " + data);
        }
        // The zero string is cut to pad data to exactly 8 digits.
        return wi + info + (negative ? '-' : '+') + "00000000".substring(data.length()) + data + " ";
    }
}
