/*
 * Holds the page number and three filter ids for Course/lst. It copies the reply's message into
 * TOAST, then maps the full JSON reply onto a SiftListBean.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.SiftListBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import kotlin.jvm.JvmField
import org.json.JSONObject

/**
 * Unset filters stay empty strings and page stays 0, so an untouched instance has a non-null value
 * in every field.
 */
@HttpInlet("Course/lst")
class SiftListPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<SiftListBean>(asyCallBack) {
    //    页码
    @JvmField
    var page = 0

    //    年级：小班、中班、大班、1年级、二年级、三年级
    //    年级：初1、初2、初3、高1、高2、高3
    //  分类：暑期、寒假、竞赛、补习、特训、面试、中招、高考雅思、常规
    @JvmField
    var cate_id = ""

    //    年级：小班、中班、大班、1年级、二年级、三年级
    //    年级：初1、初2、初3、高1、高2、高3
    //  分类：暑期、寒假、竞赛、补习、特训、面试、中招、高考雅思、常规
    @JvmField
    var grade_id = ""

    //    难度：基础，提升，拔高
    @JvmField
    var difficulty_id = ""
    override fun parser(jO: JSONObject): SiftListBean? {
        TOAST = jO.optString("message")
        return GsonUtil.GsonToBean(jO.toString(), SiftListBean::class.java)
    }
}
