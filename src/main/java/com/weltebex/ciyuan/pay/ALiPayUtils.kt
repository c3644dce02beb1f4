package com.weltebex.ciyuan.pay

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.alipay.sdk.app.PayTask

/**
 * 支付宝支付: pay runs the SDK's payV2 off the main thread, then calls onSuccess on the main
 * thread when the result status is "9000" (paid), and onEnd for any other status or an error.
 */
open class ALiPayUtils(private val activity: Activity) {

    private val handler = Handler(Looper.getMainLooper())

    fun pay(orderString: String) {
        Thread(Runnable {
            var resultStatus: String? = null
            try {
                val result = PayTask(activity).payV2(orderString, true)
                resultStatus = result?.get("resultStatus")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            handler.post {
                if (resultStatus == "9000") {
                    onSuccess()
                } else {
                    onEnd()
                }
            }
        }).start()
    }

    open fun onSuccess() {
    }

    open fun onEnd() {
    }
}
