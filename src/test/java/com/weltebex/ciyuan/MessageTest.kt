/*
 * Logs in, opens MessageActivity and pages its list through the SmartRefreshLayout: load-more,
 * then load-more again until no data is left, then refresh. The layout's private mFooterNoMoreData
 * flag is read by reflection to see that the end was reached. Main-looper time is advanced between
 * steps so delayed work posted by the layout can run.
 */
package com.weltebex.ciyuan

import android.os.Looper
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.weltebex.ciyuan.activity.MessageActivity
import com.weltebex.ciyuan.activity.MessageDetailsActivity
import com.weltebex.ciyuan.adapter.MessageListAdapter
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class MessageTest : AccountFlowTest() {
    // First page, load-more appends page 2, then no more data; refresh replaces; a tap opens the detail with title, time, HTML
    @Test
    fun messages() {
        loginDemoUser()
        val a = start(MessageActivity::class.java)
        val rl = a.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        val ad = rv.adapter as MessageListAdapter
        val looper = shadowOf(Looper.getMainLooper())
        // The flag is private, so isAccessible must be set before getBoolean can read it.
        val noMore = SmartRefreshLayout::class.java.getDeclaredField("mFooterNoMoreData").apply { isAccessible = true }
        assertTrue(waitUntil { ad.data.size == 10 })
        assertEquals("假期安排（第13期）", ad.data[0].title)
        rl.autoLoadMore()
        looper.idleFor(Duration.ofSeconds(1))
        // The first page holds 10 rows and page 2 adds 3, so the list reaches 13.
        assertTrue(waitUntil { ad.data.size == 13 })
        assertEquals("系统维护公告（第10期）", ad.data[3].title)
        // The clock is moved on before the next load-more so the previous load has time to finish.
        looper.idleFor(Duration.ofSeconds(2))
        rl.autoLoadMore()
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(waitUntil { noMore.getBoolean(rl) })
        // drop(10) leaves only the appended rows, and their ids run downward 3, 2, 1.
        assertEquals(listOf(3, 2, 1), ad.data.drop(10).map { it.id })
        rl.autoRefresh()
        looper.idleFor(Duration.ofSeconds(1))
        // A refresh replaces the rows, so the count falls back from 13 to 10.
        assertTrue(waitUntil { ad.data.size == 10 })
        looper.idleFor(Duration.ofSeconds(2))
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val i = a.opened(MessageDetailsActivity::class.java)
        // opened() only gives the intent, so the detail screen is started here with the id it
        // carried.
        val d = start(MessageDetailsActivity::class.java, "id" to i.getIntExtra("id", 0))
        assertTrue(waitUntil { d.textOf(R.id.tv_title) == "假期安排（第13期）" })
        assertEquals("2024-03-13 09:13", d.textOf(R.id.tv_time))
        assertTrue(shadowOf(d.findViewById<WebView>(R.id.cus_web_view)).lastLoadDataWithBaseURL.data.contains("<b>假期安排（第13期）</b>"))
    }
}
