/*
 * These tests drive MainActivity's home and course tabs under Robolectric and check what each tap
 * opens. main() starts the activity and blocks until both the home title and the sift list have
 * loaded. banner() shows one banner page and clicks the view on screen, and courseTab() checks
 * that the second fragment is visible and lists only one category. The tests then read the intent
 * each tap produced, through opened(), and compare its extras.
 */
package com.weltebex.ciyuan

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.weltebex.ciyuan.activity.*
import com.weltebex.ciyuan.fragment.SiftFragment
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTest() {
    private lateinit var m: MainActivity
    /**
     * The !! throws while fragment 0 has no view, so this is only read after main() has started
     * the activity.
     */
    private val home get() = m.fragments[0].view!!
    private val sift get() = m.fragments[1] as SiftFragment

    private fun main() {
        m = start(MainActivity::class.java)
        // Waiting for exactly 10 sift entries as well as the title means later steps see both
        // fragments filled.
        assertTrue(waitUntil { home.findViewById<TextView>(R.id.title_bar_tv).text.isNotEmpty() && sift.siftListAdapter.data.size == 10 })
    }

    /** Checks that the course tab shows, filtered by category [cate] and titled [title]. */
    private fun courseTab(cate: Int, title: String) {
        assertFalse(m.fragments[1].isHidden)
        // The category comes from the id: (id - 1) % 6 + 1 repeats 1..6, so id 8 gives 7 % 6 + 1 =
        // 2. The isNotEmpty check stops all{} passing on an empty list.
        assertTrue(waitUntil { sift.siftListAdapter.data.isNotEmpty() && sift.siftListAdapter.data.all { (it.id - 1) % 6 + 1 == cate } })
        assertEquals(title, sift.view!!.findViewById<TextView>(R.id.good_tab_one).text.toString())
    }

    private fun banner(p: Int) {
        // The banner's first child is taken to be its ViewPager.
        val pager = home.findViewById<ViewGroup>(R.id.xb_xbanner).getChildAt(0) as ViewPager
        // Without smooth scrolling the pager jumps straight to page p. The next line can then find
        // the shown page as the child whose left edge equals scrollX, and first{} throws if none
        // matches.
        pager.setCurrentItem(p, false)
        idle()
        (0 until pager.childCount).map(pager::getChildAt).first { it.left == pager.scrollX }.performClick()
        idle()
    }

    // Header and embedded page from the server; banner 2 opens its course, 3 its web page, 1 the course tab filtered by its class
    @Test
    fun headerAndBanners() {
        main()
        assertEquals("首页", home.findViewById<TextView>(R.id.title_bar_tv).text.toString())
        assertTrue(shadowOf(home.findViewById<WebView>(R.id.cus_web_view)).lastLoadedUrl.endsWith("/pages/home"))
        // Banner indices start at zero, so banner(1) is the second banner, and it is expected to
        // open course id 5.
        banner(1)
        assertEquals(5, m.opened(CourseDetailsActivity::class.java).getIntExtra("id", 0))
        banner(2)
        assertTrue(m.opened(WebActivity::class.java).getStringExtra("url")!!.endsWith("/pages/activity"))
        banner(0)
        courseTab(2, "寒假")
    }

    // Menu items by cate_model (3 teachers, other web details, 0 course tab), recommended course after login, message icon, "more"
    @Test
    fun menuCoursesMessageMore() {
        main()
        m.tap("名师团队")
        val t = m.opened(TeachersListActivity::class.java)
        // Packing the three extras into one list lets a single assert report all of them when one
        // differs.
        assertEquals(listOf(101, 3, "名师团队"), listOf(t.getIntExtra("id", 0), t.getIntExtra("model", 0), t.getStringExtra("title")))
        m.tap("机构介绍")
        val w = m.opened(WebDetailsActivity::class.java)
        assertEquals(listOf(102, 1), listOf(w.getIntExtra("id", 0), w.getIntExtra("model", 0)))
        m.tap("趣味数学入门班")
        m.opened(LoginActivity::class.java)
        loginDemoUser()
        m.tap("趣味数学入门班")
        assertEquals(1, m.opened(CourseDetailsActivity::class.java).getIntExtra("id", 0))
        m.click(R.id.title_right_name)
        m.opened(MessageActivity::class.java)
        m.click(R.id.home_course_more_tv)
        assertFalse(m.fragments[1].isHidden)
        // The home tab is shown again first so that its 暑期课程 menu item is on screen.
        m.tap("首页")
        m.tap("暑期课程")
        courseTab(1, "暑期")
    }
}
