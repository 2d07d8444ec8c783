package com.privovio.backend2.chat.service.api.variable

/**
 * 授權的對象種類
 *
 * @property subjectName the name sent in requests
 */
enum class Subject(val subjectName: String) {
    /**
     * 聊天室
     */
    CHAT_ROOM("ChatRoom")
}
