/*
 * Lazy-loading fragment base: onCreateView inflates getLayoutId(), pads the title bar below the
 * status bar, then runs initView and initData in that order. lazyLoad runs through loadData only
 * when a content view exists and the visible flag is set, and the flag is cleared afterwards. A
 * true hint that arrives before the view exists stays set, so the next onCreateView performs the
 * load.
 */
package com.weltebex.ciyuan.base

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gyf.immersionbar.ImmersionBar
import com.weltebex.ciyuan.R
import com.fenrilio.helper.fragment.AppV4Fragment

abstract class BaseFragmentNew : AppV4Fragment() {

    private var isUIVisible: Boolean = false
    private var mContentView: View ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null parent means the layout root's layout_ attributes are not resolved against the
        // container.
        mContentView = inflater.inflate(getLayoutId(),null)
        setTitleBarPadding(mContentView!!)
        initView()
        initData()
        if (isUIVisible) {
            loadData()
        }
        return mContentView
    }

    private fun setTitleBarPadding(view: View) {
        val titleBarLayout = view.findViewById<View>(R.id.title_bar_layout)
        if (titleBarLayout != null) {
            // 大于19版本才需要加
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 取状态栏高度
                val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
                // 把状态栏高度传递给title
                titleBarLayout.setPadding(0, statusBarHeight, 0, 0)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUIVisible = isVisibleToUser
        if (isUIVisible) {
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mContentView = null
    }

    fun getmContentView(): View? {
        return mContentView
    }

    private fun loadData() {
        if (mContentView != null && isUIVisible) {
            lazyLoad()
            // Clearing the flag stops a recreated view from reloading until a new true hint
            // arrives.
            isUIVisible = false
        }
    }

    fun lazyLoad() {

    }

    //获取布局文件
    protected abstract fun getLayoutId(): Int

    //初始化view
    protected abstract fun initView()

    //获取数据
    protected abstract fun initData()
}
