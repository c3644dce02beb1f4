/*
 * Central table of server addresses: a base host, the SERVICE prefix built from it, and the
 * endpoint paths that request classes name in their HttpInlet annotations. Most entries are bare
 * paths without a host, while AGREEMENT, ABOUT_US and YSXY already include the SERVICE prefix and
 * so are complete addresses. All values are compile-time constants, so the string templates here
 * may only reference other const values.
 */
package com.weltebex.ciyuan.conn

/**
 * @desc 访问接口
 */
object Conn {

    const val IMAGE = "https://app.service.example"

    /**
     * HTTP equals IMAGE, so changing IMAGE moves both, along with SERVICE and every address built
     * from it.
     */
    const val HTTP = IMAGE

    /**
     * Ends with a slash, so text appended to it needs no leading slash; AGREEMENT, for instance,
     * becomes SERVICE followed by regist/index.
     */
    const val SERVICE = "$HTTP/interfaces/"

    const val HOME = "index/index2"                //首页接口

    const val MESSAGE_LIST = "system/index"        //消息列表

    const val MESSAGE_DETAILS = "System/detail"    //消息详情
    const val DETAILS = "index/news"               //除课程详情、老师详情外的详情通用接口
    const val TEACHERS_DETAILS = "index/news_detail"  //老师详情

    const val PAYMENT_INFO = "order/index"       //缴费信息

    const val LOGIN = "Member/login"             //登录

    const val REGISY = "Member/reg"              //注册

    const val COURSE_CLASSFIY = "Course/classfiy"             //全部课程分类标签
    const val SIFT_LIST = "Course/lst"                        //筛选列表
    const val COURSE_DETAILS = "Course/detail"                //课程详情
    const val HELP_INDEX = "help/index"                       //求助首页
    const val ORDER_SCHOOL = "order/school"                   //报名单位信息
    const val ORDER_INFO = "order/confilm"                    //提交信息
    const val SUBMIT_ORDER = "order/accept"                   //提交订单
    const val PAYMENT_RECODS = "Ali/record"                   //缴费记录
    const val PAYMENT_DETAILS = "Ali/detail"                  //订单详情
    const val MEMBER_HISTORY = "member/history"               //历史学习课程
    const val MEMBER_CARD = "member/card"                     //学习册
    const val MY = "member/my"                                //获取个人中心信息
    const val MODIFY_POSSWORD = "member/find"                 //修改密码
    const val MODIFY_PHONE_ONE = "member/update"              //修改手机号验证原手机号
    const val MODIFY_PHONE_TWO = "member/news_phone"          //修改手机号获取设置新手机号
    const val MODIFY_NICK_NAME = "member/update_name"         //修改昵称
    const val CHANGE_SEX = "member/update_sex"                //修改性别
    const val CHANGE_AVATAR = "member/update_avatar"          //修改头像
    /**
     * Built by template from SERVICE, unlike the bare paths around it.
     */
    const val AGREEMENT = "${SERVICE}regist/index"            //注册用户服务协议
    const val ABOUT_US = "${SERVICE}about/index"              //关于我们
    const val MEMBER_SERVICE = "member/service"               //客服
    const val HISTORY_DEL = "member/history_del"              //删除学习记录
    const val GET_CODE = "Member/get_code"                    //获取验证码
    const val ALI_PAY = "Payment/ali_pay"                     //获取支付宝订单
    const val EYE_TIME = "system/time"                        //护眼时间
    const val YSXY = "${SERVICE}regist/ysxy"                  //隐私协议
    const val FEED_BACK = "member/message"                    //意见反馈
    const val CANCEL = "index/cancel"                         //注销
    const val PERSONAL_DATA = "member/update_info"            //个人资料修改
}
