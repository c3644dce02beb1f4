/*
 * Keeps user and location details in the preferences store named "Pet" through typed save and read
 * pairs, each pair using one key string. Reads pass their own defaults: false for the two flags
 * and an empty string for text. nearcity, TOKEN, SCHOOLID and CLUBID are written here with no
 * matching read method.
 */
package com.weltebex.ciyuan.base

import com.fenrilio.helper.app.AppApplication
import com.fenrilio.helper.app.AppPreferences

class BasePreferences(appApplication: AppApplication) : AppPreferences("Pet") {


    /**
     * /是否忽略引导页
     */
    fun saveIsGuide(isGuide: Boolean) {
        // Stored under "isGuide"; readIsGuide returns false until a true value has been saved
        // here.
        putBoolean("isGuide", isGuide)
    }
    fun readIsGuide(): Boolean {
        return getBoolean("isGuide", false)
    }

    /**
     * /是否忽略打广告页
     */
    fun saveIsXy(isXy: Boolean) {
        putBoolean("isXy", isXy)
    }
    fun readIsXy(): Boolean {
        return getBoolean("isXy", false)
    }

    fun saveName(name: String) {
        putString("name", name)
    }

    fun readName(): String {
        return getString("name","")
    }

    fun saveUid(uid: String) {
        putString("uid", uid)
    }

    fun readUid(): String {
        return getString("uid","")
    }

    fun saveAvatar(avatar: String) {
        putString("avatar", avatar)
    }

    fun readAvatar(): String {
        return getString("avatar","")
    }


    fun savePhone(phone: String) {
        putString("phone", phone)
    }

    fun readPhone(): String {
        return getString("phone","")
    }


    fun saveCity(city: String){
        putString("city", city)
    }
    fun readCity(): String{
        return getString("city", "")
    }

    /**
     * The key is lower-case "nearcity", unlike the camel-case method name.
     */
    fun saveNearCity(s: String) {
        putString("nearcity", s)
    }

    fun saveAddress(address: String) {
        putString("address", address)
    }

    fun readAddress(): String{
        return getString("address", "")
    }

    /**
     * TOKEN, SCHOOLID and CLUBID are spelled in upper case, unlike the other keys here, so any
     * reader must use that exact spelling.
     */
    fun saveToken(token: String) {
        putString("TOKEN", token)
    }

    fun saveSchoolId(school_id: String){
        putString("SCHOOLID", school_id)
    }

    fun saveClubId(club_id: String) {
        putString("CLUBID", club_id)
    }

    fun saveLat(lat: String) {
        putString("lat", lat)
    }
    fun readLat(): String {
        return getString("lat", "")
    }

    fun saveLng(lng: String) {
        putString("lng", lng)
    }
    fun readLng(): String {
        return getString("lng", "")
    }


}
