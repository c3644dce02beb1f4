/*
 * The top-level extensions here (launch, awaitStarted, mainTab, list, row) are shared with other
 * test classes. PaymentTest fills the fee form on tab 2 one field at a time and checks that each
 * submit names the next missing field. It then chooses a school, submits, and checks the order
 * screen built from the started intent. The Alipay result comes from PayTask.answer: the test sets
 * it for a paid case and restores the value used for the unpaid case.
 */
package com.weltebex.ciyuan

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.weltebex.ciyuan.activity.*
import com.weltebex.ciyuan.bean.LetterItem
import com.weltebex.ciyuan.view.QuickIndexBar
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Builds and resumes the activity [i] names, with its extras. */
@Suppress("UNCHECKED_CAST")
fun AppTest.launch(i: Intent?): Activity =
    Robolectric.buildActivity(Class.forName(i!!.component!!.className) as Class<Activity>, i).setup().get().also { idle() }

/** Waits for the next activity start and gives its intent. */
fun AppTest.awaitStarted(): Intent {
    // peekNextStartedActivity does not consume the intent, so waiting on it leaves the intent for
    // the next line.
    assertTrue(waitUntil { shadowOf(app).peekNextStartedActivity() != null })
    // Reading nextStartedActivity consumes the intent, so a later call sees only the starts after
    // it.
    return shadowOf(app).nextStartedActivity
}

/** MainActivity with tab [i] tapped in its bar. */
fun AppTest.mainTab(i: Int): MainActivity = start(MainActivity::class.java).also {
    (it.navigationBar.getChildAt(2) as ViewGroup).getChildAt(i).performClick(); idle()
}

/**
 * Each list screen tested here keeps its rows in a view with the id recyclerView.
 */
fun Activity.list(): RecyclerView = findViewById(R.id.recyclerView)

/** The view of row [i] once the list has it. */
fun RecyclerView.row(i: Int): View? = findViewHolderForAdapterPosition(i)?.itemView

class PaymentTest : AppTest() {
    /**
     * Set by order() and used by its school lambdas and by the paid test afterwards.
     */
    private lateinit var main: MainActivity

    /**
     * Returns the most recent toast after the tap, which is the form's message for the first field
     * that fails.
     */
    private fun submit(): String? = main.click(R.id.tv_submit).let { toast() }

    private fun pick(row: Int, item: Int) {
        main.click(row)
        // item is a position in the dialog's list; 1 picks 女 for sex and 5 picks 三年级 for grade.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item); idle()
    }

    /** Taps school [index] of letter group [group] in a school list screen. */
    private fun Activity.chooseSchool(group: Int, index: Int) {
        // The outer row is a letter group holding its own nested list of schools.
        assertTrue(waitUntil { list().row(group) != null })
        // getChildAt counts laid-out child views, not adapter positions, so index only names a
        // school that is on screen.
        list().row(group)!!.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(index).performClick(); idle()
    }

    /** Fills the form up to price: sex 女, grade 三年级, school via [school]; returns the order screen. */
    private fun order(school: () -> Unit): Activity {
        loginDemoUser()
        main = mainTab(2)
        assertTrue(main.texts().contains("缴费|"))
        // Each submit below expects the toast for the first field still empty, which fixes the
        // order name, card, sex, school, grade, price.
        assertEquals("请输入学生姓名", submit())
        main.type(R.id.et_student_name, "张三")
        assertEquals("请输入身份证号", submit())
        main.type(R.id.et_student_card, "110101201001011234")
        assertEquals("请选择学生性别", submit())
        // The pickers are only opened once paymentInfoBean has been loaded.
        assertTrue(waitUntil { (main.fragments[2] as com.weltebex.ciyuan.fragment.PaymentFragment).paymentInfoBean != null })
        pick(R.id.ll_student_sex, 1)
        assertEquals("请选择学校", submit())
        school()
        assertEquals("请选择年级", submit())
        pick(R.id.ll_grade, 5)
        assertEquals("请输入缴费金额", submit())
        main.type(R.id.et_price, "1200")
        main.click(R.id.tv_submit)
        val started = awaitStarted()
        assertEquals(OrderInfoActivity::class.java.name, started.component!!.className)
        assertNotNull(started.getStringExtra("order_number"))
        val info = launch(started)
        assertTrue(waitUntil { info.texts().contains("学生姓名：张三") })
        // The first argument is the assert message, so a failure prints the whole screen text.
        assertTrue(info.texts(), info.texts().contains("¥1200.00|学校名称：城南中学|学校年级：三年级|学生性别：女|学生姓名：张三|身份证号：110101201001011234"))
        return info
    }

