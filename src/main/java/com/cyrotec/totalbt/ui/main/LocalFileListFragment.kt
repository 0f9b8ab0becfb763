/*
 * Shows the app's local files in a one-column list and offers upload, open, share and delete
 * actions for a tapped file. The list is reloaded on resume, every five seconds while the fragment
 * is resumed, and whenever the activity-scoped PageViewModel emits `updated`. Tapping a row calls
 * onItemClick, which opens an action dialog. Upload is not done here: the file name is posted to
 * the shared view model for another observer to handle. Delete calls setUpdated, and the `updated`
 * observer then reloads the list.
 */
package com.cyrotec.totalbt.ui.main

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.araujo.jordan.excuseme.ExcuseMe
import com.cyrotec.totalbt.R
import com.cyrotec.totalbt.TsFileUtils

import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog
import dev.shreyaspatil.MaterialDialog.model.TextAlignment

import timber.log.Timber

/**
 * Bundle keys written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [LocalFileListFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class LocalFileListFragment : Fragment(), ItemAdapter.OnItemClickListener {
    private var param1: String? = null
    private var param2: String? = null

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: ItemAdapter

    /**
     * Scoped to the activity, so other fragments of the same activity share these LiveData streams
     * in both directions.
     */
    private val pageViewModel: PageViewModel by activityViewModels()
    /**
     * Stays null until the first onResume, and is cancelled in onPause.
     */
    private var observeTimer:CountDownTimer? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment is created without newInstance, arguments is null and both params stay
        // null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_local_file_list, container, false)
        recyclerView =view.findViewById(R.id.local_files_recyclerView)
        // A span count of 1 gives one file per row.
        recyclerView.layoutManager = GridLayoutManager(activity, 1)
        // Passing this as the listener routes row taps to onItemClick.
        adapter = ItemAdapter(activity, TsFileUtils.getFiles(), 0,this)
        recyclerView.adapter = adapter

        // check whether reading external storage is permitted
        val havePermission = ExcuseMe.doWeHavePermissionFor(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
        Timber.e("havePermission:$havePermission")

        // Tied to viewLifecycleOwner, so it detaches when the view is destroyed. LiveData replays
        // its latest value, so if setUpdated was called earlier, the list reloads once when the
        // view is created.
        pageViewModel.updated.observe(viewLifecycleOwner, Observer<Boolean> {
            // havePermission is read once at view creation. When it is false, the adapter is
            // re-attached before each refresh.
            if(!havePermission) {
                recyclerView.adapter=adapter
            }
                adapter.setItemList(TsFileUtils.getFiles())
                adapter.notifyDataSetChanged()
        })

        return view
    }


    /**
     * refresh the file list periodically with a timer
     */
    private fun StartObserveFileChanges() {
        // The timer runs for 3600000 ms and ticks every 5000 ms, so the list reloads every 5
        // seconds for up to one hour (about 720 ticks).
        observeTimer = object : CountDownTimer(3600000, 5000) {
            override fun onTick(millisUntilFinished: Long) {
                // call update function to update view items
                adapter.setItemList(TsFileUtils.getFiles())
                adapter.notifyDataSetChanged()
            }

            // After the hour ends, periodic refresh stops until the next onResume starts a new
            // timer.
            override fun onFinish() {}
        }.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

// reload the file list on resume
    override fun onResume() {
        super.onResume()
        Timber.v("resume")
        // Files may have changed while the fragment was paused, so the list is reloaded before the
        // timer starts.
        adapter.setItemList(TsFileUtils.getFiles())
        adapter.notifyDataSetChanged()
        // Signals deviceRegistered observers on every resume.
        pageViewModel.setNewDeviceRegistered()
        // Each resume assigns a fresh timer to observeTimer, and onPause cancels it.
        StartObserveFileChanges()
    }

    override fun onPause() {
        super.onPause()
        Timber.v("pause")
        // The safe call covers the case where no timer exists yet.
        observeTimer?.cancel()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment LocalFileListFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                LocalFileListFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }

    override fun onItemClick(item: String?) {
        Timber.v("clicked:$item")
        // show action to user
        showActionChooserDialog(item=item)
    }

    /**
     * dialogBehavior has a default and comes before item, so callers must pass item by name.
     */
    private fun showActionChooserDialog(dialogBehavior: DialogBehavior = ModalDialog, item:String?) {
        val dialog =  MaterialDialog(requireActivity() , dialogBehavior).show {
            title(R.string.choose_local_action)
            customView(R.layout.dialog_local_action_chooser,
                scrollable = true,
                horizontalPadding = true)
        }

        // The action rows are looked up in the custom view, so the dialog must be shown first.
        val customView = dialog.getCustomView()

        val uploadToStationBtnLayout = customView.findViewById<LinearLayoutCompat>(R.id.local_upload_to_station)
        val deleteFileBtnLayout = customView.findViewById<LinearLayoutCompat>(R.id.local_delete_file)
        val shareFileBtnLayout = customView.findViewById<LinearLayoutCompat>(R.id.local_share_file)
        val openFileBtnLayout = customView.findViewById<LinearLayoutCompat>(R.id.local_open_file)

        // The !! throws if item is null. The extension is the text after the last dot, or "" when
        // there is none: "pts.csv" gives "csv", which shows upload and open, while "pts" or
        // "pts.dat" leaves both rows at their layout visibility.
        val extension = item!!.substringAfterLast('.', "")
        // checking file type according to its extension
        when (extension) {
            "TXT", "txt", "CSV", "csv", "IDX", "idx", "gsi","GSI" -> {
                uploadToStationBtnLayout.visibility=View.VISIBLE
                openFileBtnLayout.visibility=View.VISIBLE
            }
        }

        // Only the file name is sent to the view model; an observer of uploadFileRequest carries
        // out the upload.
        uploadToStationBtnLayout.setOnClickListener {
            // call observer function to upload new file
            pageViewModel.uploadFileRequest(item)
            dialog.dismiss()
        }

        openFileBtnLayout.setOnClickListener {
            openFile(item)
            dialog.dismiss()
        }

        deleteFileBtnLayout.setOnClickListener {
            showLocalFileDeleteDialog(item)
            dialog.dismiss()
        }

        shareFileBtnLayout.setOnClickListener {
            shareFile(item)
            dialog.dismiss()
        }
    }

    private fun uploadFileToStation() {

    }

    private fun shareFile(item: String?) {
        val file = TsFileUtils.getFile(item!!)
        // A content URI from this provider authority lets the receiving app read the file without
        // direct path access.
        val fileUri = FileProvider.getUriForFile(requireContext(), "com.cyrotec.totalbt.provider", file)
        val shareIntent = ShareCompat.IntentBuilder.from(requireActivity())
                .setStream(fileUri)
                .intent
        // The URI is set both as data and as EXTRA_STREAM, and the read-permission flag grants
        // access to whichever app the user picks.
        shareIntent.data = fileUri
        shareIntent.type = "application/x-binary";
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        // The chooser makes the user pick the receiving app each time.
        startActivity(Intent.createChooser(shareIntent, "برنامه اشتراک گذاری را انتخاب نمایید"))
    }

    private fun openFile(item: String?) {
        val file = TsFileUtils.getFile(item!!)
        val fileUri = FileProvider.getUriForFile(requireContext(), "com.cyrotec.totalbt.provider", file)
        val openIntent = Intent()
        openIntent.action=Intent.ACTION_VIEW
        // The MIME type is always text/plain, matching the text-like extensions for which the open
        // row is shown.
        openIntent.setDataAndType(fileUri, "text/plain");
        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(openIntent)
    }

    private fun showLocalFileDeleteDialog(item: String?) {


        // Because the dialog is not cancelable, it closes only through Delete or Cancel.
        val materialModalDialog = BottomSheetMaterialDialog.Builder(requireActivity())
                .setTitle("Delete?", TextAlignment.CENTER)
                .setMessage("Are you sure want to delete this File?", TextAlignment.CENTER)
                .setCancelable(false)
                .setPositiveButton("Delete", R.drawable.ic_delete) { dialogInterface, which ->
                    TsFileUtils.deleteLocalFile(requireContext(), item!!)
                    // This triggers the `updated` observer set up in onCreateView, which reloads
                    // the list without the deleted file.
                    pageViewModel.setUpdated()
                    Toast.makeText(requireContext(), "Deleted!", Toast.LENGTH_SHORT).show()
                    dialogInterface.dismiss()
                }
                .setNegativeButton("Cancel", R.drawable.ic_close) { dialogInterface, which ->
                    dialogInterface.dismiss()
                }
                .build()

        // Show Dialog
        materialModalDialog.show()
    }

}
