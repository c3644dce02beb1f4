/*
 * Collects front and back photos of an ID card and submits them through PushCardPost, passing the
 * returned card id back to the registration screen. Tapping either image opens HeadDialog, whose
 * album or camera choice launches PictureSelector with request code 1001 for the front or 1002 for
 * the back. onActivityResult previews the chosen file and stores it on pushCardPost, and the
 * submit button calls execute only once both font_card and reverse_card are set.
 */
package com.weltebex.ciyuan.activity

import android.content.Intent
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.PushCardBean
import com.weltebex.ciyuan.conn.PushCardPost
import com.weltebex.ciyuan.dialog.HeadDialog
import com.fenrilio.helper.app.AppApplication
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast
import java.io.File
import kotlinx.android.synthetic.main.activity_push_card.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class PushCardActivity : BaseActivity() {

    /**
     * The post object holds the two picked files between selection and submit, and this callback
     * handles the request that execute sends.
     */
    private var pushCardPost: PushCardPost = PushCardPost(object : AsyCallBack<PushCardBean>() {
        override fun onSuccess(toast: String?, type: Int, bean: PushCardBean?) {
            // Anything but a non-null bean with code 200 leaves the screen unchanged.
            if (bean != null && bean.code == 200) {
                // Looks up the callback registered for RegistActivity and casts it; an exception
                // from the lookup, the cast or the call is swallowed, and finish is then skipped,
                // so the screen stays open.
                try {
                    (AppApplication.INSTANCE.getAppCallBack(RegistActivity::class.java) as RegistActivity.CallBack).onGetCardId(bean.data.id)
                    finish()
                } catch (e: Exception) {

                }

            }
        }

        override fun onFail(toast: String?, type: Int) {

        }
    })

    override fun initView() {
        setTitleName("身份认证")
    }

    override fun initData() {
        onClick()
    }

    private fun onClick() {
        // Checks run in order, so with neither photo set only the front-photo message shows.
        tv_button.onClick {
            when {
                pushCardPost.font_card == null -> UtilToast.show("请上传身份证正面照片")
                pushCardPost.reverse_card == null -> UtilToast.show("请上传身份证反面照片")
                else -> pushCardPost.execute()
            }
        }
        // The request code passes through the picker and decides in onActivityResult which side
        // the result fills.
        card_front_iv.onClick { onImage(1001) }
        card_contrary_iv.onClick { onImage(1002) }
    }

    private fun onImage(code: Int) {
        object : HeadDialog(this) {
            override fun onAlbum() {
                // Both branches select a single image, cropped to a 250:170 ratio with compression
                // requested; onActivityResult reads the compressed path.
                PictureSelector.create(this@PushCardActivity)
                        .openGallery(PictureMimeType.ofImage())// 图片.ofImage()
                        .maxSelectNum(1)
                        .enableCrop(true)// 是否裁剪
                        .withAspectRatio(250, 170)
                        .compress(true)// 是否压缩
                        .circleDimmedLayer(false)
                        .cropCompressQuality(10)
                        .minimumCompressSize(500)// 小于500kb的图片不压缩
                        .forResult(code)
            }

            override fun onCamera() {
                PictureSelector.create(this@PushCardActivity).openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .enableCrop(true)// 是否裁剪
                        .withAspectRatio(250, 170)
                        .circleDimmedLayer(false)
                        .compress(true)// 是否压缩
                        .cropCompressQuality(10)// 裁剪压缩质量
                        .minimumCompressSize(500)// 小于500kb的图片不压缩
                        .forResult(code)
            }
        }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        var file: File? = null
        // On a cancelled pick the previously chosen file stays in place.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1001 -> {
                    // With maxSelectNum(1) the loop runs at most once; on an empty result file
                    // stays null and the failure toast shows.
                    for (media in PictureSelector.obtainMultipleResult(data)) file = File(media.compressPath)
                    if (file != null) {
                        Glide.with(this@PushCardActivity).load(file.path).into(card_front_iv)
                        pushCardPost.font_card = file
                    } else {
                        UtilToast.show("图片选择失败")
                    }
                }
                1002 -> {
                    for (media in PictureSelector.obtainMultipleResult(data)) file = File(media.compressPath)
                    if (file != null) {
                        Glide.with(this@PushCardActivity).load(file.path).into(card_contrary_iv)
                        pushCardPost.reverse_card = file
                    } else {
                        UtilToast.show("图片选择失败")
                    }
                }
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_push_card
    }

}
