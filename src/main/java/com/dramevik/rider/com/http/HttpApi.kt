/*
 * Holds the server endpoints as compile-time string constants; nothing here sends a request.
 * Almost every endpoint is IP followed by a web-service file ending in .asmx and an operation
 * name, so those follow any change to BASE_URL. The Chinese comment above each constant names the
 * operation, and the services group the calls: login and account, orders, personal data, public
 * texts, activities, city settings and payments. HttpInterceptor can still swap the scheme, host
 * and port when a request is sent, keeping the path given here.
 */
package com.dramevik.rider.com.http

/**
 * An object holding const val members only. Each constant is inlined where it is used, and Java
 * sees each one as a static final field.
 */
object HttpApi {

    /**
     * Scheme, host and port with no trailing slash. Every "$IP/..." constant adds its own leading
     * slash, so a trailing slash here would double it. APP_VERSION and APP_URL write the same
     * server out as literal strings instead of building on this value, so they do not follow a
     * change to it.
     */
    private const val BASE_URL = "https://203.0.113.1:803"
    /**
     * 服务器地址
     */
    const val IP = BASE_URL

    /**
     * Private, so only code inside HttpApi can read it, unlike IP, which is public.
     */
    private const val UPDATE_URL = BASE_URL + "/SFRun"

    /**
     * 获取最新地址
     */
    const val APP_INFO: String = "$IP/AKFPublicWS.asmx/AppInfo"

    /**
     * 远程检车版本号的文件
     */
    const val APP_VERSION = "https://203.0.113.1:803/app/appVersion.txt"

    /**
     * 远程apk文件地址
     */
    const val APP_URL = "https://203.0.113.1:803/app/rider.apk"

    /**
     * 用户登陆
     */
    const val LOGIN = "$IP/AKFLoginInfoWS.asmx/LoginQueryAll"

    /**
     * 验证码登陆
     */
    const val LOGIN_BY_CODE = "$IP/AKFLoginInfoWS.asmx/LoginQueryYZAll"

    /**
     * 注册
     */
    const val REGISTER = "$IP/AKFLoginInfoWS.asmx/Register"

    /**
     * 旧电话号码验证
     */
    const val OLD_TEL_CHANGECHECK = "$IP/AKFLoginInfoWS.asmx/OldTelChangeCheck"

    /**
     * 新电话号码验证
     */
    const val NEW_TEL_CHANGECHECK = "$IP/AKFLoginInfoWS.asmx/NewTelChangeCheck"

    /**
     * 获取验证码
     */
    const val GET_CHECK_CODE = "$IP/AKFLoginInfoWS.asmx/CheckCode"

    /**
     * 验证码判断
     */
    const val RE_CHANGE_CHECK = "$IP/AKFLoginInfoWS.asmx/ReChangeCheck"

    /**
     * 修改密码
     */
    const val CHANGE_PWD = "$IP/AKFLoginInfoWS.asmx/ChangePwd"

    /**
     * 获取工单列表
     */
    const val MY_TASK_ORDER = "$IP/AKFOrderInfoWS.asmx/MyTaskOrder"

    /**
     * 获取待完成工单列表
     */
    const val MY_TASK_ORDER_DQH = "$IP/AKFOrderInfoWS.asmx/MyTaskOrderDQH"

    /**
     * 获取待收单工单列表
     */
    const val MY_TASK_ORDER_DSD = "$IP/AKFOrderInfoWS.asmx/MyTaskOrderDSD"

    /**
     * 获取未规划的工单列表
     */
    const val MY_TASK_ORDER_PLAN = "$IP/AKFOrderInfoWS.asmx/MyTaskOrderPlan"

    /**
     * 获取工单历史列表
     */
    const val ORDER_HISTORY = "$IP/AKFOrderInfoWS.asmx/OrderHistory"

    /**
     * 获取工单详情
     */
    const val ORDER_DETAIL = "$IP/AKFOrderInfoWS.asmx/OrderDetail"

    /**
     * 同意工单
     */
    const val TASK_ORDER_HALL = "$IP/AKFOrderInfoWS.asmx/TaskOrderHall"

    /**
     * 服务签名
     */
    const val BEGIN_WORKING = "$IP/AKFOrderInfoWS.asmx/BeginWorking"

    /**
     * 获取联系电话
     */
    const val LINK_TEL_DETAIL = "$IP/AKFOrderInfoWS.asmx/GetServiceTel"

    /**
     * 推送人员ID
     */
    const val JG_PUSH_PERSON_ID = "$IP/AKFLoginInfoWS.asmx/JGPushPersonID"

    /**
     * 获取上工状态
     */
    const val GET_QS_STATUS = "$IP/AKFOrderInfoWS.asmx/GetQSStatus"

    /**
     * 上工下工
     */
    const val GET_OFF_WORK = "$IP/AKFOrderInfoWS.asmx/GetOffWork"


    /**
     * app 启动基础信息
     */
    const val BASE_SETTING = "$IP/AKFOrderInfoWS.asmx/BaseSetting"

