/*
 * Shows the paged system message list. initData sets up the list and loads page 1, pull-to-refresh
 * reloads page 1, and load-more asks for the page after the one last received. Every reply passes
 * through messageListPost's callback, which keeps the newest reply in currentInfo for paging,
 * replaces or appends rows, and always stops both spinners.
 */
package com.weltebex.ciyuan.activity

import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.adapter.MessageListAdapter
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.MessageListBean
import com.weltebex.ciyuan.conn.MessageListPost
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast

import kotlinx.android.synthetic.main.activity_message.*
import org.jetbrains.anko.startActivity

class MessageActivity : BaseActivity() {

    /**
     * Last successful reply; while it is null, load-more stops at once with no more data.
     */
    var currentInfo: MessageListBean?=null

    override fun getLayoutId(): Int {
      return R.layout.activity_message
    }

    override fun initView() {
        setTitleName("系统消息")
    }

    override fun initData() {
        recyclerView.layoutManager=LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter=messageListAdapter
        messageListPost.page=1
        messageListPost.execute(true)

        refreshLayout.setOnRefreshListener { refreshlayout ->

            messageListPost.page=1
            messageListPost.execute(false)

        }

        refreshLayout.setOnLoadMoreListener {

            // Asks for the next page only while currentPage < lastPage: page 2 of 3 requests page
            // 3, and page 3 of 3 ends with no more data.
            if (currentInfo!=null&&currentInfo?.data?.result?.currentPage!!<currentInfo?.data?.result?.lastPage!!){
                messageListPost.page=currentInfo?.data?.result?.currentPage!!+1

                // Passes 1 as a second argument, unlike the refresh calls; onSuccess appends rows
                // for any type other than 0.
                messageListPost.execute(false,1)
            } else{
                refreshLayout.finishLoadMore()
                refreshLayout.finishLoadMoreWithNoMoreData()
                refreshLayout.finishRefresh()
            }

        }

        // Opens the detail screen with the tapped message's id under the key that screen reads.
        messageListAdapter.setOnItemClickListener{ adapter, view, position ->
            startActivity<MessageDetailsActivity>("id" to (adapter.data[position] as MessageListBean.Data.Result.Data).id)
        }

    }

    val messageListAdapter=MessageListAdapter()
    private var messageListPost= MessageListPost(object :AsyCallBack<MessageListBean>(){

        override fun onSuccess(toast: String?, type: Int, info: MessageListBean?) {

            if (info != null && info.code == 200) {

                currentInfo=info

                // An empty result (total 0) turns off both load-more and refresh.
                refreshLayout.setEnableLoadMore(info.data.result.total!=0)
                refreshLayout.setEnableRefresh(info.data.result.total!=0)

                // Type 0 replaces the rows; any other type appends them.
                if (type==0){
                    messageListAdapter.setNewData(info.data.result.data)
                } else{
                    messageListAdapter.addData(info.data.result.data)
                }

            } else {
                UtilToast.show(toast)
            }
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }

        // Runs after success or failure, so the load-more and refresh spinners stop in every case.
        override fun onEnd(toast: String?, type: Int) {
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            messageListAdapter.setEmptyView(R.layout.no_data,recyclerView.parent as ViewGroup)
        }
    })
}
