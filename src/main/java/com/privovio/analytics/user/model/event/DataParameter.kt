package com.privovio.analytics.user.model.event

/**
 * 事件參數的一般實作：key 與 value 相同的兩個參數相等
 */
data class DataParameter(
    override val key: String,
    override val value: String
) : UserEvent.Parameter
