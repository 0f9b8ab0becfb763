// Stand-in for a total station reached over Bluetooth (a device this machine lacks). It holds jobs of
// points ("id,east,north,height[,code]") and answers from them in the three ways the app speaks:
// - Leica GSI online commands as LeicaCommandManager sends them (an empty command gives the next line
//   of a listing, byte 26 after its last line, or the instrument name);
// - the same commands framed for the TPS1100 (0x21, seven header bytes, payload, CR LF), answered in
//   frames, listings ended by "EOF" and jobs sent as GSI-16;
// - Hi-Target, where the user starts the transfer on the instrument: push(job) sends the job as HTF
//   lines, and startImport() asks for upload lines with an empty line before each.
// Lines sent into a job are kept in received. Each of the next lineBreaks listings starts with a
// bare line break.
package com.psp.bluetoothlibrary;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Instrument {
    private static final Map<String, Instrument> PAIRED = new HashMap<>();

    public final String name;
    public final Map<String, List<String>> jobs = new LinkedHashMap<>();
    public final Map<String, List<String>> received = new LinkedHashMap<>();
    private final ArrayDeque<String> pending = new ArrayDeque<>();
    private Connection connection;
    private boolean framed;
    private int form = 1;
    private String importJob;
    private boolean hiTargetImport;
    public int lineBreaks;

    public Instrument(String name) { this.name = name; }

    public static void pair(String address, Instrument instrument) { PAIRED.put(address.toUpperCase(), instrument); }

    static Instrument at(String address) { return address == null ? null : PAIRED.get(address.toUpperCase()); }

    void attach(Connection c) { connection = c; }

    void receive(byte[] data) {
        framed = data.length >= 10 && data[0] == 0x21;
        String cmd = framed ? new String(data, 8, data.length - 10, StandardCharsets.ISO_8859_1)
                : new String(data, StandardCharsets.ISO_8859_1).trim();
        if (hiTargetImport) {
            received.get(importJob).add(cmd);
            reply("");
            return;
        }
        if (cmd.isEmpty()) {
            reply(pending.isEmpty() ? "INSTRUMENT: " + name : pending.poll());
            return;
        }
        String[] p = cmd.split("/");
        if (importJob != null && !cmd.startsWith("JOB/") && !cmd.startsWith("FORM/")) {
            received.get(importJob).add(cmd);
            reply("?");
            return;
        }
        pending.clear();
        importJob = null;
        String end = framed ? "EOF" : "\u001a";
        if (cmd.startsWith("JOB/CONF/LIST")) {
            int n = 1;
            for (Map.Entry<String, List<String>> e : jobs.entrySet())
                pending.add(e.getKey() + "," + n++ + "," + e.getValue().size() + "," + e.getValue().size());
            pending.add(end);
        } else if (cmd.startsWith("FORM/CONF/LIST")) {
            pending.add("IDEX,1");
            pending.add("DXF,2");
            pending.add(end);
        } else if (cmd.startsWith("FORM/SET/") && p.length > 2) {
            form = Integer.parseInt(p[2].trim());
            pending.add(form == 1 ? "IDEX" : "OK");
        } else if (cmd.startsWith("JOB/SET/") && p.length > 3) {
            pending.add(p[2] + "," + p[3]);
        } else if (cmd.startsWith("JOB/RCV/") && p.length > 3) {
            String jobName = jobName(Integer.parseInt(p[3].trim()));
            boolean fix = p[2].equals("COORDS");
            if (!framed) pending.add("JOB " + jobName);
            List<String> points = jobs.get(jobName);
            if (framed || (form != 1 && form != 2)) {
                for (String pt : points) pending.add(gsi16(pt));
            } else if (form == 2) {
                StringBuilder dxf = new StringBuilder("0\nSECTION\n2\nENTITIES");
                for (String pt : points) {
                    String[] f = pt.split(",");
                    dxf.append("\n0\nPOINT\n8\n0\n10\n").append(f[1]).append("\n20\n").append(f[2]).append("\n30\n").append(f[3]);
                }
                for (String line : (dxf + "\n0\nENDSEC\n0\nEOF").split("\n")) pending.add(line);
            } else {
                pending.add("POINTS(PointNo, PointID, East, North, Elevation, Code, Date, CLASS)");
                int n = 1;
                for (String pt : points) {
                    String[] f = pt.split(",");
                    pending.add(n++ + ", \"" + f[0] + "\", " + f[1] + ", " + f[2] + ", " + f[3] + ", \""
                            + (f.length > 4 ? f[4] : "") + "\", , " + (fix ? "FIX;" : "MEAS;"));
                }
                pending.add("END POINTS");
            }
            pending.add(end);
        } else if (cmd.startsWith("JOB/SND/") && p.length > 3) {
            int number = Integer.parseInt(p[3].trim());
            importJob = number >= 1 && number <= jobs.size() ? jobName(number)
                    : "UPLOAD" + (received.size() + 1);
            received.put(importJob, new ArrayList<>());
            reply("?");
            return;
        } else if (cmd.startsWith("JOB/ERASE/") && p.length > 2) {
            jobs.remove(jobName(Integer.parseInt(p[2].trim())));
            pending.add("OK");
        } else {
            pending.add("?");
        }
        if (pending.size() > 1 && lineBreaks > 0) { lineBreaks--; pending.addFirst(""); }
        reply(pending.poll());
    }

    /** The user sends a job from the instrument's Hi-Target data menu. */
    public void push(String jobName) {
        reply("JOB     " + jobName);
        for (String pt : jobs.get(jobName)) {
            String[] f = pt.split(",");
            reply("STA     " + f[0]);
            if (f.length > 4) reply("NOTE    " + f[0] + ":" + f[4]);
            reply("XYZ     " + f[1] + "," + f[2] + "," + f[3]);
        }
    }

    /** The user starts a Hi-Target import on the instrument; it then asks for each line in turn. */
    public void startImport() {
        hiTargetImport = true;
        importJob = "UPLOAD" + (received.size() + 1);
        received.put(importJob, new ArrayList<>());
        reply("");
    }

    private String jobName(int number) { return new ArrayList<>(jobs.keySet()).get(number - 1); }

    private static String gsi16(String point) {
        String[] f = point.split(",");
        StringBuilder line = new StringBuilder("*110001+" + pad(f[0]) + " ");
        for (int i = 1; i <= 3; i++) {
            long mm = Math.round(Double.parseDouble(f[i]) * 1000);
            line.append("8").append(i).append("..10").append(mm < 0 ? '-' : '+').append(pad(String.valueOf(Math.abs(mm)))).append(' ');
        }
        if (f.length > 4) line.append("71....+").append(pad(f[4])).append(' ');
        return line.toString().trim();
    }

    private static String pad(String s) { return String.format(Locale.US, "%16s", s).replace(' ', '0'); }

    private void reply(String line) {
        if (connection == null) return;
        if (framed) {
            byte[] frame = (String.format(Locale.US, "!%07d", line.length()) + line + "\r\n").getBytes(StandardCharsets.ISO_8859_1);
            connection.deliver(frame, new String(frame, StandardCharsets.ISO_8859_1));
        } else {
            connection.deliver((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1), line);
        }
    }
}
