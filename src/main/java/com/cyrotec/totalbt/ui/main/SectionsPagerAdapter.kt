package com.cyrotec.totalbt.ui.main

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.cyrotec.totalbt.R

/**
 * Indexed by page position, so its size must cover every position below getCount.
 */
private val TAB_TITLES = arrayOf(
        R.string.tab_text_1,
        R.string.tab_text_2
)

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
//We need this to manage the local and remote file fragments
class SectionsPagerAdapter(private val context: Context, fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

    // Positions 0 and 1 map to the local and remote file lists; other positions are unreachable
    // while getCount returns 2.
    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.

        if (position == 0) {
            return LocalFileListFragment.newInstance("dfdf", "dfdf")
        } else if (position == 1) {
            return RemoteFileListFragment.newInstance("dfdf", "dfdf")
        } else {
            // Placeholder sections are numbered from 1, so position 2 would show section 3.
            return PlaceholderFragment.newInstance(position + 1)
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Throws ArrayIndexOutOfBounds for a position beyond TAB_TITLES.
        return context.resources.getString(TAB_TITLES[position])
    }

    override fun getCount(): Int {
        // Show 2 total pages.
        return 2
    }
}
