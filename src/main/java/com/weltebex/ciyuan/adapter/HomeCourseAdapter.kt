/*
 * Binds the recommended courses from HomeBean into item_home_course rows, showing the cover image,
 * name, age range and play count for each HomeBean.Data.Recommend.
 */
package com.weltebex.ciyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.bean.HomeBean
import com.weltebex.ciyuan.utils.ImageUrlUtil
import com.fenrilio.helper.glide.GlideLoader

class HomeCourseAdapter : BaseQuickAdapter<HomeBean.Data.Recommend, BaseViewHolder>(R.layout.item_home_course) {
    /**
     * The cover URL goes through ImageUrlUtil.changeUrl before GlideLoader loads it, and range and
     * visit_num get fixed labels, so visit_num 5 shows as 播放次数：5次.
     */
    override fun convert(helper: BaseViewHolder, item: HomeBean.Data.Recommend) {
        GlideLoader.getInstance().get(mContext, ImageUrlUtil.changeUrl(item.picurl), helper.getView(R.id.home_course_iv))
        helper.setText(R.id.home_course_title_tv, item.course_name)
        helper.setText(R.id.ic_home_course_age_tv, "适龄范围：${item.range}")
        helper.setText(R.id.ic_home_course_play_tv, "播放次数：${item.visit_num}次")

    }

}
