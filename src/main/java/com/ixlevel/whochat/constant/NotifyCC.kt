package com.ixlevel.whochat.constant

/**
 * 事件类指令
 * 用户信息变更、会话信息变更、组织人员变更
 */
enum class NotifyCC(val value: Int) {

    //有用户信息变更
    USER_PROFILE_CHANGE(1),

    //有会话操作行为
    SESSION_OPERATION_CHANGE(2),

    //有组织人员操作行为
    ORGANIZATIONAL_PERSON_OPERATION_CHANGE(3),

    //闹钟提醒
    ALARM_NOTIFICATION(100),


    //有外部好友变更
    EXTERNAL_CONTACTS_OPERATION_CHANGE(200),

    /**通知事件类
     * 服务号
     */
    SERVICE_CHANNEL(300),

    /**
     * AI 频道
     */
    AI_CHANNEL(400)
}
