/*
 * Base screen setup: onCreate inflates the layout from getLayoutId, then calls initView and then
 * initData before super.onCreate. Every setContentView overload calls initViews, which applies a
 * transparent status bar with dark icons and pads the title bar by the status bar height. The
 * loading-state helpers wrap a target view in a Gloading holder on first use, and its retry action
 * reruns initData. Back handling hides the keyboard and dismisses popupWindow before the default
 * behaviour runs, and getResources reapplies AutoSize density on every call.
 */
package com.weltebex.ciyuan.base

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import com.billy.android.loading.Gloading
import com.gyf.immersionbar.ImmersionBar
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.emptyView.GlobalAdapter
import com.fenrilio.helper.activity.AppActivity
import com.fenrilio.helper.util.UtilKeyBoard

import me.jessyan.autosize.AutoSizeCompat

abstract class BaseActivity : AppActivity() {
    /**
     * onBackPressed dismisses this popup if it is showing before the default back handling runs.
     */
    var popupWindow: PopupWindow? = null
    /**
     * When set, onBackPressed also closes the keyboard through this field.
     */
    var editText: EditText? = null
    /**
     * Built by initLoadingStatusViewIfNeed and kept until a different target view is passed.
     */
    protected var mHolder: Gloading.Holder? = null

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        initViews()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        initViews()
    }

    /**
     * Runs after each setContentView overload, so the layout is already attached when
     * setTitleBarPadding looks up title_bar_layout.
     */
    private fun initViews() {
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure()
        }

        ImmersionBar.with(this)
            .transparentStatusBar()  //透明状态栏，不写默认透明色
            .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
            .init(); //必须调用方可沉浸式
        // With a transparent status bar the content starts underneath it, so the title bar is
        // pushed down by the status bar height.
        setTitleBarPadding()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        initViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflating first lets subclasses find their views in initView, and initData runs after
        // that so it can use them.
        setContentView(getLayoutId())
        initView()
        initData()
        super.onCreate(savedInstanceState)
    }

    protected abstract fun getLayoutId(): Int
    protected abstract fun initView()
    protected abstract fun initData()

    /**
     * 显示加载中状态
     *
     * @param targetView 需要包裹的视图
     */
    fun showLoading(targetView: View) {
            initLoadingStatusViewIfNeed(targetView)
            mHolder?.showLoading()
    }

    /**
     * Hides the status views and shows the wrapped content again.
     */
    fun showLoadSuccess(targetView: View) {
        initLoadingStatusViewIfNeed(targetView)
        mHolder?.showLoadSuccess()
    }

    /**
     * 处理加载失败的事件
     *
     * @param targetView
     */
    fun showLoadFailed(targetView: View) {
        initLoadingStatusViewIfNeed(targetView)
        mHolder?.showLoadFailed()
    }

    /**
     * 处理空数据的事件
     *
     * @param targetView
     */
    fun showEmpty(targetView: View) {
        initLoadingStatusViewIfNeed(targetView)
        mHolder?.showEmpty()
    }

    /**
     * 初始化加载状态转换视图
     *
     * @param targetView
     */
    protected fun initLoadingStatusViewIfNeed(targetView: View) {
        // Gloading puts targetView inside a wrapper, so its parent is that wrapper once wrapped; a
        // parent that differs means a different view, which gets a new holder, while repeat calls
        // for the same view reuse the holder.
        if (mHolder == null || mHolder?.wrapper !== targetView.parent) {
            mHolder = Gloading.from(GlobalAdapter())
                .wrap(targetView)
                .withRetry(object : Runnable {
                    override fun run() {
                        initData()
                    }
                })
        }
        // Attached on every call, including when the holder is reused, so the adapter always
        // receives this value.
        mHolder?.withData("hide_loading_status_msg")
    }

    /**
     * 设置透明状态栏高度
     */
    private fun setTitleBarPadding() {
        val view = findViewById<View>(R.id.title_bar_layout)
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 留出状态栏的高度
            view.setPadding(
                0,
                ImmersionBar.getStatusBarHeight(this),
                0,
                0
            )
        }
    }
    /**
     * 设置 title
     *
     * @param name
     */
    fun setTitleName(name:String) {
      // If this layout has no title_name view, the resulting exception is swallowed, so screens
      // without a title bar can call this safely.
      try {
          val tvTitle = findViewById<TextView>(R.id.title_name)
          tvTitle.text = name
      }catch (e:Exception){}
    }

    /**
     * 设置 right
     *
     * @param rightName
     */
    fun setRightName(rightName: String?) {
        try {
            val tvRight = findViewById<TextView>(R.id.title_right_functions)
            // A null rightName leaves the right-hand view's text and visibility as they were.
            if (rightName != null) {
                tvRight.text = rightName
                tvRight.visibility = View.VISIBLE
            }
        }catch (e:Exception){}
    }

    /**
     * 设置 right
     *
     * @param id 图片
     */
    fun setRightImage(id: Int) {
    }

    /**
     * Goes through onBackPressed, so keyboard and popup cleanup run, unlike onTitleBack, which
     * calls finish directly.
     */
    fun onBack(view: View) {
        onBackPressed()
    }

    // 标题栏返回，关闭当前页面
    fun onTitleBack(view: View?) {
       // A null view makes this a no-op.
       view ?: return
       finish()
    }


    override fun onBackPressed() {
        // Hides the keyboard for the whole window first, then for editText specifically.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm?.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        editText?.let { UtilKeyBoard.closeKeybord(it) }
        if (popupWindow != null) {
            if (popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
            }
        }
        // Any exception from the default back handling is swallowed.
        try {
            super.onBackPressed()
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getResources(): Resources {
        // AutoSize density is applied again on each call, so every caller gets the adapted
        // metrics.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        return super.getResources();
    }
}
