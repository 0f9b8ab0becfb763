/*
 * Full-screen splash that shows the installed version name and closes itself after SPLASH_DURATION
 * of time on screen.
 */
package com.cyrotec.totalbt

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.widget.TextView
import com.araujo.jordan.excuseme.ExcuseMe
import timber.log.Timber

class SplashActivity : Activity() {


    private var mHandler: Handler? = null
    private var mRunnable: Runnable? = null
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash)
        val version = findViewById<TextView>(R.id.version)
        val pInfo: PackageInfo
        // If the package lookup fails, the stack trace is printed and the version text keeps its
        // value from the layout.
        try {
            pInfo = packageManager.getPackageInfo(packageName, 0)
            appVersion= pInfo.versionName
            version.text = "Version $appVersion"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // wait a few seconds before the splash screen is closed
        mHandler = Handler()
        // The Handler above was built without a looper argument, so it is tied to the main looper,
        // where onCreate runs.
        mRunnable = Runnable { dismissSplash() }


        // Only logs when the storage read permission is already granted. Nothing is requested
        // here.
        if(ExcuseMe.doWeHavePermissionFor(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)){
            Timber.e( "we have it!")
        }
    }

    override fun onResume() {
        super.onResume()
        // The timer restarts in full on each resume: leaving after 1.5 s and coming back means
        // waiting another 2 s.
        mHandler!!.postDelayed(mRunnable!!, SPLASH_DURATION)
    }

    override fun onPause() {
        super.onPause()
        // Removing the callback stops a paused splash from finishing.
        mHandler!!.removeCallbacks(mRunnable!!)
    }

    private var appVersion: String? = null

    private fun dismissSplash() {
        // Only finishes the activity. No next screen is started from here.
        finish()
    }

    companion object {

        private const val SPLASH_DURATION = 2000L

        private const val ACTIVITY_NAME = "ACTIVITY_NAME"
        private const val SURVEY_TYPE = "SURVEY_TYPE"

    }

}
