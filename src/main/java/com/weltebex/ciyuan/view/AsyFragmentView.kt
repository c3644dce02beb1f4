/*
 * Builds the same error, loading and empty pages as AsyActivityView. It differs in two ways: it
 * carries no AsyView annotation, and it leaves the empty page's refresh label as the layout
 * defines it. Each page fills a RelativeLayout parent. The error and empty pages go through the
 * screen-scaling helper.
 */
package com.weltebex.ciyuan.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.weltebex.ciyuan.R
import com.fenrilio.helper.scale.ScaleScreenHelperFactory
import com.fenrilio.helper.view.asy.AsyViewDefault
import com.fenrilio.helper.view.asy.AsyViewLayout

class AsyFragmentView(c: Context, t: AttributeSet) : AsyViewDefault(c, t) {

    override fun onCreateRefresh(layoutInflater: LayoutInflater?, asyList: AsyViewLayout.AsyList?): ViewGroup {
        var view = View.inflate(context, R.layout.no_http,null)
        view.layoutParams = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
        // A tap on the whole error page triggers the inherited refresh().
        view.setOnClickListener { refresh() }
        ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup?)
        return view
    }

    override fun onCreateUpload(layoutInflater: LayoutInflater, asyList: AsyViewLayout.AsyList?): ViewGroup {
        val view = layoutInflater.inflate(R.layout.dialog_loading, null)
        view.layoutParams = RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val iv = view.findViewById<ImageView>(R.id.loading_iv)
        Glide.with(context).load(R.mipmap.loading).asGif().into(iv)
        return view as ViewGroup
    }

    override fun onCreateNothing(layoutInflater: LayoutInflater?, asyList: AsyViewLayout.AsyList): ViewGroup {
        val view = View.inflate(context, R.layout.empty_http,null)
        val iv = view.findViewById<ImageView>(R.id.empty_iv)
        val tv_1 = view.findViewById<TextView>(R.id.empty_tv_1)
        val tv_2 = view.findViewById<TextView>(R.id.empty_tv_2)
        val tv_refresh = view.findViewById<TextView>(R.id.empty_tv_refresh)
        // Reads image and text resource ids by index. The list needs at least two Int entries, and
        // a third is used only when present.
        iv.setImageResource(asyList.list[0] as Int)
        tv_1.setText(asyList.list[1] as Int)
        if (asyList.list.size>2) { tv_2.setText(asyList.list[2] as Int) }
        view.layoutParams = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
        // The refresh label is left visible here, so the empty page shows it as laid out.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup?)
        return view
    }
}
