/*
 * Shows the signed-in user's profile and lets them change avatar, nickname, sex and phone, log
 * out, or cancel the account. initData registers a CallBack and starts personalDataPost, whose
 * success handler fills the views and caches the response in personalData for the phone row.
 * Camera and album picks return through onActivityResult under request code 188 and are uploaded
 * by changeAvatarPost. A sex pick is sent by changeSexPost. Logout and cancellation both clear the
 * stored uid, phone, name and avatar, drop push tags and alias, and return to MainActivity.
 */
package com.weltebex.ciyuan.activity

import android.content.Intent

import cn.qqtheme.framework.picker.OptionPicker

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.PictureFileUtils
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.bean.Info
import com.weltebex.ciyuan.bean.PersonalData
import com.weltebex.ciyuan.bean.ZxInfo
import com.weltebex.ciyuan.conn.ChangeAvatarPost
import com.weltebex.ciyuan.conn.ChangeSexPost
import com.weltebex.ciyuan.conn.PersonalDataPost
import com.weltebex.ciyuan.conn.ZxNumberPost
import com.weltebex.ciyuan.dialog.AffirmDialog
import com.weltebex.ciyuan.dialog.HeadDialog
import com.weltebex.ciyuan.fragment.MyFragment
import com.weltebex.ciyuan.jpush.JPushutils
import com.weltebex.ciyuan.utils.ImageUrlUtil
import com.fenrilio.helper.app.AppApplication
import com.fenrilio.helper.app.AppCallBack
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast

import java.io.File

