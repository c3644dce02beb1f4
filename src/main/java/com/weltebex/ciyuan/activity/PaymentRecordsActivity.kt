/*
 * Shows a paginated list of payment records with pull-to-refresh and load-more. PaymentRecodsPost
 * fetches one page at a time. Its callback stores the last successful response in currentInfo, and
 * the load-more listener reads that to choose the next page. Requests made with type 0 replace the
 * list, while load-more passes type 1 so its page is appended. Tapping a paid record opens
 * PaymentDetailsActivity with that record's id.
 */
package com.weltebex.ciyuan.activity

import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.adapter.PaymentRecordsListAdapter
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.PaymentRecodsBean
import com.weltebex.ciyuan.conn.PaymentRecodsPost
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast
import kotlinx.android.synthetic.main.activity_payment_records.*

import org.jetbrains.anko.startActivity

class PaymentRecordsActivity : BaseActivity() {

    val paymentRecordsListAdapter = PaymentRecordsListAdapter()
    /**
     * Holds the most recent successful response and stays null until one arrives; load-more uses
     * its page numbers.
     */
    var currentInfo:PaymentRecodsBean?=null
    override fun getLayoutId(): Int= R.layout.activity_payment_records

    override fun initView() {
        setTitleName("缴费记录")
    }

    override fun initData() {
        recyclerView.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        recyclerView.adapter = paymentRecordsListAdapter
        //初始化刷新
        paymentRecodsPost.page = 1
        paymentRecodsPost.execute(true)
        //刷新
        refreshLayout.setOnRefreshListener {
            paymentRecodsPost.page = 1
            paymentRecodsPost.execute(false)
        }
        //加载更多
        refreshLayout.setOnLoadMoreListener {
            if (currentInfo!=null)
            {
                // These page numbers come from the last response; for example, currentPage 2 and
                // lastPage 3 request page 3, while currentPage 3 ends loading.
                val currentPage = currentInfo?.data?.currentPage!!
                val lastPage = currentInfo?.data?.lastPage!!
                if (currentPage<lastPage)
                {
                    paymentRecodsPost.page = currentPage+1
                    paymentRecodsPost.execute(false,1)
                }
                else
                {
                    // This ends the spinner and marks the footer as having no more data, so later
                    // pulls do not request past the last page.
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    refreshLayout.finishRefresh()
                }
            }
            else
            {
                // If no page has loaded yet, there is nothing to continue from, so loading stops
                // at once.
                refreshLayout.finishLoadMore()
                refreshLayout.finishLoadMoreWithNoMoreData()
                refreshLayout.finishRefresh()
            }
        }
        paymentRecordsListAdapter.setOnItemClickListener { adapter, view, position ->
            val data =adapter.data[position] as PaymentRecodsBean.Data.Data
            // Only a status exactly equal to the paid string opens the details; any other status
            // shows the closed-order toast.
            if (data.status=="已支付")
            {
                startActivity<PaymentDetailsActivity>(
                        "id" to data.id
                )
            }
            else
            {
                UtilToast.show("订单已关闭")
            }
        }
    }

    var paymentRecodsPost = PaymentRecodsPost(object : AsyCallBack<PaymentRecodsBean>() {
        override fun onSuccess(toast: String?, type: Int, bean: PaymentRecodsBean?) {
            if (bean==null || bean.code!=200)
            {
                UtilToast.show(toast)
            }
            else
            {
                currentInfo = bean
                // A total of 0 turns off both pull gestures, so an empty list offers neither
                // refresh nor load-more.
                refreshLayout.setEnableLoadMore(bean.data.total!=0)
                refreshLayout.setEnableRefresh(bean.data.total!=0)
                // Type 0, used by the first load and by refresh, replaces the list; any other type
                // appends the page.
                if (type==0)
                    paymentRecordsListAdapter.setNewData(bean.data.data)
                else
                    paymentRecordsListAdapter.addData(bean.data.data)
            }
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }

        override fun onEnd(toast: String?, type: Int) {
            // Both indicators are stopped here whether the request succeeded or failed, and the
            // no_data layout is set as the adapter's empty view, inside the RecyclerView's parent.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            paymentRecordsListAdapter.setEmptyView(R.layout.no_data,recyclerView.parent as ViewGroup)
        }
    })
}
