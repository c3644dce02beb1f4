/*
 * Binds DetailsBean results into teacher rows showing an image, a title and an abstract.
 */
package com.weltebex.ciyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.bean.DetailsBean
import com.weltebex.ciyuan.utils.ImageUrlUtil
import com.fenrilio.helper.glide.GlideLoader

class TeachersListAdapter : BaseQuickAdapter<DetailsBean.Data.Result, BaseViewHolder>(R.layout.item_teachers_list) {

    /**
     * artImg goes through ImageUrlUtil.changeUrl before GlideLoader loads it into item_teacher_iv.
     */
    override fun convert(helper: BaseViewHolder, item: DetailsBean.Data.Result) {
        GlideLoader.getInstance().get(mContext, ImageUrlUtil.changeUrl(item.artImg), helper.getView(R.id.item_teacher_iv))
        helper.setText(2131296892, item.title)
        helper.setText(R.id.item_teacher_info, item.abstract)

    }
}
