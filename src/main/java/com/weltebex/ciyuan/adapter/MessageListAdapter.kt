/*
 * Binds message list entries into item_message_list rows showing time, title and abstract.
 */
package com.weltebex.ciyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.bean.MessageListBean

class MessageListAdapter : BaseQuickAdapter<MessageListBean.Data.Result.Data, BaseViewHolder>(R.layout.item_message_list) {

    override fun convert(helper: BaseViewHolder, item: MessageListBean.Data.Result.Data) {
        helper.setText(R.id.tv_time, item.createTime)
        // The title gets a leading "· " marker, so a title of Notice shows as "· Notice".
        helper.setText(R.id.tv_title, "· ${item.title}")
        helper.setText(R.id.tv_content, item.abstract)

    }
}
