/*
 * Shows a list of entries that DetailsPost fetches for the id and model passed in the intent, and
 * opens TeachresDetailsActivity for a tapped entry. initData copies both extras into detailsPost,
 * each defaulting to 0, and runs it. On a 200 code the adapter gets data.result; otherwise the
 * message is toasted. Refresh and load-more are switched off, so the list is filled once per
 * launch.
 */
package com.weltebex.ciyuan.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.adapter.TeachersListAdapter
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.DetailsBean
import com.weltebex.ciyuan.conn.DetailsPost
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast
import kotlinx.android.synthetic.main.activity_teachers_list.*
import org.jetbrains.anko.startActivity

class TeachersListActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_teachers_list
    val teachersListAdapter = TeachersListAdapter()
    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = teachersListAdapter
        teachersListAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as DetailsBean.Data.Result
            startActivity<TeachresDetailsActivity>("id" to item.id)
        }
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
    }

    override fun initData() {
        setTitleName("师资力量")

        detailsPost.id = intent.getIntExtra("id", 0)
        detailsPost.cate_model = intent.getIntExtra("model", 0)
        detailsPost.execute(true)
    }

    var detailsPost: DetailsPost = DetailsPost(object : AsyCallBack<DetailsBean>() {
        override fun onSuccess(toast: String?, type: Int, info: DetailsBean?) {
            if (info?.code == 200) {
                teachersListAdapter.setNewData(info.data.result)
            } else {
                UtilToast.show(toast)
            }
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })
}