    /**
     * 工单拒绝
     */
    const val ORDER_APPOINT = "$IP/AKFOrderInfoWS.asmx/OrderAppoint"

    /**
     * 获取个人信息
     */
    const val PERSON_QUERY = "$IP/ZDPersonInfoWS.asmx/PersonQuery"

    /**
     * 工单层数
     */
    const val PERSON_SALES_QUERY = "$IP/ZDPersonInfoWS.asmx/PersonSalesQuery"

    /**
     * 修改个人信息
     */
    const val PERSON_UPDATE = "$IP/ZDPersonInfoWS.asmx/UpdatePerson"

    /**
     * 上传图片
     */
    const val UPLOAD_PIC = "$IP/AKFOrderInfoWS.asmx/UploadPic"

    /**
     * 离职
     */
    const val OFF_PERSON = "$IP/AKFLoginInfoWS.asmx/OffPerson"


    /**
     *注册个人信息
     */
    const val REG_PERSON_INFO = "$IP/AKFOrderInfoWS.asmx/RegPersonInfo"

    /**
     *注册健康信息
     */
    const val REG_HEALTH_INFO = "$IP/AKFOrderInfoWS.asmx/RegHealthInfo"

    /**
     *更新人员轨迹
     */
    const val UPDATE_QS_PATH: String = "$IP/AKFOrderInfoWS.asmx/UpdateQSPath"

    /**
     *月度业绩
     */
    const val MONTH_PERFORMANCE: String = "$IP/AKFOrderInfoWS.asmx/MonthPerformance"

    /**
     *我的业绩
     */
    const val MY_PERFORMANCE: String = "$IP/AKFOrderInfoWS.asmx/MyPerformance"

    /**
     *我的业绩
     */
    const val MY_PERFORMANCE_LIST: String = "$IP/AKFOrderInfoWS.asmx/MyPerformanceList"

    /**
     *站点
     */
    const val STATION_QUERY: String = "$IP/AKFCityInfoWS.asmx/StationQuery"

    /**
     *转单
     */
    const val QS_TRANSFER_ORDER: String = "$IP/AKFOrderInfoWS.asmx/QSTransferOrder"

    /**
     *钱包  收入
     */
    const val WALLET_SR_LIST: String = "$IP/AKFOrderInfoWS.asmx/WalletSRList"

    /**
     *钱包  支出
     */
    const val WALLET_CZ_LIST: String = "$IP/AKFOrderInfoWS.asmx/WalletCZList"

    /**
     *钱包 提现
     */
    const val WALLET_TX_LIST: String = "$IP/AKFOrderInfoWS.asmx/WalletTXList"

    /**
     * 工单排行
     */
    const val ORDER_RANKING: String = "$IP/AKFOrderInfoWS.asmx/OrderRanking"


    /**
     * 接单
     */
    const val QS_RECEIVING_ORDER: String = "$IP/AKFOrderInfoWS.asmx/QSReceivingOrder"

    /**
     * 通过tag 获取其他配置
     */
    const val CITY_INFO_TIME_QUERY: String = "$IP/zdcityinfows.asmx/CityInfoTimeQuery"


    /**
     * 活动列表
     */
    const val ACTIVITY_LIST: String = "$IP/AKFActivityWS.asmx/ActivityList"

    /**
     * 账户里的金额
     */
    const val PERSON_ACCOUNT_MONEY: String = "$IP/AKFOrderInfoWS.asmx/PersonAccountMoney"

    /**
     * 活动详情
     */
    const val ACTIVITY_DETAIL: String = "$IP/AKFActivityWS.asmx/ActivityDetail"

    /**
     * 工单异常 拒绝接单
     */
    const val QS_CANCEL_ORDER: String = "$IP/AKFOrderInfoWS.asmx/QSCancelOrder"


    /**
     * 反馈信息
     */
    const val ORDER_LOG: String = "$IP/AKFOrderInfoWS.asmx/OrderLog"


    /**
     * 通过tag 获取其他配置
     */
    const val REG_TXT_DETAIL: String = "$IP/AKFPublicWS.asmx/RegTxtDetail"

    /**
     * 通过tag 获取其他配置
     */
    const val SERVICE_TXT_DETAIL: String = "$IP/AKFPublicWS.asmx/ServiceTxtDetail"

    /**
     * 通过tag 获取其他配置
     */
    const val COURSE_TXT_DETAIL: String = "$IP/AKFPublicWS.asmx/CourseTxtDetail"

    /**
     * 通过tag 获取其他配置
     */
    const val HIDE_TXT_DETAIL: String = "$IP/AKFPublicWS.asmx/HideTxtDetail"

    /**
     * 通过tag 获取其他配置
     */
    const val LABOR_TXT_DETAIL: String = "$IP/AKFPublicWS.asmx/LaborTxtDetail "

    /**
     * 通过tag 获取其他配置
     */
    const val EQUIP_TXT_DETAIL: String = "$IP/AKFPublicWS.asmx/EquipTxtDetail"

