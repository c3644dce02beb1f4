/*
 * Binds the schools inside one group into rows that show only each school's title.
 */
package com.weltebex.ciyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.bean.SchoolBean

class SchoolItemListAdapter : BaseQuickAdapter<SchoolBean.Data.X, BaseViewHolder>(R.layout.item_school_item_list) {

    override fun convert(helper: BaseViewHolder, item: SchoolBean.Data.X) {
        helper.setText(R.id.school_name_tv, item.title)
    }
}
