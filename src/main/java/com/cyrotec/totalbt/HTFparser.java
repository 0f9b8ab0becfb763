/*
 * Turns a line-based survey text into a job name and a list of points, then renders those points
 * as comma text or DXF. Each line's first eight characters are a tag and the rest is its value;
 * STA, NOTE, SC and HVD lines fill one pending entry, and an XYZ, NEZ or ENZ line sets its
 * coordinates and commits it, after which the next tag opens a new entry. Only the first JOB line
 * sets the job name.
 */
package com.cyrotec.totalbt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class HTFparser {
    public  static  class  HTFEntry {
        String pointId;
        String code;
        double e,n,z;
        double h,v,d;
        double targetHeight;

    }
 public    static class HTFinfo {
        List<HTFEntry> entries = new ArrayList<HTFEntry>();
        String sta = "";
        String station_XYZ = "";
        public String jobName = "";

    }
    int line_data_stage= 0;
    /**
     * The pending entry lives only in this call, so tag lines at the end of the text with no
     * coordinate line after them produce no entry; a malformed number throws NumberFormatException
     * out of this method.
     */
    public  HTFinfo parse(String txt_file) throws IOException {
        HTFinfo info = new HTFinfo();
        BufferedReader reader = new BufferedReader(new StringReader(txt_file));
        String line;
       HTFEntry entry = null;
        while ((line = reader.readLine()) != null) {
            Timber.v("line:"+ line);
            // JOB
            if (  info.jobName.isEmpty() && line.startsWith("JOB     ")) {
              info.jobName=  line.substring(8).trim();
            }

            // STA opens a pending entry if none is open, or else renames the open one, using the
            // first comma field as the id.
            if (line.startsWith("STA     ")) {
                String[] parts = line.substring(8).trim().split(",");
                if (entry == null) {
                    entry = new HTFEntry();
                    entry.code = "";
                }
                entry.pointId = parts[0];
            }
            // Without an open entry the coordinate line is skipped. Example: "XYZ
            // 100.5,200.25,12" sets e 100.5, n 200.25 and z 12, adds the entry and clears it, so
            // later tags start a new point.
            if (line.startsWith("XYZ     ")) {
                if (entry == null) {
                    continue;
                }
                String[] parts = line.substring(8).trim().split(",");
                entry.e = Double.parseDouble(parts[0]);
                entry.n = Double.parseDouble(parts[1]);
                entry.z = Double.parseDouble(parts[2]);
                info.entries.add(entry); 
entry = null;
            }
            // Splits on a colon: "P7:CURB" gives id P7 and code CURB; "P7" alone gives no code.
            if (line.startsWith("NOTE    ")) {
                String[] parts = line.substring(8).trim().split(":");
                if (entry == null) {
                    entry = new HTFEntry();
                    entry.code = "";
                }
                entry.pointId = parts[0];
                entry.code = parts.length > 1 ? parts[1] : "";

            }

            // "P7,1.6" sets id P7 and target height 1.6.
            if (line.startsWith("SC      ")) {
                String[] parts = line.substring(8).trim().split(",");
                if (entry == null) {
                    entry = new HTFEntry();
                    entry.code = "";
                }
                entry.pointId = parts[0];
                entry.targetHeight = Double.parseDouble(parts[1]);
            }


            // Stores the three comma fields in h, v and d without committing; a coordinate line
            // must still follow for the point to be kept.
            if (line.startsWith("HVD     ")) {
                if (entry == null) {
                    continue;
                }
                String[] parts = line.substring(8).trim().split(",");
                Timber.v("h:"+ parts[0]);
                if (parts[0] != "0" && parts[0] != null) {
                    entry.h = Double.parseDouble(parts[0]);
                } else {
                    entry.h = 0;
                }
                if (parts[1] != "0" && parts[1] != null) {
                    entry.v = Double.parseDouble(parts[1]);
                } else {
                    entry.v = 0;
                }
                if (parts[2] != "0" && parts[2] != null) {
                    entry.d = Double.parseDouble(parts[2]);
                } else {
                    entry.d = 0;
                }
            }



            // Same as XYZ except that the first field goes to n and the second to e.
            if (line.startsWith("NEZ     ")) {
                if (entry == null) {
                    continue;
                }
                String[] parts = line.substring(8).trim().split(",");
                entry.n = Double.parseDouble(parts[0]);
                entry.e = Double.parseDouble(parts[1]);
                entry.z = Double.parseDouble(parts[2]);

                info.entries.add(entry);
                entry = null;
            }

            if (line.startsWith("ENZ     ")) {
                if (entry == null) {
                    continue;
                }
                String[] parts = line.substring(8).trim().split(",");
                entry.e = Double.parseDouble(parts[0]);
                entry.n = Double.parseDouble(parts[1]);
                entry.z = Double.parseDouble(parts[2]);
                info.entries.add(entry);
                entry = null;
            }
        }
        return info;
    }

    //************************
    public   void dump(HTFinfo info) {
        // Logs the job name and each entry's id, code and coordinates at verbose level.
        Timber.v("name:"+ info.jobName);
        for (HTFEntry entry : info.entries) {
            Timber.v("ID:"+ entry.pointId);
            Timber.v("CODE:"+ entry.code);
            Timber.v("e"+ entry.e+ "    n" +entry.n +"    z"+ entry.z +   "    ");
        }
    }
    //--------------------------------------------------------------
    public  String  htfInfo_to_txt(HTFinfo info) {
        // Writes one CRLF line per entry as id,e,n,z,code with Double.toString numbers, e.g.
        // "P7,100.5,200.25,12.0,CURB"; no entries gives "". This is the ID,X,Y,Z[,CODE] layout
        // that the upload code in HiTargetCommandManager splits, where an empty code leaves a
        // trailing comma that split drops.
        String ret_str ="";
        for (HTFEntry entry : info.entries) {
            Timber.v("ID:" + entry.pointId);
            Timber.v("CODE:" + entry.code);
            Timber.v("e" + entry.e + "    n" + entry.n + "    z" + entry.z + "    ");
            ret_str += entry.pointId + "," + entry.e + "," + entry.n + "," + entry.z + "," + entry.code+"\r\n";
        }
        return  ret_str;
    }


    //******************************************
  public   void txt_to_entries(String txt_file) throws IOException {
        // Skips empty lines; every other line is split on commas and its trimmed first field
        // becomes a new entry's id.
        List<HTFEntry> entries = new ArrayList<HTFEntry>();
        BufferedReader reader = new BufferedReader(new StringReader(txt_file));
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.isEmpty()) {
                continue;
            }

            String[] parts = line.split(",");
            HTFEntry entry = new HTFEntry();
            entry.pointId = parts[0].trim();
        }
    }



    //*********************



    private String  generate_point_dxf_string(HTFEntry  entry) {
        // Each entity is written as alternating DXF group-code and value lines: 0 starts an
        // entity, 8 names the layer, 10/20/30 are X/Y/Z, 40 is the text height, 1 is the text and
        // 62 is the color number. The three labels share the point's position, and only the POINT
        // carries z.
        String  ret_str = "";
        // Rounds to at most three decimals and drops trailing zeros, so 12.34567 prints as
        // "12.346" and 100.5 as "100.5", with a decimal point in any locale.
        DecimalFormat df = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US));
        // Point Number (PNTNO) layer at Easting/Northing
        String point_number = "0\n" +
                "TEXT\n" +
                "8\n" +
                "PNTNO\n" +
                "10\n" +
                df.format( entry.e) + "\n" +
                "20\n" +
                df.format( entry.n) + "\n" +
                "40\n" +
                "0.8\n" +
                "1\n" +
                entry.pointId + "\n";

        ret_str = ret_str + point_number;

        // Point Elevation (PNTELEV) layer at Easting/Northing
        String point_elevation = "0\n" +
                "TEXT\n" +
                "8\n" +
                "PNTELEV\n" +
                "10\n" +
                df.format(  entry.e) + "\n" +
                "20\n" +
                df.format(  entry.n) + "\n" +
                "40\n" +
                "0.8\n" +
                "1\n" +
                df.format( entry.z) + "\n";

        ret_str = ret_str + point_elevation;

        // Point Description (PNTDESC) layer at Easting/Northing
        String point_description = "0\n" +
                "TEXT\n" +
                "8\n" +
                "PNTDESC\n" +
                "10\n" +
                df.format( entry.e) + "\n" +
                "20\n" +
                df.format( entry.n) + "\n" +
                "40\n" +
                "0.8\n" +
                "1\n" +
                entry.code + "\n";
        ret_str = ret_str + point_description;
        // Create a POINT object with Layer 0
        String point = "0\n" +
                "POINT\n" +
                "8\n" +
                "0\n" +
                "62\n" +
                "1\n" +
                "10\n" +
                df.format( entry.e) + "\n" +
                "20\n" +
                df.format(  entry.n) + "\n" +
                "30\n" +
                df.format( entry.z) + "\n";

        ret_str = ret_str + point;
        return ret_str;
    }

