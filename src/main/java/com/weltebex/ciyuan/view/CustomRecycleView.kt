/*
 * A RecyclerView that pauses Glide image requests while the list is dragged or settling, and
 * resumes them once it comes to rest. Every constructor sets the same three options: fixed size,
 * nested scrolling off and a 20-view cache. The inflation constructors also attach the scroll
 * listener. The listener is an inner class so it can reach this view's context.
 */
package com.weltebex.ciyuan.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

class CustomRecycleView: RecyclerView {

    constructor(context: Context) : super(context) {
        // Fixed size means adapter updates do not change the view's own dimensions. With nested
        // scrolling off, scrolls are not shared with a nested-scroll parent. Up to 20 off-screen
        // item views stay bound before going to the recycled pool.
        this.setHasFixedSize(true)
        this.isNestedScrollingEnabled = false
        this.setItemViewCacheSize(20)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        this.setHasFixedSize(true)
        this.isNestedScrollingEnabled = false
        this.setItemViewCacheSize(20)
        this.initScroll()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        this.setHasFixedSize(true)
        this.isNestedScrollingEnabled = false
        this.setItemViewCacheSize(20)
        // This and the two-argument (layout) constructor register the image-loading scroll
        // listener. The one-argument one does not.
        this.initScroll()
    }

    private fun initScroll(){
        this.addOnScrollListener(ImageAutoLoadScrollListeber())
    }
    
    inner class ImageAutoLoadScrollListeber: RecyclerView.OnScrollListener(){
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Pause and resume act on Glide's request manager for this context, so other image
            // loads through the same context are affected too. Any other state value changes
            // nothing.
            when (newState) {
                // Exceptions from Glide are ignored, such as when the context's activity is
                // already destroyed, so a scroll event does not crash the list.
                RecyclerView.SCROLL_STATE_IDLE -> try {
                    if (context != null)
                        Glide.with(context).resumeRequests()
                } catch (e: Exception) {
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> try {
                    if (context != null)
                        Glide.with(context).pauseRequests()
                } catch (e: Exception) {
                }
                RecyclerView.SCROLL_STATE_SETTLING -> {
                    try {
                        if (context != null)
                            Glide.with(context).pauseRequests()
                    } catch (e: Exception) {
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }
    }
}
