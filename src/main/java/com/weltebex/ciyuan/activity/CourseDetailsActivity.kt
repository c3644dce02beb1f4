/*
 * Shows one course's details. It reads a class id from the intent extra "id", posts it through
 * CourseDetailsPost, and fills the video player, labels, images and web view when a response with
 * code 200 arrives. The response's introduce_url is kept for the "more" button, which opens
 * CourseDetailsMoreActivity. An eye-shaped toggle switches the whole screen between a white and a
 * green color scheme. Playback is released on pause, and the back key goes to the player first.
 */
package com.weltebex.ciyuan.activity

import cn.jzvd.Jzvd

import com.bumptech.glide.Glide
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.CourseDetailsBean
import com.weltebex.ciyuan.conn.CourseDetailsPost
import com.weltebex.ciyuan.utils.ImageUrlUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast

import kotlinx.android.synthetic.main.activity_course_details.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class CourseDetailsActivity : BaseActivity() {
    /**
     * Holds introduce_url from the last successful response; it stays empty until then, so tapping
     * "more" earlier passes an empty string.
     */
    private var moreUrl = ""
    /**
     * Current color scheme: false is the white background, true is the green background with white
     * text; it starts as false.
     */
    private var isEye = false

    /**
     * The callback fires only after execute() in initData. A null body or a code other than 200
     * changes nothing, so the views keep their layout defaults; a failure only shows the toast
     * text.
     */
    var courseDetailsPost: CourseDetailsPost = CourseDetailsPost(object : AsyCallBack<CourseDetailsBean?>(){
        override fun onSuccess(toast: String?, type: Int, t: CourseDetailsBean?) {
            super.onSuccess(toast, type, t)
            if (null != t && t.code == 200) {
                jz_video.setUp(t.data.video_url, t.data.course_name, Jzvd.SCREEN_NORMAL)
                Glide.with(this@CourseDetailsActivity).load(ImageUrlUtil.changeUrl(t.data.picurl)).into(jz_video.thumbImageView)
                jz_video.startButton.setImageResource(R.mipmap.img_play_play)

                course_details_title_tv.text = t.data.course_name
                // Each label adds a fixed prefix to the raw value; for example, visit_num 120
                // becomes "播放次数：120次".
                course_details_age_tv.text = "适龄范围：${t.data.range}"
                course_details_crowd_tv.text = "适宜人群：${t.data.range_people}"
                course_details_play_num_tv.text = "播放次数：${t.data.visit_num}次"

                course_details_sweet_tv.text = t.data.sweet
                course_details_art_name_tv.text = t.data.title
                course_details_art_abstract_tv.text = t.data.abstract
                course_details_art_abstract_two_tv.text = t.data.abstract2

                Glide.with(this@CourseDetailsActivity).load(ImageUrlUtil.changeUrl(t.data.art_img)).into(course_details_art_iv)

                // Only detail_url is rendered here; introduce_url is stored for the separate
                // "more" screen.
                course_details_web_view.loadUrl(t.data.detail_url)
                moreUrl = t.data.introduce_url

            }
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })

    override fun getLayoutId()= R.layout.activity_course_details

    override fun initView() {
        setTitleName("课程详情")
    }

    override fun initData() {
        Jzvd.SAVE_PROGRESS = false //设置为不保存进度
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP) //设置视频画面显示方式

        // A missing extra gives id 0, which is still sent.
        courseDetailsPost.class_id = intent.getIntExtra("id",0)
        courseDetailsPost.execute()

        // moreUrl is read when the button is tapped, so the value stored later by the callback is
        // the one passed on.
        course_details_more_tv.onClick {
            startActivity<CourseDetailsMoreActivity>("url" to moreUrl)
        }

        // Applies the starting scheme (false, the white one) before any response arrives.
        setColor(isEye)
        // Each tap flips isEye and applies the matching scheme, so the icon and the colors stay in
        // step with the flag.
        eye_pattern_iv.onClick {
            if (isEye){
                setColor(false)
                isEye = false
            }else{
                setColor(true)
                isEye = true
            }
        }
    }
    
    /**
     * true paints the container and divider green and every listed label white; false restores the
     * white background with black or gray text.
     */
    private fun setColor(eye: Boolean){
        if (eye){
            eye_pattern_iv.setBackgroundResource(R.mipmap.ic_hy_false)

            course_details_ll.setBackgroundColor(resources.getColor(R.color.green_88d191))
            course_details_title_tv.setTextColor(resources.getColor(R.color.white))
            course_details_more_tv.setTextColor(resources.getColor(R.color.white))
            course_details_age_tv.setTextColor(resources.getColor(R.color.white))
            course_details_crowd_tv.setTextColor(resources.getColor(R.color.white))
            course_details_play_num_tv.setTextColor(resources.getColor(R.color.white))
            course_details_art_name_tv.setTextColor(resources.getColor(R.color.white))
            course_details_art_abstract_tv.setTextColor(resources.getColor(R.color.white))
            nurse_tv.setTextColor(resources.getColor(R.color.white))
            course_details_sweet_tv.setTextColor(resources.getColor(R.color.white))
            details_introduce_tv.setTextColor(resources.getColor(R.color.white))
            line.setBackgroundColor(resources.getColor(R.color.green_88d191))
        }else{
            eye_pattern_iv.setBackgroundResource(R.mipmap.ic_hy)

            course_details_ll.setBackgroundColor(resources.getColor(R.color.white))
            course_details_title_tv.setTextColor(resources.getColor(R.color.black_222222))
            course_details_more_tv.setTextColor(resources.getColor(R.color.gray_999999))
            course_details_age_tv.setTextColor(resources.getColor(R.color.gray_999999))
            course_details_crowd_tv.setTextColor(resources.getColor(R.color.gray_999999))
            course_details_play_num_tv.setTextColor(resources.getColor(R.color.gray_999999))
            course_details_art_name_tv.setTextColor(resources.getColor(R.color.black_222222))
            course_details_art_abstract_tv.setTextColor(resources.getColor(R.color.gray_999999))
            nurse_tv.setTextColor(resources.getColor(R.color.gray_666666))
            course_details_sweet_tv.setTextColor(resources.getColor(R.color.gray_666666))
            details_introduce_tv.setTextColor(resources.getColor(R.color.black_222222))
            line.setBackgroundColor(resources.getColor(R.color.gray_f6f6f6))
        }
    }

    override fun onPause() {
        super.onPause()
        // The player is set up only in the request callback, so nothing here sets it up again on
        // resume.
        Jzvd.releaseAllVideos()
    }

    override fun onBackPressed() {
        // When the player handles the key, for example by leaving fullscreen, the activity stays
        // open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }
}
