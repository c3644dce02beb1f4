/*
 * Shows a paged help list that grows in pages and where one entry at a time can be expanded.
 * initData wires the list, requests page 1 and installs refresh, load-more and item-click
 * listeners. Each request's result comes back through the single callback held by helpPost, which
 * stores the latest response in currentInfo; the load-more listener reads that to choose the next
 * page. The callback's type tells it whether to replace the list or append to it, and every
 * request ends by closing both refresh indicators.
 */
package com.weltebex.ciyuan.fragment

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.adapter.HelpListAdapter
import com.weltebex.ciyuan.base.BaseFragment
import com.weltebex.ciyuan.bean.HelpListBean
import com.weltebex.ciyuan.conn.HelpPost
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast

class HelpFragment : BaseFragment() {
    override fun layoutId(): Int {
        return R.layout.fragment_help
    }

    /**
     * Latest successful response; null until the first request succeeds, and load-more then only
     * ends the gesture.
     */
    var currentInfo: HelpListBean? = null
    val helpListAdapter = HelpListAdapter()

    var helpPost: HelpPost = HelpPost(object : AsyCallBack<HelpListBean>() {
        @SuppressLint("NotifyDataSetChanged")
        override fun onSuccess(toast: String?, type: Int, info: HelpListBean?) {
            // A reply that is not code 200 is shown only as a toast, so the list and currentInfo
            // keep their earlier state.
            if (info != null && info.code == 200) {
                currentInfo = info
                // When the total is 0 both pull gestures are disabled, so an empty list cannot be
                // refreshed by pulling.
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .setEnableLoadMore(info.data.result.total != 0)
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .setEnableRefresh(info.data.result.total != 0)
                // Type 0 replaces the list with this page; any other type appends it after the
                // rows already loaded.
                if (type == 0) {
                    helpListAdapter.setNewData(info.data.result.data)
                } else {
                    helpListAdapter.addData(info.data.result.data)
                }
            } else {
                UtilToast.show(toast)
            }
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }

        // Runs after success and failure alike, so the pull indicators never stay spinning.
        override fun onEnd(toast: String?, type: Int) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            val parent = view!!.findViewById<RecyclerView>(R.id.recyclerView).parent as ViewGroup
            // The no_data layout is inflated against the RecyclerView's parent and set again after
            // every request.
            helpListAdapter.setEmptyView(R.layout.no_data, parent)
        }

    })

    override fun initData() {
        // INVISIBLE keeps the back button's space in the title bar while hiding it.
        view!!.findViewById<RelativeLayout>(R.id.menu_back).visibility = View.INVISIBLE
        view!!.findViewById<TextView>(R.id.title_bar_tv).text = "帮助中心"
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = helpListAdapter
        // The page is reset before each full load, because load-more leaves it at a later value.
        helpPost.page = 1
        helpPost.execute(true)

        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    helpPost.page = 1
                    helpPost.execute(false)
                }
            })
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(rl: RefreshLayout) {
                    // With currentPage 2 and lastPage 3, page 3 is requested. With currentPage 3
                    // and lastPage 3, the gesture is closed as having no more data. If currentInfo
                    // is set but either page number is null, a NullPointerException is thrown.
                    if (currentInfo != null && (currentInfo?.data?.result?.currentPage
                            ?: throw  NullPointerException()) < (currentInfo?.data?.result?.lastPage
                            ?: throw  NullPointerException())
                    ) {
                        helpPost.page =
                            (currentInfo?.data?.result?.currentPage ?: throw  NullPointerException()) + 1
                        // Passing 1 makes onSuccess append this page instead of replacing the
                        // list.
                        helpPost.execute(false, 1)
                    } else {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .finishLoadMoreWithNoMoreData()
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    }
                }
            })
        helpListAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                val data = adapter.data[i] as HelpListBean.Data.Result.Data

                // Works as an accordion. Tapping an open entry closes every entry, and tapping a
                // closed one closes all others and opens it, so at most one stays open.
                if (data.isOpen) {
                    for (j in 0 until adapter.data.size) {
                        (adapter.data[j] as HelpListBean.Data.Result.Data).isOpen = false
                    }
                } else {
                    for (j in 0 until adapter.data.size) {
                        (adapter.data[j] as HelpListBean.Data.Result.Data).isOpen = false
                    }
                    data.isOpen = true
                }
                // A full refresh is used because two rows can change at once: the one closed and
                // the one opened.
                helpListAdapter.notifyDataSetChanged()
            }

        })
    }

}
