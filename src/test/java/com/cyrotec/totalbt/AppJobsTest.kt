/*
 * Drives the app end to end under Robolectric. Each test starts MainActivity2 with the real
 * SerialService bound in-process, Bluetooth on, one bonded device registered with Instrument.pair,
 * and an emptied temporary storage folder, then clicks through the real views and dialogs. Results
 * are checked on the Instrument's jobs and received lines, or in files saved in the app's document
 * folder. Most flows call connect, then openJob, then click, in that order, because the station
 * link fills the job list and a job row opens the dialogs whose buttons click presses. settle runs
 * after each step, since replies, dialogs and list updates arrive as main-looper tasks.
 */
package com.cyrotec.totalbt

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.cyrotec.totalbt.ui.main.RemoteFileListFragment
import com.psp.bluetoothlibrary.Instrument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/** Each job of the app from its start, through the app's own classes, against the stubs' instrument. */
@RunWith(RobolectricTestRunner::class)
class AppJobsTest {

    /**
     * Used both as the bonded device's address and in the barcode text registered later.
     */
    private val mac = "00:11:22:33:44:55"
    /**
     * Holds two jobs. JOB1's point lines are what the text download must reproduce, and JOB2 is
     * the one that gets deleted.
     */
    private val instrument = Instrument("TS-STANDIN-7").apply {
        jobs["JOB1"] = mutableListOf("P1,100.000,200.000,50.000,TREE", "P2,110.500,205.250,51.125,WALL")
        jobs["JOB2"] = mutableListOf("Q1,10.000,20.000,5.000")
    }
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity2>
    private lateinit var activity: MainActivity2
    private lateinit var service: SerialService

    companion object {
        /** One folder for every test: FileProvider keeps the roots it first sees for the process. */
        private val storage = java.nio.file.Files.createTempDirectory("totalbt").toFile()
    }

