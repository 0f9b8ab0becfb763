// Stand-in for a total station reached over classic Bluetooth (a device this machine lacks). It holds jobs
// of points and answers the Leica GSI online commands that LeicaCommandManager sends; an empty command
// gives the next line of a listing, the end mark (byte 26) after its last line, or the instrument name.
package com.psp.bluetoothlibrary;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Instrument {
    private static final Map<String, Instrument> PAIRED = new HashMap<>();

    public final String name;
    /** Job name to its points, each "id,east,north,height". */
    public final Map<String, List<String>> jobs = new java.util.LinkedHashMap<>();
    private final ArrayDeque<String> pending = new ArrayDeque<>();
    private Connection connection;

    public Instrument(String name) { this.name = name; }

    public static void pair(String address, Instrument instrument) { PAIRED.put(address.toUpperCase(), instrument); }

    static Instrument at(String address) { return address == null ? null : PAIRED.get(address.toUpperCase()); }

    void attach(Connection c) { connection = c; }

    void receive(byte[] data) {
        String cmd = new String(data).trim();
        if (cmd.isEmpty()) {
            if (!pending.isEmpty()) reply(pending.poll());
            else reply("INSTRUMENT: " + name);
            return;
        }
        String[] p = cmd.split("/");
        if (cmd.startsWith("JOB/LIST")) {
            int n = 1;
            for (Map.Entry<String, List<String>> e : jobs.entrySet())
                pending.add(e.getKey() + "," + n++ + "," + e.getValue().size() + ",0");
            pending.add("\u001a");
            reply(pending.poll());
        } else if (cmd.startsWith("JOB/RCV") && p.length > 3) {
            List<String> pts = job(Integer.parseInt(p[3].trim()));
            pending.add("JOB " + p[3]);
            for (String pt : pts) {
                String[] f = pt.split(",");
                pending.add("FIX;" + f[0] + ";" + f[1] + ";" + f[2] + ";" + f[3]);
            }
            pending.add("\u001a");
            reply(pending.poll());
        } else if (cmd.startsWith("JOB/ERASE") && p.length > 2) {
            jobs.remove(new ArrayList<>(jobs.keySet()).get(Integer.parseInt(p[2].trim()) - 1));
            reply("OK");
        } else {
            reply("?");
        }
    }

    private List<String> job(int number) { return new ArrayList<>(jobs.values()).get(number - 1); }

    private void reply(String line) {
        if (connection != null) connection.deliver((line + "\r\n").getBytes(), line);
    }
}
