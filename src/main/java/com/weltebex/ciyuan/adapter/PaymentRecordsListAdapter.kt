/*
 * Binds payment record entries into item_payment_records rows, one PaymentRecodsBean.Data.Data per
 * row.
 */
package com.weltebex.ciyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.bean.PaymentRecodsBean

class PaymentRecordsListAdapter : BaseQuickAdapter<PaymentRecodsBean.Data.Data, BaseViewHolder>(R.layout.item_payment_records) {

    /**
     * Name, time, price and status are copied into their text views as given by the bean, with no
     * formatting or labels added.
     */
    override fun convert(helper: BaseViewHolder, item: PaymentRecodsBean.Data.Data) {
        helper.setText(R.id.tv_title, item.name)
        helper.setText(R.id.tv_time, item.createTime)
        helper.setText(R.id.tv_price, item.price)
        helper.setText(R.id.tv_state, item.status)

    }
}