//******************************************DXF**********************************************
    public   String  htfInfo_to_dxf(HTFinfo info) {
        // Builds the entity text and the e, n and z extents in one pass, then wraps them in HEADER
        // and ENTITIES sections followed by EOF.
        String ret_str ="";
        String point_str="";
        double  min_e = Double.MAX_VALUE;
        double min_n = Double.MAX_VALUE;
        double min_z = Double.MAX_VALUE;
        // Starting at -Double.MAX_VALUE rather than Double.MIN_VALUE (the smallest positive
        // double) lets negative coordinates become the maximum.
        double max_e = -Double.MAX_VALUE;
        double max_n = -Double.MAX_VALUE;
        double max_z = -Double.MAX_VALUE;

        for (HTFEntry entry : info.entries) {
            point_str += generate_point_dxf_string(entry);
            // find min max
            if (entry.e < min_e) {
                min_e=entry.e;
            }
            if (entry.n < min_n) {
                min_n=entry.n;
            }
            if (entry.z < min_z) {
                min_z=entry.z;
            }
            if (entry.e> max_e) {
                max_e=entry.e;
            }
            if (entry.n> max_n) {
                max_n=entry.n;
            }
            if (entry.z > max_z) {
                max_z=entry.z;
            }
        }

        // Start building the DXF content
        String dxf = "0\n" +
                "SECTION\n" +
                "2\n" +
                "HEADER\n" +
                "9\n" +
                "$EXTMIN\n" +
                "10\n" +
                 min_e + "\n" +
                "20\n" +
                min_n + "\n" +
                "30\n" +
                min_z + "\n" + // Z value
                "9\n" +
                "$EXTMAX\n" +
                "10\n" +
                max_e + "\n" +
                "20\n" +
                max_n + "\n" +
                "30\n" +
                max_z + "\n" + // Z value
                "0\n" +
                "ENDSEC\n";


        // The header extents use Double.toString, not the entity format; with no entries they keep
        // their start values, so $EXTMIN X reads 1.7976931348623157E308 and ENTITIES is empty.
        dxf = dxf + "0\n" + "SECTION\n" + "2\n"+ "ENTITIES\n"  +point_str ;
        dxf += "0\n" + "ENDSEC\n" +   "0\n" +"EOF\n" ;


        ret_str = ret_str + dxf;
         return ret_str;
    }


}
