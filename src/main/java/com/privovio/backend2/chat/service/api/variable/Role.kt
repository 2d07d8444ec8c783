package com.privovio.backend2.chat.service.api.variable

/**
 * 聊天室中的角色
 *
 * @property definitionName the name sent in requests
 */
enum class Role(val definitionName: String) {
    /**
     * 一般使用者
     */
    USER("User")
}
