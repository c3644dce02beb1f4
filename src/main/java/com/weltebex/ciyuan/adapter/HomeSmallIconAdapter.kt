/*
 * Binds HomeBean menu entries into small icon tiles, each showing a category image and its name.
 */
package com.weltebex.ciyuan.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.bean.HomeBean
import com.weltebex.ciyuan.utils.ImageUrlUtil

class HomeSmallIconAdapter : BaseQuickAdapter<HomeBean.Data.Menu, BaseViewHolder>(R.layout.item_home_small_icon) {

    /**
     * This row calls Glide directly rather than GlideLoader, and the cateImg URL still goes
     * through ImageUrlUtil.changeUrl first.
     */
    override fun convert(helper: BaseViewHolder, item: HomeBean.Data.Menu) {
        Glide.with(mContext).load(ImageUrlUtil.changeUrl(item.cateImg)).into(helper.getView<ImageView>(R.id.iv_icon))
        helper.setText(R.id.tv_title, item.cateName)

    }
}
