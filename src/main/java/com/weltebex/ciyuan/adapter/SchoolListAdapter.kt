/*
 * Renders a grouped school list. Each outer row shows the group's id as its heading and nests a
 * vertical list of that group's schools. Tapping a school hands its title to the callback
 * registered for PaymentFragment and then calls AppApplication.retainActivity with MainActivity.
 */
package com.weltebex.ciyuan.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.activity.MainActivity
import com.weltebex.ciyuan.bean.SchoolBean
import com.weltebex.ciyuan.fragment.PaymentFragment
import com.weltebex.ciyuan.view.CustomRecycleView
import com.fenrilio.helper.app.AppApplication

class SchoolListAdapter : BaseQuickAdapter<SchoolBean.Data, BaseViewHolder>(R.layout.item_school_list) {

    override fun convert(helper: BaseViewHolder, item: SchoolBean.Data) {
        // A new inner adapter is created on every bind, so the nested list always holds only the
        // current group's items, even when the outer holder is recycled.
        var adapter = SchoolItemListAdapter()
        helper.setText(R.id.school_letter_tv, item.id)
        helper.getView<CustomRecycleView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false)
        helper.getView<CustomRecycleView>(R.id.recyclerView).adapter = adapter
        adapter.setNewData(item.list)

        // The lambda's adapter parameter is the inner SchoolItemListAdapter, so data[position] is
        // the tapped school.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            var schoolName = AppApplication.INSTANCE.getAppCallBack(PaymentFragment::class.java) as PaymentFragment.SchoolName
            schoolName.school((adapter.data[position] as SchoolBean.Data.X).title)
            AppApplication.INSTANCE.retainActivity(MainActivity::class.java)

        }

    }
}