import kotlinx.android.synthetic.main.activity_personal_data.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class PersonalDataActivity : BaseActivity() {
    /**
     * Set when an option is picked, before the request runs, so changeSexPost's success handler
     * can show it; the label changes only when the server answers code 200.
     */
    var sex: String = ""
    /**
     * Null until the first load with code 200 succeeds; later refreshes overwrite it.
     */
    var personalData: PersonalData? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_personal_data
    }


    override fun initView() {
        setTitleName("个人信息")
    }

    override fun initData() {
        // Registering the callback lets code that looks up this activity's AppCallBack reload the
        // profile through onRefersh.
        setAppCallBack(CallBack())
        // The first load passes true, while the refresh in CallBack passes false.
        personalDataPost.execute(true)
        onClick()
    }

    private fun onClick() {
        // Logout makes no server call; it only clears local state, unlike the cancel button below.
        tv_button.onClick { object : AffirmDialog(this@PersonalDataActivity, "确定退出当前账号吗？") {
            override fun onAffirm() {
                // Saving empty strings overwrites the stored session fields.
                BaseApplication.basePreferences?.saveUid("")
                BaseApplication.basePreferences?.savePhone("")
                BaseApplication.basePreferences?.saveName("")
                BaseApplication.basePreferences?.saveAvatar("")
                JPushutils.cleanTags(this@PersonalDataActivity)
                JPushutils.deleteAlias(this@PersonalDataActivity)
                // If no MainActivity callback is registered, or it is of another type, the cast
                // throws and is ignored, so retainActivity still runs.
                try {
                    (AppApplication.INSTANCE.getAppCallBack(MainActivity::class.java) as MainActivity.CallBack).onHome()
                } catch (e: Exception) {
                }
                AppApplication.INSTANCE.retainActivity(MainActivity::class.java)
            }
        }.show() }
        zx_tv_button.onClick { object : AffirmDialog(this@PersonalDataActivity, "确定注销当前账号吗？") {
            override fun onAffirm() {
                // Local state is cleared only in zxNumberPost's handler, after the server
                // confirms.
                zxNumberPost.execute()
            }
        }.show() }
        ll_user_img.onClick {
            object : HeadDialog(this@PersonalDataActivity) {
                override fun onCamera() {
                    // Camera and album use the same crop and compress settings and request code
                    // 188, so one branch in onActivityResult handles both.
                    PictureSelector.create(this@PersonalDataActivity)
                        .openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .enableCrop(true)
                        .circleDimmedLayer(true)
                        .compress(true)
                        .cropCompressQuality(10)
                        .minimumCompressSize(500)
                        .forResult(188)
                }

                override fun onAlbum() {
                    PictureSelector.create(this@PersonalDataActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .enableCrop(true)
                        .compress(true)
                        .circleDimmedLayer(true)
                        .cropCompressQuality(10)
                        .minimumCompressSize(500)
                        .forResult(188)
                }
            }.show()
        }
        ll_user_name.onClick {
            startActivity<ModifyNicknameActivity>()
        }
        ll_user_sex.onClick {
            val data = ArrayList<String>()
            data.add("男")
            data.add("女")
            val optionPicker = OptionPicker(this@PersonalDataActivity, data)
            // The picker always starts on the first option, whatever sex is currently shown.
            optionPicker.setSelectedIndex(0)
            optionPicker.setCanceledOnTouchOutside(false)
            optionPicker.setDividerRatio(0f)
            optionPicker.setCycleDisable(true)
            optionPicker.setOnOptionPickListener(object :
                    OptionPicker.OnOptionPickListener() {
                override fun onOptionPicked(index: Int, item: String) {
                    sex = item
                    // The picked text itself is sent to the server, not an index.
                    changeSexPost.user_sex = item
                    changeSexPost.execute(true)
                }
            })
            optionPicker.show()
        }
        ll_user_phone.onClick {
            // This only works after the profile has loaded. Until then personalData is null and
            // the tap is ignored.
            personalData?.data?.result?.userPhone?.let { startActivity<ModifyPhoneOneActivity>(Pair("phone", it)) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Matches the request code passed to forResult by both pick paths.
                188 -> {
                    // the last selected image is the one uploaded
                    var imageFile: File? = null
                    for (media in PictureSelector.obtainMultipleResult(data)) {
                        // compressPath is read because compress(true) was requested; with several
                        // results only the last survives the loop.
                        imageFile = File(media.compressPath)
                    }
                    // An empty result list leaves imageFile null and shows the failure toast
                    // instead of uploading.
                    if (imageFile != null) {
                        changeAvatarPost.picUrl = imageFile!!
                        changeAvatarPost.execute(true)
                    } else {
                        UtilToast.show("图片选择失败")
                    }
                }

            }
        }

    }

    /**
     * Built when the activity is constructed, but its handler only touches views once a response
     * arrives after initData.
     */
    val personalDataPost:PersonalDataPost=  PersonalDataPost(object : AsyCallBack<PersonalData>() {
        override fun onSuccess(toast: String?, type: Int, info: PersonalData?) {
            if (info != null && info.code == 200) {
                personalData = info
                // The avatar path goes through ImageUrlUtil.changeUrl before Glide loads it into
                // qmui_img.
                GlideLoader.getInstance().get(ImageUrlUtil.changeUrl(info.data.result.userAvatar), qmui_img)
                tv_user_name.text = info.data.result.nickname
                tv_user_sex.text = info.data.result.userSex
                tv_user_phone.text = info.data.result.userPhone
                tv_identity_card.text = info.data.result.card
            } else {
                UtilToast.show(toast)
            }
        }

        override fun onFail(toast: String?, type: Int, o: Any?) {
            UtilToast.show(toast)
        }
    })
    /**
     * On code 200 the returned avatar URL is shown at once, so no profile reload is needed here.
     */
    private val changeAvatarPost = ChangeAvatarPost(object : AsyCallBack<Info>() {
        override fun onSuccess(toast: String?, type: Int, info: Info?) {
            if (info != null && info.code == 200) {
                GlideLoader.getInstance().get(ImageUrlUtil.changeUrl(info.data), qmui_img)
                // Asks MyFragment to refresh its own copy; a missing or mismatched callback makes
                // the cast throw, which is ignored.
                try {
                    (getAppCallBack(MyFragment::class.java) as MyFragment.CallBakc).onRefersh()
                } catch (e: Exception) {
                }
                // The picker cache is cleared only after a successful upload, so failed uploads
                // leave their files.
                PictureFileUtils.deleteCacheDirFile(this@PersonalDataActivity)
            }
            // The server message is shown for both success and non-200 answers.
            UtilToast.show(toast)
        }

        override fun onFail(toast: String?, type: Int, o: Any?) {
            UtilToast.show(toast)
        }
    })
     val changeSexPost = ChangeSexPost(object : AsyCallBack<Info>() {
        override fun onSuccess(toast: String?, type: Int, info: Info?) {
            if (info != null && info.code == 200) {
                tv_user_sex.text = sex
            }
            UtilToast.show(toast)
        }

        override fun onFail(toast: String?, type: Int, o: Any?) {
            UtilToast.show(toast)
        }
    })
     /**
      * Performs the same cleanup as logout, but only when the server answers code 200; any other
      * answer leaves the session in place and just shows the message.
      */
     val zxNumberPost = ZxNumberPost(object : AsyCallBack<ZxInfo>() {
        override fun onSuccess(toast: String?, type: Int, info: ZxInfo?) {
            if (info != null && info.code == 200) {
                BaseApplication.basePreferences?.saveUid("")
                BaseApplication.basePreferences?.savePhone("")
                BaseApplication.basePreferences?.saveName("")
                BaseApplication.basePreferences?.saveAvatar("")
                JPushutils.cleanTags(this@PersonalDataActivity)
                JPushutils.deleteAlias(this@PersonalDataActivity)
                // Same swallowed cast as in logout, so a missing MainActivity callback does not
                // stop retainActivity.
                try {
                    (AppApplication.INSTANCE.getAppCallBack(MainActivity::class.java) as MainActivity.CallBack).onHome()
                } catch (e: Exception) {
                }
                AppApplication.INSTANCE.retainActivity(MainActivity::class.java)
            }
            UtilToast.show(toast)
        }

        override fun onFail(toast: String?, type: Int, o: Any?) {
            UtilToast.show(toast)
        }
    })

    /**
     * Registered in initData; each onRefersh call re-runs the profile request and repaints every
     * field.
     */
    inner class CallBack : AppCallBack {
        override fun onRefersh() {
            personalDataPost.execute(false)
        }
    }
}
