/*
 * A white status panel laid over a page. setStatus maps a Gloading status to an image and a text,
 * or hides the panel on success, and it remembers the status so that a tap on the panel runs
 * retryTask only after a failure. setMsgViewVisibility hides or shows the text line on its own.
 */
package com.weltebex.ciyuan.emptyView

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.billy.android.loading.Gloading
import com.bumptech.glide.Glide
import com.weltebex.ciyuan.R

/**
 * The status view GlobalAdapter hands to Gloading: the loading GIF while loading, hidden on
 * success, a failure text that retries when tapped, and an empty-data text.
 */
class GlobalLoadingStatusView(context: Context, private val retryTask: Runnable?) : LinearLayout(context), View.OnClickListener {

    private val imageView: ImageView
    private val textView: TextView
    /**
     * The last status passed to setStatus; the tap handler reads it to decide whether to retry.
     */
    private var status = 0

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(resources.getColor(R.color.white))
        LayoutInflater.from(context).inflate(R.layout.view_loading_status, this, true)
        imageView = findViewById(R.id.loading_status_iv)
        textView = findViewById(R.id.loading_status_tv)
        // The whole panel takes the tap, not just the image or the text.
        setOnClickListener(this)
    }

    fun setStatus(status: Int) {
        this.status = status
        // A status not matched below keeps the previous image and text but still shows the panel.
        var show = true
        when (status) {
            Gloading.STATUS_LOADING -> {
                Glide.with(context).load(R.mipmap.loading).asGif().into(imageView)
                textView.text = "加载中…"
            }
            Gloading.STATUS_LOAD_SUCCESS -> show = false
            Gloading.STATUS_LOAD_FAILED -> {
                imageView.setImageResource(R.mipmap.ic_zhanwei)
                textView.text = "加载失败，点击重试"
            }
            Gloading.STATUS_EMPTY_DATA -> {
                imageView.setImageResource(R.mipmap.ic_zhanwei)
                textView.text = "暂无数据"
            }
        }
        visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setMsgViewVisibility(visible: Boolean) {
        textView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        // Only the failed state retries; a tap while loading or empty does nothing.
        if (status == Gloading.STATUS_LOAD_FAILED) {
            // retryTask may be null, and then a tap after a failure does nothing.
            retryTask?.run()
        }
    }
}