    // Form checks in order, pickers, school chooser, order, order info, unpaid Alipay answer
    @Test
    fun feeOrderUnpaid() {
        val info = order {
            main.click(R.id.ll_school)
            // The chooser is built from the intent main emitted, because Robolectric does not run
            // started activities by itself.
            val sc = launch(main.nextStarted())
            // Group 2, item 1 is 城南中学, which the form then shows.
            sc.chooseSchool(2, 1)
            assertEquals("城南中学", main.textOf(R.id.tv_school))
            assertTrue(sc.isFinishing)
        }
        info.click(R.id.tv_submit)
        assertTrue(waitUntil { toast() == "支付失败" })
        assertNull(info.nextStarted())
    }

    // School found by search; paid answer opens PaySuccessActivity, whose button leads home
    @Test
    fun feePaidBackHome() {
        val info = order {
            main.click(R.id.ll_school)
            val sc = launch(main.nextStarted())
            sc.click(R.id.search_ll)
            val search = launch(sc.nextStarted())
            search.type(R.id.search_et, "城南")
            search.findViewById<EditText>(R.id.search_et).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            assertTrue(waitUntil { search.texts().endsWith("|C|城南中学|") })
            search.chooseSchool(0, 0)
            // Choosing from the search screen finishes both it and the chooser behind it.
            assertTrue(sc.isFinishing && search.isFinishing)
        }
        // PayTask.answer is static and so outlives this test; finally puts back the unpaid value
        // whether or not the asserts pass.
        PayTask.answer = "9000"
        try {
            info.click(R.id.tv_submit)
            val ok = launch(awaitStarted())
            assertTrue(ok is PaySuccessActivity)
            ok.click(R.id.tv_submit)
            // The success button closes the success and order screens but keeps MainActivity, now
            // on its home tab.
            assertTrue(ok.isFinishing && info.isFinishing && !main.isFinishing)
            assertFalse(main.fragments[0].isHidden)
            assertTrue(main.fragments[2].isHidden)
        } finally {
            PayTask.answer = "6001"
        }
    }

    // A letter on QuickIndexBar brings its group to the top (visible, below, above); "#" to the top
    @Test
    fun schoolLetterJump() {
        val sc = start(SchoolChooseActivity::class.java)
        assertTrue(waitUntil { sc.list().row(0) != null })
        val bar = sc.findViewById<QuickIndexBar>(R.id.quickIndexBar)
        val lm = sc.list().layoutManager as LinearLayoutManager
        fun touch(l: Char, letters: String = "ABCDFHJLSXYZ"): Int {
            // Each letter cell is the smaller of an even share of the bar and 24 dp. For example,
            // a 480 px bar at density 1 with 12 letters gives min(40, 24) = 24.
            val cell = minOf(bar.height / letters.length.toFloat(), 24 * bar.resources.displayMetrics.density)
            // The letter block is centred in the bar and y lands mid-cell. With 480 px and 24 px
            // cells the block starts at 96, so 'B' (index 1) is at 96 + 24 × 1.5 = 132.
            val y = (bar.height - cell * letters.length) / 2 + cell * (letters.indexOf(l) + 0.5f)
            for (a in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, bar.width / 2f, y, 0))
            idle()
            // A top of 0 shows the group is scrolled flush to the top, not merely visible.
            assertEquals("$l", 0, sc.list().getChildAt(0).top)
            return lm.findFirstVisibleItemPosition()
        }
        // Each letter's group matches its index in the bar's letters (A 0, B 1, H 5, S 8), and the
        // order covers a visible group, one below and one above.
        for ((l, group) in listOf('B' to 1, 'H' to 5, 'A' to 0, 'S' to 8)) assertEquals("$l", group, touch(l))
        // With only "#" on the bar, its single cell must scroll to group 0.
        bar.setList(listOf(LetterItem("#")))
        assertEquals(0, touch('#', "#"))
    }
}
