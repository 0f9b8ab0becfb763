/*
 * Runs a Bluetooth screen that connects to a surveying instrument, lists the jobs stored on it,
 * and downloads or deletes them. The normal route is the classic `Connection` from the Bluetooth
 * library. If a device stays unpaired too many times, the fragment switches to a bound
 * `SerialService` link instead. Both routes pass received data to `App.tsManager`,
 * `App.tps1100Manager` or `App.hiTargetManager`, chosen by `App.deviceType`. After a connect,
 * `initilizeIntrument` runs the manager's initialize and then listJobs, and fills the
 * RecyclerView. Clicking a job opens a chain of `MaterialDialog`s that ends in `downloadRemoteJob`
 * or a delete. Each `show*` helper leaves exactly one of seven panels visible.
 */
package com.cyrotec.totalbt.ui.main

import android.Manifest
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.list.listItems
import com.araujo.jordan.excuseme.ExcuseMe
import com.example.awesomedialog.AwesomeDialog
import com.example.awesomedialog.background
import com.example.awesomedialog.body
import com.example.awesomedialog.icon
import com.example.awesomedialog.onPositive
import com.example.awesomedialog.title
import com.psp.bluetoothlibrary.Bluetooth
import com.psp.bluetoothlibrary.BluetoothListener
import com.psp.bluetoothlibrary.Connection
import com.cyrotec.totalbt.App
import com.cyrotec.totalbt.DownloadFormat
import com.cyrotec.totalbt.HTFparser
import com.cyrotec.totalbt.HiTargetCommandManager
import com.cyrotec.totalbt.LeicaCommandManager
import com.cyrotec.totalbt.PointType
import com.cyrotec.totalbt.R
import com.cyrotec.totalbt.SerialListener
import com.cyrotec.totalbt.SerialService
import com.cyrotec.totalbt.SerialSocket
import com.cyrotec.totalbt.TPS1100CommandManager
import com.cyrotec.totalbt.TSDeviceType
import com.cyrotec.totalbt.TsFileUtils
import com.cyrotec.totalbt.deviceadd.DevicePrefs
import com.cyrotec.totalbt.deviceadd.LiveBarcodeScanningActivity

import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog
import dev.shreyaspatil.MaterialDialog.model.TextAlignment

import java.nio.charset.StandardCharsets
import java.util.ArrayDeque

import timber.log.Timber

/**
 * Implements the listener interfaces so that the command managers, the serial service and the item
 * adapter can call straight back into this fragment. Several of these callbacks only log or do
 * nothing.
 */
