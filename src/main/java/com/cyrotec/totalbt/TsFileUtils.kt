/*
 * Stores, lists, reads and converts survey point files kept in a Cyrotec folder under the public
 * Downloads directory. Files are reached in two ways: plain java.io.File paths built by
 * commonDocumentDirPath, and DocumentFile handles resolved from the simple path Download/Cyrotec,
 * with cyrotecExternalStorage cached by makeCyrotecDirectory for getDocumentFileNames.
 * writeFile(context, ...) is the main entry point. It picks an extension and a name suffix from the
 * download format and point type, then converts the raw instrument text according to
 * App.deviceType, either through the IDEX parsers here or through GSI16ToGSI8Converter. If
 * conversion throws it falls back to the raw text, and it writes under a name that does not
 * overwrite an existing file. The IDEX parsers share splitIdxLine and a section flag that a POINTS
 * header line switches on and END POINTS or THEMINFO lines switch off.
 */
package com.cyrotec.totalbt

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.documentfile.provider.DocumentFile

import com.anggrayudi.storage.file.DocumentFileCompat
import com.anggrayudi.storage.file.openInputStream

import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import timber.log.Timber

object TsFileUtils {

    /**
     * Cached DocumentFile for Download/Cyrotec; it stays null until makeCyrotecDirectory succeeds,
     * and getDocumentFileNames returns an empty list while it is null.
     */
    var cyrotecExternalStorage: DocumentFile? = null

