/*
 * Constants for WebSocket frame opcodes and close status codes.
 */
package com.privovio.data_additionalinformation.model.websocket

object WebSocketProtocol {

    /**
     * 0x9 and 0xA are the ping and pong control-frame opcodes.
     */
    const val OPCODE_CONTROL_PING = 0x9.toByte()
    const val OPCODE_CONTROL_PONG = 0xa.toByte()

    /** Code of normal closure */
    const val NORMAL_CLOSURE = 1000

    /** Code of going away */
    const val END_POINT_UNAVAILABLE = 1001
    /**
     * Close status codes carried in a close frame.
     */
    const val PROTOCOL_ERROR = 1002
    const val INVALID_MESSAGE_MESSAGE_TYPE = 1003
    const val EMPTY = 1005
    const val INVALID_PAYLOAD_DATA = 1007
    const val POLICY_VIOLATION = 1008
    const val MESSAGE_TOO_BIG = 1009
    const val MANDATORY_EXTENSION = 1010
    const val INTERNAL_SERVER_ERROR = 1011
}