class RemoteFileListFragment : Fragment(), LeicaCommandManager.InstrumentReadyListener,
    ItemAdapter.OnItemClickListener, LeicaCommandManager.DownloadProcessListener,
    LeicaCommandManager.UploadProcessListener,
    HiTargetCommandManager.HiTargetDownloadProcessListener,
    HiTargetCommandManager.HiTargetUploadProcessListener, ServiceConnection,
    SerialListener, TPS1100CommandManager.DownloadProcessListener,
    TPS1100CommandManager.UploadProcessListener, TPS1100CommandManager.InstrumentReadyListener {


    /**
     * Shared with the host activity. It carries disconnect requests, upload and registration
     * events in, and the connected flag, instrument name and refresh signals out.
     */
    private val pageViewModel: PageViewModel by activityViewModels()


    /**
     * Filled from the arguments bundle in `onCreate`, using the keys that `newInstance` writes.
     */
    private var param1: String? = null
    private var param2: String? = null

    private val bleDeviceAddress = "00:11:22:33:44:55"

    /**
     * State of the `SerialService` link. `Pending` is set before the socket connect is issued, and
     * `True` is set only in `onSerialConnect`.
     */
    private enum class Connected {
        False, Pending, True
    }

    /**
     * Stays null until `onServiceConnected` runs and is cleared again in `onServiceDisconnected`.
     * `bleConnect` and `bleDisconnect` dereference it with !!, so they depend on the binding
     * having completed.
     */
    private var bleService: SerialService? = null
    private var bleConnected: Connected = Connected.False
    /**
     * Cleared on the first service connection.
     */
    private var bleInitialStart = true


    /**
     * Replaced by a fresh dialog in each `showDownloadDialog`. The progress callbacks update
     * whichever instance is current. `onViewCreated` also sets it, so a progress or dismiss call
     * that arrives before any start does not hit an uninitialized lateinit.
     */
    lateinit var downloadProgressDialog: ProgressDialog
    /**
     * Assigned only in `showDeleteProgressDialog`. The delete callback dismisses it, which relies
     * on that dialog having been shown first.
     */
    lateinit var deleteProgressDialog: ProgressDialog
    lateinit var recyclerView: RecyclerView
    /**
     * Classic Bluetooth connection created in `onCreate` and handed to all three command managers,
     * so they send through the same link this fragment opens.
     */
    private var connection: Connection? = null
    lateinit var connectButton: AppCompatButton
    lateinit var registerButton: AppCompatButton
    /**
     * Bound to the back_to_main_menu view; it only returns to the total station list.
     */
    lateinit var backToMainMenuButton: AppCompatButton
    lateinit var hitarget_connectButton2: AppCompatButton
    lateinit var hitarget_total_station_cardView: CardView
    lateinit var leica_total_station_cardView: CardView
    lateinit var bt_tracker_station_cardView2: CardView
    lateinit var bt_tracker_station_cardView: CardView
    lateinit var bt_tracker_sanding_module: CardView
    lateinit var bt_tracker_sanding_bluetooth: CardView

    /**
     * Set by `connectToMacAddress`. Both connect routes use the MAC, and the S/N is shown in the
     * connecting panel.
     */
    private var to_connect_mac: String = ""
    private var to_connect_sn: String = ""
    /**
     * Starts at 103, the code `connectionListener` treats as disconnected, and is overwritten on
     * each state change.
     */
    private var current_connection_state = 103

    /**
     * Panels are nullable because they are looked up in `onViewCreated`. The `show*` helpers use
     * ?. on them, but `recyclerView` is lateinit and must already be set.
     */
    private var notConnectedView: View? = null
    private var connectingView: View? = null
    private var listingJobView: View? = null
    private var noDeviceView: View? = null
    private var hiTargetTransferView: View? = null
    private var total_station_listView: View? = null
    private var connectingSerialNumber: TextView? = null


    /* Override default Fragment function */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The command managers are built here, before the service binding exists, so they receive
        // a null `bleService`. `onServiceConnected` injects the real service later through
        // setBleSerialService.
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
        // One `Connection` instance serves the whole fragment lifetime and is passed to every
        // manager below.
        connection = Connection(requireContext())
        Timber.e("connection state:" + connection!!.isConnected)

        // Stored on `App`, so other screens and the callbacks in this fragment reach the same
        // manager through the static.
        App.tsManager = LeicaCommandManager(
            requireActivity(),
            connection,
            bleService,
            this,
            this
        )
        App.tsManager!!.setInstrumentReadyListener(this)


        App.tps1100Manager = TPS1100CommandManager(
            requireActivity(),
            connection,
            bleService,
            this,
            this
        )
        App.tps1100Manager!!.setInstrumentReadyListener(this)

        // The HiTarget manager gets no serial service, so HiTarget data only arrives through the
        // classic `Connection` listeners.
        App.hiTargetManager = HiTargetCommandManager(
            requireActivity(),
            connection,
            this,
            this
        )

        // Registers a receiver that only logs Bluetooth adapter state changes.
        registerBluetoothAdapterState()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Inflate the layout for this fragment
        val view = inflater.inflate(
            R.layout.fragment_remote_file_list,
            container,
            false
        )

        // A grid with one span lays the jobs out as a single-column list.
        recyclerView = view.findViewById(R.id.remote_files_recyclerView)
        recyclerView.setLayoutManager(
            GridLayoutManager(
                requireActivity(),
                1
            )
        )


        // Disconnect when a disconnect is requested through the view model
        pageViewModel.disconnectBT.observe(viewLifecycleOwner) {
            // Closes the classic link and then the serial link. `bleDisconnect` calls
            // `disconnect()` again and uses `bleService!!`, so this relies on the service being
            // bound.
            disconnect()
            bleDisconnect()

        }

        // refresh the job list when a new file was uploaded
        pageViewModel.newFileUploaded.observe(viewLifecycleOwner, {
            // Always relists through `App.tsManager`, whatever device type is active.
            listjobs()
        })

        // re-run onResume when a device got registered
        pageViewModel.deviceRegistered.observe(viewLifecycleOwner, {
            // Calls the lifecycle method directly. In the shown code `onResume` only logs.
            onResume()
        })

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the lateinit dialog a value, so a progress update or dismiss before the first
        // download start has a dialog to act on.
        downloadProgressDialog = ProgressDialog(requireActivity())

        connectButton = view.findViewById(R.id.my_connect_bluetooth)
        // With exactly one registered device it connects to that device at once. With more than
        // one it asks which to use. With none, or a null list, the click does nothing.
        connectButton.setOnClickListener {
            App.deviceType = TSDeviceType.LEICA
            DevicePrefs.getArrayList(App.context, "DEVICES")?.let {
                if (it.size == 1)
                    connectToMacAddress(null, null)
                if (it.size > 1)
                    showDeviceSelectionDialog()
            }

        }


        // This button only switches back to the station list panel.
        backToMainMenuButton = view.findViewById(R.id.back_to_main_menu)
        backToMainMenuButton.setOnClickListener {
            showTotalStationList()
        }

        hitarget_connectButton2 = view.findViewById(R.id.my_hi_target_connect_bluetooth2)
        hitarget_connectButton2.setOnClickListener {
            App.deviceType = TSDeviceType.Hi_TARGET
            // An empty name filter makes `showPairedDeviceChooser` offer every paired device.
            showPairedDeviceChooser(arrayOf(), emptyArray())

        }

        hitarget_total_station_cardView = view.findViewById(R.id.hi_target_station_click)

        leica_total_station_cardView = view.findViewById(R.id.leica_station_click)

        bt_tracker_station_cardView = view.findViewById(R.id.bt_tracker_station_click)
        bt_tracker_station_cardView2 = view.findViewById(R.id.bt_tracker_station_click2)

        bt_tracker_sanding_module = view.findViewById(R.id.sanding_module)
        bt_tracker_sanding_bluetooth = view.findViewById(R.id.sanding_bluetooth)

        // Only chooses a panel. If at least one device is registered it shows the not-connected
        // panel, otherwise the no-device panel. No connection is started here.
        leica_total_station_cardView.setOnClickListener {
            App.isSanding = false
            if (DevicePrefs.getArrayList(App.context, "DEVICES") != null && DevicePrefs.getArrayList(
                    App.context,
                    "DEVICES"
                ).size > 0
            )
                showNotConnected()
            else showNoDeviceRegistered()


        }

        // If the adapter is off, it only asks to switch it on and returns. The user must tap again
        // once Bluetooth is on to get the device list.
        hitarget_total_station_cardView.setOnClickListener {
            App.deviceType = TSDeviceType.Hi_TARGET
            App.isSanding = false
            if (!Bluetooth(requireContext()).isOn) {
                Timber.e("THE BLUETOOTH is ON")
                // From API level 31 (Android 12) the library call that takes the activity is used,
                // otherwise the one without a permission request.
                if (Build.VERSION.SDK_INT < 31) {
                    Bluetooth(requireContext()).turnOnWithoutPermission()
                } else {
                    Bluetooth(requireContext()).turnOnWithPermission(requireActivity())
                }
            } else {
                showPairedDeviceChooser(arrayOf(), emptyArray())
            }
        }

        bt_tracker_station_cardView.setOnClickListener {
            App.deviceType = TSDeviceType.LEICA
            App.isSanding = false
            if (!Bluetooth(requireContext()).isOn) {
                Timber.e("THE BLUETOOTH is ON")
                if (Build.VERSION.SDK_INT < 31) {
                    Bluetooth(requireContext()).turnOnWithoutPermission()
                } else {
                    Bluetooth(requireContext()).turnOnWithPermission(requireActivity())
                }
            } else {

                // A paired device is offered if its "name\nMAC" text contains any of these
                // substrings. For example, "CYROTEC BT 2" matches both "CYROTEC" and "CYROTEC BT" but is
                // listed only once.
                showPairedDeviceChooser(
                    arrayOf(
                        "SIM868", "Cyrotec", "CYROTEC",
                        "CYROTEC BT", "CYROTEC TRACKER",
                        "TS02", "TS06", "TS09",
                        "SN-", "ESP_SPP","JDY"
                    ), emptyArray()
                )
            }
        }

        bt_tracker_station_cardView2.setOnClickListener {
            App.deviceType = TSDeviceType.LEICA_TS1100
            App.isSanding = false
            if (!Bluetooth(requireContext()).isOn) {
                Timber.e("THE BLUETOOTH is ON")
                if (Build.VERSION.SDK_INT < 31) {
                    Bluetooth(requireContext()).turnOnWithoutPermission()
                } else {
                    Bluetooth(requireContext()).turnOnWithPermission(requireActivity())
                }
            } else {

                // Same flow as the card above for the TPS1100, with a narrower filter of three name
                // substrings.
                showPairedDeviceChooser(
                    arrayOf(
                        "Cyrotec", "CYROTEC", "CYROTEC BT"
                    ), emptyArray()
                )
            }
        }

        bt_tracker_sanding_module.setOnClickListener {
            App.deviceType = TSDeviceType.LEICA
            // Sanding mode makes the download dialogs skip the fix-point/measurement choice and
            // offer only the reduced format list.
            App.isSanding = true
            if (!Bluetooth(requireContext()).isOn) {
                Timber.e("THE BLUETOOTH is ON")
                if (Build.VERSION.SDK_INT < 31) {
                    Bluetooth(requireContext()).turnOnWithoutPermission()
                } else {
                    Bluetooth(requireContext()).turnOnWithPermission(requireActivity())
                }
            } else {

                showPairedDeviceChooser(
                    arrayOf(
                        "Cyrotec", "CYROTEC", "CYROTEC BT"
                    ), emptyArray()
                )
            }
        }

        bt_tracker_sanding_bluetooth.setOnClickListener {
            App.deviceType = TSDeviceType.LEICA
            App.isSanding = true
            if (!Bluetooth(requireContext()).isOn) {
                Timber.e("THE BLUETOOTH is ON")
                if (Build.VERSION.SDK_INT < 31) {
                    Bluetooth(requireContext()).turnOnWithoutPermission()
                } else {
                    Bluetooth(requireContext()).turnOnWithPermission(requireActivity())
                }
            } else {

                // Sanding variant whose filter also admits names containing "SD".
                showPairedDeviceChooser(
                    arrayOf(
                        "Cyrotec", "CYROTEC", "CYROTEC BT", "SD"
                    ), emptyArray()
                )
            }
        }


        registerButton = view.findViewById(R.id.register_new_device)
        registerButton.setOnClickListener {
            // Requests the camera permission first. The barcode scanner starts with request code
            // 112 only if CAMERA is among the granted permissions, otherwise a toast is shown.
            ExcuseMe.couldYouGive(this).permissionFor(arrayOf(Manifest.permission.CAMERA)) {
                if (it.granted.contains(Manifest.permission.CAMERA)) {
                    startActivityForResult(
                        Intent(
                            requireActivity(),
                            LiveBarcodeScanningActivity::class.java
                        ), 112
                    )
                } else {
                    Toast.makeText(requireContext(), "no camera permission", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }

        // These lookups must run before any `show*` helper can change the panels. Before they run,
        // the ?. calls on these panels are no-ops.
        notConnectedView = view.findViewById(R.id.view_not_connected)
        connectingView = view.findViewById(R.id.view_connecting)
        listingJobView = view.findViewById(R.id.view_listing_jobs)
        noDeviceView = view.findViewById(R.id.no_device_registered_view)
        hiTargetTransferView = view.findViewById(R.id.hitarget_transfer_view)
        connectingSerialNumber = view.findViewById(R.id.connecting_serial_number)
        total_station_listView = view.findViewById(R.id.ts_list_view)
    }


    override fun onDestroy() {
        // When the serial link is pending or up, this runs `disconnect()`, which closes the
        // classic link and resets the UI and view model. Then it stops the started
        // `SerialService`.
        if (bleConnected != Connected.False)
            disconnect()
        requireActivity().stopService(
            Intent(
                requireActivity(),
                SerialService::class.java
            )
        )
        bluetoothStateReceiver?.let { requireActivity().unregisterReceiver(it) }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Binding is asynchronous, so on a first start `bleService` is still null here. In that
        // case the service is also started, so it keeps running beyond the binding. On later
        // starts the held service is reattached at once.
        requireActivity().bindService(
            Intent(
                requireActivity(),
                SerialService::class.java
            ), this, Context.BIND_AUTO_CREATE
        )
        Timber.e("onstart *****************************")
        if (bleService == null)
            Timber.e("Service null *****************************")
        if (bleService != null)
            bleService!!.attach(this)
        else {
            Timber.e("Strting service *****************************")
            requireActivity().startService(
                Intent(
                    requireActivity(),
                    SerialService::class.java
                )
            )
        }
    }

    override fun onStop() {
        // Unbinding when not bound throws, and that exception is ignored on purpose so `onStop`
        // always completes.
        try {
            requireActivity().unbindService(this)
        } catch (ignored: java.lang.Exception) {
        }
        // Detach is skipped during a configuration change, so the service stays attached across a
        // recreate.
        if (bleService != null && !requireActivity().isChangingConfigurations)
            bleService!!.detach()
        super.onStop()
    }


    /**
     * Casts the binder to `SerialBinder`, attaches this fragment as listener and hands the service
     * to both command managers that accept a BLE path.
     */
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        Timber.e("****************************************onServiceConnected")
        bleService = (binder as SerialService.SerialBinder).service
        bleService!!.attach(this)
        if (bleInitialStart)
            bleInitialStart = false
        App.tsManager?.setBleSerialService(bleService)
        App.tps1100Manager?.setBleSerialService(bleService)
    }


    override fun onServiceDisconnected(name: ComponentName?) {
        bleService = null
    }


    /*
     * BLE
     */

    private fun bleConnect() {
        // Uses the MAC saved in `to_connect_mac`. Any exception, such as a malformed MAC rejected
        // by getRemoteDevice, is routed to `onSerialConnectError`, which tears everything down.
        // The state is set to `Pending` before connect, so a later `onDestroy` knows to
        // disconnect.
        try {
            val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(to_connect_mac)
            Log.d("BLE", "connecting...")
            bleConnected = Connected.Pending
            val socket = SerialSocket(requireActivity().applicationContext, device)

            Timber.v("Connecting...")
            showConnecting(to_connect_sn)
            pageViewModel.setBTDisconnected(false)

            bleService!!.connect(socket)
        } catch (e: Exception) {
            onSerialConnectError(e)
        }
    }

    /**
     * Marks the link down, closes the service socket, tells `tsManager`, flags the view model, and
     * then calls `disconnect()`, which also closes the classic link and shows the station list.
     */
    private fun bleDisconnect() {
        bleConnected = Connected.False
        bleService!!.disconnect()

        App.tsManager!!.disconnected()

        pageViewModel.setBTDisconnected(true)
        disconnect()
    }

    /**
     * Takes the same path as the classic "connected" state: `initilizeIntrument` starts the
     * per-type setup and job listing.
     */
    override fun onSerialConnect() {
        Log.d("ble", "connected")
        bleConnected = Connected.True
        initilizeIntrument()
        pageViewModel.setBTDisconnected(false)

    }

    override fun onSerialConnectError(e: Exception) {
        Log.d("ble", "connection failed: " + e.message)
        bleDisconnect()
    }


    /**
     * Bytes go to the manager for the active device type. HiTarget data is not handled here
     * because that manager has no serial-service path.
     */
    override fun onSerialRead(data: ByteArray) {
        Timber.v("onSerialRead:")
        if (App.deviceType == TSDeviceType.LEICA)
            App.tsManager?.handleReceivedData(data)
        if (App.deviceType == TSDeviceType.LEICA_TS1100)
            App.tps1100Manager?.handleReceivedData(data)
    }

    /**
     * The batched variant of the read callback. Null entries in the queue are skipped, and each
     * remaining chunk is dispatched in order.
     */
    override fun onSerialRead(datas: ArrayDeque<ByteArray?>?) {
        Log.d("ble", "------data read:")
        if (datas != null) {
            for (data in datas) if (data != null) {
                if (App.deviceType == TSDeviceType.LEICA)
                    App.tsManager?.handleReceivedData(data)
                if (App.deviceType == TSDeviceType.LEICA_TS1100)
                    App.tps1100Manager?.handleReceivedData(data)
            }
            for (data in datas) {
            }
        }
    }

    /**
     * `bleDisconnect` ends on the station list through `disconnect()`. For the LEICA type the
     * not-connected panel is then shown over it, because this call comes after.
     */
    override fun onSerialIoError(e: Exception) {
        Log.d("ble", "connection lost: " + e.message)
        bleDisconnect()
        if (App.deviceType == TSDeviceType.LEICA)
            showNotConnected()

    }


    /**
     * Only logs here. The `deviceRegistered` observer calls this method directly.
     */
    override fun onResume() {
        super.onResume()
        Timber.e("onResume -------------------------------------")
    }

    fun showPairedDeviceChooser(nameFilter: Array<String>, macFilter: Array<String>) {
        Timber.v("clicked      ----_----____-__________---")
        // Builds a chooser of paired devices from `getPairedDevices`. Each entry is "name\nMAC",
        // which the click handler splits back apart.
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Select device")

        // set list view
        val listView = ListView(requireContext())
        var list = ArrayList<String>()
        getPairedDevices(list)

        for (c in list) {
            Timber.v("fff:" + c)
        }

        var filteredList = ArrayList<String>()

        // Outer loop over filters, inner loop over devices, so matching entries are ordered by the
        // first filter they match. The contains check keeps a device matched by two filters from
        // appearing twice.
        if (nameFilter.isNotEmpty()) {
            for (inf in nameFilter) {
                for (mi in list) {
                    if (mi.contains(inf) && !filteredList.contains(mi)) {
                        Timber.v("adding:" + mi)
                        filteredList.add(mi)
                    }
                }
            }
        } else {
            // With no name filter the full paired list is used as is.
            filteredList = list
        }

        listView.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1, android.R.id.text1, filteredList
        )
        builder.setView(listView) // add list view

        val dialog = builder.create()
        dialog.show()
        // Split on the newline: index 0 is the device name and index 1 is the MAC. Connect is
        // attempted over the classic link, and the name is recorded only if the library reports
        // that the connect process started.
        listView.setOnItemClickListener { parent, view2, position, id ->
            val res = filteredList[position]
            val strArray = res.split("\n").toTypedArray()
            Timber.v("list size:" + filteredList.size)
            Log.d("fdfdf", "list size:" + filteredList.size)


            if (connection!!.connect(
                    strArray[1],
                    true,
                    connectionListener,
                    receiveListener,
                    receiveDataListener
                )
            ) {
                Timber.v("Start connection process")
                if (App.hiTargetManager != null) {
                    App.hiTargetManager!!.setInstrumentName(strArray[0])
                }
                pageViewModel.setInstrumentName(strArray[0])
            } else {
                Timber.v("Start connection process failed")
            }

            dialog.dismiss()
        }
    }


    /**
     * Needs at least one registered device, otherwise it returns silently. With both arguments
     * null it uses the first stored entry. Line one holds "MAC:" and line two holds "S/N:". For
     * example, "MAC: ab:cd:ef:01:23:45\nS/N: 789" gives the MAC "AB:CD:EF:01:23:45" and the S/N
     * "789".
     */
    private fun connectToMacAddress(mac: String?, sn: String?) {
        if (DevicePrefs.getArrayList(App.context, "DEVICES") == null ||
            DevicePrefs.getArrayList(App.context, "DEVICES").size == 0
        )
            return
        if (mac == null && sn == null) {
            val device = DevicePrefs.getArrayList(App.context, "DEVICES").get(0)
            val list = device.lines()
            val mac_cur = list[0].substringAfter("MAC:").trim().uppercase()
            val sn_cur = list[1].substringAfter("S/N:").trim()
            to_connect_sn = sn_cur
            to_connect_mac = mac_cur
        } else {
            to_connect_sn = sn!!
            to_connect_mac = mac!!
        }
        // If Bluetooth is off, this only requests enabling and does not connect. The user has to
        // trigger the connect again.
        if (!Bluetooth(requireContext()).isOn) {
            Timber.e("THE BLUETOOTH is ON")
            if (Build.VERSION.SDK_INT < 31) {
                Bluetooth(requireContext()).turnOnWithoutPermission()
            } else {
                Bluetooth(requireContext()).turnOnWithPermission(requireActivity())
            }
        } else {
            Timber.e("coneecting3 mac:" + to_connect_mac)
            connectWithClassicOrBle(to_connect_mac)
        }
    }

    private fun connectWithClassicOrBle(mac: String) {
        //  get pairing status
        var currentPairTryCount = 0
        val paired = isPaired(mac)
        Timber.v("device paired:$paired")

        if (!paired) {
            // Counts unpaired attempts per MAC in the default preferences under
            // "mac_<MAC>_pairtrycount". Each unpaired call adds 1 and saves the count
            // asynchronously with apply.
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            // read count of tries
            currentPairTryCount = sharedPref.getInt("mac_${mac}_pairtrycount", 0)
            currentPairTryCount++
            sharedPref.edit().putInt("mac_${mac}_pairtrycount", currentPairTryCount).apply()
        }

        Timber.v("pair try count=" + currentPairTryCount)

        // Attempts 1 to 5 on an unpaired device use the classic link. From the sixth attempt on,
        // the `SerialService` route is used. The classic call uses `to_connect_mac`, which the
        // only caller has already set to this same MAC.
        if (!paired && currentPairTryCount >= 6)
            bleConnect()
        else {
            if (connection!!.connect(
                    to_connect_mac, true, connectionListener, receiveListener, receiveDataListener
                )
            ) {
                Timber.v("Start connection process")
            } else {
                Timber.v("Start connection process failed")
            }
        }

    }


    /**
     * Appends one "name\nMAC" string per bonded device. `trimIndent` strips the template's
     * indentation so that `showPairedDeviceChooser` can split on the single newline.
     */
    private fun getPairedDevices(list: ArrayList<String>) {
        val bluetooth = Bluetooth(requireContext())
        val pairedDevices = bluetooth.pairedDevices
        if (pairedDevices.size > 0) {
            for (device in pairedDevices) {
                val deviceName = device.name
                val macAddress = device.address
                list.add(
                    """
                        $deviceName
                        $macAddress
                        """.trimIndent()
                )
                Log.d("TAG", "Paired device is $deviceName")
            }
        }
    }

    /**
     * Compares case-insensitively, because stored MACs are upper-cased while the adapter's format
     * is not relied on.
     */
    private fun isPaired(mac: String): Boolean {
        val bluetooth = Bluetooth(requireContext())
        val pairedDevices = bluetooth.pairedDevices
        if (pairedDevices.size > 0) {
            for (device in pairedDevices) {
                val macAddress = device.address
                if (macAddress.lowercase() == mac.lowercase()) return true
            }
        }
        return false
    }


    /* Disconnect */
    private fun disconnect() {
        // Closes the classic link and notifies both command managers, then shows the station list
        // for each of the three known device types. Finally it notifies `tsManager` again and
        // publishes a disconnected state with an empty instrument name.
        if (connection != null) {
            connection!!.disconnect()
            Timber.v("Disconnect manual")

            App.tsManager?.disconnected()
            App.tps1100Manager?.disconnected()

        }
        if (App.deviceType == TSDeviceType.LEICA || App.deviceType == TSDeviceType.LEICA_TS1100)
            showTotalStationList()
        if (App.deviceType == TSDeviceType.Hi_TARGET)
            showTotalStationList()

        App.tsManager?.disconnected()

        pageViewModel.setBTDisconnected(true)
        pageViewModel.setInstrumentName("")
    }


    /**
     * Views
     */

    private fun showConnecting(sn: String) {
        // Each `show*` helper sets all seven panels, so it does not matter which panel was visible
        // before. This one also writes "Connecting\nS/N:" followed by the serial number.
        connectingView?.visibility = View.VISIBLE
        noDeviceView?.visibility = View.GONE
        notConnectedView?.visibility = View.GONE
        listingJobView?.visibility = View.GONE
        recyclerView.visibility = View.GONE
        connectingSerialNumber?.text = "Connecting\nS/N:" + sn + ""
        hiTargetTransferView?.visibility = View.GONE
        total_station_listView?.visibility = View.GONE
    }

    private fun showNotConnected() {
        connectingView?.visibility = View.GONE
        noDeviceView?.visibility = View.GONE
        notConnectedView?.visibility = View.VISIBLE
        listingJobView?.visibility = View.GONE
        recyclerView.visibility = View.GONE
        hiTargetTransferView?.visibility = View.GONE
        total_station_listView?.visibility = View.GONE
    }

    private fun showNoDeviceRegistered() {
        noDeviceView?.visibility = View.VISIBLE
        connectingView?.visibility = View.GONE
        notConnectedView?.visibility = View.GONE
        listingJobView?.visibility = View.GONE
        recyclerView.visibility = View.GONE
        hiTargetTransferView?.visibility = View.GONE
        total_station_listView?.visibility = View.GONE
    }

    private fun showListingJobs() {
        noDeviceView?.visibility = View.GONE
        connectingView?.visibility = View.GONE
        notConnectedView?.visibility = View.GONE
        listingJobView?.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        hiTargetTransferView?.visibility = View.GONE
        total_station_listView?.visibility = View.GONE
    }

    private fun showFiles() {
        noDeviceView?.visibility = View.GONE
        connectingView?.visibility = View.GONE
        notConnectedView?.visibility = View.GONE
        listingJobView?.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        hiTargetTransferView?.visibility = View.GONE
        total_station_listView?.visibility = View.GONE
    }

    private fun showHiTargetTransferView() {
        noDeviceView?.visibility = View.GONE
        connectingView?.visibility = View.GONE
        notConnectedView?.visibility = View.GONE
        listingJobView?.visibility = View.GONE
        recyclerView.visibility = View.GONE
        hiTargetTransferView?.visibility = View.VISIBLE
        total_station_listView?.visibility = View.GONE


    }

    private fun showTotalStationList() {
        noDeviceView?.visibility = View.GONE
        connectingView?.visibility = View.GONE
        notConnectedView?.visibility = View.GONE
        listingJobView?.visibility = View.GONE
        recyclerView.visibility = View.GONE
        hiTargetTransferView?.visibility = View.GONE
        total_station_listView?.visibility = View.VISIBLE


    }



    /**
     * Shows the listing panel while `tsManager` fetches jobs. The callback then swaps in a new
     * `ItemAdapter` over `listOfJobs` and reveals the list. It uses the same third argument, 1, as
     * the LEICA path in `initilizeIntrument`.
     */
    private fun listjobs() {
        showListingJobs()
        App.tsManager!!.listJobs {
            Timber.v("list jobs completed")
            Timber.v("lis of jobs length = ${App.tsManager!!.listOfJobs.size}")
            val adapter = ItemAdapter(activity, App.tsManager!!.listOfJobs, 1, this)
            recyclerView.visibility = View.VISIBLE
            recyclerView.adapter = adapter
            adapter.notifyDataSetChanged()
            showFiles()
        }
    }


    /**
     * Updates the items of the adapter already attached. If no `ItemAdapter` is set yet, no list
     * is showing, so nothing is done.
     */
    private fun refreshJobList(jobs: ArrayList<String>) {
        val adapter = recyclerView.adapter
        if (adapter !is ItemAdapter) {
            return
        }
        adapter.setItemList(jobs)
        adapter.notifyDataSetChanged()
    }

    /**
     * Called after either link reports connected. Job listing is nested inside the initialize
     * callback, so jobs are requested only after initialization completes. HiTarget only switches
     * to the transfer panel, because its transfers are driven by its own manager.
     */
    private fun initilizeIntrument() {
        if (App.deviceType == TSDeviceType.LEICA) {
            showListingJobs()
            App.tsManager!!.initilize {
                Timber.v("initilization completed")
                // Concatenating with "" turns a null instrument name into the text "null" rather
                // than passing null.
                pageViewModel.setInstrumentName("" + App.tsManager?.instrumentName)
                App.tsManager!!.listJobs {
                    Timber.v("list jobs completed")
                    Timber.v("jobs length=" + App.tsManager!!.listOfJobs.size)
                    val adapter = ItemAdapter(
                        activity,
                        App.tsManager!!.listOfJobs,
                        1, this
                    )

                    adapter.notifyDataSetChanged()
                    recyclerView.visibility = View.VISIBLE
                    recyclerView.adapter = adapter
                    adapter.notifyDataSetChanged()
                    showFiles()
                }
            }
        }
        if (App.deviceType == TSDeviceType.Hi_TARGET) {
            showHiTargetTransferView()
        }

        if (App.deviceType == TSDeviceType.LEICA_TS1100) {
            // Same sequence as the LEICA branch, but through `tps1100Manager`, with 3 as the
            // adapter's third argument.
            showListingJobs()
            App.tps1100Manager!!.initilize {
                Timber.v("initilization completed")
                pageViewModel.setInstrumentName("" + App.tps1100Manager?.instrumentName)
                App.tps1100Manager!!.listJobs {
                    Timber.v("list jobs completed")
                    Timber.v("jobs length=" + App.tps1100Manager!!.listOfJobs.size)
                    val adapter = ItemAdapter(
                        activity,
                        App.tps1100Manager!!.listOfJobs,
                        3, this
                    )
                    recyclerView.visibility = View.VISIBLE
                    recyclerView.adapter = adapter
                    adapter.notifyDataSetChanged()
                    showFiles()
                }
            }

        }
    }

    /**
     * Instrument callbacks
     */
    override fun onInstrumentReady(leicaCommandManager: LeicaCommandManager?) {
        // Only logs. Initialization is started from the connection callbacks, not from here.
        Timber.v("Instrument is ready Now, initilization ...")


    }


    /**
     * Upload progress from this manager is not shown on this screen.
     */
    override fun onUploadProgressNotify(
        leicaCommandManager: LeicaCommandManager?,
        state: Int,
        progress: Int,
        jobName: String?,
    ) {

    }


    /**
     * onItemClick for recycler view
     */
    override fun onItemClick(item: String?) {
        // The item string comes from `ItemAdapter`. The delete path later splits it on commas and
        // reads field 1 as the job number.
        Timber.v("clicked:$item")
        showActionChooserDialog( item = item)
    }

    override fun onDownloadProgressNotify(
        leicaCommandManager: LeicaCommandManager?,
        state: Int,
        progress: Int,
        jobName: String,
    ) {
        // state : 1 start // 2 running 3 end
        if (state == 1) {
            // On the start event the progress argument is the maximum. For example, 250 gives a
            // bar at 0 of 250, and 0 or less gives an indeterminate bar.
            showDownloadDialog(progress, jobName)
        }
        if (state == 2) {
            downloadProgressDialog.setProgress(progress)
        }
        if (state == 3) {
            downloadProgressDialog.dismiss()
        }

    }

    /**
     * Creates a new dialog each time and stores it in the shared field, so later state-2 and
     * state-3 callbacks act on this instance. Cancel dismisses it and asks `App.tsManager` to
     * cancel the running operation.
     */
    private fun showDownloadDialog(max: Int, jobName: String) {

        downloadProgressDialog = ProgressDialog(requireActivity())
        if (max > 0) {
            downloadProgressDialog.setProgress(0)
            downloadProgressDialog.setMax(max)
        } else {
            downloadProgressDialog.isIndeterminate = true
        }
        downloadProgressDialog.setMessage("Downloading..." + jobName)
        downloadProgressDialog.setTitle("Download JOB")
        downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        downloadProgressDialog.setCancelable(false)
        downloadProgressDialog.setButton("Cancel") { _, _ ->
            downloadProgressDialog.dismiss()
            App.tsManager?.cancelOperation()
        }
        downloadProgressDialog.show()
    }

    /**
     * Uses an indeterminate bar and a title naming the job. The delete callback dismisses it.
     */
    private fun showDeleteProgressDialog(max: Int, jobName: String) {

        deleteProgressDialog = ProgressDialog(requireActivity())
        deleteProgressDialog.isIndeterminate = true
        deleteProgressDialog.setTitle("Deleting Job $jobName ... ")
        deleteProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        deleteProgressDialog.show()
        deleteProgressDialog.setCancelable(false)
    }

    /**
     * Shown after each completed LEICA or TS1100 download. Its OK button only closes it.
     */
    private fun showDownloadSuccessDialog() {
        AwesomeDialog.build(requireActivity())
            .title(
                "Download successful", titleColor = ContextCompat.getColor(
                    requireActivity(),
                    android.R.color.white
                )
            )
            .icon(R.drawable.ic_congrts)
            .background(R.drawable.bg_grey)
            .body(
                "the Job file is downloaded successfully!",
                color = ContextCompat.getColor(requireActivity(), android.R.color.white)
            )
            .onPositive("OK") {}
    }

    /**
     * Bottom-sheet confirmation that cannot be dismissed by tapping outside, so the user must
     * press Delete or Cancel.
     */
    private fun showRemoteFileDeleteDialog(item: String?) {
        val dialog: AbstractDialog = BottomSheetMaterialDialog.Builder(requireActivity())
            .setTitle("Delete?", TextAlignment.CENTER)
            .setMessage("Are you sure want to delete this job?", TextAlignment.CENTER)
            .setCancelable(false)
            .setPositiveButton(
                "Delete",
                R.drawable.ic_delete
            ) { dialogInterface, which ->
                val result = item!!.split(",")
                // The item is split on commas and field 1 is the job number. For example, "A,4"
                // deletes job 4. A non-numeric field makes `toInt` throw `NumberFormatException`.
                val jobNumber = result[1]
                showDeleteProgressDialog(100, "" + result[1])
                // When the delete completes, the progress dialog is closed and the list is fetched
                // again, so the deleted job disappears. A TS1100 goes through its own manager.
                if (App.deviceType == TSDeviceType.LEICA_TS1100) App.tps1100Manager?.deleteJob(jobNumber.toInt()) {
                    deleteProgressDialog.dismiss()
                    App.tps1100Manager?.listJobs { refreshJobList(App.tps1100Manager!!.listOfJobs) }
                } else App.tsManager?.deleteJob(jobNumber.toInt()) {
                    Timber.v("DELETED ------------------")
                    deleteProgressDialog.dismiss()
                    listjobs()
                }
                dialogInterface.dismiss()
            }
            .setNegativeButton(
                "Cancel",
                R.drawable.ic_close
            ) { dialogInterface, which ->
                Toast.makeText(requireContext(), "Cancelled!", Toast.LENGTH_SHORT).show()
                dialogInterface.dismiss()
            }
            .build()
        dialog.show()

    }


    private fun showDeviceSelectionDialog() {



        // The list shows the second line of each stored entry, upper-cased. This is the same line
        // `connectToMacAddress` reads the S/N from.
        var deviceList = ArrayList<String>()
        val devices = DevicePrefs.getArrayList(App.context, "DEVICES")
        if (devices != null && devices.size > 0) {
            for (dev in devices) {
                val deviceInfo = dev.lines()
                val mac_addr = deviceInfo[1].trim().uppercase()
                deviceList.add(mac_addr)
            }

        }


        MaterialDialog(requireActivity()).show {
            title(R.string.choose_device)
            // The index maps back into a fresh read of the stored list. Display and storage stay
            // aligned only while that list is unchanged between showing and clicking.
            listItems(items = deviceList) { dialog, index, text ->
                val devices = DevicePrefs.getArrayList(App.context, "DEVICES")
                val selected = devices[index]
                val data = selected.lines()
                connectToMacAddress(
                    data[0].substringAfter("MAC:").trim().uppercase(),
                    data[1].substringAfter("S/N:").trim()
                )
            }
        }

    }


    /**
     *  Ask the user whether to download or delete the selected job.
     */

    private fun showActionChooserDialog(
        dialogBehavior: DialogBehavior = ModalDialog,
        item: String?,
    ) {




        // Download branches by mode. In sanding mode, or on a TS1100, it goes straight to the
        // short format list with the measurement point type. Otherwise it first asks fix point
        // versus measurement. Each button closes this dialog after opening the next one.
        MaterialDialog(requireActivity(), dialogBehavior).show {
            title(R.string.choose_local_action)
            customView(R.layout.dialog_remote_action_chooser, scrollable = true, horizontalPadding = true)

            val customView = getCustomView()
            val downloadbtn = customView.findViewById<LinearLayoutCompat>(R.id.remote_download_job)
            val deletebtn = customView.findViewById<LinearLayoutCompat>(R.id.remote_delete_job)





            downloadbtn.setOnClickListener {

                if (App.isSanding || App.deviceType == TSDeviceType.LEICA_TS1100
                )
                showSandingDownloadFormatChooserDialog(
                        item = item,
                        pointType = PointType.POINT_TYPE_MEASUREMENT)
                else
                    showFixPointOrMeasurementDialog(item = item)

                dismiss()
            }

            deletebtn.setOnClickListener {

                showRemoteFileDeleteDialog(item)
                dismiss()

            }


        }
    }

    /**
     * The chosen point type is carried into the format dialog. In sanding mode that is the
     * three-format sanding dialog, otherwise the full format dialog.
     */
    private fun showFixPointOrMeasurementDialog(
        dialogBehavior: DialogBehavior = ModalDialog,
        item: String?,
    ) {



        MaterialDialog(requireActivity(), dialogBehavior).show {
            title(R.string.choose_fix_or_mea)
            customView(R.layout.dialog_measurement_or_fixpoint, scrollable = true, horizontalPadding = true)

            val customView = getCustomView()
            val fixpoint = customView.findViewById<LinearLayoutCompat>(R.id.download_fix_points)
            val measurement =
                customView.findViewById<LinearLayoutCompat>(R.id.download_measurement_data)


            fixpoint.setOnClickListener {

                if (App.isSanding)
                    showSandingDownloadFormatChooserDialog(
                        item = item,
                        pointType = PointType.POINT_TYPE_FIX)
                else
                    showDownloadFormatChooserDialog(item = item, pointType = PointType.POINT_TYPE_FIX)
                dismiss()
            }

            measurement.setOnClickListener {
                if (App.isSanding)
                    showSandingDownloadFormatChooserDialog(
                        item = item,
                        pointType = PointType.POINT_TYPE_MEASUREMENT)
                else
                    showDownloadFormatChooserDialog(
                        item = item,
                        pointType = PointType.POINT_TYPE_MEASUREMENT)
                dismiss()
            }


        }
    }


    /**
     * Each format button starts `downloadRemoteJob` with the point type chosen earlier and closes
     * the dialog. The direct-text option instead opens a second picker to choose a configuration.
     */
    private fun showDownloadFormatChooserDialog(
        dialogBehavior: DialogBehavior = ModalDialog,
        item: String?,
        pointType: PointType,
    ) {


        MaterialDialog(requireActivity(), dialogBehavior).show {
            title(R.string.choose_file_format)
            customView(R.layout.dialog_download_format_chooser, scrollable = true, horizontalPadding = true)

            val customView = getCustomView()
            val dxf = customView.findViewById<LinearLayoutCompat>(R.id.download_file_format_dxf)
            val dxf_self = customView.findViewById<LinearLayoutCompat>(R.id.download_file_format_dxf_self)
            val gsi = customView.findViewById<LinearLayoutCompat>(R.id.download_file_format_gsi)
            val txt = customView.findViewById<LinearLayoutCompat>(R.id.download_file_format_txt)
            val txt_filter = customView.findViewById<LinearLayoutCompat>(R.id.download_file_format_txt_filterd)
            val txt_direct = customView.findViewById<LinearLayoutCompat>(R.id.download_file_format_txt_direct)
            val idx = customView.findViewById<LinearLayoutCompat>(R.id.download_file_format_idx)

            dxf.setOnClickListener {
                downloadRemoteJob(item!!, DownloadFormat.DOWNLOAD_FORMAT_DXF, pointType)
                dismiss()
            }

            gsi.setOnClickListener {
                downloadRemoteJob(item!!, DownloadFormat.DOWNLOAD_FORMAT_GSI, pointType)
                dismiss()
            }

            txt.setOnClickListener {
                downloadRemoteJob(item!!, DownloadFormat.DOWNLOAD_FORMAT_TXT, pointType)
                dismiss()
            }

            txt_filter.setOnClickListener {
                downloadRemoteJob(item!!, DownloadFormat.DOWNLOAD_FORMAT_TXT_FILTERED, pointType)
                dismiss()
            }

            txt_direct.setOnClickListener {
                // Dismissed first, so only the configuration picker remains on screen.
                dismiss()
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle("Choose a Format")
                val codeList = mutableListOf<String>()
                // Each config entry is split on commas and field 0 is listed as its name. If
                // `listOfConfs` is null, the picker opens empty.
                if (App.tsManager?.listOfConfs != null) {
                    for (inf in App.tsManager?.listOfConfs!!) {
                        codeList.add(inf.split(",").get(0))
                    }
                }
                builder.setItems(codeList.toTypedArray()) { dialog, which ->
                    val conf = App.tsManager?.listOfConfs?.toTypedArray()?.get(which)?.split(",")?.get(1)?.toInt()
                    // Field 1 of the chosen entry, parsed as an integer, becomes the conf
                    // argument. For example, "NAME,12" passes 12. If any step of the lookup is
                    // null, no download starts.
                    conf?.let {
                        downloadRemoteJob(item!!, DownloadFormat.DOWNLOAD_FORMAT_TXT_DIRECT, pointType, it)
                    }

                }
                val dialog = builder.create()
                dialog.show()

            }

            dxf_self.setOnClickListener {
                downloadRemoteJob(item!!, DownloadFormat.DOWNLOAD_FORMAT_DXF_FAST, pointType)
                dismiss()
            }

            idx.setOnClickListener {
                downloadRemoteJob(item!!, DownloadFormat.DOWNLOAD_FORMAT_IDX, pointType)
                dismiss()
            }

        }
    }


    /**
     * Reduced chooser with DXF, GSI and TXT, for the sanding and TS1100 paths.
     */
    private fun showSandingDownloadFormatChooserDialog(
        dialogBehavior: DialogBehavior = ModalDialog,
        item: String?,
        pointType: PointType
    ) {


        MaterialDialog(requireActivity(), dialogBehavior).show {
            title(R.string.choose_file_format)
            customView(R.layout.dialog_sanding_download_format_chooser, scrollable = true, horizontalPadding = true)

            val customView = getCustomView()
            val dxf = customView.findViewById<LinearLayoutCompat>(R.id.download_file_format_dxf_sanding)
            val gsi = customView.findViewById<LinearLayoutCompat>(R.id.download_file_format_gsi_sanding)
            val txt = customView.findViewById<LinearLayoutCompat>(R.id.download_file_format_txt_sanding)

            dxf.setOnClickListener {
                downloadRemoteJob(item!!, DownloadFormat.DOWNLOAD_FORMAT_DXF, pointType)
                dismiss()
            }

            gsi.setOnClickListener {
                downloadRemoteJob(item!!, DownloadFormat.DOWNLOAD_FORMAT_GSI, pointType)
                dismiss()
            }

            txt.setOnClickListener {
                downloadRemoteJob(item!!, DownloadFormat.DOWNLOAD_FORMAT_TXT, pointType)
                dismiss()
            }
        }
    }


    /**
     * Converts the HiTarget manager's `tmpFileDownload`, filled by the finished transfer, into a
     * saved file. None of the buttons dismiss the dialog, so several formats can be saved in turn
     * before pressing Cancel.
     */
    private fun showHiTargetConvertFormatChooserDialog(
        dialogBehavior: DialogBehavior = ModalDialog,
    ) {

        MaterialDialog(requireActivity(), dialogBehavior).show {
            title(R.string.choose_file_format)
            customView(
                R.layout.dialog_hightarget_download_format_convert_chooser,
                scrollable = true,
                horizontalPadding = true
            )
            negativeButton(R.string.cancelfa, "Cancel") {
                it.dismiss()
            }

            val customView = getCustomView()
            val dxf =
                customView.findViewById<LinearLayoutCompat>(R.id.hitarget_download_file_format_dxf)
            val htf =
                customView.findViewById<LinearLayoutCompat>(R.id.hitarget_download_file_format_htf)
            val txt =
                customView.findViewById<LinearLayoutCompat>(R.id.hitarget_download_file_format_txt)
            val csv =
                customView.findViewById<LinearLayoutCompat>(R.id.hitarget_download_file_format_csv)

            dxf.setOnClickListener {
                val fparser = HTFparser()
                // Parses the downloaded text, then converts it to DXF and writes it under the job
                // name that the parser extracted.
                val finfo = fparser.parse(App.hiTargetManager?.tmpFileDownload)
                val dxf = fparser.htfInfo_to_dxf(finfo)
                TsFileUtils.writeFile(
                    App.context,
                    finfo.jobName,
                    dxf,
                    DownloadFormat.DOWNLOAD_FORMAT_DXF,
                    PointType.POINT_TYPE_NONE
                )
                Toast.makeText(requireContext(), "DXF File Saved!", Toast.LENGTH_SHORT).show()
            }

            htf.setOnClickListener {
                val fparser = HTFparser()
                val finfo = fparser.parse(App.hiTargetManager?.tmpFileDownload)

                // The HTF option parses only to get the job name. The downloaded text itself is
                // written unchanged.
                TsFileUtils.writeFile(
                    App.context,
                    finfo.jobName,
                    App.hiTargetManager?.tmpFileDownload!!,
                    DownloadFormat.DOWNLOAD_FORMAT_HTF,
                    PointType.POINT_TYPE_NONE
                )
                Toast.makeText(requireContext(), " HTF File Saved!", Toast.LENGTH_SHORT).show()
            }

            txt.setOnClickListener {
                val fparser = HTFparser()
                val finfo = fparser.parse(App.hiTargetManager?.tmpFileDownload)
                val txtContent = fparser.htfInfo_to_txt(finfo)
                TsFileUtils.writeFile(
                    App.context,
                    finfo.jobName,
                    txtContent,
                    DownloadFormat.DOWNLOAD_FORMAT_TXT,
                    PointType.POINT_TYPE_NONE
                )
                Toast.makeText(requireContext(), "TXT File Saved!", Toast.LENGTH_SHORT).show()
            }

            csv.setOnClickListener {
                val fparser = HTFparser()
                val finfo = fparser.parse(App.hiTargetManager?.tmpFileDownload)
                val txtContent = fparser.htfInfo_to_txt(finfo)
                TsFileUtils.writeFile(
                    App.context,
                    finfo.jobName,
                    txtContent,
                    DownloadFormat.DOWNLOAD_FORMAT_CSV,
                    PointType.POINT_TYPE_NONE
                )
                Toast.makeText(requireContext(), "CSV File Saved!", Toast.LENGTH_SHORT).show()
            }


        }
    }


    /**
     * Download Job From instrument and save it as the selected format.
     */
    private fun downloadRemoteJob(item: String, format: DownloadFormat, pointType: PointType,conf:Int = -1) {


        // Dispatches on device type. Hi_TARGET is not handled here because its download goes
        // through the converter dialog. conf stays -1 unless the direct-text picker supplied one.
        if (App.deviceType == TSDeviceType.LEICA)
            // When the download completes, the progress dialog closes and a success dialog
            // appears. The jobs are fetched again into the existing adapter.
            App.tsManager?.downloadFile(item, format, pointType, conf) {
                Timber.v("download completed")
                downloadProgressDialog.dismiss()
                showDownloadSuccessDialog()
                App.tsManager?.listJobs {
                    App.tsManager?.let {
                        it.listOfJobs?.let { jobs -> refreshJobList(jobs) }
                    }
                    pageViewModel.setUpdated()
                    // The current time in milliseconds is truncated to Int, so `setIndex` gets a
                    // time-derived value on each download.
                    pageViewModel.setIndex(System.currentTimeMillis().toInt())
                }
            }

        if (App.deviceType == TSDeviceType.LEICA_TS1100)
            // Same completion sequence as the branch above, run through the TS1100 manager.
            App.tps1100Manager?.downloadFile(item, format, pointType, conf) {
                Timber.v("download completed")
                downloadProgressDialog.dismiss()
                showDownloadSuccessDialog()
                App.tps1100Manager?.listJobs {
                    App.tps1100Manager?.let {
                        it.listOfJobs?.let { jobs -> refreshJobList(jobs) }
                    }
                    pageViewModel.setUpdated()
                    pageViewModel.setIndex(System.currentTimeMillis().toInt())
                }
            }


    }

    /**
     * Registered on the host activity. It only logs the new adapter state, reading it from
     * `EXTRA_STATE` and falling back to `ERROR` when the extra is missing.
     */
    private fun registerBluetoothAdapterState() {
        val mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    Timber.v("bluetooth adapter state:$state")
                }
            }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)

        requireActivity().registerReceiver(mReceiver, intentFilter)
        bluetoothStateReceiver = mReceiver
    }

    /** Registered in onCreate, unregistered in onDestroy. */
    private var bluetoothStateReceiver: BroadcastReceiver? = null


    /**
     * TPS1100 specific
     */

    override fun onDownloadProgressNotify(
        tps1100CommandManager: TPS1100CommandManager?,
        state: Int,
        progress: Int,
        jobName: String?,
    ) {
        // state : 1 start // 2 running
        if (state == 1) {
            // Only start and running are handled here. The dialog is closed in
            // `downloadRemoteJob`'s completion callback, and the start event needs a non-null job
            // name.
            showDownloadDialog(progress, jobName!!)
        }
        if (state == 2) {
            downloadProgressDialog.setProgress(progress)
        }
    }

    /**
     * Initialization is started from the connection callbacks, so this one has nothing to do.
     */
    override fun onInstrumentReady(tps1100CommandManager: TPS1100CommandManager?) {


    }

    /**
     * TS1100 upload progress is not shown on this screen.
     */
    override fun onUploadProgressNotify(
        tps1100CommandManager: TPS1100CommandManager?,
        state: Int,
        progress: Int,
        jobName: String?,
    ) {

    }


    /**
     * Receives state changes from the classic `Connection` and drives the panels. The connected
     * state runs the per-type initialization, and a disconnect resets everything through
     * `disconnect()`.
     */
    private val connectionListener: BluetoothListener.onConnectionListener =
        object : BluetoothListener.onConnectionListener {
        override fun onConnectionStateChanged(socket: BluetoothSocket?, state: Int) {

            // Keeps the latest library state code on the fragment.
            this@RemoteFileListFragment.current_connection_state = state

            // 101 connecting, 102 connected, 103 disconnected
            when (state) {
                101 -> {
                    Timber.v("Connecting...")
                    // Uses the S/N set by `connectToMacAddress`. A connect started from
                    // `showPairedDeviceChooser` shows whatever S/N was set by an earlier
                    // registered-device connect.
                    showConnecting(to_connect_sn)
                    pageViewModel.setBTDisconnected(false)
                }
                102 -> {
                    Timber.v("Connected")
                    this@RemoteFileListFragment.initilizeIntrument()
                    pageViewModel.setBTDisconnected(false)
                }
                // The panel chosen here is replaced at once, because `disconnect()` shows the
                // station list for every known device type. `disconnect()` also calls
                // `connection.disconnect()` from inside this disconnected callback.
                103 -> {
                    Timber.v("Disconnected")
                    if (App.deviceType == TSDeviceType.LEICA || App.deviceType == TSDeviceType.LEICA_TS1100)
                        showNotConnected()
                    if (App.deviceType == TSDeviceType.Hi_TARGET) {
                        showTotalStationList()
                    }
                    disconnect()
                    App.tsManager!!.disconnected()

                    pageViewModel.setBTDisconnected(true)
                }

            }
        }

        // Both failure codes are only logged. Any failure resets the UI and the view model through
        // `disconnect()`.
        override fun onConnectionFailed(errorCode: Int) {
            // 201 connect failed, 202 socket not found
            when (errorCode) {
                201 -> Timber.v("Connect Failed")
                202 -> Timber.v("Socket not found")
            }
            disconnect()
        }
    }


    /**
     * Text from the classic link goes to the manager of the active device type. Any other type is
     * only logged.
     */
    private val receiveListener: BluetoothListener.onReceiveListener =
        BluetoothListener.onReceiveListener { text ->
            when (App.deviceType) {
                TSDeviceType.LEICA -> {
                    Timber.v("[-RX-] $text")
                    App.tsManager!!.handleReceivedData(text)
                }
                TSDeviceType.LEICA_TS1100 -> {
                    Timber.v("[-RX-] $text")
                    App.tps1100Manager!!.handleReceivedData(text)
                }
                TSDeviceType.Hi_TARGET -> {
                    Timber.v(" $text")
                    App.hiTargetManager!!.handleReceivedData(text)
                }
                else -> Timber.v(" $text")
            }

        }

    /**
     * Raw bytes are used only for TS1100. They are decoded as ISO-8859-1 for the log, one
     * character per byte. The manager gets the original bytes, and other types log only the array
     * reference.
     */
    private val receiveDataListener: BluetoothListener.onReceiveDataListener =
        BluetoothListener.onReceiveDataListener { bytes, i ->
        if (App.deviceType == TSDeviceType.LEICA_TS1100) {
            Timber.v("[--RX--] ${String(bytes!!, StandardCharsets.ISO_8859_1)}")
            App.tps1100Manager!!.handleReceivedData(bytes)
        } else Timber.v(" $bytes")
    }


    /**
     * HiTarget callbacks
     */
    override fun onHiTargetUploadProgressNotify(
        hiTargetCommandManager: HiTargetCommandManager?,
        state: Int,
        progress: Int,
        jobName: String?,
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Same start and running handling as the other managers, but on completion it opens the
     * converter dialog, which reads the finished `tmpFileDownload`.
     */
    override fun onHiTargetDownloadProgressNotify(
        hiTargetCommandManager: HiTargetCommandManager?,
        state: Int,
        progress: Int,
        jobName: String?,
    ) {
        if (state == 1) {
            showDownloadDialog(progress, jobName!!)
        }
        if (state == 2) {
            downloadProgressDialog.setProgress(progress)
        }
        if (state == 3) {
            downloadProgressDialog.dismiss()
            showHiTargetConvertFormatChooserDialog()
        }

    }



    /**
     * `newInstance` stores its two strings under "param1" and "param2", the keys `onCreate` reads
     * back into the fields.
     */
    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            RemoteFileListFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }

}
