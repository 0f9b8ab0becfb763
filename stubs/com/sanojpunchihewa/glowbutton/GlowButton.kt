// Stand-in for the GlowButton library view (not served here): a plain button.
package com.sanojpunchihewa.glowbutton

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class GlowButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs)
