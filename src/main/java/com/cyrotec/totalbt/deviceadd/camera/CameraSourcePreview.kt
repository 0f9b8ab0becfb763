package com.cyrotec.totalbt.deviceadd.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds the camera preview; with no camera on these machines it stays an empty frame. */
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
