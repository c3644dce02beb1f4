/*
 * Gates the app's start on permissions and agreement. It asks for phone-call, camera and storage
 * permissions, and once all are granted it waits two seconds. If readIsXy is false it first shows
 * AgreementDialog: confirming saves the flag and continues, and cancelling finishes the screen.
 * readIsGuide then picks MainActivity or GuideActivity. A partial grant opens a blocking dialog
 * that points to the settings page, and a denial toasts and, when it is permanent, opens the
 * settings page.
 */
package com.weltebex.ciyuan.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.view.KeyEvent
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.dialog.AgreementDialog
import com.fenrilio.helper.util.UtilToast

class WelcomeActivity : BaseActivity() {
    override fun onStart() {
        super.onStart()
        // Because this runs on every onStart, the permissions are requested again when the user
        // comes back from the settings page.
        cheackPermissions()
    }

    private fun cheackPermissions() {
        XXPermissions.with(this)
            .permission(
                Permission.CALL_PHONE,
                Permission.CAMERA

            )
            .permission(Permission.Group.STORAGE)

            .request(object : OnPermission {
                override fun hasPermission(granted: MutableList<String>, isAll: Boolean) {
                    // isAll is false when only some of the requested permissions were granted.
                    // That case gets the settings dialog instead of moving on.
                    if (isAll) {
                        try {
                            // The pause holds this screen for two seconds before navigation. An
                            // interrupted sleep simply carries on.
                            Thread.sleep(2000)//休眠2秒
                        } catch (e: Exception) {
                            // 休眠被中断时直接继续
                        }
                        if (BaseApplication.basePreferences!!.readIsXy()) {
                            startActivity()
                        } else {
                            object : AgreementDialog(context) {
                                override fun onAffirm() {
                                    // Saving true here means later launches skip the dialog and go
                                    // straight on.
                                    BaseApplication.basePreferences!!.saveIsXy(true)
                                    startActivity()
                                }

                                override fun onCancel() {
                                    finish()
                                }
                            }.show()

                        }
                    } else {
                        showMissingPermissionDialog()
                    }
                }

                override fun noPermission(denied: MutableList<String>, quick: Boolean) {
                    // When quick is true the refusal is permanent, as the toast says, so the
                    // settings page opens. Otherwise only a toast shows until the next onStart.
                    if (quick) {
                        UtilToast.show("被永久拒绝授权，请手动授予权限")
                        XXPermissions.gotoPermissionSettings(this@WelcomeActivity)
                    } else {
                        UtilToast.show("获取权限失败")
                    }
                }

            })
    }

    private fun startActivity() {
        // finish runs before the next screen starts in both branches, so this screen is not left
        // on the back stack.
        if (BaseApplication.basePreferences!!.readIsGuide()) {  //进入主页
            finish()
            startVerifyActivity(MainActivity::class.java)
        } else {  //进入引导页
            finish()
            startVerifyActivity(GuideActivity::class.java)
        }
    }

    private fun showMissingPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限。")

        // 拒绝, 退出应用
        builder.setNegativeButton("取消", object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface?, i: Int) {
                finish()
            }

        })
        builder.setPositiveButton("设置", object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface?, i: Int) {
                XXPermissions.gotoPermissionSettings(this@WelcomeActivity)
            }

        })
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()
        // getButton is called after show because the dialog's buttons are not available before it
        // is shown.
        val btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)//更改按钮文字颜色
        val btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)//更改按钮文字颜色
        btnPositive.setTextColor(Color.RED)
        btnNegative.setTextColor(Color.RED)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //  这里重写返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getLayoutId() = R.layout.activity_welcome

    override fun initView() {
    }

    override fun initData() {
    }
}
