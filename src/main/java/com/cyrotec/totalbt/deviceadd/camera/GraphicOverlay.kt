package com.cyrotec.totalbt.deviceadd.camera

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** Draws over the camera preview; with no camera on these machines it draws nothing. */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs)
