/*
 * Binds filtered course results into item_sift_list rows, the same layout and fields that
 * CourseListAdapter uses, but for SiftListBean entries.
 */
package com.weltebex.ciyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.bean.SiftListBean
import com.weltebex.ciyuan.utils.ImageUrlUtil
import com.fenrilio.helper.glide.GlideLoader

class SiftListAdapter : BaseQuickAdapter<SiftListBean.Data.DataX.DataXX, BaseViewHolder>(R.layout.item_sift_list) {
    /**
     * The picture URL goes through ImageUrlUtil.changeUrl before GlideLoader loads it. The range
     * and visit count get fixed labels, so a range of 3-6 shows as 适龄范围：3-6.
     */
    override fun convert(helper: BaseViewHolder, item: SiftListBean.Data.DataX.DataXX) {
        helper.setText(R.id.item_sift_title_tv, item.course_name)
        helper.setText(R.id.item_sift_age_tv, "适龄范围：${item.range}")
        helper.setText(R.id.item_sift_num_tv, "播放次数：${item.visit_num}次")
        GlideLoader.getInstance().get(mContext, ImageUrlUtil.changeUrl(item.picurl), helper.getView(R.id.item_sift_iv))

    }
}
