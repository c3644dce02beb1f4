/*
 * Renders help entries as rows that expand and collapse. Each item's isOpen flag picks both the
 * arrow icon and whether the abstract text is visible, so the row's look changes when isOpen is
 * flipped and the row is bound again.
 */
package com.weltebex.ciyuan.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.bean.HelpListBean

class HelpListAdapter : BaseQuickAdapter<HelpListBean.Data.Result.Data, BaseViewHolder>(R.layout.item_help_list) {

    override fun convert(helper: BaseViewHolder, item: HelpListBean.Data.Result.Data) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_content, item.abstract)
        // BRVAH's setGone takes a visible flag, so an open item shows tv_content under an up arrow
        // and a closed one hides it under a down arrow. Both branches set both views because a
        // recycled holder keeps the last row's state.
        if (item.isOpen) {
            helper.getView<ImageView>(R.id.iv_arrow).setImageResource(R.mipmap.img_black_arrow_up)
            helper.setGone(R.id.tv_content, true)
        } else {
            helper.getView<ImageView>(R.id.iv_arrow).setImageResource(R.mipmap.img_black_arrow_down)
            helper.setGone(R.id.tv_content, false)
        }

    }
}