    /**
     * 获取人员的押金和保险费 申请退回时的金额和可申请状态
     */
    const val RECHARGE_TXT_DETAIL: String = "$IP/AKFPublicWS.asmx/QSRechargeTxtDetail"

    //
    // 通联支付
    //

    /**
     * 通过人员信息创建通联会员
     */
    const val TL_CREATE_MEMBER: String = "$IP/AKFPayWS.asmx/createMember"

    /**
     * 获取订单状态
     */
    const val TL_GET_ORDER_STATUS: String = "$IP/AKFPayWS.asmx/getOrderStatus"

    /**
     * 给注册的手机发送验证码
     */
    const val TL_SEND_VERIFICATION_CODE: String = "$IP/AKFPayWS.asmx/sendVerificationCode"

    /**
     * 通过人员信息绑定手机
     */
    const val TL_BIND_PHONE: String = "$IP/AKFPayWS.asmx/bindPhone"

    /**
     * 绑定银行卡
     */
    const val TL_APPLY_BIND_BANK_CARD: String = "$IP/AKFPayWS.asmx/applyBindBankCard"

    /**
     * 解绑银行卡
     */
    const val TL_UN_BIND_BANKCARD: String = "$IP/AKFPayWS.asmx/unbindBankCard"

    /**
     * 实名认证
     */
    const val TL_SET_REAL_NAME: String = "$IP/AKFPayWS.asmx/setRealName"

    /**
     * 生成签约链接
     */
    const val TL_SIGN_ACCT_PROTOCOL: String = "$IP/AKFPayWS.asmx/signAcctProtocol"

    /**
     * 绑定工单保险费
     */
    const val TL_CONSUME_APPLY_BX: String = "$IP/AKFPayWS.asmx/consumeApplyBX"

    /**
     * 绑定工单定金
     */
    const val TL_CONSUME_APPLY_YJ: String = "$IP/AKFPayWS.asmx/consumeApplyYJ"

    /**
     * 绑定工单定金消费
     */
    const val TL_CONSUME_APPLY_FK: String = "$IP/AKFPayWS.asmx/consumeApplyFK"

    /**
     * 获取钱包信息
     */
    const val TL_GET_QS_BANK_CARD: String = "$IP/AKFPayWS.asmx/GetQSBankCard"

    /**
     * 提现
     */
    const val TL_WITH_DRAW_APPLY: String = "$IP/AKFPayWS.asmx/withdrawApply"

    /**
     * 通联退款
     */
    const val APPLY_REFUND_YJ: String = "$IP/AKFPayWS.asmx/applyRefundYJ"

    /**
     * 退款信息查询
     */
    const val REFUND_YJ_INFO: String = "$IP/AKFPayWS.asmx/RefundYJInfo"


    /**
     * 通过tag 获取其他配置
     */
    const val PAY_PARAMETE: String = "$IP/AKFPayWS.asmx/payParamete"

    /**
     * 添加商品
     */
    const val GOODS_ADD: String = "$IP/ZDPersonInfoWS.asmx/AddGoods"

    /**
     * 商品查询
     */
    const val GOODS_LIST: String = "$IP/ZDPersonInfoWS.asmx/GoodsQuery"

    /**
     * 删除商品
     */
    const val GOODS_DELTE: String = "$IP/ZDPersonInfoWS.asmx/GoodsDel"

    /**
     * 更新商品
     */
    const val GOODS_UPDATE: String = "$IP/ZDPersonInfoWS.asmx/UpdateGoods"

    /**
     * 我的任务 标注缴费成功
     */
    const val ORDER_PAY_MONEY: String = "$IP/ZDorderinfoWS.asmx/OrderPayMoney"

    /**
     * 我的任务 标注工单缴费成功
     */
    const val ADD_RECHARGE: String = "$IP/ZDorderinfoWS.asmx/AddRecharge"

    /**
     * 我的任务 添加工单
     */
    const val ORDER_ADD: String = "$IP/ZDorderinfoWS.asmx/AddOrder"

    /**
     * 我的任务 老人订单接单
     */
    const val ORDER_QUERY: String = "$IP/ZDorderinfoWS.asmx/OrderQuery"

    /**
     * 我的任务 待评论工单
     */
    const val ORDER_ASSESS: String = "$IP/ZDorderinfoWS.asmx/OrderAssess"

    /**
     * 我的任务 工单取消
     */
    const val ORDER_CANCEL: String = "$IP/ZDorderinfoWS.asmx/OrderCancel"

    /**
     * 我的任务 标注工单缴费状态
     */
    const val ORDER_PAY_MONEY_STATE: String = "$IP/ZDorderinfoWS.asmx/OrderPayMoneyState"

    /**
     * 余额支付
     */
    const val ORDER_YE_PAY_MONEY: String = "$IP/ZDorderinfoWS.asmx/OrderYEPayMoney"

    /**
     * 添加退款记录
     */
    const val ADD_TK_RECHARGE: String = "$IP/ZDorderinfoWS.asmx/AddTKRecharge"

}
