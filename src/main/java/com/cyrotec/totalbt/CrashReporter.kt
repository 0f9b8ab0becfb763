/*
 * Writes crash and error reports as zip files to a folder the app owns, and offers them for
 * sharing. install catches uncaught exceptions and report handles caught ones. Both go through
 * writeReport, which builds the text with describe and attaches the input recorded by begin, until
 * end clears it. After each write the folder is trimmed to the newest reports, and pendingReports
 * supplies the file list for the prompt, share and delete paths.
 */
package com.cyrotec.totalbt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import java.io.BufferedOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Local crash and problem reporter.
 *
 * Besides what is sent to Firebase Crashlytics, anything that goes wrong
 * locally (an uncaught exception, or an error surfaced to the user) is captured
 * here and written to a folder under the app's external files directory. The
 * user is then offered a share sheet (email/Drive/etc.) to send the report file
 * back to the developer. Pending reports are re-offered next time the app opens.
 *
 * Every report is a zip containing at minimum the textual report (stack trace
 * plus context: operation, input size, app/device info). If an operation was in
 * progress, it also carries the input that operation was working on.
 */
object CrashReporter {

    /** Address the reports are shared to. */
    const val SUPPORT_EMAIL = "crash-reports@mail.example"

    /**
     * Subfolder that holds the zips. It sits under the external files dir, or under internal
     * storage when that is unavailable.
     */
    private const val REPORTS_DIR = "crash_reports"

    /** Only the newest reports are kept on device. */
    private const val MAX_KEPT_REPORTS = 15

    /** Attached input data is capped so a giant input cannot exhaust memory. */
    private const val MAX_INPUT_BYTES = 2 * 1024 * 1024

    /**
     * Set by begin and cleared by end. It is volatile so that a crash on another thread sees the
     * latest operation. Callers should pair begin with end, or later reports carry the input of an
     * operation that has already finished.
     */
    @Volatile
    private var current: Operation? = null
    /**
     * The handler that was in place before install ran. It is called after the report is written,
     * so the earlier crash handling still takes place.
     */
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Once this is true, promptToSendPendingReports does nothing for the rest of the process. It
     * lives only in memory.
     */
    @Volatile
    private var promptAnswered = false

    private class Operation(
        val label: String,
        val inputName: String,
        val input: String?,
        val extras: Map<String, String>
    )

