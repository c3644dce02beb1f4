package com.weltebex.ciyuan.utils

import android.content.Context

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener

/**
 * 高德定位: the client starts when the first callback is added and stops when the last one is
 * removed. Every fix goes to all callbacks: error code 0 to onLocation, any other to
 * onLocationError.
 */
class LocationModular(context: Context) : AMapLocationListener {

    private val context: Context = context.applicationContext ?: context

    private var locationClient: AMapLocationClient? = null

    private val callBacks = ArrayList<OnLocateionChangeCallBack>()

    fun addOnLocateionChangeCallBack(callBack: OnLocateionChangeCallBack) {
        if (!callBacks.contains(callBack)) {
            callBacks.add(callBack)
        }
        startLocation()
    }

    fun removeOnLocateionChangeCallBack(callBack: OnLocateionChangeCallBack) {
        callBacks.remove(callBack)
        if (callBacks.isEmpty()) {
            locationClient?.stopLocation()
        }
    }

    private fun startLocation() {
        try {
            if (locationClient == null) {
                // The SDK refuses to build a client until the privacy notice is shown and agreed.
                AMapLocationClient.updatePrivacyShow(context, true, true)
                AMapLocationClient.updatePrivacyAgree(context, true)
                val option = AMapLocationClientOption()
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                option.setNeedAddress(true)
                val client = AMapLocationClient(context)
                client.setLocationOption(option)
                client.setLocationListener(this)
                locationClient = client
            }
            if (locationClient?.isStarted != true) {
                locationClient?.startLocation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (aMapLocation == null) {
            return
        }
        // A copy, because a callback may remove itself while it is told.
        for (callBack in ArrayList(callBacks)) {
            if (aMapLocation.errorCode == 0) {
                callBack.onLocation(aMapLocation)
            } else {
                callBack.onLocationError(aMapLocation)
            }
        }
    }

    open class OnLocateionChangeCallBack {
        open fun onLocation(aMapLocation: AMapLocation) {
        }

        open fun onLocationError(aMapLocation: AMapLocation) {
        }
    }
}
