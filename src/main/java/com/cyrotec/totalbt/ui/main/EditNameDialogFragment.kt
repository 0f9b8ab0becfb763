/*
 * Shows a dialog with a name field whose title comes from the arguments bundle. newInstance stores
 * the title under "title", and onViewCreated reads it back, sets the dialog title, focuses the
 * field and asks for the soft keyboard. The fragment must carry arguments before its view is
 * created, because requireArguments throws otherwise.
 */
package com.cyrotec.totalbt.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText

import androidx.fragment.app.DialogFragment

import com.cyrotec.totalbt.R

class EditNameDialogFragment : DialogFragment() {
    private var mEditText: EditText? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_name, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mEditText = view.findViewById(R.id.txt_your_name)
        // Fetch arguments from bundle and set title
        val bundle = requireArguments()
        // A missing or null title, as from newInstance(null), falls back to "Enter Name".
        val title = bundle.getString("title", "Enter Name")
        // Assumes the fragment is shown as a dialog; otherwise dialog is null here.
        dialog!!.setTitle(title)
        // Show soft keyboard automatically and request focus to field
        mEditText!!.requestFocus()
        dialog!!.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
    }

    companion object {
        fun newInstance(title: String?): EditNameDialogFragment {
            val frag = EditNameDialogFragment()
            val args = Bundle()
            args.putString("title", title)
            frag.arguments = args
            return frag
        }
    }
}
