/*
 * Runs the app's main tabbed screen and sends job files from phone storage to a connected total
 * station. At startup it asks for storage and Bluetooth permissions, turns Bluetooth on, and
 * prompts for all-files access. Files arrive in one of two ways: the floating button's picker, or
 * an upload request posted on the page view model. Each path opens a dialog where the user picks a
 * destination job, then hands the file's lines to the manager matching App.deviceType. That
 * manager reports progress back through the listener callbacks, which drive a single shared
 * progress dialog. The dialog must be created by a state-1 notification before any state-2 or
 * state-3 notification, or any completion callback, touches it.
 */
package com.cyrotec.totalbt

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.anggrayudi.storage.SimpleStorageHelper
import com.anggrayudi.storage.file.extension
import com.anggrayudi.storage.file.openInputStream
import com.araujo.jordan.excuseme.ExcuseMe
import com.example.awesomedialog.AwesomeDialog
import com.example.awesomedialog.body
import com.example.awesomedialog.icon
import com.example.awesomedialog.onPositive
import com.example.awesomedialog.title
import com.google.android.material.tabs.TabLayout
import com.psp.bluetoothlibrary.Bluetooth
import com.cyrotec.totalbt.databinding.ActivityMain2Binding
import com.cyrotec.totalbt.deviceadd.LiveBarcodeScanningActivity
import com.cyrotec.totalbt.ui.main.PageViewModel
import com.cyrotec.totalbt.ui.main.SectionsPagerAdapter
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.io.File
import java.io.IOException
import timber.log.Timber
import androidx.viewpager.widget.ViewPager

/**
 * The activity implements all three upload listener interfaces, so whichever manager is active
 * reports progress to this same instance. The Leica and TPS1100 callbacks share the name
 * onUploadProgressNotify and are told apart only by the type of their first parameter.
 */
