/*
 * The home screen: initData sets up a four-column menu grid and a recommended-course list, starts
 * homeIndexPost, and attaches click handlers. homeIndexPost is created with the fragment, but its
 * request only starts in initData. When the response code is 200, its success callback fills the
 * title, banner, both adapters, the small title and the web view. Clicks either open activities
 * with extras or reach the main screen and SiftFragment through callbacks registered with
 * AppApplication, which switches to the course tab.
 */
package com.weltebex.ciyuan.fragment

import android.content.Context
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.stx.xhb.androidx.XBanner
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.activity.CourseDetailsActivity
import com.weltebex.ciyuan.activity.LoginActivity
import com.weltebex.ciyuan.activity.MainActivity
import com.weltebex.ciyuan.activity.MessageActivity
import com.weltebex.ciyuan.activity.TeachersListActivity
import com.weltebex.ciyuan.activity.WebActivity
import com.weltebex.ciyuan.activity.WebDetailsActivity
import com.weltebex.ciyuan.adapter.HomeCourseAdapter
import com.weltebex.ciyuan.adapter.HomeSmallIconAdapter
import com.weltebex.ciyuan.base.BaseFragment
import com.weltebex.ciyuan.bean.HomeBean
import com.weltebex.ciyuan.conn.HomeIndexPost
import com.weltebex.ciyuan.utils.ImageUrlUtil
import com.fenrilio.helper.app.AppApplication
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast

import kotlinx.android.synthetic.main.fragment_home.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

class HomeFragment : BaseFragment() {
    val homeSmallIconAdapter = HomeSmallIconAdapter()
    val homeCourseAdapter = HomeCourseAdapter()
    /**
     * Created directly and used only for CheckLoginStartActivity, so course details open only from
     * its login callback.
     */
    var loginActivity = LoginActivity()
    override fun layoutId() = R.layout.fragment_home

    override fun initData() {
        recycle_view.layoutManager = GridLayoutManager(context, 4)
        recycle_view.adapter = homeSmallIconAdapter

        // Returning false from canScrollVertically stops the recommended list from scrolling
        // vertically on its own.
        val noScrollLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recycle_view_two.layoutManager = noScrollLayoutManager//recyclerView_homecourse布局处理
        recycle_view_two.adapter = homeCourseAdapter

        // The request starts after both adapters are attached, so onSuccess can pass data straight
        // to them.
        homeIndexPost.execute(true)



        title_right_name.onClick {
            startActivity<MessageActivity>()
        }
        //切换到课程数据
        home_course_more_tv.onClick {
            // If the callback is not registered or is of another type, the exception is swallowed
            // and the click does nothing.
            try {
                (AppApplication.INSTANCE.getAppCallBack(MainActivity::class.java) as MainActivity.CallBack).onSift()
            } catch (e: Exception) {
            }
        }

        // Routing depends on cateModel. A value of 3 opens the teacher list and 0 switches to the
        // course tab. Any other value, such as 5, opens WebDetailsActivity with the same id, model
        // and title extras.
        homeSmallIconAdapter.setOnItemClickListener { adapter, view, i ->
            if ((adapter.data[i] as HomeBean.Data.Menu).cateModel == 3) {
                startActivity<TeachersListActivity>(
                    "id" to (adapter.data[i] as HomeBean.Data.Menu).id,
                    "model" to (adapter.data[i] as HomeBean.Data.Menu).cateModel,
                    "title" to (adapter.data[i] as HomeBean.Data.Menu).cateName
                )
            } else if ((adapter.data[i] as HomeBean.Data.Menu).cateModel == 0) {
                // onSift switches tabs first, and then onOne passes the menu id to SiftFragment as
                // the selected category.
                try {
                    (AppApplication.INSTANCE.getAppCallBack(MainActivity::class.java) as MainActivity.CallBack).onSift()
                    (AppApplication.INSTANCE.getAppCallBack(SiftFragment::class.java) as SiftFragment.CallBack).onOne((adapter.data[i] as HomeBean.Data.Menu).id)
                } catch (e: Exception) {
                }
            } else {
                startActivity<WebDetailsActivity>(
                    "id" to (adapter.data[i] as HomeBean.Data.Menu).id,
                    "model" to (adapter.data[i] as HomeBean.Data.Menu).cateModel,
                    "title" to (adapter.data[i] as HomeBean.Data.Menu).cateName
                )
            }
        }

        // context!! throws if the fragment is detached. The recommend id is converted with toInt
        // before it is passed as the "id" extra.
        homeCourseAdapter.setOnItemClickListener { adapter, _, i ->
            loginActivity.CheckLoginStartActivity(context!!,object : LoginActivity.LoginCallBack {
                override fun login(user_id: String) {
                    startActivity<CourseDetailsActivity>(
                        "id" to (adapter.data[i] as HomeBean.Data.Recommend).id.toInt()
                    )
                }
            })
        }
    }


