/*
 * Exercises the course list in main tab index 1, its three filters, and the course detail screen.
 * courses opens the main screen on 精选 and waits for the first ten courses; the tests then read the
 * ids in sift's adapter to follow paging and filtering. pull starts a load-more or a refresh and
 * advances the main looper clock, so the list's animations finish without real waiting.
 */
package com.weltebex.ciyuan

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.weltebex.ciyuan.activity.*
import com.weltebex.ciyuan.fragment.SiftFragment
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class CourseTest : AppTest() {
    private lateinit var m: MainActivity
    private val sift get() = m.fragments[1] as SiftFragment
    /**
     * Ids are kept in adapter order, so comparisons check order as well as content.
     */
    private fun ids() = sift.siftListAdapter.data.map { it.id }

    private fun courses() {
        m = start(MainActivity::class.java)
        m.tap("精选")
        assertTrue(waitUntil { ids() == (1..10).toList() })
    }

    /** Pulls [rl] with [pull] and lets its animations and the request finish. */
    private fun pull(pull: () -> Boolean, done: () -> Boolean) {
        // False here means the layout refused to start the pull.
        assertTrue(pull())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(waitUntil(done))
        // Lets the closing animation settle before the next pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    // First page shown; load more appends page by page to the last, then no more data until a filter reloads page 1; pull to refresh goes back to page 1
    @Test
    fun pagingList() {
        courses()
        assertTrue(m.texts().contains("趣味数学入门班|适龄范围：3-6岁|"))
        val rl = sift.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Pages hold ten courses: 20, then 30, then 32, the last page holding only two.
        for (n in listOf(20, 30, 32)) pull(rl::autoLoadMore) { ids() == (1..n).toList() }
        // One more pull past the end just waits; the list must stay at 32 and show its footer.
        pull(rl::autoLoadMore) { true }
        assertEquals(32, ids().size)
        assertTrue(texts(rl).endsWith("No More Data|"))
        m.click(R.id.good_tab_one)
        m.tap("全部")
        // Choosing 全部 reloads the list from page 1.
        assertTrue(waitUntil { ids() == (1..10).toList() })
        pull(rl::autoLoadMore) { ids() == (1..20).toList() }
        pull(rl::autoRefresh) { ids() == (1..10).toList() }
    }

    // The three filters are filled from Course/classfiy; options combine and reload the list; a course opens after login
    @Test
    fun filtersAndOpen() {
        courses()
        m.click(R.id.good_tab_one)
        assertTrue(m.texts().contains("全部|暑期|寒假|竞赛|补习|特训|常规|"))
        m.tap("寒假")
        // 寒假 alone leaves every sixth course, from 2 to 32.
        assertTrue(waitUntil { ids() == listOf(2, 8, 14, 20, 26, 32) })
        m.click(R.id.good_tab_three)
        assertTrue(m.texts().contains("全部|基础|提升|拔高|"))
        m.click(R.id.good_tab_two)
        assertTrue(m.texts().contains("全部|小班|中班|大班|一年级|二年级|三年级|四年级|五年级|六年级|"))
        m.tap("二年级")
        // Adding 二年级 narrows that set to 14 and 32.
        assertTrue(waitUntil { ids() == listOf(14, 32) })
        // Tab labels show the chosen options; the untouched third tab keeps its title.
        assertEquals("寒假|二年级|难度", listOf(R.id.good_tab_one, R.id.good_tab_two, R.id.good_tab_three).joinToString("|") { m.textOf(it) })
        m.tap("少儿编程基础班")
        // Without a stored login, the course opens the login screen.
        m.opened(LoginActivity::class.java)
        loginDemoUser()
        m.tap("少儿编程基础班")
        assertEquals(14, m.opened(CourseDetailsActivity::class.java).getIntExtra("id", 0))
    }

    // Course texts from Course/detail; eye care turns colours and icon green/white and back; "more" opens the intro page
    @Test
    fun courseDetails() {
        val c = start(CourseDetailsActivity::class.java, "id" to 5)
        assertTrue(waitUntil { c.textOf(R.id.course_details_title_tv).isNotEmpty() })
        assertEquals("创意美术入门班|适龄范围：6-9岁|适宜人群：适合二年级学员|播放次数：196次",
            listOf(R.id.course_details_title_tv, R.id.course_details_age_tv, R.id.course_details_crowd_tv, R.id.course_details_play_num_tv).joinToString("|") { c.textOf(it) })
        fun look() = listOf((c.findViewById<View>(R.id.course_details_ll).background as ColorDrawable).color,
            c.findViewById<TextView>(R.id.course_details_title_tv).currentTextColor,
            shadowOf(c.findViewById<View>(R.id.eye_pattern_iv).background).createdFromResId)
        val plain = listOf(c.getColor(R.color.white), c.getColor(R.color.black_222222), R.mipmap.ic_hy)
        assertEquals(plain, look())
        c.click(R.id.eye_pattern_iv)
        assertEquals(listOf(c.getColor(R.color.green_88d191), c.getColor(R.color.white), R.mipmap.ic_hy_false), look())
        c.click(R.id.eye_pattern_iv)
        assertEquals(plain, look())
        c.click(R.id.course_details_more_tv)
        val more = c.opened(CourseDetailsMoreActivity::class.java)
        val url = more.getStringExtra("url")!!
        // The intro address is built from course id 5.
        assertTrue(url.endsWith("/pages/course/5/intro"))
        // Building the page from that intent checks that its WebView loads the same address.
        val a = Robolectric.buildActivity(CourseDetailsMoreActivity::class.java, more).setup().get()
        assertEquals(url, shadowOf(a.findViewById<WebView>(R.id.cs_webview)).lastLoadedUrl)
    }
}