    @Before
    fun startApp() {
        val app = RuntimeEnvironment.getApplication()
        // The service instance is created here so tests can read its foreground state through its
        // shadow.
        service = Robolectric.setupService(SerialService::class.java)
        // bindService calls from the app get this instance's binder, so app and test share one
        // service.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, SerialService::class.java), service.onBind(null)
        )
        // Permissions are granted before the activity starts, so no permission prompt interrupts
        // the flows.
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName("CYROTEC BT 1")
        // The device chooser in connect picks item 0, which is this one bonded device.
        shadowOf(adapter).setBondedDevices(setOf(device))
        Instrument.pair(mac, instrument)
        // Files from earlier tests are removed while the folder itself stays the same.
        storage.deleteRecursively()
        storage.mkdirs()
        ShadowEnvironment.addExternalDir(storage.path)
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath())
        // setup runs create, start and resume before any click.
        controller = Robolectric.buildActivity(MainActivity2::class.java).setup()
        activity = controller.get()
        settle()
    }

    /**
     * Twenty rounds of 150 ms advance the main looper by three seconds, enough for the posted
     * replies used here.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)) }

    private fun remote() =
        activity.supportFragmentManager.fragments.first { it is RemoteFileListFragment } as RemoteFileListFragment

    /**
     * Depth-first search; the first view of the type wins.
     */
    private fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * Matches any TextView by exact text, so button labels must be unique within the searched
     * window.
     */
    private fun button(root: View, text: String): View? {
        if (root is android.widget.TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) button(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The latest activity started that matches; the ones started after it are passed over. */
    private fun started(match: (android.content.Intent) -> Boolean): android.content.Intent =
        generateSequence { shadowOf(activity).nextStartedActivity }.first(match)

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * The latest dialog must be a MaterialDialog with a custom view holding the id; otherwise the
     * cast or the lookup fails.
     */
    private fun click(id: Int) {
        (latestDialog() as MaterialDialog).getCustomView().findViewById<View>(id).performClick()
        settle()
    }

    /** Picks the station card, then the paired device in the chooser, and waits for the link. */
    private fun connect(cardId: Int) {
        // The card opens the device chooser dialog, whose list is searched below.
        remote().requireView().findViewById<View>(cardId).performClick()
        val list = find(latestDialog().window!!.decorView, ListView::class.java)!!
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        settle()
    }

    private fun jobRows(): RecyclerView.Adapter<*> =
        remote().requireView().findViewById<RecyclerView>(R.id.remote_files_recyclerView).adapter!!

    private fun openJob(index: Int) {
        val rows = remote().requireView().findViewById<RecyclerView>(R.id.remote_files_recyclerView)
        // Without measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        rows.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        settle()
    }

    /**
     * Downloads and local files are both read from this folder.
     */
    private fun savedFile(name: String): File =
        File(TsFileUtils.commonDocumentDirPath("Cyrotec"), name)

    @Test
    fun mainScreenOpensWithTwoTabs() {
        // Two pages are expected in the pager: the remote list and the local list.
        assertEquals(2, activity.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
        assertEquals("us", activity.resources.configuration.locales[0].language)
        controller.pause().stop().destroy()
        // After destroy, no receiver registered by RemoteFileListFragment may stay registered.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
            .count { it.broadcastReceiver.javaClass.name.startsWith(RemoteFileListFragment::class.java.name) })
    }

    @Test
    fun leicaConnectsListsAndDownloadsMeasurementsAsText() {
        instrument.lineBreaks = 1 // the form list starts with a bare line break, and the download below
        connect(R.id.bt_tracker_station_click)
        // Two rows show the instrument's two jobs were listed over the link.
        assertEquals(2, jobRows().itemCount)
        assertEquals("TS-STANDIN-7", App.tsManager!!.instrumentName)
        openJob(0)
        click(R.id.remote_download_job)
        click(R.id.download_measurement_data)
        instrument.lineBreaks = 1
        click(R.id.download_file_format_txt)
        // The saved text must equal JOB1's point lines, each ending in CR LF.
        assertEquals(
            "P1,100.000,200.000,50.000,TREE\r\nP2,110.500,205.250,51.125,WALL\r\n",
            savedFile("JOB1__MEAS_pxyzc.TXT").readText()
        )
    }

    @Test
    fun leicaDeletesAJob() {
        connect(R.id.bt_tracker_station_click)
        openJob(1)
        click(R.id.remote_delete_job)
        instrument.lineBreaks = 1 // the job list after the delete starts with a bare line break
        button(latestDialog().window!!.decorView, "Delete")!!.performClick()
        settle()
        // Only JOB1 should remain on the instrument after the confirmed delete.
        assertEquals(listOf("JOB1"), instrument.jobs.keys.toList())
        assertEquals(1, jobRows().itemCount)
        // The top button drops the link, which isConnected then reports.
        activity.findViewById<View>(R.id.bt_top_button).performClick()
        settle()
        assertTrue(!App.tsManager!!.isConnected())
    }

    @Test
    fun ts1100ListsJobsAndDownloadsDxfFromTheInstrumentsPoints() {
        connect(R.id.bt_tracker_station_click2)
        // The second station card selects the TS1100 device type.
        assertEquals(TSDeviceType.LEICA_TS1100, App.deviceType)
        // Each entry reads name, number, fix count and measurement count, matching the
        // "name,number,fix,meas" items downloadFile splits.
        assertEquals(listOf("JOB1,1,2,2", "JOB2,2,1,1"), App.tps1100Manager!!.listOfJobs)
        openJob(0)
        click(R.id.remote_download_job)
        click(R.id.download_file_format_dxf_sanding)
        val dxf = savedFile("JOB1_MEAS.DXF").readText()
        // P2's east, north and height must reach the DXF text.
        assertTrue(dxf, dxf.contains("110.5") && dxf.contains("205.25") && dxf.contains("51.125"))
        openJob(1)
        click(R.id.remote_delete_job)
        button(latestDialog().window!!.decorView, "Delete")!!.performClick()
        settle()
        assertEquals(listOf("JOB1"), instrument.jobs.keys.toList())
        // The job list is read again after the delete and shows only JOB1.
        assertEquals(listOf("JOB1,1,2,2"), App.tps1100Manager!!.listOfJobs)
    }

    @Test
    fun hiTargetReceivesAPushedJobAndSavesItAsText() {
        connect(R.id.hi_target_station_click)
        // The instrument sends JOB2 without a request, and the app offers a format for it.
        instrument.push("JOB2")
        settle()
        click(R.id.hitarget_download_file_format_txt)
        val saved = savedFile("JOB2__pxyzc.TXT")
        // Q1 has no code, so the line ends in a comma.
        assertEquals("Q1,10.0,20.0,5.0,\r\n", saved.readText())
    }

    @Test
    fun bleConnectWithNoDeviceAnsweringReturnsToTheStationList() {
        val bleMac = "66:55:44:33:22:11"
        // Registers a device that is not bonded, so connecting goes over the BLE SerialSocket
        // path.
        com.cyrotec.totalbt.deviceadd.DevicePrefs.addToArrayList(activity, "MAC: $bleMac\nS/N: 42", "DEVICES")
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putInt("mac_${bleMac}_pairtrycount", 5).commit()
        val view = remote().requireView()
        view.findViewById<View>(R.id.leica_station_click).performClick()
        view.findViewById<View>(R.id.my_connect_bluetooth).performClick()
        settle()
        // A foreground notification shows that SerialService.connect reached createNotification.
        assertTrue(shadowOf(service).lastForegroundNotification != null)
        // A disconnect before any characteristic was found makes SerialSocket report
        // onSerialConnectError; the service then disconnects and stops the foreground state.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bleMac))
            .simulateGattConnectionChange(android.bluetooth.BluetoothGatt.GATT_FAILURE, android.bluetooth.BluetoothProfile.STATE_DISCONNECTED)
        settle()
        // The error sends the UI back to the station list.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ts_list_view).visibility)
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    @Test
    fun barcodeRegistersADeviceFromBothButtons() {
        val scan = shadowOf(activity)
        // The settings button starts the barcode activity directly.
        activity.findViewById<View>(R.id.bt_setting).performClick()
        assertEquals(
            com.cyrotec.totalbt.deviceadd.LiveBarcodeScanningActivity::class.java.name,
            scan.nextStartedActivity.component!!.className
        )
        val view = remote().requireView()
        view.findViewById<View>(R.id.leica_station_click).performClick()
        // With nothing registered, the station card shows the register prompt instead of the
        // chooser.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.no_device_registered_view).visibility)
        view.findViewById<View>(R.id.register_new_device).performClick()
        val request = scan.nextStartedActivityForResult

        // An empty extra is not null, so the system property is not consulted and the blank value
        // cancels.
        val refused = Robolectric.buildActivity(
            com.cyrotec.totalbt.deviceadd.LiveBarcodeScanningActivity::class.java,
            android.content.Intent(request.intent).putExtra("barcode", "")
        ).setup().get()
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(refused).resultCode)

        // Two lines pass the check, so the value is stored under "DEVICES" and returned as
        // RESULT_OK.
        val scanner = Robolectric.buildActivity(
            com.cyrotec.totalbt.deviceadd.LiveBarcodeScanningActivity::class.java,
            android.content.Intent(request.intent).putExtra("barcode", "MAC: $mac\nS/N: 1234")
        ).setup().get()
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(scanner).resultCode)
        // The result is delivered to the activity that asked for it, as the system would deliver
        // it.
        scan.receiveResult(request.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        settle()
        view.findViewById<View>(R.id.leica_station_click).performClick()
        // Now that a device is registered, the card shows the not-connected view.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.view_not_connected).visibility)
        view.findViewById<View>(R.id.my_connect_bluetooth).performClick()
        settle()
        // Connecting through the new entry lists the two jobs.
        assertEquals(2, jobRows().itemCount)
    }

    private fun uploadLocalFile(name: String) {
        openLocalFile(name)
        click(R.id.local_upload_to_station)
    }

    private fun openLocalFile(name: String) {
        val local = activity.supportFragmentManager.fragments
            .first { it is com.cyrotec.totalbt.ui.main.LocalFileListFragment }
        val rows = local.requireView().findViewById<RecyclerView>(R.id.local_files_recyclerView)
        // Six seconds of looper time pass before the rows are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        // Assumes the list rows follow the order of TsFileUtils.getFiles.
        val index = TsFileUtils.getFiles().indexOf(name)
        rows.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        settle()
    }

    @Test
    fun sandingUploadSendsAGsi16FileAsGsi8Lines() {
        connect(R.id.sanding_module)
        savedFile("S1.gsi").writeText(
            "*110001+0000000000000P10 81..10+0000000000012345 82..10-0000000000001500 " +
                "83..10+0000000000000750 71....+000000000000TREE \r\n"
        )
        // Uploads a GSI-16 file: words with 16-character data, led by '*'.
        uploadLocalFile("S1.gsi")
        click(R.id.upload_file_converted)
        confirmUpload()
        // Per the converter, block 1 and P10 give the 11 word, 12.345 m east gives 00012345, -1.5
        // m north gives -00001500, and the code goes into the 71 word.
        assertEquals(
            listOf("110001+00000P10 81...0+00012345 82...0-00001500 83...0+00000750 71....+0000TREE"),
            instrument.received["JOB1"]
        )
    }

    @Test
    fun splashShowsTheVersionAndTheUpdateCheckOffersTheStores() {
        // The splash intent is the last started activity that names SplashActivity.
        val splash = started { it.component?.className == SplashActivity::class.java.name }
        val screen = Robolectric.buildActivity(SplashActivity::class.java, splash).setup().get()
        assertEquals("Version 1.5.3", screen.findViewById<android.widget.TextView>(R.id.version).text)
        settle()
        // The splash screen closes itself once the looper has run.
        assertTrue(screen.isFinishing)

        // Holds the HTTP reply until the second activity has been paused and stopped.
        val left = java.util.concurrent.CountDownLatch(1)
        // Port 0 lets the system choose a free port, which is read back for the URL.
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/update.json") { exchange ->
            left.await()
            val body = """{"versionCode": 20}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // The app's update check reads its URL from this system property.
        System.setProperty("totalbt.update.url", "http://127.0.0.1:${server.address.port}/update.json")
        try {
            // the answer comes after the user has left the screen
            val second = Robolectric.buildActivity(MainActivity2::class.java).setup().pause().stop().get()
            left.countDown()
            var dialog: androidx.fragment.app.Fragment? = null
            // Polls for up to five seconds, idling the looper so the reply posted from the network
            // thread is handled.
            for (i in 0 until 50) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
                dialog = second.supportFragmentManager.findFragmentByTag("UPDATER")
                if (dialog != null) break
            }
            // The update dialog, tagged "UPDATER", must appear even though the activity is
            // stopped.
            assertTrue(dialog != null)
        } finally {
            // Cleared in finally so later tests never reach the stopped server.
            System.clearProperty("totalbt.update.url")
            server.stop(0)
        }
    }

    @Test
    fun localFilesOpenShareAndDelete() {
        val file = savedFile("A1_pxyzc.TXT")
        file.writeText("P1,1.000,2.000,3.000,TREE\r\n")
        // Opening and sharing each start one activity; started picks the latest one.
        val opened = listOf(R.id.local_open_file, R.id.local_share_file).map {
            openLocalFile("A1_pxyzc.TXT")
            click(it)
            started { true }
        }
        assertEquals(android.content.Intent.ACTION_VIEW, opened[0].action)
        // Files are handed out through a content URI rather than a file path.
        assertEquals("content", opened[0].data!!.scheme)
        // Share starts a chooser whose wrapped intent streams the same URI that open used.
        val shared = opened[1].getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals(opened[0].data, shared.getParcelableExtra<android.net.Uri>(android.content.Intent.EXTRA_STREAM))
        openLocalFile("A1_pxyzc.TXT")
        click(R.id.local_delete_file)
        button(latestDialog().window!!.decorView, "Delete")!!.performClick()
        settle()
        // The confirmed delete removes the file from storage.
        assertTrue(!file.exists())
    }

    @Test
    fun aFailedConversionKeepsTheRawTextAndTheTitleLongPressSharesTheReport() {
        App.deviceType = TSDeviceType.LEICA_TS1100
        // "ABCDE" is not a number, so the DXF conversion cannot read the value.
        TsFileUtils.writeFile(activity, "BAD", "*110001+000000000000000P1 81..10+00000000000ABCDE", 
            DownloadFormat.DOWNLOAD_FORMAT_DXF, PointType.POINT_TYPE_MEASUREMENT)
        // The failed conversion still leaves the raw text on disk, under the _CONVERT_FAILED name.
        assertTrue(savedFile("BAD_MEAS_CONVERT_FAILED.TXT").readText().contains("ABCDE"))
        activity.findViewById<View>(R.id.title2).performLongClick()
        // A long press on the title starts a chooser around an ACTION_SEND intent.
        val send = started { it.action == android.content.Intent.ACTION_CHOOSER }.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals(android.content.Intent.ACTION_SEND, send.action)
        // The shared report is a zip file.
        assertTrue(send.getParcelableExtra<android.net.Uri>(android.content.Intent.EXTRA_STREAM)!!.path!!.endsWith(".zip"))
    }

    private fun confirmUpload() {
        (latestDialog() as MaterialDialog).getActionButton(com.afollestad.materialdialogs.WhichButton.POSITIVE)
            .performClick()
        settle()
    }

    @Test
    fun leicaUploadsALocalTextFileAsIdxIntoTheChosenJob() {
        connect(R.id.bt_tracker_station_click)
        savedFile("A1_pxyzc.TXT").writeText("P1,1.000,2.000,3.000,TREE\r\n")
        uploadLocalFile("A1_pxyzc.TXT")
        confirmUpload()
        val sent = instrument.received["JOB1"]!!
        // The instrument must get every IDX line TXT_to_IDEX builds for this file except one.
        assertEquals(TsFileUtils.TXT_to_IDEX(listOf("P1,1.000,2.000,3.000,TREE", "")).size - 1, sent.size)
        // The point line carries number 1, quoted id and code, the coordinates and the FIX class,
        // separated by tabs.
        assertTrue(sent.contains("1,\t\"P1\",\t1.000,\t2.000,\t3.000,\t\"TREE\",\t\t,\tFIX;"))
    }

    @Test
    fun leicaRunsTheNextFunctionWholeAfterAnUploadIsCancelled() {
        connect(R.id.bt_tracker_station_click)
        savedFile("A1_pxyzc.TXT").writeText("P1,1.000,2.000,3.000,TREE\r\nP2,4.000,5.000,6.000,WALL\r\n")
        uploadLocalFile("A1_pxyzc.TXT")
        (latestDialog() as MaterialDialog).getActionButton(com.afollestad.materialdialogs.WhichButton.POSITIVE).performClick()
        // Runs single looper tasks, at most 100, only until the first uploaded line has reached
        // JOB1, so the upload is still in progress.
        repeat(100) { if (instrument.received["JOB1"].isNullOrEmpty()) shadowOf(Looper.getMainLooper()).runOneTask() }
        (latestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        openJob(1)
        click(R.id.remote_download_job)
        click(R.id.download_fix_points)
        click(R.id.download_file_format_gsi)
        // The later download completes and saves its file, so the stopped upload did not block it.
        assertTrue(savedFile("JOB2_FIX.GSI").exists())
    }

    @Test
    fun ts1100UploadsALocalIdxFileIntoTheChosenJob() {
        connect(R.id.bt_tracker_station_click2)
        val lines = listOf("DATABASE", "\tPOINTS (PointNo, PointID, East, North, Elevation, Code, Date, CLASS)",
            "\t\t1,\t\"P1\",\t1.000,\t2.000,\t3.000,\t\"\",\t\t,\tFIX;")
        savedFile("U1.IDX").writeText(lines.joinToString("\n"))
        uploadLocalFile("U1.IDX")
        confirmUpload()
        // A TS1100 upload sends the IDX lines unchanged and in order.
        assertEquals(lines, instrument.received["JOB1"])
    }

    @Test
    fun hiTargetUploadsTextLinesWhenTheInstrumentAsksForThem() {
        connect(R.id.hi_target_station_click)
        // The blank middle line must not reach the instrument.
        savedFile("H1.TXT").writeText("P7,100.5,200.25,12.0,CURB\r\n\r\nP8,1.0,2.0,3.0")
        uploadLocalFile("H1.TXT")
        confirmUpload()
        // The instrument asks for the lines, and only then are they sent.
        instrument.startImport()
        settle()
        // Two lines are expected, one per point; the blank line sends nothing.
        assertEquals(
            listOf("P7 CURB 0 200.25 100.5 12.0 0 ".repeat(5) + "0", "P8 8 0 2.0 1.0 3.0 0 ".repeat(5) + "0"),
            instrument.received["UPLOAD1"]
        )
    }

    @Test
    fun leicaDownloadsFixPointsAsGsiLineByLine() {
        connect(R.id.bt_tracker_station_click)
        openJob(1)
        click(R.id.remote_download_job)
        click(R.id.download_fix_points)
        click(R.id.download_file_format_gsi)
        // Fix points are saved as the GSI-16 line the instrument sent, ending in CR LF.
        assertEquals(
            "*110001+00000000000000Q1 81..10+0000000000010000 82..10+0000000000020000 83..10+0000000000005000\r\n",
            savedFile("JOB2_FIX.GSI").readText()
        )
    }

    /** What the system picker hands back: a document provider naming a file by its path. */
    class PickedDocuments : android.content.ContentProvider() {
        override fun onCreate() = true
        /**
         * The file path is taken back from the URI's document id.
         */
        private fun file(uri: android.net.Uri) = File(android.provider.DocumentsContract.getDocumentId(uri))
        override fun query(uri: android.net.Uri, projection: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            android.database.MatrixCursor(projection).apply {
                // Display name and MIME type are answered; every other asked column gets 0.
                addRow(projection!!.map {
                    when (it) {
                        android.provider.DocumentsContract.Document.COLUMN_DISPLAY_NAME -> file(uri).name
                        android.provider.DocumentsContract.Document.COLUMN_MIME_TYPE -> "application/octet-stream"
                        else -> 0
                    }
                })
            }
        override fun getType(uri: android.net.Uri) = "application/octet-stream"
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) = null
        override fun delete(uri: android.net.Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun theFabPicksAnIdxFileAndUploadsItAsRead() {
        // Registers the provider under the authority used in buildDocumentUri below.
        Robolectric.setupContentProvider(PickedDocuments::class.java, "picked.documents")
        connect(R.id.bt_tracker_station_click)
        val file = savedFile("PICKED.IDX")
        file.writeText("DATABASE\n\tPROJECT\n\t\tNAME\t\"PICKED\"\n\t\t1,\t\"P9\",\t9.000,\t8.000,\t7.000,\t\"\",\t\t,\tFIX;\n")
        activity.findViewById<View>(R.id.fab).performClick()
        val picker = started { it.action == android.content.Intent.ACTION_OPEN_DOCUMENT }
        val uri = android.provider.DocumentsContract.buildDocumentUri("picked.documents", file.path)
        // Reading the URI through the content resolver yields the file's bytes.
        shadowOf(activity.contentResolver).registerInputStream(uri, file.inputStream())
        // Delivers the picked URI as the picker's OK result.
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, android.content.Intent().setData(uri))
        settle()
        confirmUpload()
        // The instrument must get every line of the file trimmed and in order; the last element is
        // dropped because the file ends with a line break and lines() yields an empty string after
        // it.
        assertEquals(file.readText().lines().dropLast(1).map { it.trim() }, instrument.received["JOB1"])
    }
}