    /**
     * Data is applied only when code is 200. Any other code, or a failure, shows the returned
     * toast text.
     */
    var homeIndexPost= HomeIndexPost(object : AsyCallBack<HomeBean>() {
        override fun onSuccess(toast: String?, type: Int, info: HomeBean?) {
            if (info?.code == 200) {
                title_bar_tv.text = info.data?.header;
                // The !! throws if the banner list is null, and the null second argument means no
                // tip texts.
                xb_xbanner?.setData(info.data?.banner!!, null) //第二个参数为提示文字资源集合
                // Each page's image is read by position from the same banner list and passed
                // through ImageUrlUtil.changeUrl before Glide loads it.
                xb_xbanner.loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
                    GlideLoader.getInstance().get(
                        context,
                        ImageUrlUtil.changeUrl(info.data?.banner!![position].adImg), view as ImageView
                    )
                })
                // Banner type 1 switches to the course tab and selects class_id as the category.
                // Type 2 opens course details with class_id as an int, and type 3 opens
                // WebActivity with class_id as the url and an empty title. Other types do nothing.
                xb_xbanner.setOnItemClickListener(XBanner.OnItemClickListener { banner, model, view, pos ->
                    if (info.data?.banner?.get(pos)!!.type == 1) {
                        try {
                            (AppApplication.INSTANCE.getAppCallBack(MainActivity::class.java) as MainActivity.CallBack)
                                .onSift() //切换到课程
                            (AppApplication.INSTANCE.getAppCallBack(SiftFragment::class.java) as SiftFragment.CallBack)
                                .onOne(info.data?.banner!![pos].class_id.toInt())
                        } catch (e: Exception) {
                        }
                    } else if (info.data?.banner?.get(pos)!!.type == 2) {
                        try {
                            startActivity<CourseDetailsActivity>(
                                "id" to info.data?.banner!![pos].class_id.toInt()
                            )
                        } catch (e: Exception) {
                        }
                    } else if (info.data?.banner?.get(pos)!!.type == 3) {
                        startActivity<WebActivity>(
                            "title" to "",
                            "url" to info.data?.banner!![pos].class_id
                        )
                    }
                })
                // setNewData replaces each adapter's list instead of appending to it, so repeated
                // loads do not duplicate items.
                homeSmallIconAdapter.setNewData(info.data?.menu)//设置分类
                homeCourseAdapter.setNewData(info.data?.recommend)//设置推荐列表
                tv_small_title.text=info.data?.title
                // The page at the response's url is loaded into the embedded web view below the
                // lists.
                cus_web_view.loadUrl(info.data?.url)
            } else UtilToast.show(toast)
        }
        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })

    /**
     * Gives the same non-scrolling behaviour as the anonymous manager in initData, as a named
     * class.
     */
    inner class LinearLayoutManagerS(context: Context?) : LinearLayoutManager(context) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }

}