    /**
     * Builds Downloads/<FolderName> as a File and creates it, with any missing parents, when
     * absent; the mkdirs result is not checked before the File is returned.
     */
    fun commonDocumentDirPath(FolderName: String): File? {
        var dir = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ).toString() + "/" + FolderName
        )
        if (!dir.exists()) {
            dir.mkdirs()
        }

        return dir
    }

    /**
     * Only builds the path, without checking or creating anything: from Android R upward it points
     * into Downloads/Cyrotec, below that into Cyrotec at the external storage root.
     */
    fun getFile(fileName : String): File {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ).toString() + "/Cyrotec/" + fileName)
        }
        else {
            return File(Environment.getExternalStorageDirectory().toString() + "/Cyrotec/" + fileName)
        }

    }

    /**
     * Resolves Download/Cyrotec/<fileName> as a simple path through DocumentFileCompat and returns
     * its content Uri, or null when no document is found for that path.
     */
    fun getFileUri(context : Context, fileName : String):Uri? {
        var file_ = DocumentFileCompat.fromSimplePath(context, basePath = "Download/Cyrotec/" + fileName)
        if(file_ != null) {
            return file_.uri
        }
        else {
            return null
        }
    }

    /**
     * Same lookup as getFileUri, but it opens the document for reading; the caller must close the
     * stream, for example by handing it to readTextFromInputStream, which closes it.
     */
    fun getFileInputStream(context : Context, fileName : String) : InputStream? {
        var df = DocumentFileCompat.fromSimplePath(context, basePath = "Download/Cyrotec/" + fileName)
        if(df != null) {
            return df.openInputStream(context)
        }
        else {
            return null
        }
    }

    /**
     * Lists the name of every entry in Downloads/Cyrotec through java.io, directories included,
     * creating the folder first; a null listFiles result gives an empty list.
     */
    fun getFiles() : ArrayList<String>  {
        var filesList : ArrayList<String> = ArrayList<String>()
        var folder = TsFileUtils.commonDocumentDirPath("Cyrotec")
        var files  = folder?.listFiles()
        Log.d("dfdf","sizeeee:" + files?.size)
        if(files != null) {
            for(f in files) {
                filesList.add(f.name)
            }
        }
        return filesList
    }


    /**
     * Unlike getFiles, this goes through the cached DocumentFile and keeps only regular files, so
     * makeCyrotecDirectory must have run first.
     */
    fun getDocumentFileNames() : ArrayList<String>  {
        var filesList : ArrayList<String> = ArrayList<String>()
        cyrotecExternalStorage?.let {
            // If the parent is not null, we get the children, convert them to names and do our stuff
            it.listFiles()?.let { files ->
                for (file in files) {
                    if (file.isFile) {
                        filesList.add(file.name!!)
                    }
                }
            }
        }
        Timber.i( "getDocumentFileNames size:" + filesList.size)
        return filesList
    }

    /**
     * Writes content to Downloads/Cyrotec/<name> and replaces any file of that name; the context
     * overload below adds a suffix instead of overwriting.
     */
    fun writeFile(name : String, content : String)  {
        var path_ = TsFileUtils.commonDocumentDirPath("Cyrotec")?.getPath()
        var file = File(path_ + "/" + name)
        file.writeText(content)
    }

    /**
     * First tries to resolve an existing Download/Cyrotec and creates it under Download only if that
     * fails; the result, or null on failure, is kept in cyrotecExternalStorage.
     */
    fun makeCyrotecDirectory(context: Context)  {
        cyrotecExternalStorage = DocumentFileCompat.fromSimplePath(context, basePath = "Download/Cyrotec")
        if (cyrotecExternalStorage == null) {
            // Cyrotec directory does not exist
            val externalStorage = DocumentFileCompat.fromSimplePath(context, basePath = "Download")
            cyrotecExternalStorage = externalStorage?.createDirectory("Cyrotec")
            if(cyrotecExternalStorage == null) {
                // Creating the directory failed
                Timber.e( "Could not build Cyrotec Directory")
            }
        }

    }



    /**
     * Turns whitespace- or comma-separated point lines into an IDEX text made of a fixed header,
     * one POINTS row per usable line and a fixed instrument section, then returns that text split
     * into lines.
     */
    fun TXT_to_IDEX(txtLines: List<String>) : List<String> {


        var idxData: String  = "" +
                "HEADER\n" +

                "\tVERSION 1.20\t\n" +
                "\tSYSTEM\t\"TS02-7\\\"\"\n" +
                "\tUNITS\n" +
                "\t\tANGULAR GRADS\n" +
                "\t\tLINEAR  METRE\n" +
                "\t\tTEMP    CELSIUS\n" +
                "\t\tPRESS   HPA\n" +
                "\t\tTIME    DMY\n" +
                "\tEND UNITS\n" +
                "\tPROJECT\n" +
                "\t\tNAME\t\"BM\"\n" +
                "\t\tOPERATOR\t\"0\"\n" +
                "\t\tCREATION_DATE\t20-07-2022/08:23:45.0\n" +
                "\tEND PROJECT\n" +
                "END HEADER\n" +
                "DATABASE\n" +
                "\tPOINTS (PointNo, PointID, East, North, Elevation, Code, Date, CLASS)\n";


        // PointNo counter; it advances for every input line, skipped ones included, so numbers can
        // have gaps, e.g. a blank second line makes the third point number 3.
        var i: Int = 1
        for (l in txtLines) {
            var line: String  = l.trim()
            // Runs of commas and whitespace count as one separator, so "P1, 100  200,50 TREE"
            // gives five segments: id, east, north, elevation and code.
            var segments: List<String>  = line.split(Regex("[,\\s]+"))
            // Five segments become id, east, north, elevation and quoted code; the date field is
            // left empty and every row is tagged FIX.
            if (segments.size == 5) {
                var temp_line = "\t\t" + i + ",	\"" + segments[0] + "\",	" + segments[1] + ",	" + segments[2] + ",	" + segments[3] + ",	\"" + segments[4] + "\",		,	" + "FIX;\n"
                idxData += temp_line
            }
            // Four segments carry no code, so an empty quoted code is written in its place.
            if (segments.size == 4) {
                var temp_line = "\t\t" + i + ",	\"" + segments[0] + "\",	" + segments[1] + ",	" + segments[2] + ",	" + segments[3] + ",	" + "\"" + "\",		,	" + "FIX;\n"
                idxData += temp_line
            }
            // Three segments carry no elevation, so 1000.000 is written in its place and the code
            // is empty.
            if (segments.size == 3) {
                var temp_line = "\t\t" + i + ",	\"" + segments[0] + "\",	" + segments[1] + ",	" + segments[2] + ",	" + "1000.000,	" + "\"" + "\",		,	" + "FIX;\n"
                idxData += temp_line
            }
            // Any other segment count, e.g. the single empty segment of a blank line, writes no
            // row but still uses up a number.
            i++

        }


        idxData += "" +
                "\tEND POINTS\n" +
                "END DATABASE\n" +
                "THEODOLITE\n" +
                "\tINSTRUMENTS (Name, TheoNo, EDMNo, V_TYPE)\n" +
                "\t\t\"TS02-7\\\"\",	1338490,	0,	ZENITH;\n" +
                "\tEND INSTRUMENTS\n" +
                "END THEODOLITE\n"

        // The text ends with a newline, so lines() yields an empty string as the last element.
        return  idxData.lines()
    }



    /**
     * Extracts rows from the POINTS section of an IDEX text and writes each as "id,x,y,z,code"
     * ended by CRLF, keeping only rows whose type matches pointType.
     */
    fun IDEX_to_TXT(idexContent : String, pointType : PointType) : String {
        var txtData : String = ""
        var line_arr = idexContent.split("\n")
        // Set to 1 only while inside the POINTS table.
        var i : Int = 0
        for(l in line_arr) {
            val line : String  = l
            // The off checks run before the row is parsed and the on check runs after it, so
            // neither the "POINTS (" header line nor the END POINTS line is treated as a row.
            if(line.contains("END POINTS")) {
                i = 0
            }
            if(line.contains("THEMINFO") || line.contains("END THEMINFO")) {
                i = 0
            }
            var splitted_line = splitIdxLine(line)

            // Eight fields are needed because the type is read from index 7; the row `3, "P1",
            // 100.5, 200, 50, "TREE", , FIX;` gives P1,100.500,200.000,50.000,TREE.
            if(i == 1 && splitted_line.size >= 8) {

                var dp : PointType = PointType.POINT_TYPE_MEASUREMENT
                var x : String = ""
                if(splitted_line[2].trim().isNotEmpty()) {
                    var x_str : String = splitted_line[2].trim()
                    var x_double : Double = x_str.toDouble()
                    x = "%.3f".format(Locale.US, x_double)  // 3 decimals
                }

                var y : String = ""
                if(splitted_line[3].trim().isNotEmpty()) {
                    var y_str : String = splitted_line[3].trim()
                    var y_double : Double = y_str.toDouble()
                    y = "%.3f".format(Locale.US, y_double)  // 3 decimals
                }
                var z : String = ""
                if(splitted_line[4].trim().isNotEmpty()) {
                    var z_str : String = splitted_line[4].trim()
                    var z_double : Double = z_str.toDouble()
                    z = "%.3f".format(Locale.US, z_double)  // 3 decimals
                }
                // Any type other than exactly "FIX;" after trimming, including MEAS; or a blank
                // field, counts as a measurement.
                if(splitted_line[7].trim().isNotEmpty()) {
                    var dp_str : String = splitted_line[7].trim()
                    if(dp_str == "FIX;") {
                        dp = PointType.POINT_TYPE_FIX
                    }
                    Timber.v("dp:" + dp)
                }

                // Index 1 (PointID) is used, not the PointNo at index 0; the quotes that
                // splitIdxLine keeps are stripped here.
                var pt_no : String = splitted_line[1].replace("\"", "").trim()
                var code : String = splitted_line[5].replace("\"", "").trim()

                // A row with neither x nor y is skipped; z may be empty, which leaves an empty
                // field between commas.
                if((x.isNotEmpty() || y.isNotEmpty()) && (dp == pointType)) {
                    var temp_line : String = pt_no + "," + x + "," + y + "," + z + "," + code
                    temp_line = temp_line.trim()
                    txtData += temp_line + "\r\n"
                }


            }
            // Matches the header with or without a space before the bracket.
            if(line.contains("POINTS (") || line.contains("POINTS(")) {
                i = 1
            }
        }


        return txtData
    }

    /**
     * Works like IDEX_to_TXT but outputs only points that the SLOPE section refers to. Points are
     * first collected by PointNo. Each SLOPE row whose field 9 holds one of four codes then emits
     * the point with that number, in SLOPE order.
     */
    fun IDEX_to_TXT_filtered(idexContent : String, pointType : PointType) : String {
        // Keyed by the PointNo from index 0; a repeated number replaces the earlier point, and a
        // blank number is stored under 0.
        val pointsInCogo : LinkedHashMap<Int, LeicaPoint?> = LinkedHashMap<Int, LeicaPoint?>()
        var txtData : String = ""
        val line_arr = idexContent.split("\n")
        var i : Int = 0
        // Set to 1 while inside the SLOPE table, switched the same way as i.
        var isSlopeSection : Int = 0

        for(l in line_arr) {
            val line : String  = l
            if(line.contains("END POINTS")) {
                i = 0
            }
            if(line.contains("THEMINFO") || line.contains("END THEMINFO")) {
                i = 0
            }
            val splitted_line = splitIdxLine(line)

            if(i == 1 && splitted_line.size >= 8) {

                var dp : PointType = PointType.POINT_TYPE_MEASUREMENT
                var pno : Int = 0
                var pno_str : String = ""
                val pno_str_untrimmed : String = splitted_line[0].trim()
                if(pno_str_untrimmed.isNotEmpty()) {
                    pno_str = splitted_line[0].trim()
                    // toInt throws on a non-integer PointNo.
                    pno = pno_str.toInt()
                }
                val pid : String = splitted_line[1].replace("\"", "").trim()


                var x : String = ""
                if(splitted_line[2].trim().isNotEmpty()) {
                    val x_str : String = splitted_line[2].trim()
                    val x_double : Double = x_str.toDouble()
                    x = "%.3f".format(Locale.US, x_double)  // 3 decimals
                }

                var y : String = ""
                if(splitted_line[3].trim().isNotEmpty()) {
                    val y_str : String = splitted_line[3].trim()
                    val y_double : Double = y_str.toDouble()
                    y = "%.3f".format(Locale.US, y_double)  // 3 decimals
                }
                var z : String = ""
                if(splitted_line[4].trim().isNotEmpty()) {
                    val z_str : String = splitted_line[4].trim()
                    val z_double : Double = z_str.toDouble()
                    z = "%.3f".format(Locale.US, z_double)  // 3 decimals
                }

                val code : String = splitted_line[5].replace("\"", "").trim()
                if(splitted_line[7].trim().isNotEmpty()) {
                    val dp_str : String = splitted_line[7].trim()
                    if(dp_str == "FIX;") {
                        dp = PointType.POINT_TYPE_FIX
                    }
                    Timber.v("dp:" + dp)
                }



                // Only type-matched points with an x or y reach the map, so a SLOPE row that
                // refers to a filtered-out point writes nothing.
                if((x.isNotEmpty() || y.isNotEmpty()) && (dp == pointType)) {
                    var lg_point : LeicaPoint = LeicaPoint(pno, pid, x, y, z, code)
                    pointsInCogo.put(pno, lg_point)

                }


            }
            if(line.contains("POINTS (") || line.contains("POINTS(")) {
                i = 1
            }

            if(line.contains("END SLOPE")) {
                isSlopeSection = 0
            }

            // Slope rows need at least ten fields because the code is read at index 9; a blank or
            // non-integer code there makes toInt throw.
            if(isSlopeSection == 1 && splitted_line.size >= 10) {
                var pno : Int = 0
                val pno_str_untrimmed : String = splitted_line[0].trim()
                if(pno_str_untrimmed.isNotEmpty()) {
                    pno = splitted_line[0].trim().toInt()
                }

                var codeId :Int = splitted_line[9].trim().toInt()
                if(codeId == 100 || codeId == 115 || codeId == 106 || codeId == 107 ) {
                    // The lookup only sees points already read, so this relies on POINTS coming
                    // before SLOPE in the text; a point named by several slope rows is written
                    // once per row.
                    var lg_point : LeicaPoint? = pointsInCogo.get(pno)
                    if(lg_point != null) {
                        // The output mirrors IDEX_to_TXT: point id, formatted x, y, z and code.
                        var temp_line : String = lg_point.PointID + "," + lg_point.x + "," + lg_point.y + "," + lg_point.z + "," + lg_point.code
                        temp_line = temp_line.trim()

                        txtData += temp_line + "\r\n"

                    }
                }

            }
            if(line.contains("SLOPE (") || line.contains("SLOPE(")) {
                isSlopeSection = 1
            }
        }


        return txtData
    }

    /**
     * Main save path: names and converts a downloaded instrument text, then stores it in
     * Downloads/Cyrotec.
     */
    fun writeFile(
        context: Context,
        fname: String,
        content: String,
        format: DownloadFormat,
        pointType: PointType,
    ) {
        // Starts as the raw text, so any case not matched below saves the data unchanged.
        var convert_content: String = content

        /**
         * Removes the instrument drive prefixes (A:\, B:\, 0:\) from the file name.
         */
        val fileNameStripped = fname
            .replace("A:\\", "")
            .replace("B:\\", "")
            .replace("0:\\", "")

        // Attach context to any crash from here on.
        CrashReporter.begin(
            label = "writeFile",
            inputName = fileNameStripped,
            input = content,
            extras = mapOf(
                "format" to format.name,
                "point_type" to pointType.name,
                "instrument" to App.deviceType.toString(),
                "sanding" to App.isSanding.toString(),
            ),
        )

        Timber.e( "writeFile            ---------------------")
        // TXT is the default; TXT, TXT_FILTERED and TXT_DIRECT keep it unless the content looks
        // like DXF.
        var extension : String = ".TXT"
        when(format) {
            DownloadFormat.DOWNLOAD_FORMAT_DXF       -> extension = ".DXF"
            DownloadFormat.DOWNLOAD_FORMAT_DXF_FAST  -> extension = ".DXF"
            DownloadFormat.DOWNLOAD_FORMAT_IDX       -> extension = ".IDX"
            DownloadFormat.DOWNLOAD_FORMAT_XML       -> extension = ".XML"
            DownloadFormat.DOWNLOAD_FORMAT_GSI       -> extension = ".GSI"
            DownloadFormat.DOWNLOAD_FORMAT_TXT_FILTERED -> { /* TXT */ }
            DownloadFormat.DOWNLOAD_FORMAT_TXT       -> { /* TXT */ }
            DownloadFormat.DOWNLOAD_FORMAT_TXT_DIRECT -> {
                // TXT or DXF depending on the content
                val lines = content.lines()
                // Content whose second line contains SECTION and whose fourth line contains HEADER
                // is saved as DXF, matching the opening lines of IDEX_to_DXF output.
                if (lines.size > 3 && lines[1].contains("SECTION") && lines[3].contains("HEADER")) {
                    extension = ".DXF"
                }
            }
            DownloadFormat.DOWNLOAD_FORMAT_HTF       -> extension = ".HTF"
            DownloadFormat.DOWNLOAD_FORMAT_DAT       -> extension = ".DAT"
            DownloadFormat.DOWNLOAD_FORMAT_CSV       -> extension = ".CSV"
            else -> extension = ""
        }
        // The label already starts with an underscore, so names built below as stem + "_" + label
        // get a double underscore, e.g. "JOB1__FIX_pxyzc.TXT".
        val point_type_label: String = when(pointType) {
            PointType.POINT_TYPE_FIX -> "_FIX"
            PointType.POINT_TYPE_MEASUREMENT -> "_MEAS"
            else -> ""
        }
        // This is the name used for devices without a branch below, e.g. "A:\JOB1" saved as FIX
        // TXT becomes "JOB1_FIX.TXT".
        var file_name : String = fileNameStripped + point_type_label + extension

        try {
            // For Leica, the TXT formats are parsed as IDEX text and the file name gets the _pxyzc
            // suffix.
            if (App.deviceType == TSDeviceType.LEICA) {
                // Leica: convert IDEX to TXT, filtered TXT or DXF as labeled.
                val isIdexBased = (format == DownloadFormat.DOWNLOAD_FORMAT_TXT
                        || format == DownloadFormat.DOWNLOAD_FORMAT_TXT_FILTERED)
                if (isIdexBased) {
                    if (format == DownloadFormat.DOWNLOAD_FORMAT_TXT) {
                        convert_content = IDEX_to_TXT(content, pointType)
                    }
                    if (format == DownloadFormat.DOWNLOAD_FORMAT_TXT_FILTERED) {
                        convert_content = IDEX_to_TXT_filtered(content, pointType)
                    }
                    if (format == DownloadFormat.DOWNLOAD_FORMAT_TXT_DIRECT) {
                        // Keep content as-is.
                        convert_content = content
                    }
                    file_name = fileNameStripped + "_" + point_type_label + "_pxyzc" + extension
                }
                // DXF_FAST turns the IDEX points into a DXF drawing through IDEX_to_DXF.
                if (format == DownloadFormat.DOWNLOAD_FORMAT_DXF_FAST) {
                    convert_content = IDEX_to_DXF(content)
                    file_name = fileNameStripped + "_" + point_type_label + "_pxyzc" + extension
                }
            }

            // Hi_TARGET data is never converted, only renamed.
            if (App.deviceType == TSDeviceType.Hi_TARGET) {
                file_name = fileNameStripped + "_" + point_type_label + "_pxyzc" + extension
                convert_content = content
            }

            // This runs after the Leica block, so for sanding DXF and TXT the GSI converter result
            // replaces whatever that block produced, while the _pxyzc name set earlier for TXT is
            // kept.
            if (App.deviceType == TSDeviceType.LEICA && App.isSanding) {
                if (format == DownloadFormat.DOWNLOAD_FORMAT_DXF) {
                    convert_content = GSI16ToGSI8Converter.gsi16_to_sanding_dxf(
                        GSI16ToGSI8Converter.extractPoints(content)
                    )
                }
                if (format == DownloadFormat.DOWNLOAD_FORMAT_TXT) {
                    convert_content = GSI16ToGSI8Converter.GSI_to_TXT(
                        GSI16ToGSI8Converter.extractPoints(content)
                    )
                }
            }

            // LEICA_TS1100: GSI 16-byte
            if (App.deviceType == TSDeviceType.LEICA_TS1100) {
                // The GSI conversions always start from the raw content, never from an earlier
                // conversion result.
                if (format == DownloadFormat.DOWNLOAD_FORMAT_DXF) {
                    convert_content = GSI16ToGSI8Converter.gsi16_to_dxf(
                        GSI16ToGSI8Converter.extractPoints(content)
                    )
                }
                if (format == DownloadFormat.DOWNLOAD_FORMAT_TXT) {
                    convert_content = GSI16ToGSI8Converter.GSI_to_TXT(
                        GSI16ToGSI8Converter.extractPoints(content)
                    )
                }
            }
        } catch (t: Throwable) {
            // Silent-drop prevention: any conversion crash saves the RAW bytes
            // instead of swallowing the file. Context attached already.
            Timber.e(t, "conversion failed: %s -> %s", fileNameStripped, format)
            // Any Throwable, including a parse failure such as a bad number, ends here; the raw
            // text is then written under a _CONVERT_FAILED.TXT name, e.g.
            // "JOB1_FIX_CONVERT_FAILED.TXT".
            CrashReporter.report(context, t)
            convert_content = content
            file_name = fileNameStripped + point_type_label + "_CONVERT_FAILED.TXT"
            // The Toast is posted through a main-looper Handler so it can be shown even when
            // writeFile runs on a background thread.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(
                    context.applicationContext,
                    context.getString(R.string.convert_failed_raw_saved),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }

        // Dedup colliding names with a "(N)" suffix instead of overwriting.
        val dir = commonDocumentDirPath("Cyrotec")
        // stem and ext are split at the last dot; a name without a dot keeps the whole name as
        // stem and an empty ext.
        val stem = file_name.substringBeforeLast(".", file_name)
        val ext = file_name.substringAfterLast(".", "")
        var target = File(dir, file_name)
        var counter = 1
        // Tries stem(1).ext, stem(2).ext and so on until a free name is found, e.g. if
        // "JOB1_FIX.TXT" is taken the file becomes "JOB1_FIX(1).TXT".
        while (target.exists()) {
            file_name = "$stem($counter).$ext"
            target = File(dir, file_name)
            counter++
        }
        // writeText uses Kotlin's default UTF-8 charset and creates the new file.
        target.writeText(convert_content)

        Timber.v( "file content=" + convert_content)

        // Paired with CrashReporter.begin at the top of this method.
        CrashReporter.end()
    }



    /**
     * Deletes Download/Cyrotec/<item> when the path resolves; an unknown name does nothing, and the
     * delete result is ignored.
     */
    fun deleteLocalFile(context: Context, item: String) {
        var df = DocumentFileCompat.fromSimplePath(context, basePath = "Download/Cyrotec/" + item)
        if (df != null) {
            df.delete()
        }
    }


    /**
     * Reads the stream line by line and rejoins the lines with CRLF after each one, the last
     * included, so "a\nb" becomes "a\r\nb\r\n"; use closes both the reader and the stream.
     */
    fun readTextFromInputStream(inputStream: InputStream?): String {
        val stringBuilder = StringBuilder()
        inputStream.use { inputStream ->
            BufferedReader(InputStreamReader(inputStream)).use { reader ->
                var line = reader.readLine()
                while (line != null) {
                    stringBuilder.append(line + "\r\n")
                    line = reader.readLine()
                }
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Returns the first quoted text on the first line containing NAME, e.g. NAME "BM" gives BM. A
     * NAME line without a quote gives "?", and no NAME line gives an empty result. The match is
     * case-sensitive and also hits other keys that contain NAME.
     */
    fun getJobNameFromIDEXfile(idexFileContent : String) : String {
        var idxLines : List<String> = idexFileContent.lines()
        var idxName : String = ""
        for(l in idxLines) {
            if(l.contains("NAME")) {
                Timber.v("NAME LINE:" + l)
                idxName = l.substringAfter("\"", "?").trim()
                idxName = idxName.substringBefore("\"", "?")
                break
            }
        }

        return idxName
    }

    /**
     * Counts lines that hold FIX; or MEAS; anywhere; a line with both counts once.
     */
    fun getPointsCountFromIDEXfile(idexFileContent : String) : Int {

        var idxLines : List<String> = idexFileContent.lines()
        var idxPointsCount : Int = 0
        for(l in idxLines) {
            if(l.contains("FIX;") || l.contains("MEAS;")) {
                idxPointsCount++
            }
        }

        return idxPointsCount
    }


    /**
     * Counts one point per line after trimming; empty or blank content still counts as 1, because
     * lines() of an empty string returns one element.
     */
    fun getPointsCountFromTXTfile(txtFileContent : String) : Int {

        var txtLines : List<String> = txtFileContent.trim().lines()
        return txtLines.size
    }


    /**
     * Builds the DXF entities for one point: an INSERT of the CROSS block on layer POINT, plus
     * four TEXT labels on layers CODE, PT_ID, HEIGHT and CO_ORDS stacked around the point.
     */
    private fun generate_point_dxf_string(x :Double, y :Double, z :Double, pno : String, des : String) : String {

        // decFormat prints label text with up to three decimals and coordDecFormat prints
        // positions with up to four; trailing zeros are dropped, e.g. 100.5 prints as 100.5.
        val decFormat = DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US))
        val coordDecFormat = DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US))
        var dxf_string : String =
            "" +
            "0\n" +
            "INSERT\n" +
            "8\n" +
            "POINT\n" +
            "62\n" +
            "2\n" +
            "2\n" +
            "CROSS\n" +
            "10\n" +
            "" + coordDecFormat.format(x) + "\n" +
            "20\n" +
            "" + coordDecFormat.format(y) + "\n" +
            "30\n" +
            "" + coordDecFormat.format(z) + "\n" +
            "41\n" +
            "0.002\n" +
            "42\n" +
            "0.002\n" +
            "43\n" +
            "0.002\n" +
            "50\n" +
            "0.0\n"

        // The code label sits 0.5 above the point, e.g. y 200 places it at 200.5.
        dxf_string +=
            "0\n" +
            "TEXT\n" +
            "8\n" +
                    "CODE\n" +
            "62\n" +
                    "2\n" +
            "7\n" +
                    "STD\n" +
            "40\n" +
                    "0.25\n" +
            "41\n" +
                    "1.0\n" +
            "50\n" +
                    "0.0\n" +
            "51\n" +
                    "0.0\n" +
            "10\n" +
                    "" + coordDecFormat.format(x) + "\n" +
            "20\n" +
                    "" + coordDecFormat.format(y + 0.5) + "\n" +
            "30\n" +
                    "" + coordDecFormat.format(z) + "\n" +
            "1\n" +
                    " " + des + "\n"


        // The point id label sits on the point itself.
        dxf_string +=
            "0\n" +
            "TEXT\n" +
            "8\n" +
                    "PT_ID\n" +
            "62\n" +
                    "1\n" +
            "7\n" +
                    "STD\n" +
            "40\n" +
                    "0.25\n" +
            "41\n" +
                    "1.0\n" +
            "50\n" +
                    "0.0\n" +
            "51\n" +
                    "0.0\n" +
            "10\n" +
                    "" + coordDecFormat.format(x) + "\n" +
            "20\n" +
                    "" + coordDecFormat.format(y) + "\n" +
            "30\n" +
                    "" + coordDecFormat.format(z) + "\n" +
            "1\n" +
                    " " + pno + "\n"


        // The height label sits 0.5 below the point and shows z with up to three decimals.
        dxf_string +=
            "0\n" +
            "TEXT\n" +
            "8\n" +
            "HEIGHT\n" +
            "62\n" +
            "3\n" +
            "7\n" +
            "STD\n" +
            "40\n" +
            "0.25\n" +
            "41\n" +
            "1.0\n" +
            "50\n" +
            "0.0\n" +
            "51\n" +
            "0.0\n" +
            "10\n" +
            "" + coordDecFormat.format(x) + "\n" +
            "20\n" +
            "" + coordDecFormat.format(y - 0.5) + "\n" +
            "30\n" +
            "" + coordDecFormat.format(z) + "\n" +
            "1\n" +
            " " + decFormat.format(z) + "\n"

        // The coordinate label sits 1.0 below the point and shows x and y separated by a space,
        // e.g. "100.5 200".
        dxf_string +=
            "0\n" +
                    "TEXT\n" +
                    "8\n" +
                    "CO_ORDS\n" +
                    "62\n" +
                    "4\n" +
                    "7\n" +
                    "STD\n" +
                    "40\n" +
                    "0.25\n" +
                    "41\n" +
                    "1.0\n" +
                    "50\n" +
                    "0.0\n" +
                    "51\n" +
                    "0.0\n" +
                    "10\n" +
                    "" + coordDecFormat.format(x) + "\n" +
                    "20\n" +
                    "" + coordDecFormat.format(y - 1.0) + "\n" +
                    "30\n" +
                    "" + coordDecFormat.format(z) + "\n" +
                    "1\n" +
                    " " + decFormat.format(x) + " " + decFormat.format(y)  + "\n"




        return dxf_string
    }

    /**
     * One parsed point: e and n receive the IDEX east and north, which become the DXF x and y.
     */
    private data class HTFEntry(
        val pointId: String,
        val code: String,
        val e: Double,
        val n: Double,
        val z: Double
    )


    /**
     * Builds a complete DXF text from the IDEX POINTS section: a HEADER with extents, a BLOCKS
     * section that defines CROSS, and an ENTITIES section holding the generate_point_dxf_string
     * output for each point.
     */
    fun IDEX_to_DXF(idexContent : String) : String {
        var entries: MutableList<HTFEntry> = mutableListOf<HTFEntry>()
        var line_arr = idexContent.split("\n")
        Timber.v("idxLines:" + line_arr.size)
        var isPointsSection : Int = 0
        for(l in line_arr) {
            val line : String  = l
            // Uses the same section switch as IDEX_to_TXT in a single test; the point type at
            // index 7 is not read here, so fixed and measured rows are both kept.
            if(line.contains("END POINTS") || line.contains("THEMINFO") || line.contains("END THEMINFO")) {
                Timber.v("Save IDX start ....")
                isPointsSection = 0
            }
            val splitted_line = splitIdxLine(line)

            if(isPointsSection == 1 && splitted_line.size >= 8) {
                Timber.v("splitted_line:" + splitted_line)

                var x : String = ""
                if(splitted_line[2].trim().isNotEmpty()) {
                    val x_str : String = splitted_line[2].trim()
                    val x_double : Double = x_str.toDouble()
                    x = "%.3f".format(Locale.US, x_double)  // 3 decimals
                }

                var y : String = ""
                if(splitted_line[3].trim().isNotEmpty()) {
                    val y_str : String = splitted_line[3].trim()
                    val y_double : Double = y_str.toDouble()
                    y = "%.3f".format(Locale.US, y_double)  // 3 decimals
                }
                var z : String = ""
                if(splitted_line[4].trim().isNotEmpty()) {
                    val z_str : String = splitted_line[4].trim()
                    val z_double : Double = z_str.toDouble()
                    z = "%.3f".format(Locale.US, z_double)  // 3 decimals
                }

                var pno : String = splitted_line[1].replace("\"", "").trim()
                var code : String = splitted_line[5].replace("\"", "").trim()

                Timber.v("x:" + x + "  y:" + y + "   z:" + z)
                // Blank coordinates become the literal "0", while formatted values read "0.000",
                // so the test below drops a row only when both x and y were blank.
                if(x.isEmpty()) {
                    x = "0"
                }
                if(y.isEmpty()) {
                    y = "0"
                }
                if(z.isEmpty()) {
                    z = "0"
                }

                // For example, blank east and north are dropped, while 0.000 and 0.000 are kept.
                if((x != "0" || y != "0")) {
                    val entry = HTFEntry(pno,code,x.toDouble(),y.toDouble(),z.toDouble())
                    entries.add(entry)
                }


            }
            if(line.contains("POINTS (") || line.contains("POINTS(")) {
                Timber.v("Save IDX stop ....")
                isPointsSection = 1
            }
        }

        Timber.v("---------------- entries count:" + entries.size + " ---------------")


        /**
         * The extents start at the opposite extremes; with no entries, the header carries
         * Double.MAX_VALUE and its negative.
         */
        var minX = Double.MAX_VALUE
        var minY = Double.MAX_VALUE
        var minZ = Double.MAX_VALUE

        var maxX = -Double.MAX_VALUE
        var maxY = -Double.MAX_VALUE
        var maxZ = -Double.MAX_VALUE


        var entities : String = ""
        /**
         * Entities are appended and extents updated in the same pass, in input order.
         */
        for(entry in entries) {
            val p : String = generate_point_dxf_string(entry.e, entry.n, entry.z, entry.pointId, entry.code)
            entities += p
            if(entry.e < minX) {
                minX = entry.e
            }
            if(entry.n < minY) {
                minY = entry.n
            }
            if(entry.z < minZ) {
                minZ = entry.z
            }

            if(entry.e > maxX) {
                maxX = entry.e
            }
            if(entry.n > maxY) {
                maxY = entry.n
            }
            if(entry.z > maxZ) {
                maxZ = entry.z
            }
        }


        val padding : String = ""

        var dxf_ : String = ""
        /**
         * Extents are written with Double's own toString, so values of 10^7 or more appear in
         * exponent form such as 1.0E7, unlike the DecimalFormat output of the point entities.
         */
        dxf_ += padding + "0\n" +
                padding + "SECTION\n" +
                padding + "2\n" +
                padding + "HEADER\n" +

                padding + "9\n" +
                padding + "\$EXTMIN\n" +
                padding + "10\n" +
                padding + "" + minX + "\n" +
                padding + "20\n" +
                padding + "" + minY + "\n" +
                padding + "30\n" +
                padding + "" + minZ + "\n" +

                padding + "9\n" +
                padding + "\$EXTMAX\n" +
                padding + "10\n" +
                padding + "" + maxX + "\n" +
                padding + "20\n" +
                padding + "" + maxY + "\n" +
                padding + "30\n" +
                padding + "" + maxZ + "\n" +

                padding + "0\n" +
                padding + "ENDSEC\n" +
                padding

        /**
         * The CROSS block is two 100-unit lines crossing at the origin, one along x and one along
         * y; the INSERT entities from generate_point_dxf_string refer to it by name.
         */
        dxf_ += "" +
                "0\n" +
                "SECTION\n" +
                "2\n" +
                "BLOCKS\n" +
                "0\n" +
                "BLOCK\n" +
                "2\n" +
                "CROSS\n" +
                "70\n" +
                "0\n" +
                "10\n" +
                "0\n" +
                "20\n" +
                "0\n" +
                "0\n" +
                "LINE\n" +
                "8\n" +
                "0\n" +
                "62\n" +
                "0\n" +
                "10\n" +
                "-50\n" +
                "20\n" +
                "0\n" +
                "11\n" +
                "50\n" +
                "21\n" +
                "0\n" +
                "0\n" +
                "LINE\n" +
                "8\n" +
                "0\n" +
                "62\n" +
                "0\n" +
                "10\n" +
                "0\n" +
                "20\n" +
                "-50\n" +
                "11\n" +
                "0\n" +
                "21\n" +
                "50\n" +
                "0\n" +
                "ENDBLK\n" +
                "0\n" +
                "ENDSEC\n" +
                "0\n" +
                "SECTION\n" +
                "2\n" +
            "ENTITIES\n"




        /**
         * Closes the entities section, and the EOF marker ends the drawing.
         */
        dxf_ += entities + "0\nENDSEC\n0\nEOF\n"

        return dxf_
    }


    // Splits on commas that are not inside double quotes; quotes are kept.
    private fun splitIdxLine(line : String): List<String> {
        val result = mutableListOf<String>()
        val current = StringBuilder()
        var insideQuotes = false

        // Each quote toggles the state, so `1,"A,B",2` gives 1, "A,B" and 2, with the quotes kept
        // in the middle field.
        for (char in line) {
            when (char) {
                '"' -> {
                    insideQuotes = !insideQuotes
                    current.append(char)
                }
                ',' -> {
                    if (insideQuotes) {
                        current.append(char)
                    } else {
                        result.add(current.toString())
                        current.setLength(0)
                    }
                }
                else -> {
                    current.append(char)
                }
            }
        }

        // The last field is added after the loop, so a line with no comma, including an empty one,
        // returns one element, and a trailing comma yields a final empty field.
        result.add(current.toString())
        return result
    }


}
