/*
 * Backs a titled ViewPager with a fixed list of fragments and a parallel list of titles. The page
 * count comes from the titles, and the overrides keep fragments in memory while letting a data
 * refresh rebuild every page.
 */
package com.weltebex.ciyuan.adapter

import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.fenrilio.helper.fragment.AppV4Fragment

class TitlePagerAdapter(fm: FragmentManager, private val fragment_List: List<AppV4Fragment>, private val pagerTitle: MutableList<String>?) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): AppV4Fragment = fragment_List[position]

    /**
     * A null title list gives zero pages. Otherwise fragment_List must hold at least as many
     * fragments as there are titles, because getItem indexes it with the same positions.
     */
    override fun getCount(): Int = if (pagerTitle != null) pagerTitle!!.size else 0

    /**
     * The !! cannot fail through normal paging, because a null title list makes getCount return 0
     * and so no position is requested.
     */
    override fun getPageTitle(position: Int): CharSequence? = pagerTitle!![position]

    /**
     * Ids come from each fragment's hashCode rather than its position, so FragmentPagerAdapter
     * looks fragments up by fragment instance instead of by page index.
     */
    override fun getItemId(position: Int): Long = fragment_List[position].hashCode().toLong()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Fragments are kept alive instead of being destroyed
    }

    /**
     * Returning POSITION_NONE for every object makes the ViewPager treat all pages as changed on
     * notifyDataSetChanged, so each one is bound again.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

}
