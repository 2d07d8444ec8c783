// Stand-in backend (see Backend.kt): the quote websocket, in the protocol that the app's
// data_additionalinformation speaks.
package standin.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * A Subscribe request (DataType, ProviderType, ColumnNames, KeyNamePath, Value) is answered with
 * `SubscribeChooseColumnsResult,{the request, IsSuccess, ProviderId}`, then the table's rows for
 * that key (every row when Value is empty) go out as `providerId,value,...` in the order of the
 * request's ColumnNames. Unsubscribe gets `UnsubscribeChooseColumnsResult,{IsSuccess, ProviderId}`;
 * the keep-alive ping (one byte 0x9) gets a pong (0xa).
 */
class QuoteSocket(private val data: Data) : WebSocketListener() {

    private val providerIds = AtomicLong()
    private val subscribed = ConcurrentHashMap.newKeySet<Long>()

    override fun onMessage(webSocket: WebSocket, text: String) {
        val request = JsonParser.parseString(text).asJsonObject
        when (request["Action"]?.asString) {
            "Subscribe" -> subscribe(webSocket, request)
            "Unsubscribe" -> {
                val providerId = request["ProviderId"].asLong
                val reply = JsonObject().apply {
                    addProperty("IsSuccess", subscribed.remove(providerId))
                    addProperty("ProviderId", providerId)
                }
                webSocket.send("UnsubscribeChooseColumnsResult,$reply")
            }
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        if (bytes == PING) webSocket.send(PONG)
    }

    private fun subscribe(webSocket: WebSocket, request: JsonObject) {
        val table = data.quotes[request["DataType"].asString]
        val providerId = providerIds.incrementAndGet()
        val reply = request.deepCopy().apply {
            remove("Action")
            addProperty("IsSuccess", table != null)
            addProperty("ProviderId", providerId)
        }
        webSocket.send("SubscribeChooseColumnsResult,$reply")
        table ?: return
        subscribed += providerId
        val value = request["Value"]?.asString.orEmpty()
        val columns = request["ColumnNames"].asJsonArray.map { it.asString }
        (if (value.isEmpty()) table.rows else table.rowsOf(value)).select(columns).forEach { row ->
            webSocket.send((listOf(providerId.toString()) + row).joinToString(","))
        }
    }

    private companion object {
        val PING = byteArrayOf(0x9).toByteString()
        val PONG = byteArrayOf(0xa).toByteString()
    }
}
