/*
 * Binds course records into the item_sift_list row layout, one CourseRecordBean.Data.DataX per
 * row, with BaseQuickAdapter calling convert for each row it shows.
 */
package com.weltebex.ciyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.bean.CourseRecordBean
import com.weltebex.ciyuan.utils.ImageUrlUtil
import com.fenrilio.helper.glide.GlideLoader

class CourseListAdapter : BaseQuickAdapter<CourseRecordBean.Data.DataX, BaseViewHolder>(R.layout.item_sift_list) {

    /**
     * The picture URL is passed through ImageUrlUtil.changeUrl before GlideLoader loads it, and
     * the range and count get fixed labels, so visit_num 12 shows as 播放次数：12次.
     */
    override fun convert(helper: BaseViewHolder, item: CourseRecordBean.Data.DataX) {
        helper.setText(R.id.item_sift_title_tv, item.course_name)
        helper.setText(R.id.item_sift_age_tv, "适龄范围：${item.range}")
        helper.setText(R.id.item_sift_num_tv, "播放次数：${item.visit_num}次")
        GlideLoader.getInstance().get(mContext, ImageUrlUtil.changeUrl(item.picurl), helper.getView(R.id.item_sift_iv))

    }
}