@SuppressLint("MissingPermission")
class MainActivity2 : AppCompatActivity(),
    LeicaCommandManager.UploadProcessListener,
    HiTargetCommandManager.HiTargetUploadProcessListener,
    TPS1100CommandManager.UploadProcessListener {

    /**
     * Assigned in onCreate right after inflation; every view access below depends on that having
     * happened.
     */
    private lateinit var binding: ActivityMain2Binding
    /**
     * Assigned only in showUploadProgressDialog. Reading it in a state-2 or state-3 callback, or
     * in an upload completion lambda, before a state-1 callback has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uploadProgressDialog: ProgressDialog

    /**
     * Activity-scoped view model. onCreate observes its disconnect status, its instrument name and
     * its upload requests, and the upload paths call notifyNewFileUploaded on it.
     */
    private val pageViewModel: PageViewModel by viewModels()

    /**
     * Holds the Hi-Target notice so the state-1 Hi-Target callback can close it; it stays null
     * until the first Hi-Target upload.
     */
    private var hiTargetImportNotice: MaterialDialog? = null

    /**
     * Environment.isExternalStorageManager exists only from API 30, so its one caller checks
     * SDK_INT >= R first.
     */
    private fun hasAllFilesPermission(): Boolean {
        return Environment.isExternalStorageManager()
    }

    /**
     * Runs on every return to the foreground. That includes coming back from the splash activity
     * and from the all-files settings screen, both of which onCreate opens.
     */
    override fun onResume() {
        super.onResume()
        // Surface any reports queued by the previous crash so the user can
        // share them.
        CrashReporter.promptToSendPendingReports(this)
    }

    /**
     * Sets up permissions, Bluetooth, the pager, button handlers, view-model observers and
     * file-picker callbacks. The picker callbacks are set here, but the picker is opened only
     * later, from the floating button.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep the screen on while this activity is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        Timber.v("onCreate")
        // The splash activity is pushed on top, while this activity goes on building its own UI
        // underneath.
        startActivity(Intent(this, SplashActivity::class.java))

        binding = ActivityMain2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // The storage permissions and the Bluetooth permissions are judged separately in the
        // result callback. Denying one group still lets the other group's setup run.
        ExcuseMe.couldYouGive(this).permissionFor(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_SCAN
        ) {
            // Logs every granted permission, one line each.
            for (i in it.granted) {
                Timber.e("permission:$i")
            }

            if (it.granted.contains(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                it.granted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                // External storage permissions both granted - making Cyrotec Directory...
                Timber.e("READ_EXTERNAL_STORAGE & WRITE_EXTERNAL_STORAGE granted")
                // Runs only when both the read and the write storage permissions are granted.
                TsFileUtils.makeCyrotecDirectory(this)
            } else {
                Timber.e("missing external storage permissions!")
            }

            // All the following permissions should be granted in order to continue
            if (it.granted.contains(Manifest.permission.BLUETOOTH_SCAN) &&
                it.granted.contains(Manifest.permission.BLUETOOTH_CONNECT) &&
                it.granted.contains(Manifest.permission.BLUETOOTH_ADMIN) &&
                it.granted.contains(Manifest.permission.BLUETOOTH)
                //Bluetooth-related permissions Granted!
            ) {
                Timber.e("+++++++++++++++++++++++++++++++")
                // Requests that the adapter turn on, then reads its state straight away. If the
                // adapter is not yet reported as STATE_ON, a receiver is registered so later state
                // changes get logged.
                Bluetooth(this).turnOnWithoutPermission()
                // Check if Bluetooth is on or not
                if (Bluetooth.getAdapter().state == BluetoothAdapter.STATE_ON) {
                    Timber.v("bluetooth is already ONNNN")
                } else {
                    // A new receiver is registered each time this branch runs.
                    registerBluetoothAdapterState()
                }
            } else {
                Timber.e("-_-_-__--__--__-___-_----------___")
            }
        }
        Timber.v("android.os.Build.VERSION.SDK_INT:" + android.os.Build.VERSION.SDK_INT)

        // check for update
        UpdateUtil.checkForUpdate(this)

        // All files access
        val handler = android.os.Handler()
        // Handler() binds to the main thread's looper, so this check runs on the UI thread 3000 ms
        // after onCreate. It only opens the settings screen on API 30+ when all-files access is
        // missing.
        handler.postDelayed({
            // Note: from android 11 there is a "ALL FILES ACCESS" permission that must be
            // turned on in settings for this to work...
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                if (!hasAllFilesPermission()) {
                    // The package URI points the settings screen straight at this app's own entry.
                    val uri: Uri = Uri.parse("package:com.cyrotec.totalbt")
                    startActivity(
                        Intent(
                            Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            uri
                        )
                    )
                }
            }
        }, 3000)

        // The adapter is built with this activity and its fragment manager, then attached to the
        // pager that the tabs follow.
        val sectionsPagerAdapter =
            SectionsPagerAdapter(this, supportFragmentManager)
        val viewPager: ViewPager = binding.viewPager.apply {
            adapter = sectionsPagerAdapter
        }
        val tabs: TabLayout = binding.tabs.apply {
            setupWithViewPager(viewPager)
        }
        // Selects the second tab at startup. The !! throws if the adapter supplies fewer than two
        // pages.
        tabs.getTabAt(1)!!.select()

        // Opens the picker only when a manager exists and its connection reports connected; the
        // result is handled by storageHelper.onFileSelected. The !! throws if the manager's
        // connection is null.
        binding.fab.setOnClickListener {
            if (App.tsManager != null) {
                if (App.tsManager?.connection?.isConnected!!) {
                    // the callbacks are set further down in onCreate
                    storageHelper.openFilePicker()
                } else {
                    // The "first1" text marks a manager that exists but is not connected; "first2"
                    // marks no manager at all.
                    Toast.makeText(this, "connect first1", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "connect first2", Toast.LENGTH_SHORT).show()
            }
        }

        // The floating button, instrument title and disconnect button start hidden. They become
        // visible only when btDisconnected emits false.
        binding.fab.visibility = View.GONE
        binding.instrumentTitle.text = ""
        binding.instrumentTitle.visibility = View.INVISIBLE
        binding.btTopButton.visibility = View.GONE
        // The disconnect is handed to the view model; this activity updates its views only through
        // the btDisconnected observer below.
        binding.btTopButton.setOnClickListener {
            pageViewModel.disconnectBluetooth()
        }
        // A long press on the title shares stored crash reports; returning true consumes the
        // event.
        binding.title2.setOnLongClickListener {
            CrashReporter.shareReports(this)
            true
        }
        // The barcode scanning screen opens only after the camera permission is granted; a refusal
        // only shows a toast.
        binding.btSetting.setOnClickListener {
            ExcuseMe
                .couldYouGive(this)
                .permissionFor(Manifest.permission.CAMERA)
            {
                if (it.granted.contains(Manifest.permission.CAMERA)) {
                    startActivity(
                        Intent(
                            this,
                            LiveBarcodeScanningActivity::class.java
                        )
                    )
                } else
                    Toast.makeText(this, "no camera permission", Toast.LENGTH_SHORT).show()
            }
        }

        // A disconnected value of true hides the disconnect button, the floating button and the
        // instrument title. For example, true gives INVISIBLE, hide() and INVISIBLE, while false
        // gives VISIBLE, show() and VISIBLE.
        pageViewModel.btDisconnected.observe(this, {
            Timber.e("Disconnect status:$it")

            binding.btTopButton.visibility =
                when (it) {
                    true -> View.INVISIBLE
                    false -> View.VISIBLE
                }

            if (!it)
                binding.fab.show()
            else
                binding.fab.hide()

            binding.instrumentTitle.visibility = if (it) View.INVISIBLE else View.VISIBLE
        })
        // Shows the instrument name posted by the view model; visibility is handled separately by
        // the observer above.
        pageViewModel.instrumentName.observe(this, {
            binding.instrumentTitle.text = it
        })


        // Handles an upload request carrying a file name. The request is rejected with a toast
        // when no manager exists or the manager reports not connected.
        pageViewModel.uploadFileRequest.observe(this, {
            val fileName = it
            Log.d("MAINACTIVITY2", "+++++++++++++++++++++++++++++++++++++++++++++++++++++")
            if (App.tsManager != null) {
                if (App.tsManager?.isConnected() == false) {
                    Toast.makeText(this, "connect to device first1", Toast.LENGTH_SHORT).show()
                    return@observe
                }
            } else {
                Toast.makeText(this, "connect to device first2", Toast.LENGTH_SHORT).show()
                return@observe
            }
            // The whole file is read into memory as one string. The !! throws if the posted name
            // is null.
            val inputStream = TsFileUtils.getFileInputStream(this, fileName!!)
            val fileContent = TsFileUtils.readTextFromInputStream(inputStream)
            val fileContentLines = fileContent.lines()
            Log.d("MAINACTIVITY2", "fileName:$fileName")
            // The extension is the text after the last dot, or "" when there is none. The
            // comparisons below are case-sensitive: "gsi" and "GSI" match, but "Gsi" matches
            // neither.
            val extension = fileName.substringAfterLast('.', "")
            // Assigned only inside the branches below, each of which uses its own value.
            var fileJobName: String

            // if it's idex file:____________
            if (extension == "IDX" ||
                extension == "idx" ||
                extension == "IDEX" ||
                extension == "idex"
            ) {
                // For IDX or IDEX files, the point count and job name are read from the file
                // content, not from the file name; the lines are sent as read, as from the fab.
                val pointCount = TsFileUtils.getPointsCountFromIDEXfile(fileContent)
                fileJobName = TsFileUtils.getJobNameFromIDEXfile(fileContent)
                showJobUploadDialog(
                    fileName = fileJobName,
                    pointsCount = pointCount,
                    fileJobName = fileJobName,
                    uploadFileLines = fileContentLines
                )
            }

            // if it's txt|csv|GSI file:_________
            if (extension == "TXT" ||
                extension == "txt" ||
                extension == "csv" ||
                extension == "CSV" ||
                extension == "gsi" ||
                extension == "GSI"
            ) {
                // strip the _pxyzc, _FIX and _MEAS suffixes
                fileJobName = fileName.substringBefore(".")
                    .replace("_pxyzc", "")
                    .replace("_FIX", "")
                    .replace("_MEAS", "")
                // The job name above is cut before the first dot, while the extension is taken
                // after the last. So "north.v2_FIX.gsi" gives extension "gsi" and job name
                // "north", and "A1_pxyzc.txt" gives "A1".
                val pointCount = TsFileUtils.getPointsCountFromTXTfile(fileContent)
                // A Leica in sanding mode with a GSI file gets the format chooser. Any other Leica
                // file is converted to IDX lines, and a Hi-Target gets the lines as read. The
                // TPS1100 opens no dialog from this branch.
                if (
                    App.deviceType == TSDeviceType.LEICA &&
                    App.isSanding &&
                    (extension == "gsi" || extension == "GSI")
                ) {
                    // The stripped job name is passed as both the display name and the job name.
                    showSandingUploadFormatChooserDialog(
                        fileName = fileJobName,
                        pointsCount = pointCount,
                        fileJobName = fileJobName,
                        fileContent = fileContent
                    )
                } else if (App.deviceType == TSDeviceType.LEICA) {
                    // for Leica always use idx format
                    // if the file was in txt format, convert it to idx format
                    val IDXCONTENTS = TsFileUtils.TXT_to_IDEX(fileContentLines)
                    Log.d(
                        "MAINACTIVITY2",
                        "IDXCONENTS:" + TsFileUtils.TXT_to_IDEX(IDXCONTENTS)
                    )

                    // The send dialog opens only when the conversion produced at least one line.
                    if (IDXCONTENTS.count() > 0
                    ) {
                        showJobUploadDialog(
                            fileName = fileJobName,
                            pointsCount = pointCount,
                            fileJobName = fileJobName,
                            uploadFileLines = IDXCONTENTS
                        )
                    }
                } else if (App.deviceType == TSDeviceType.Hi_TARGET) {
                    // Hi-Target takes the "ID,X,Y,Z[,CODE]" lines as they are.
                    showJobUploadDialog(
                        fileName = fileJobName,
                        pointsCount = pointCount,
                        fileJobName = fileJobName,
                        uploadFileLines = fileContentLines
                    )
                }
            }
        })


        storageHelper.onStorageAccessGranted = { requestCode, root -> }

        storageHelper.onFolderSelected = { requestcode, folder -> }

        // Only the first selected file is examined, and only an extension of exactly "IDX" or
        // "idx" is accepted. Anything else shows a toast asking for a valid file.
        storageHelper.onFileSelected = { requestcode, files ->
            if (files.first().extension == "IDX" ||
                files.first().extension == "idx"
            ) {
                val fileContent =
                    TsFileUtils.readTextFromInputStream(
                        files.first().openInputStream(this)
                    )
                // The job name comes from the IDX content.
                val fileJobName = TsFileUtils.getJobNameFromIDEXfile(fileContent)
                val pointCount = TsFileUtils.getPointsCountFromIDEXfile(fileContent)
                // IDX content is sent line by line as read, with no conversion.
                val IDXCONTENTS = fileContent.lines()
                showJobUploadDialog(
                    fileName = fileJobName,
                    pointsCount = pointCount,
                    fileJobName = fileJobName,
                    uploadFileLines = IDXCONTENTS
                )
            } else {
                // The toast text is in Persian and asks the user to pick a valid file.
                Toast.makeText(this, "لطفا فایل صحیح انتخاب نمایید", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        storageHelper.onFileCreated = { requestCode, file -> }
    }


    // =============================================================================================
    // ================================= Upload formats chooser dialog is here =====================
    // =============================================================================================
    private fun showSandingUploadFormatChooserDialog(
        dialogBehavior: DialogBehavior = ModalDialog,
        fileName: String,
        pointsCount: Int,
        fileJobName: String,
        fileContent: String
    ) {
        // Shared by both button handlers. Whichever handler runs fills it, and a non-empty result
        // moves on to the send dialog.
        var finalFileContents: List<String> = emptyList()
        val uploadFormatChooserDialog =
            MaterialDialog(this, dialogBehavior)
        uploadFormatChooserDialog.title(R.string.choose_file_format)
        uploadFormatChooserDialog.customView(
            R.layout.dialog_sanding_upload_format_chooser,
            null,
            true,
            false,
            true,
            false
        )
        // The dialog is shown before getCustomView is used to look up the two option views.
        uploadFormatChooserDialog.show()
        val customView = uploadFormatChooserDialog.getCustomView()
        val uploadFormatAsIsButton =
            customView.findViewById<LinearLayoutCompat>(R.id.upload_file_format_as_is)
        val uploadFormatConvertedButton =
            customView.findViewById<LinearLayoutCompat>(R.id.upload_file_converted)

        // Sends the raw lines. Because lines() returns at least one element (even "" gives [""]),
        // the count check below passes for any content.
        uploadFormatAsIsButton.setOnClickListener {
            // Upload as is
            finalFileContents = fileContent.lines()
            if (finalFileContents.count() > 0) {
                uploadFormatChooserDialog.dismiss()
                showJobUploadDialog(
                    fileName = fileName,
                    pointsCount = pointsCount,
                    fileJobName = fileJobName,
                    uploadFileLines = finalFileContents
                )
            }
        }
        // Converts the content by parsing GSI16 from its bytes, extracting the data and rendering
        // it as GSI8. Any Throwable is logged, reported and turned into an empty list, so the
        // chooser stays open. CrashReporter.end sits in finally, so it pairs with begin on both
        // success and failure.
        uploadFormatConvertedButton.setOnClickListener {
            // Upload GSI16 to GSI8

            // Converting starts here...
            // Report failures (conversion or parsing) via the shared crash reporter.
            CrashReporter.begin("uploadGsi16ToGsi8", fileName, fileContent)
            try {
                val parsedDataList = GSI16ToGSI8Converter.parseGsi16File(
                    fileContent.byteInputStream()
                )
                val listData = GSI16ToGSI8Converter.extractData(parsedDataList)

                // Merged list of data
                val finalContent: String =
                    GSI16ToGSI8Converter.convertToGSI8(listData)
                finalFileContents = finalContent.lines()
            } catch (e: Throwable) {
                Timber.e(e, "GSI16 -> GSI8 conversion failed for %s", fileName)
                CrashReporter.report(this, e)
                finalFileContents = emptyList()
            } finally {
                CrashReporter.end()
            }

            // After a failed conversion the list is empty, so the chooser stays open and the user
            // can choose "as is" instead.
            if (finalFileContents.count() > 0) {
                uploadFormatChooserDialog.dismiss()
                showJobUploadDialog(
                    fileName = fileName,
                    pointsCount = pointsCount,
                    fileJobName = fileJobName,
                    uploadFileLines = finalFileContents
                )
            }
        }
    }

    /**
     * Although it is written after onCreate, this property initializer runs during construction.
     * The helper therefore exists before onCreate assigns its callbacks and the floating button
     * opens its picker.
     */
    private val storageHelper = SimpleStorageHelper(this)

    /**
     * Shows the file's job name and point count and lets the user pick a destination job. On send,
     * it dispatches the lines to the manager that matches App.deviceType.
     */
    private fun showJobUploadDialog(
        dialogBehavior: DialogBehavior = ModalDialog,
        fileName: String,
        pointsCount: Int,
        fileJobName: String,
        uploadFileLines: List<String>
    ) {
        val uploadJobDialog = MaterialDialog(this, dialogBehavior)
        uploadJobDialog.title(R.string.send_file_title)
        uploadJobDialog.customView(
            R.layout.upload_job_view,
            null,
            true,
            false,
            true,
            false
        )
        // positive button listener
        uploadJobDialog.positiveButton(res = R.string.sendtotal) { dialog ->

            val inputField = dialog.getCustomView().findViewById<EditText>(R.id.new_job_name)
            // The typed name is used only when a Leica spinner entry has an empty name part.
            Timber.v("newJobName: " + inputField.text)

            val dontSave: Int
            var selectedJobName: String

            // Leica and TS1100 spinner entries are "name,flag" strings: "JOB1,0" gives name JOB1
            // and dontSave 0, while ",1" gives an empty name, so the typed name is used. An entry
            // without a numeric second field throws here.
            if (App.deviceType == TSDeviceType.LEICA || App.deviceType == TSDeviceType.LEICA_TS1100) {
                val jobsSpinner = dialog.getCustomView().findViewById<Spinner>(R.id.jobs_spinner)
                val selectedItem = jobsSpinner.selectedItem as String
                Timber.v("selected ITEM: $selectedItem")
                val selectedItemParts = selectedItem.split(",").toTypedArray()
                dontSave = selectedItemParts[1].toInt()
                selectedJobName = selectedItemParts[0]
                if (selectedJobName.isEmpty()) {
                    selectedJobName = inputField.text.toString()
                }
            } else {
                dontSave = 0
                selectedJobName = ""
            }

            // The listener is set before the upload so that the state-1 callback can create the
            // progress dialog. The completion lambda then refreshes the view model, dismisses that
            // dialog and shows the success message.
            if (App.deviceType == TSDeviceType.LEICA) {
                App.tsManager?.setUploadListener(this@MainActivity2)
                App.tsManager?.uploadFile(
                    dontSave,
                    selectedJobName,
                    uploadFileLines
                ) {
                    Timber.v("UPLOAD COMPLETED!!!!!!!!!!")
                    // File upload completed, notify the view model to check for new files.
                    pageViewModel.notifyNewFileUploaded()
                    uploadProgressDialog.dismiss()
                    showUploadSuccessDialog()
                }
            }

            // Same sequence as the Leica path, but through the TPS1100 manager and its job list.
            if (App.deviceType == TSDeviceType.LEICA_TS1100) {
                App.tps1100Manager?.setUploadListener(this@MainActivity2)
                App.tps1100Manager?.uploadFile(
                    dontSave,
                    selectedJobName,
                    uploadFileLines
                ) {
                    Timber.v("UPLOAD COMPLETED!!!!!!!!!!")
                    // File upload completed, notify the view model to check for new files.
                    pageViewModel.notifyNewFileUploaded()
                    uploadProgressDialog.dismiss()
                    showUploadSuccessDialog()
                }
            }

            // The notice is shown before the upload starts and is closed by the state-1 Hi-Target
            // callback. Success is shown from the state-3 callback, not from this completion
            // lambda.
            if (App.deviceType == TSDeviceType.Hi_TARGET) {
                App.hiTargetManager?.setUploadListener(this@MainActivity2)
                showHiTargetImportNoticeDialog()
                App.hiTargetManager?.uploadFile(
                    dontSave,
                    selectedJobName,
                    uploadFileLines
                ) {
                    Timber.v("UPLOAD COMPLETED!!!!!!!!!!")
                }
            }
        }
        // negative button listener:
        uploadJobDialog.negativeButton(R.string.cancelfa)
        // The dialog is shown before its custom view is filled in below.
        uploadJobDialog.show()

        // get the custom view:
        val customView = uploadJobDialog.getCustomView()

        // job name:
        customView.findViewById<TextView>(R.id.jobName).text = fileJobName

        // fill points count
        customView.findViewById<TextView>(R.id.points_count).text = pointsCount.toString()

        // fill spinner
        val Jobs_spinner = customView.findViewById<Spinner>(R.id.jobs_spinner)

        // The spinner uses the Leica manager's job list, except for TS1100, which uses its own
        // manager's list.
        var spinnerContents = App.tsManager?.listOfJobs?.toTypedArray()
        if (App.deviceType == TSDeviceType.LEICA_TS1100) {
            spinnerContents = App.tps1100Manager?.listOfJobs?.toTypedArray()
        }

        // make spinner adapter
        val spinnerAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            spinnerContents
        )

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // TextBox/EditText to set new job-file name
        val newJobName = customView.findViewById<EditText>(R.id.new_job_name)
        // Prefills the new-job field with the file's job name; it is shown only for entries that
        // have no name of their own.
        newJobName.setText(fileJobName)
        val newJobNameTitle = customView.findViewById<TextView>(R.id.new_job_name_title)

        // assign the adapter to spinner view
        Jobs_spinner.adapter = spinnerAdapter

        // set default selection to zero index
        Jobs_spinner.setSelection(0, false)

        // Sets the prompt and centering used when the spinner displays its choices.
        Jobs_spinner.prompt = "Select Destination Job"
        Jobs_spinner.gravity = Gravity.CENTER

        // assign listener to the spinner
        Jobs_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Splits the entry on commas and checks the name part. ",1" leaves the name empty, so
            // the field and its title become VISIBLE; "JOB1,0" sets them to GONE.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // only offer a new job name when the selected entry has no name of its own
                val selectedJobName = (Jobs_spinner.selectedItem as String).split(",")[0]
                val visibility = if (selectedJobName.isEmpty()) View.VISIBLE else View.GONE
                newJobName.visibility = visibility
                newJobNameTitle.visibility = visibility
            }

            // No selection leaves the field's visibility as it was.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

    }

    /**
     * Walks the view tree depth-first and sets the asset font on every TextView, including
     * subclasses such as EditText. Each recursive call loads the Typeface from assets again.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    protected fun applyFont(vg: ViewGroup) {
        val iransans = Typeface.createFromAsset(
            applicationContext.assets, "fonts/iran_sans.ttf"
        )
        for (i in 0 until vg.childCount) {
            val c = vg.getChildAt(i)
            if (c is TextView) {
                c.typeface = iransans
            } else if (c is ViewGroup) {
                applyFont(c)
            }
        }
    }

    /**
     * Wraps the base context with ViewPump so its interceptors apply to views inflated here. The
     * !! requires a non-null base.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    /**
     * The helper's state is written into the same outState bundle that onRestoreInstanceState
     * later hands back to it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        storageHelper.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        storageHelper.onRestoreInstanceState(savedInstanceState)
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Forwards every result to the storage helper first, so its picker flows can complete. For
     * request 112 with RESULT_OK, data!! assumes an intent was returned.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        storageHelper.storage.onActivityResult(requestCode, resultCode, data)
        Timber.v("--------------onActivityResult-------------")
        if (requestCode == 112 && resultCode == RESULT_OK) {
            data!!.getStringExtra("result")
            Timber.v("--------------RESULT_OK-------------")
        }
    }

    /**
     * Forwards permission results to the storage helper so any permission requests it makes can
     * continue.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        storageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Each call creates a new non-cancelable dialog whose maximum is the value sent with state 1.
     * Cancel closes it and sends the cancel command through App.tsManager, whichever device type
     * is uploading.
     */
    private fun showUploadProgressDialog(max: Int, jobName: String) {
        uploadProgressDialog = ProgressDialog(this)
        uploadProgressDialog.progress = 0
        uploadProgressDialog.max = max
        uploadProgressDialog.setMessage("Uploading..." + jobName)
        uploadProgressDialog.setTitle("Uploading file to Total ...")
        uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        uploadProgressDialog.setCancelable(false);

        // cancel button click listener
        uploadProgressDialog.setButton("Cancel") { dialog, which ->
            uploadProgressDialog.dismiss()
            App.tsManager?.cancelOperation() // send cancel operation command to the device
        }

        uploadProgressDialog.show()
    }

    // state: 1 = start, 2 = progress, 3 = finish
    override fun onUploadProgressNotify(
        leicaCommandManager: LeicaCommandManager?,
        state: Int,
        progress: Int,
        jobName: String?
    ) {
        // State 1 carries the total in progress, for example 250 with job "JOB". State 2 carries
        // the current value, for example 120 for 120/250, and state 3 closes the dialog.
        if (state == 1) {
            showUploadProgressDialog(progress, jobName!!)
        }
        if (state == 2) {
            uploadProgressDialog.progress = progress
        }
        if (state == 3) {
            uploadProgressDialog.dismiss()
        }
    }

    /**
     * Called from the Leica and TPS1100 completion lambdas and from the Hi-Target state-3
     * callback.
     */
    private fun showUploadSuccessDialog() {
        //this is awesome library:
        AwesomeDialog.build(this)
            .title("upload successful")
            .icon(R.drawable.ic_congrts)
            .body("The job is uploaded to total station successfully!")
            .onPositive(
                "OK"
            ) {
            }
            .setCancelable(true)
    }

    /**
     * Logs each EXTRA_STATE value from ACTION_STATE_CHANGED broadcasts; ERROR is logged when the
     * extra is missing.
     */
    private fun registerBluetoothAdapterState() {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val state = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                Timber.v("bluetooth adapter state:$state")
            }
        }
        registerReceiver(
            receiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
        bluetoothStateReceiver = receiver
    }

    /** Registered while Bluetooth is off at start, unregistered in onDestroy. */
    private var bluetoothStateReceiver: BroadcastReceiver? = null

    override fun onDestroy() {
        bluetoothStateReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    /**
     * Keeps the dialog in hiTargetImportNotice so that the state-1 callback can dismiss it.
     */
    private fun showHiTargetImportNoticeDialog(
        dialogBehavior: DialogBehavior = ModalDialog
    ) {
        val hiTargetImportNoticeDialog =
            MaterialDialog(this, dialogBehavior)
        hiTargetImportNoticeDialog.title(R.string.choose_hi_target_import_notice)
        hiTargetImportNoticeDialog.negativeButton(R.string.cancelfa)
        hiTargetImportNoticeDialog.show()
        this.hiTargetImportNotice = hiTargetImportNoticeDialog
    }

    /**
     * Follows the same state codes as the Leica callback. In addition, state 1 first closes the
     * import notice, and state 3 shows the success dialog, because the Hi-Target completion lambda
     * only logs.
     */
    override fun onHiTargetUploadProgressNotify(
        hiTargetCommandManager: HiTargetCommandManager?,
        state: Int,
        progress: Int,
        jobName: String?
    ) {
        if (state == 1) {
            this.hiTargetImportNotice?.dismiss()
            showUploadProgressDialog(progress, jobName!!)
        }
        if (state == 2) {
            uploadProgressDialog.progress = progress
        }
        if (state == 3) {
            uploadProgressDialog.dismiss()
            showUploadSuccessDialog()
        }
    }


    /**
     * Sets App.deviceType to LEICA, which changes global state. It then reads test.idx from assets
     * and writes it through TsFileUtils as a fast DXF measurement file.
     */
    @Throws(IOException::class)
    fun test_fast_dxf() {
        App.deviceType = TSDeviceType.LEICA

        val am = applicationContext.assets

        val stream = am.open("test.idx")
        // The buffer is sized from available() and filled by one read call.
        val chars = ByteArray(stream.available())
        stream.read(chars)
        val filecontentLeica = String(chars)

        TsFileUtils.writeFile(
            context = applicationContext,
            fname = "testdxffast",
            content = filecontentLeica,
            format = DownloadFormat.DOWNLOAD_FORMAT_DXF_FAST,
            pointType = PointType.POINT_TYPE_MEASUREMENT
        )
    }


    /**
     * Sets App.deviceType to LEICA, then writes the asset test.idx through TsFileUtils as filtered
     * TXT.
     */
    @Throws(IOException::class)
    fun test_leica_idx() {
        App.deviceType = TSDeviceType.LEICA

        val am = applicationContext.assets

        val stream = am.open("test.idx")
        val chars = ByteArray(stream.available())
        stream.read(chars)
        val filecontentLeica = String(chars)

        TsFileUtils.writeFile(
            context = applicationContext,
            fname = "testLeicaTxt",
            content = filecontentLeica,
            format = DownloadFormat.DOWNLOAD_FORMAT_TXT_FILTERED,
            pointType = PointType.POINT_TYPE_MEASUREMENT
        )
    }

    /**
     * Parses the GSI16 asset, renders it as text and writes it to the Cyrotec documents folder.
     */
    @Throws(IOException::class)
    fun test_GSI16_to_TXT() {
        val am = applicationContext.assets
        // test GSI16_to_TXT
        val stream = am.open("kholgh.gsi")
        val parsed = GSI16ToGSI8Converter.parseGsi16File(stream)
        val parsedGsi = GSI16ToGSI8Converter.extractData(parsed)
        val parsedGsiString = GSI16ToGSI8Converter.GSI_to_TXT(parsedGsi)

        Timber.v(parsedGsiString)

        var desitionPath = TsFileUtils.commonDocumentDirPath("Cyrotec")?.path + "/testdxfSanding.txt"
        // An existing file gets "(1)" inserted before the extension, so "testdxfSanding.txt"
        // becomes "testdxfSanding(1).txt". writeText then overwrites whatever is at the chosen
        // path.
        if (File(desitionPath).exists())
            desitionPath = desitionPath.substringBeforeLast(".", "") + "(1)." +
                    desitionPath.substringAfterLast(".", "")

        val destinationFile = File(desitionPath)
        destinationFile.writeText(parsedGsiString)
    }

    /**
     * Converts the same asset to GSI8 and writes it using the same naming rule, for example
     * "testdxfSanding.gsi8" becomes "testdxfSanding(1).gsi8".
     */
    @Throws(IOException::class)
    fun test_GSI16_to_GSI8() {
        val am = applicationContext.assets
        // test GSI16_to_GSI8
        val stream = am.open("kholgh.gsi")
        val parsed = GSI16ToGSI8Converter.parseGsi16File(stream)
        val parsedGsi = GSI16ToGSI8Converter.extractData(parsed)
        val parsedGsiString = GSI16ToGSI8Converter.convertToGSI8(parsedGsi)

        var desitionPath = TsFileUtils.commonDocumentDirPath("Cyrotec")?.path + "/testdxfSanding.gsi8"
        if (File(desitionPath).exists())
            desitionPath = desitionPath.substringBeforeLast(".", "") + "(1)." +
                    desitionPath.substringAfterLast(".", "")

        val destinationFile = File(desitionPath)
        destinationFile.writeText(parsedGsiString)
    }

    /**
     * Reads the asset as text and logs whether the textual detector classifies it as GSI16.
     */
    @Throws(IOException::class)
    fun test_detect_gsi16_gsi8() {
        val am = applicationContext.assets
        // test GSI16 detection
        val stream = am.open("GRANMAYE_MEAS.GSI")
        var fileContents = stream.bufferedReader().readText()

        val result = GSIFormatDetectorTextual.detectGSI16(fileContents)
        if (result)
            Timber.v("it is GSI16--------------------")
        else
            Timber.v("it is NOT GSI16--------------------")
    }

    /**
     * The TPS1100 overload handles the states like the Leica one. Its success dialog comes from
     * the upload completion lambda, not from state 3.
     */
    override fun onUploadProgressNotify(
        tps1100CommandManager: TPS1100CommandManager?,
        state: Int,
        progress: Int,
        jobName: String?
    ) {
        if (state == 1) {
            showUploadProgressDialog(progress, jobName!!)
        }
        if (state == 2) {
            uploadProgressDialog.progress = progress
        }
        if (state == 3) {
            uploadProgressDialog.dismiss()
        }
    }
}
