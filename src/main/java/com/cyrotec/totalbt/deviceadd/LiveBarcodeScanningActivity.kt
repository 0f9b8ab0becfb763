package com.cyrotec.totalbt.deviceadd

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cyrotec.totalbt.databinding.ActivityLiveBarcodeBinding

/**
 * Registers an instrument from the barcode on its label ("MAC: xx:xx:..\nS/N: ..."). A camera is a
 * device these machines lack, so the decode is a stand-in: the scanned text comes from the intent
 * extra "barcode" or, for a run, the system property "totalbt.barcode". A value is stored under
 * "DEVICES" through DevicePrefs and returned in "result"; a value without both lines cancels.
 */
class LiveBarcodeScanningActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLiveBarcodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLiveBarcodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val value = intent.getStringExtra("barcode") ?: System.getProperty("totalbt.barcode", "")
        if (value.isBlank() || value.trim().lines().size < 2) {
            setResult(RESULT_CANCELED)
        } else {
            DevicePrefs.addToArrayList(this, value.trim(), "DEVICES")
            setResult(RESULT_OK, Intent().putExtra("result", value.trim()))
        }
        finish()
    }
}
