package com.cyrotec.totalbt

import android.content.ComponentName
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppJobsTest {

    @Before
    fun bindSerialService() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.setupService(SerialService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, SerialService::class.java), service.onBind(null)
        )
    }

    @Test
    fun mainScreenOpensWithTwoTabs() {
        val activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, activity.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
    }
}
