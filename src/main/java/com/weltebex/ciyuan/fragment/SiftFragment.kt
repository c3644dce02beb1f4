/*
 * Shows a paged list of courses that can be narrowed by category, grade and difficulty, with
 * pull-to-refresh and load-more. siftListPost does every list request, and its callback stores
 * each successful response in currentInfo; the load-more listener reads currentInfo to choose the
 * next page. Each first-page reload sets page back to 1 before executing, while the cate_id,
 * grade_id and difficulty_id filters stay on the same post object. siftClassifyPost fills the
 * filter tabs. A clicked course opens its details only after the login check passes.
 */
package com.weltebex.ciyuan.fragment

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.activity.CourseDetailsActivity
import com.weltebex.ciyuan.activity.LoginActivity
import com.weltebex.ciyuan.adapter.SiftListAdapter
import com.weltebex.ciyuan.base.BaseFragment
import com.weltebex.ciyuan.bean.SiftSelectBean
import com.weltebex.ciyuan.bean.SiftListBean
import com.weltebex.ciyuan.conn.SiftClassifyPost
import com.weltebex.ciyuan.conn.SiftListPost
import com.weltebex.ciyuan.view.GoodTabView
import com.fenrilio.helper.app.AppCallBack
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast
import kotlinx.android.synthetic.main.fragment_sift.*
import org.jetbrains.anko.startActivity

/**
 * 筛选
 */
class SiftFragment : BaseFragment() {

    /**
     * Shared by the list callback, which replaces or appends rows, and the click listener, which
     * reads the clicked row by position.
     */
    val siftListAdapter = SiftListAdapter()  //筛选列表适配器
    var loginActivity = LoginActivity()

    //筛选列表
    var siftListPost = SiftListPost(object :
        AsyCallBack<SiftListBean>() {
        // Refresh and load-more are enabled only when total is non-zero, so an empty result (total
        // 0) turns off both gestures.
        override fun onSuccess(toast: String?, type: Int, info: SiftListBean?) {
            if (info != null && info.code == 200) {
                currentInfo=info
                refreshLayout.setEnableLoadMore(info.data.data.total!=0)
                refreshLayout.setEnableRefresh(info.data.data.total!=0)
                // The tab title changes only when the response has a non-empty title.
                if(info.data.title!=""){
                    tab_view.setOneTitle(info.data.title)
                }
                // Type 0 replaces the rows with this page, and any other type appends them, as the
                // load-more request does when it passes 1.
                if (type == 0) {
                    // A new first page may have further pages, so an earlier no-more-data state ends.
                    refreshLayout.setNoMoreData(false)
                    siftListAdapter.setNewData(info.data.data.data)
                } else {
                    siftListAdapter.addData(info.data.data.data)
                }
            } else {
                // A null or non-200 response only shows the toast, so the rows and currentInfo
                // keep their earlier values.
                UtilToast.show(toast)
            }
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }

        // Runs after success or failure and stops both indicators. The no_data view goes into the
        // list's parent and shows when the adapter has no rows.
        override fun onEnd(toast: String?, type: Int) {
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()

            siftListAdapter.setEmptyView(R.layout.no_data,recyclerView.parent as ViewGroup)
        }
    })
    /**
     * Null until the first code-200 response; while it is null, load-more ends at once with no
     * more data.
     */
    var currentInfo: SiftListBean? = null

    override fun initData() {
        setAppCallBack(CallBack())

        title_bar_tv.text = "课程"

        recyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        recyclerView.adapter = siftListAdapter

        // The page is reset because the same post object keeps the page number set by the last
        // load-more.
        siftListPost.page = 1
        siftListPost.execute(true)

        //分类筛选
        siftClassifyPost.execute(false)

        //下拉刷新
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                siftListPost.page = 1
                siftListPost.execute(false)
            }
        })

        //上拉加载
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(rl: RefreshLayout) {
                var info = currentInfo
                if (info != null) {
                    // For example, current_page 2 and last_page 5 request page 3 and append it,
                    // while 5 of 5 switches the footer to no-more-data. The non-null assertions
                    // throw if either field is missing.
                    var current_page = info.data.data.current_page
                    var last_page = info.data.data.last_page
                    if (current_page!! < last_page!!) {
                        siftListPost.page = current_page!! + 1
                        siftListPost.execute(false, 1)
                    } else {
                        refreshLayout.finishLoadMore()
                        refreshLayout.finishLoadMoreWithNoMoreData()
                        refreshLayout.finishRefresh()
                    }
                }else{
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    refreshLayout.finishRefresh()
                }
            }
        })

        //课程
        siftListAdapter.setOnItemClickListener { adapter, view, position ->
            loginActivity.CheckLoginStartActivity(
                context!!,
                object : LoginActivity.LoginCallBack {
                    // The user id is not used; only the clicked row's id is passed as the "id"
                    // extra.
                    override fun login(user_id: String) {
                        requireActivity().startActivity<CourseDetailsActivity>(
                            "id" to (adapter.getData()[position] as SiftListBean.Data.DataX.DataXX).id
                        )
                    }
                })
        }

        // Each tab changes only its own filter and keeps the other two, so the filters combine. A
        // null selection becomes the text "null".
        tab_view.OnSelectCallBack(object : GoodTabView.OnSelectCallBack {
            override fun onOne(s: String?) {
                siftListPost.page = 1
                siftListPost.cate_id=s+""
                siftListPost.execute(true)
            }

            override fun onTwo(s: String?) {
                siftListPost.page = 1
                siftListPost.grade_id=s+""
                siftListPost.execute(true)
            }

            override fun onThree(s: String?) {
                siftListPost.page = 1
                siftListPost.difficulty_id=s+""
                siftListPost.execute(true)
            }
        })
    }

    /**
     * 分类
     */
    var siftClassifyPost = SiftClassifyPost(object : AsyCallBack<SiftSelectBean>() {
        // The classify response goes to the tabs as it arrives, even when it is null.
        override fun onSuccess(toast: String?, type: Int, t: SiftSelectBean?) {
            tab_view.setData(t)
        }
    })

    /**
     * Registered by setAppCallBack in initData. onOne applies a category id sent from elsewhere
     * and reloads from page 1, keeping the other filters.
     */
    inner class CallBack : AppCallBack {
        fun onOne(cate_id: Int) {
            siftListPost.page = 1
            siftListPost.cate_id = cate_id.toString()
            siftListPost.execute(true)
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_sift
    }
}
