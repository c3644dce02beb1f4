package com.weltebex.ciyuan.base

import android.os.Build
import android.os.Bundle
import android.view.View
import com.billy.android.loading.Gloading
import com.gyf.immersionbar.ImmersionBar
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.emptyView.GlobalAdapter
import com.fenrilio.helper.fragment.AppV4Fragment

/**
 * <pre>
 *     desc   : 支持与ViewPager组合改进版的Fragment基类(dialogFragment或其他外层包裹不适用)
 * </pre>
 */
abstract class BaseFragment : AppV4Fragment() {

    companion object {
        private val TAG = BaseFragment::class.java.simpleName
    }

    /**
     * Starts false, but initVariable in onCreate sets it true before any view exists.
     */
    private var isFirstVisible = false

    /**
     * 当前Fragment的View是否可见状态
     */
    protected var isFragmentVisible = false
        private set

    /**
     * 是否重用视图
     */
    private var isReuseView = false


    /**
     * 标志位，View已经初始化完成。
     * 在Fragment中，如果调用了{@ #setUserVisibleHint(boolean)}在View初始化完成之前，进行了View的操作，会出现空指针。
     */
    private var rootView: View? = null


    /**
     * 加载视图
     * @param targetView
     */
    fun showLoading(targetView: View) {
        initLoadingStatusViewIfNeed(targetView)
        if (mHolder != null) {
            mHolder!!.showLoading()
        }
    }


    /**
     * 加载成功
     * @param targetView
     */
    fun showLoadSuccess(targetView: View) {
        initLoadingStatusViewIfNeed(targetView)
        if (mHolder != null) {
            mHolder!!.showLoadSuccess()
        }
    }

    /**
     * 加载失败，点击重试
     * @param targetView
     */
    fun showLoadFailed(targetView: View) {
        initLoadingStatusViewIfNeed(targetView)
        if (mHolder != null) {
            mHolder!!.showLoadFailed()
        }
    }

    /**
     * 无数据
     * @param targetView
     */
    fun showEmpty(targetView: View) {
        initLoadingStatusViewIfNeed(targetView)
        if (mHolder != null) {
            mHolder!!.showEmpty()
        }
    }


    protected fun initLoadingStatusViewIfNeed(targetView: View) {
        // A view that the holder does not wrap yet (another view, or a recreated one) gets a new
        // holder.
        if (mHolder == null || mHolder?.wrapper !== targetView.parent) {
            mHolder = Gloading.from(GlobalAdapter()).wrap(targetView).withRetry(
                    Runnable { onLoadRetry() }
            )//点击重试
        }
        // Applied on every call, not only when the holder is first built.
        mHolder?.withData("hide_loading_status_msg")
    }

    /**
     * 点击失败布局，重试的回调onLoadRetry事件
     */
    protected fun onLoadRetry() {}

    protected var mHolder: Gloading.Holder? = null

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hints that arrive before onViewCreated are dropped here; onViewCreated checks the
        // current hint once the view exists.
        if (rootView == null) {
            return
        }

        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible()
            isFirstVisible = false
        }
        // Every true hint reports visible again, even if the fragment is already visible.
        if (isVisibleToUser) {
            onFragmentVisibleChange(true)
            isFragmentVisible = true
            return
        }
        // A hide is reported only after a visible report, so repeated false hints send one change.
        if (isFragmentVisible) {
            isFragmentVisible = false
            onFragmentVisibleChange(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initVariable()
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the first view after onCreate or onDestroyView is recorded; later calls keep the
        // stored rootView.
        if (this.rootView == null) {
            rootView = view
            if (userVisibleHint) {
                if (isFirstVisible) {
                    onFragmentFirstVisible()
                    isFirstVisible = false
                }
                onFragmentVisibleChange(true)
                isFragmentVisible = true
            }
        }
        // With reuse on, the super call and the padding use the stored view of this view's
        // lifetime.
        super.onViewCreated(if (isReuseView) rootView!! else view, savedInstanceState)
        setTitleBarPadding(if (isReuseView) rootView!! else view)
        initData()
    }


    private fun setTitleBarPadding(view: View) {
        val titleBarLayout = view.findViewById<View>(R.id.title_bar_layout)
        // Layouts without title_bar_layout are left as they are.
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


    override fun onDestroyView() {
        super.onDestroyView()
        // The next view created is recorded afresh, so it gets the padding and visibility calls.
        rootView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting here lets a destroyed instance that is shown again fire onFragmentFirstVisible
        // once more.
        initVariable()
    }

    private fun initVariable() {
        isFirstVisible = true
        isFragmentVisible = false
        rootView = null
        //是否重用view
        isReuseView = true
    }

    /**
     * 设置是否使用 view 的复用，默认开启
     * `
     * * View 的复用是指，ViewPager 复用 fragment 时，会重复创建 View
     * * 最明显的效果就是 ViewPager 里面嵌套 RadioGroup + Fragment 会出现 RadioGroup 选中无效的情况
     * * 开启这个可以解决这个问题，如果你不需要在 ViewPager 里面嵌套 RadioGroup + Fragment 可以关闭`
     *
     *
     * @param isReuse
     */
    protected fun reuseView(isReuse: Boolean) {
        isReuseView = isReuse
    }

    /**
     * 当Fragment的View对用户第一次可见时，会回调该方法
     */
    protected open fun onFragmentFirstVisible() {

    }

    /**
     * 当Fragment的View对用户可见状态发生变化时，会回调该方法
     */
    protected fun onFragmentVisibleChange(isVisible: Boolean) {

    }

    /**
     * 当前View创建完成后，会回调此方法
     */
    protected abstract fun initData()
}
