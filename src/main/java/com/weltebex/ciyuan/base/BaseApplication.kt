/*
 * Sets up the process: attachBaseContext installs MultiDex and Tinker, and onCreate configures
 * StrictMode, Bugly, MobSDK, JPush, the shared preference and location objects, Glide
 * placeholders, HTTP timeouts with a loading-dialog factory, and SmartRefresh defaults. A
 * lifecycle callback tracks the resumed activity in curActi. The companion handler reads curActi
 * to show the logout dialog and, once a what=0 message arrives, keeps re-posting itself every time
 * milliseconds. onTrimMemory releases Glide memory as the system asks.
 */
package com.weltebex.ciyuan.base

import android.annotation.TargetApi
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.StrictMode

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex

import cn.jpush.android.api.JPushInterface

import com.bumptech.glide.Glide
import com.mob.MobSDK
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.dialog.LoadingDialog
import com.weltebex.ciyuan.dialog.LogoutFragmentDialog
import com.weltebex.ciyuan.utils.DynamicTimeFormat
import com.weltebex.ciyuan.utils.LocationModular
import com.fenrilio.helper.app.AppApplication
import com.fenrilio.helper.app.AppInit
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.Http

@AppInit(
    scale = 1f,
    width = 720,
    name = "Pet",
    crash = true,
    log = false
)
class BaseApplication : AppApplication() {
    companion object {

        /**
         * Created in onCreate, so it is null before the application starts.
         */
        var basePreferences: BasePreferences? = null

        /**
         * Set when an activity resumes and cleared when that same activity pauses, so it is null
         * between activities and the logout dialog is then not shown.
         */
        var curActi: Activity? = null

        var locationModular: LocationModular? = null

        var logoutFragment: LogoutFragmentDialog? = null

        /**
         * Delay in milliseconds between logout dialog rounds; with 60000 the dialog is attempted
         * every minute, and with the default 0 each round is queued immediately.
         */
        var time: Long = 0

        //定时弹出退出登录对话框
        var handle: Handler = object : Handler() {
            override fun handleMessage(msg: Message?) {
                // Only what 0 is handled; a null message maps to -1 and is ignored.
                if (msg?.what ?: -1 == 0) {
                    // One dialog instance is reused across rounds.
                    if (logoutFragment == null) {
                        logoutFragment = LogoutFragmentDialog()
                    }
                    // Shown only over the resumed activity, and not again while it is still up.
                    val manager = curActi?.fragmentManager
                    // The dialog is skipped when no activity is resumed or when it is already
                    // added, so it never stacks.
                    if (manager != null && logoutFragment?.isAdded != true) {
                        logoutFragment?.show(manager, "dialog_fragment")
                    }
                    // The message is posted to this handler's looper, so the next round runs there
                    // and not on the new thread; nothing in this handler stops the cycle.
                    object : Thread() {
                        override fun run() {
                            sendEmptyMessageDelayed(0, time)
                        }
                    }.start()
                }
            }
        }

        var showTime = ""
    }

    override fun onCreate() {
        super.onCreate()
        // Called first so its policies already apply while the SDKs below initialize.
        setStrictMode()
        initBug()
        MobSDK.init(this)
        JPushInterface.setDebugMode(false)
        JPushInterface.init(this)

        // Stored in the companion so the whole app reaches one shared instance.
        basePreferences = BasePreferences(this)
        locationModular = LocationModular(this)
        GlideLoader.getInstance().init(R.mipmap.ic_zhanwei, R.mipmap.ic_zhanwei)

        //所有的网络请求超时时间设置60s
        Http.getInstance().allTimeout(60)

        // Http gets a factory that builds a LoadingDialog for a given context and shows or
        // dismisses it when Http calls show or dismiss.
        Http.getInstance()
            .setOnStartEndCreateDialog(object : Http.OnStartEndCreateDialog<LoadingDialog>() {
                override fun show(dialog: LoadingDialog) {
                    dialog.show()
                }

                override fun dismiss(dialog: LoadingDialog) {
                    dialog.dismiss()
                }

                override fun create(context: Context): LoadingDialog {
                    return LoadingDialog(context)
                }
            })

        setSmartRefresh()

        // Only onActivityResumed and onActivityPaused do work; they keep curActi current.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity?) {
                curActi = activity
            }

            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            }

            override fun onActivityDestroyed(activity: Activity?) {
            }


            override fun onActivityPaused(activity: Activity?) {
                // Cleared only when the pausing activity is the tracked one, so a late pause from
                // another activity cannot wipe the newly resumed one.
                if (curActi == activity) curActi = null
            }

            override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity?) {
            }

            override fun onActivityStopped(activity: Activity?) {
            }
        })

    }

    private fun setSmartRefresh() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // These defaults apply to every SmartRefreshLayout created after this call.
        SmartRefreshLayout.setDefaultRefreshInitializer(object : DefaultRefreshInitializer {
            override fun initialize(context: Context, layout: RefreshLayout) {
                //true上拉自动加载
                layout.setEnableAutoLoadMore(true)
                //是否启用越界拖动
                layout.setEnableOverScrollDrag(false)
                //是否启用越界回弹
                layout.setEnableOverScrollBounce(false)
                //是否启用内容不满一页时开启上拉加载功能.
                layout.setEnableLoadMoreWhenContentNotFull(true)
                //刷新完成时是否滚动内容显示新数据
                layout.setEnableScrollContentWhenRefreshed(true)
            }
        })
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(object : DefaultRefreshHeaderCreator {
            override fun createRefreshHeader(context: Context, layout: RefreshLayout): ClassicsHeader {
                // The header shows the last update time, formatted by DynamicTimeFormat into the
                // 更新于 %s pattern.
                return ClassicsHeader(context).setTimeFormat(DynamicTimeFormat("更新于 %s"))
            }
        })
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(object : DefaultRefreshFooterCreator {
            override fun createRefreshFooter(context: Context, layout: RefreshLayout): ClassicsFooter {
                return ClassicsFooter(context)
            }
        })
    }

    /**
     * 开启严格模式
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected fun setStrictMode() {
        // The thread policy permits everything, so disk or network work on the main thread is not
        // flagged; the VM policy detects all violations but only logs them.
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .permitAll().build()
        )
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build()
        )
    }

    /**
     * 初始化bugly
     */
    private fun initBug() {
        // The third argument, false, turns Bugly debug mode off.
        Bugly.init(
            applicationContext,
            "YOUR_BUGLY_APP_ID",
            false
        )
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load; Tinker is installed right after for Bugly Beta patches.
        MultiDex.install(base)
        Beta.installTinker()
    }

    override fun onTrimMemory(level: Int) { // 内存管理
        super.onTrimMemory(level)
        // When the UI is hidden the whole Glide memory cache is cleared; at every level Glide also
        // trims according to the level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        Glide.get(this).trimMemory(level)
    }

}
