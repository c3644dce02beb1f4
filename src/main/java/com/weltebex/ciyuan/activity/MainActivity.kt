/*
 * Hosts the five-tab main screen. initData builds one fragment per tab and hands them, with titles
 * and icons, to an EasyNavigationBar; the payment and my tabs are gated behind a login check. It
 * also fires a request whose numeric result is read as minutes, stored in BaseApplication as a
 * millisecond delay, and used to schedule message 0 on the application handler. initView registers
 * a location listener that stores the first fix in preferences and then detaches itself, and
 * onDestroy detaches it again. A back press must be repeated within two seconds to end the
 * process.
 */
package com.weltebex.ciyuan.activity

import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.Fragment

import com.amap.api.location.AMapLocation
import com.next.easynavigation.constant.Anim
import com.next.easynavigation.view.EasyNavigationBar
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.bean.EyeTiemBean
import com.weltebex.ciyuan.conn.EyeTimePost
import com.weltebex.ciyuan.fragment.HelpFragment
import com.weltebex.ciyuan.fragment.HomeFragment
import com.weltebex.ciyuan.fragment.MyFragment
import com.weltebex.ciyuan.fragment.PaymentFragment
import com.weltebex.ciyuan.fragment.SiftFragment
import com.weltebex.ciyuan.utils.LocationModular
import com.fenrilio.helper.app.AppCallBack
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast

class MainActivity : BaseActivity() {

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
     * always shows the toast.
     */
    private var mExitTime: Long = 0

    /**
     * Handles the response to the request started at the end of initData.
     */
    private var eyeTimePost=EyeTimePost(object :AsyCallBack<EyeTiemBean>(){
        override fun onSuccess(toast: String?, type: Int, t: EyeTiemBean?) {
            super.onSuccess(toast, type, t)
            // data is multiplied by 60 and then by 1000, so it is read as minutes and stored as
            // milliseconds: data 30 gives 30*60*1000 = 1,800,000.
            BaseApplication.time = (t?.data!! * 60).toLong()*1000
            // The unscaled value is also kept as a string beside the millisecond value.
            BaseApplication.showTime=t?.data!!.toString()
            // Posts message 0 to the application handler after that delay; the thread only posts
            // the message and then ends.
            Thread(Runnable {
                BaseApplication.handle.sendEmptyMessageDelayed(0, BaseApplication.time)
            }).start()

        }
    })

    /**
     * Tab titles; index i here, in normalIcon, selectIcon and in fragments together form tab i, so
     * the four must keep the same order.
     */
    val tabText: Array<String> = arrayOf("首页", "精选", "缴费", "帮助", "我的")

   //未选中icon
    val normalIcon=intArrayOf(
        R.mipmap.img_home_unselect,
        R.mipmap.ic_sift_unselect,
        R.mipmap.img_payment_unselect,
        R.mipmap.img_help_unselect,
        R.mipmap.img_my_unselect
    )

    //选中时icon
    val selectIcon=intArrayOf(
        R.mipmap.img_home_select,
        R.mipmap.ic_sift_select,
        R.mipmap.img_payment_select,
        R.mipmap.img_help_select,
        R.mipmap.img_my_select
    )


   //fragment列表
    val fragments=ArrayList<Fragment>()

    /**
     * Used here only for its CheckLoginStartActivity helper; this instance is never started as a
     * screen.
     */
    var loginActivity =LoginActivity()

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Registers the tab-switching callback and the location listener; the listener is removed
     * after its first fix or in onDestroy.
     */
    override fun initView() {
        setAppCallBack(CallBack())
        BaseApplication.locationModular?.addOnLocateionChangeCallBack(onLocateionChangeCallBack)
    }

    override fun initData() {
        fragments.add(HomeFragment())
        fragments.add(SiftFragment())
        fragments.add(PaymentFragment())
        fragments.add(HelpFragment())
        fragments.add(MyFragment())
        val navigationBar=findViewById<EasyNavigationBar>(R.id.navigationBar)
        navigationBar.titleItems(tabText)
            .normalIconItems(normalIcon)
            .selectIconItems(selectIcon)
            .fragmentList(fragments)
            .fragmentManager(supportFragmentManager)
            .onTabClickListener(object :EasyNavigationBar.OnTabClickListener{
                override fun onTabClickEvent(view: View?, position: Int): Boolean {
                    // Payment (2) and my (4) go through the login check and return true, and the
                    // switch happens only when the login callback calls selectTab; other tabs
                    // return false and are handled by the bar itself.
                    if (position==4){
                        loginActivity.CheckLoginStartActivity(this@MainActivity,object :LoginActivity.LoginCallBack{
                            override fun login(user_id: String) {
                                navigationBar.selectTab(position)
                            }
                        })
                        return true
                    } else if (position==2){
                        loginActivity.CheckLoginStartActivity(this@MainActivity,object :LoginActivity.LoginCallBack{
                            override fun login(user_id: String) {
                                navigationBar.selectTab(position)
                            }
                        })
                        return true
                    }
                    return false
                }
            })
            .anim(Anim.Swing)
            .build()

        // Requests the value that the success handler above turns into BaseApplication.time.
        eyeTimePost.execute(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also detaches the listener in case no fix arrived before the screen closed.
        BaseApplication.locationModular?.removeOnLocateionChangeCallBack(onLocateionChangeCallBack)
    }

    /**
     * Looks the bar up again on every read instead of keeping a reference.
     */
    val navigationBar:EasyNavigationBar
    get() {
        return findViewById<EasyNavigationBar>(R.id.navigationBar)
    }

    /**
     * Given to setAppCallBack in initView; each method selects the tab whose index matches that
     * fragment's position in initData.
     */
    inner class CallBack:AppCallBack{
        fun onHome() {
            findViewById<EasyNavigationBar>(R.id.navigationBar).selectTab(0)
        }

        fun onSift() {
            findViewById<EasyNavigationBar>(R.id.navigationBar).selectTab(1)
        }

        fun onPayment(){
            findViewById<EasyNavigationBar>(R.id.navigationBar).selectTab(2)
        }

        fun onHelp(){
            findViewById<EasyNavigationBar>(R.id.navigationBar).selectTab(3)
        }

        fun onMy(){
            findViewById<EasyNavigationBar>(R.id.navigationBar).selectTab(4)
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 2000 ms after the last toast only warns and restarts the window:
            // presses at 1000 and 2500 exit, while presses at 1000 and 3500 warn again.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                UtilToast.show("再按一次退出程序")
                mExitTime = System.currentTimeMillis()
            } else {
                System.exit(0)
            }
            // The back key is always consumed here, so the default back handling never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Saves latitude, longitude, city and address from the first successful fix, then removes
     * itself so later fixes are not stored.
     */
    private val onLocateionChangeCallBack = object :LocationModular.OnLocateionChangeCallBack(){
        override fun onLocation(aMapLocation: AMapLocation) {
            BaseApplication.basePreferences?.saveLat(aMapLocation.latitude.toString())
            BaseApplication.basePreferences?.saveLng(aMapLocation.longitude.toString())
            BaseApplication.basePreferences?.saveCity(aMapLocation.city)
            BaseApplication.basePreferences?.saveAddress(aMapLocation.address)
            BaseApplication.locationModular?.removeOnLocateionChangeCallBack(this)
        }

        // An error only shows a toast; the listener stays registered and waits for a later fix.
        override fun onLocationError(aMapLocation: AMapLocation) {
            UtilToast.show(aMapLocation.errorInfo)
        }

    }

}
