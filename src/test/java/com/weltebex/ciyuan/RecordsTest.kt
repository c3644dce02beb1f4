/*
 * Logged-in checks of the payment records and course history screens, using the list, row, launch
 * and awaitStarted helpers from PaymentTest.kt. Each test waits for the second row, compares the
 * joined screen text, then taps rows and checks the toast or the started intent. The course test
 * also deletes a row and reopens the screen to see that the deletion held.
 */
package com.weltebex.ciyuan

import com.weltebex.ciyuan.activity.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class RecordsTest : AppTest() {

    // Records listed newest first; the closed one toasts, the paid one opens its details
    @Test
    fun paymentRecords() {
        loginDemoUser()
        val pr = start(PaymentRecordsActivity::class.java)
        // Waiting for row 1 means both records are laid out before the text is compared.
        assertTrue(waitUntil { pr.list().row(1) != null })
        // texts() joins visible strings with "|", so this fixes row order: the closed record of
        // 03-05 comes before the paid one of 03-01.
        assertTrue(pr.texts(), pr.texts().contains("张小明|800.00|2024-03-05 15:08:12|已关闭|张小明|1200.00|2024-03-01 10:20:30|已支付|"))
        pr.list().row(0)!!.performClick(); idle()
        assertEquals("订单已关闭", toast())
        // peek leaves the queue alone and proves the closed record started nothing.
        assertNull(shadowOf(app).peekNextStartedActivity())
        pr.list().row(1)!!.performClick()
        val i = awaitStarted()
        assertEquals(1, i.getIntExtra("id", 0))
        // The cast throws if the paid row opened any other screen.
        val d = launch(i) as PaymentDetailsActivity
        assertTrue(waitUntil { d.texts().contains("已完成") })
        assertTrue(d.texts(), d.texts().contains("缴费详情|已完成|1200.00|缴费时间：2024-03-01 10:20:30|订单编号：202403011020300001|学校名称：安定小学|学校年级：一年级|学生性别：男|学生姓名：张小明|身份证号：110101201501011234|"))
    }

    // History rows; tap opens the course with its id; long-press + confirm deletes on the server too
    @Test
    fun courseRecords() {
        loginDemoUser()
        val cr = start(CourseRecordActivity::class.java)
        assertTrue(waitUntil { cr.list().row(1) != null })
        assertTrue(cr.texts(), cr.texts().contains("创意美术入门班|适龄范围：6-9岁|播放次数：195次|快乐识字入门班|"))
        cr.list().row(0)!!.performClick()
        val i = awaitStarted()
        assertEquals(CourseDetailsActivity::class.java.name, i.component!!.className)
        assertEquals(5, i.getIntExtra("id", 0))
        cr.list().row(1)!!.performLongClick(); idle()
        // A long-press must only raise the confirm dialog, not open the course.
        assertNull(shadowOf(app).peekNextStartedActivity())
        val dlg = ShadowDialog.getLatestDialog()
        assertTrue(texts(dlg.window!!.decorView).contains("您确定要删除吗？"))
        dlg.findViewById<android.view.View>(R.id.affirm_affirm).performClick()
        // Once confirmed, the two rows drop to one without reopening the screen.
        assertTrue(waitUntil { cr.list().adapter!!.itemCount == 1 })
        assertFalse(cr.texts().contains("快乐识字"))
        // A fresh screen reloads from the server, so a count of 1 there shows the deletion was
        // stored server-side.
        val again = start(CourseRecordActivity::class.java)
        assertTrue(waitUntil { again.list().row(0) != null })
        assertEquals(1, again.list().adapter!!.itemCount)
    }
}