    /** Installs a JVM-wide uncaught exception handler that records a report. */
    fun install(context: Context) {
        /**
         * The application context is captured because the handler outlives any Activity.
         */
        val app = context.applicationContext
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                writeReport(app, throwable, thread = thread, fatal = true)
            } catch (e: Throwable) {
                // never let reporting break the crash path itself
            }
            // The report is written first and the earlier handler runs second, so the file exists
            // even if that handler ends the process.
            previousHandler?.uncaughtException(thread, throwable)
        }
    }

    /**
     * Marks the operation currently running so that anything that goes wrong
     * midway gets the input the operation was parsing attached automatically.
     */
    fun begin(label: String, inputName: String, input: String?, extras: Map<String, String> = emptyMap()) {
        current = Operation(label, inputName, input, extras)
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey("operation", label)
        crashlytics.setCustomKey("input_name", inputName)
        // This is a count of characters, not bytes, and it is 0 when the input is null.
        crashlytics.setCustomKey("input_size", input?.length ?: 0)
        extras.forEach { (key, value) -> crashlytics.setCustomKey(key, value) }
    }

    fun end() {
        current = null
    }

    /**
     * Writes a problem report for a handled error and shows a toast so the user
     * knows something was saved. Returns the report file, or null if it
     * could not be written.
     */
    fun report(context: Context, throwable: Throwable): File? {

        // Crashlytics gets the exception as non-fatal even if the local write below fails.
        FirebaseCrashlytics.getInstance().recordException(throwable)
        val file = try {
            writeReport(
                context,
                throwable,
                thread = Thread.currentThread(),
                fatal = false
            )
        } catch (e: Throwable) {
            Timber.e(e, "could not write problem report")
            null
        }
        if (file != null) {
            // The toast is posted to the main looper because report may be called from a
            // background thread, where a Toast cannot be shown directly.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(
                    context.applicationContext,
                    context.getString(R.string.crash_report_saved),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        return file
    }

    private fun writeReport(context: Context, throwable: Throwable, thread: Thread, fatal: Boolean): File? {

        // current is read once, so the text and the input entry describe the same operation even
        // if end runs in the meantime.
        val operation = current
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
        val dir = reportsDir(context) ?: return null
        val file = File(dir, "cyrotec_report_$timestamp.zip")

        // Closing the zip writes its central directory before the file stream closes, and nesting
        // use keeps that order.
        BufferedOutputStream(file.outputStream()).use { fileOut ->
            ZipOutputStream(fileOut).use { zip ->
                fun entry(name: String, content: ByteArray) {
                    zip.putNextEntry(ZipEntry(name))
                    zip.write(content)
                    zip.closeEntry()
                }

                entry("report.txt", describe(throwable, thread, fatal, operation).toByteArray())

                operation?.input?.takeIf { it.isNotEmpty() }?.let { input ->
                    val bytes = input.toByteArray()
                    // The cap is checked in bytes after encoding. With MAX_INPUT_BYTES at
                    // 2,097,152, a 3,000,000-byte input keeps its first 2,097,152 bytes, followed
                    // by a truncation marker.
                    val truncated = bytes.size > MAX_INPUT_BYTES
                    zip.putNextEntry(ZipEntry("input_${sanitize(operation.inputName)}"))
                    zip.write(bytes, 0, if (truncated) MAX_INPUT_BYTES else bytes.size)
                    if (truncated) {
                        zip.write("\n...[truncated]\n".toByteArray())
                    }
                    zip.closeEntry()
                }
            }
        }

        Timber.e("problem report written: %s", file.absolutePath)
        // Trimming runs after the new file is closed, so the count includes it.
        trimOldReports(dir)
        return file
    }

    private fun describe(throwable: Throwable, thread: Thread, fatal: Boolean, op: Operation?): String {

        val sb = StringBuilder()
        sb.appendLine("Cyrotec BT problem report")
        sb.appendLine("=======================")
        sb.appendLine("time          : " + SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(Date()))
        sb.appendLine("fatal         : $fatal")
        sb.appendLine("thread        : ${thread.name}")
        sb.appendLine()
        sb.appendLine("app version   : 1.9.7 (33)")
        sb.appendLine("build type    : release")
        sb.appendLine("android       : ${Build.VERSION.RELEASE} (sdk ${Build.VERSION.SDK_INT})")
        sb.appendLine("device        : ${Build.MANUFACTURER} ${Build.MODEL}")
        sb.appendLine("locale        : ${Locale.getDefault()}")
        sb.appendLine("instrument    : ${App.deviceType}")
        sb.appendLine("sanding mode  : ${App.isSanding}")
        sb.appendLine()

        if (op != null) {
            sb.appendLine("operation     : ${op.label}")
            sb.appendLine("input name    : ${op.inputName}")
            sb.appendLine("input length  : ${op.input?.length ?: 0} chars")
            // Counts newline characters plus one: "a\nb\n" gives 3, an empty string gives 1, and
            // null gives 0.
            sb.appendLine("input lines   : ${op.input?.count { it == '\n' }?.plus(1) ?: 0}")
            op.extras.forEach { (key, value) ->
                sb.appendLine("${key.padEnd(14)}: $value")
            }
            // Up to five lines are joined with " | ". The line is left out when the result is
            // blank, as happens for an empty input.
            op.input?.lineSequence()?.take(5)?.joinToString(" | ")?.let {
                if (it.isNotBlank()) sb.appendLine("first lines   : $it")
            }
        } else {
            sb.appendLine("operation     : (none in progress)")
        }

        sb.appendLine()
        sb.appendLine("stack trace")
        sb.appendLine("-----------")
        sb.appendLine(throwable.stackTraceToString())
        return sb.toString()
    }

    /**
     * Every character outside letters, digits, dot, underscore and hyphen becomes '_', and outer
     * underscores are then trimmed. For example, "my file.csv" becomes "my_file.csv", while "???"
     * ends up empty and falls back to "data.txt".
     */
    private fun sanitize(name: String): String =
        name.replace(Regex("[^A-Za-z0-9._-]"), "_").trim('_').ifEmpty { "data.txt" }

    private fun reportsDir(context: Context): File? {
        // Falls back to internal storage when external storage is unavailable.
        val base = context.applicationContext.getExternalFilesDir(null) ?: context.filesDir
        val dir = File(base, REPORTS_DIR)
        // Returns null only when the folder is missing and cannot be created, and writeReport then
        // returns null as well.
        if (!dir.exists() && !dir.mkdirs()) return null
        return dir
    }

    /** Report zips currently stored on the device, newest first. */
    fun pendingReports(context: Context): List<File> =
        reportsDir(context)
            ?.listFiles { file -> file.isFile && file.name.endsWith(".zip") }
            ?.sortedByDescending { it.lastModified() }
            ?: emptyList()

    /**
     * Keeps the MAX_KEPT_REPORTS newest zips by modification time. With 18 zips, the 3 oldest are
     * deleted. A null listing leaves every file in place.
     */
    private fun trimOldReports(dir: File) {
        val reports = dir
            .listFiles { file -> file.isFile && file.name.endsWith(".zip") }
            ?.sortedByDescending { it.lastModified() }
            ?: return
        reports.drop(MAX_KEPT_REPORTS).forEach { it.delete() }
    }

    fun deleteReports(context: Context) {
        // Deletes only the .zip files that pendingReports lists, so other files in the folder
        // stay.
        pendingReports(context).forEach { it.delete() }
    }

    /** Opens the system share sheet with all pending report files. */
    fun shareReports(activity: Activity) {
        val files = pendingReports(activity)
        // Files that FileProvider cannot map are logged and left out, so the share still goes
        // ahead with the rest.
        val uris = files.mapNotNull { file ->
            try {
                // This authority must match the FileProvider that the app declares, and that
                // provider's paths must cover the reports folder.
                FileProvider.getUriForFile(
                    activity,
                    "com.cyrotec.totalbt.provider",
                    file
                )
            } catch (e: Throwable) {
                Timber.e(e, "cannot share %s", file.name)
                null
            }
        }
        if (uris.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.crash_report_none), Toast.LENGTH_SHORT).show()
            return
        }

        val subject = "Cyrotec BT problem report - 1.9.7 - ${Build.MANUFACTURER} ${Build.MODEL}"
        // A single attachment uses ACTION_SEND with one stream. Two or more need
        // ACTION_SEND_MULTIPLE with an ArrayList of URIs.
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_STREAM, uris[0])
            }
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
            }
        }.apply {
            type = "application/zip"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(SUPPORT_EMAIL))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.crash_report_mail_body))
            // Lets the chosen app read the content URIs without needing storage permission.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        activity.startActivity(
            Intent.createChooser(intent, activity.getString(R.string.crash_report_send))
        )
    }

    /**
     * If there are unsent reports on the device, ask the user once
     * whether to send them.
     */
    fun promptToSendPendingReports(activity: Activity) {

        val reports = pendingReports(activity)
        // Skips the prompt when there is nothing to send, when it has already been shown, or when
        // the activity is finishing and cannot host a dialog.
        if (reports.isEmpty() || promptAnswered || activity.isFinishing) return
        // The flag is set before the dialog appears, so dismissing the dialog by any means still
        // counts as answered.
        promptAnswered = true

        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.crash_report_title))
            .setMessage(activity.getString(R.string.crash_report_message, reports.size))
            .setPositiveButton(activity.getString(R.string.crash_report_send)) { dialog, _ ->
                dialog.dismiss()
                // Sharing does not delete the zips, so a later process prompts again until the
                // user picks delete.
                shareReports(activity)
            }
            .setNeutralButton(activity.getString(R.string.crash_report_later)) { dialog, _ ->
                dialog.dismiss()
            }
            .setNegativeButton(activity.getString(R.string.crash_report_delete)) { dialog, _ ->
                deleteReports(activity)
                dialog.dismiss()
            }
            .show()
    }
}
