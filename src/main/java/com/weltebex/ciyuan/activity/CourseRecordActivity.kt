/*
 * Shows a paged list of course records with pull-to-refresh and load-more, opens a record's
 * details on tap, and deletes a record on long press after a confirm dialog. courseRecordPost
 * fetches a page, and its callback either replaces or appends rows depending on the request type.
 * It also stores the response in currentInfo, which the load-more listener reads to work out the
 * next page. The delete request carries the tapped adapter position as its type, so its success
 * callback knows which row to remove.
 */
package com.weltebex.ciyuan.activity

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.adapter.CourseListAdapter
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.CourseRecordBean
import com.weltebex.ciyuan.bean.DeleteRecordBean
import com.weltebex.ciyuan.conn.CourseRecordPost
import com.weltebex.ciyuan.conn.DeleteRecordPost
import com.weltebex.ciyuan.dialog.AffirmDialog
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast
import kotlinx.android.synthetic.main.activity_course_record.*
import org.jetbrains.anko.startActivity

class CourseRecordActivity : BaseActivity() {
    override fun initView() {
        setTitleName("课程记录")
    }

    override fun getLayoutId(): Int {

        return R.layout.activity_course_record
    }

    val courseListAdapter = CourseListAdapter()
    var courseRecordPost = CourseRecordPost(object : AsyCallBack<CourseRecordBean>() {
        override fun onSuccess(toast: String?, type: Int, info: CourseRecordBean?) {
            if (info?.code == 200) {
                currentInfo = info
                // Both gestures are enabled only when the server reports at least one record, so a
                // total of 0 turns off refresh and load-more.
                refreshLayout.setEnableLoadMore(info.data.total != 0)
                refreshLayout.setEnableRefresh(info.data.total != 0)
                // Type 0 replaces the list, and any other type, such as the 1 sent by load-more,
                // appends the page's rows.
                if (type == 0) {
                    courseListAdapter.setNewData(info.data.data)
                } else {
                    courseListAdapter.addData(info.data.data)
                }
            } else {
                UtilToast.show(toast)
            }
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }

        // Stops both indicators whatever the outcome and sets the no_data layout as the adapter's
        // empty view, placed in the RecyclerView's parent.
        override fun onEnd(toast: String?, type: Int) {
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            courseListAdapter.setEmptyView(R.layout.no_data, recyclerView.parent as ViewGroup)
        }
    })

    var celeteRecordPost =
        DeleteRecordPost(object : AsyCallBack<DeleteRecordBean>() {
            override fun onSuccess(toast: String?, type: Int, t: DeleteRecordBean?) {
                super.onSuccess(toast, type, t)
                if (t?.code == 200) {
                    // Here type is the adapter position passed to execute(i), so a long press on
                    // row 2 sends execute(2) and removes row 2 on success.
                    courseListAdapter.data.removeAt(type)
                    courseListAdapter.notifyDataSetChanged()
                } else {
                    UtilToast.show(toast)
                }
            }

            override fun onFail(toast: String?, type: Int) {
                super.onFail(toast, type)
                UtilToast.show(toast)
            }
        })

    /**
     * The last successful page response, null until the first code-200 reply, and read by the
     * load-more listener.
     */
    var currentInfo: CourseRecordBean? = null
    override fun initData() {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = courseListAdapter
        courseRecordPost.page = 1
        courseRecordPost.execute(true)

        refreshLayout.setOnRefreshListener {
            courseRecordPost.page = 1
            courseRecordPost.execute(false)
        }
        refreshLayout.setOnLoadMoreListener {
            // For example, current_page 2 and last_page 5 request page 3 with type 1, while
            // current_page equal to last_page ends loading and marks that there is no more data.
            if (currentInfo != null && currentInfo?.data?.current_page!! < currentInfo?.data?.last_page!!) {
                // the request type 1 appends the next page to the list
                courseRecordPost.page = currentInfo?.data?.current_page!! + 1
                courseRecordPost.execute(false, 1)
            } else {
                refreshLayout.finishLoadMore()
                refreshLayout.finishLoadMoreWithNoMoreData()
                refreshLayout.finishRefresh()
            }

        }
        // Opens the details screen with the tapped record's id as the "id" extra.
        courseListAdapter.setOnItemClickListener { adapter, view, i ->
            startActivity<CourseDetailsActivity>(
                "id" to (adapter.data[i] as CourseRecordBean.Data.DataX).id
            )
        }
        courseListAdapter.setOnItemLongClickListener { adapter, view, i ->
            // the position is passed as the request type so the item can be removed on success
            val dialog =
                object : AffirmDialog(this@CourseRecordActivity, "您确定要删除吗？") {
                    override fun onAffirm() {
                        // The record id is set before execute so the request targets the confirmed
                        // row.
                        celeteRecordPost.class_id =
                            (adapter.data[i] as CourseRecordBean.Data.DataX).id.toString()
                        celeteRecordPost.execute(i)
                    }
                }
            dialog.show()
            // Returning true marks the long press as handled.
            true
        }
    }

}
