/*
 * Renders filter options as chips whose text colour and background follow each SelectItem's
 * isSelect flag.
 */
package com.weltebex.ciyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.bean.SelectItem

class SiftSelectAdapter : BaseQuickAdapter<SelectItem, BaseViewHolder>(R.layout.item_sift_select) {

    override fun convert(helper: BaseViewHolder, item: SelectItem) {
        helper.setText(R.id.sift_select_tv, item.title)
        // A selected chip gets white text on the sift_select_ture background and an unselected one
        // gets gray_5c5d5c on sift_select_false. Both branches set both attributes so recycled
        // chips lose their previous look.
        if (item.isSelect) {
            helper.setTextColor(R.id.sift_select_tv, mContext.resources.getColor(R.color.white))
            helper.setBackgroundRes(R.id.sift_select_rl, R.drawable.sift_select_ture)
        } else {
            helper.setTextColor(R.id.sift_select_tv, mContext.resources.getColor(R.color.gray_5c5d5c))
            helper.setBackgroundRes(R.id.sift_select_rl, R.drawable.sift_select_false)
        }

    }
}
