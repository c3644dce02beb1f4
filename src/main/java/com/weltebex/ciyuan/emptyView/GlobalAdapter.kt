/*
 * Supplies Gloading with one reusable status view that shows the given loading state and toggles
 * its message by the holder's data.
 */
package com.weltebex.ciyuan.emptyView

import android.content.Context
import android.view.View

import com.billy.android.loading.Gloading

class GlobalAdapter : Gloading.Adapter {

    override fun getView(holder: Gloading.Holder, convertView: View?, status: Int): View {
        var statusView = (if (convertView != null && convertView is GlobalLoadingStatusView) convertView else null)

        if (statusView == null) {
            statusView = GlobalLoadingStatusView(holder.context, holder.retryTask)
        }

        statusView!!.setStatus(status)
        // The flag is true only when the holder's data equals this exact string; any other data,
        // including null, gives false.
        statusView.setMsgViewVisibility(holder.getData<Any>() == "hide_loading_status_msg")
        return statusView!!
    }
}
