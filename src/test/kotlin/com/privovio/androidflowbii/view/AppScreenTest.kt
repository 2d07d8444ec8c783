/*
 * Gives each Robolectric screen test the application Robolectric built for it, whose Koin graph
 * koinGet() reads, and a MockWebServer standing in for both the backend and the quote websocket.
 * pointAtLocalServer() starts Firebase and points the backend, the websocket domain and the
 * account at that server before any screen is built. serveMarketData() installs the answers, while
 * sendRow() and tickUntilShown() push quote rows. waitUntil() pumps the main looper while OkHttp
 * threads reply. startedActivities() consumes what it returns, so each call sees only activities
 * started since the previous one.
 */
package com.privovio.androidflowbii.view

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.privovio.androidflowbii.module.sharepreference.AppInfoSharedPreference
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's screens as FlowBiiApplication starts them (its Koin graph), with the backend and the
 * market-data websocket on a local server.
 */
abstract class AppScreenTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own server and port.
     */
    protected val server = MockWebServer()
    /**
     * This is a getter because the application is a new object for every test.
     */
    protected val app: Application get() = RuntimeEnvironment.getApplication()
    protected inline fun <reified T : Any> koinGet(): T = GlobalContext.get().get()

    @Before
    fun pointAtLocalServer() {
        // The manifest's FirebaseInitProvider starts the default FirebaseApp from the app's
        // google-services settings, as on a device; Robolectric starts no provider by itself.
        FirebaseApp.clearInstancesForTest()
        // Clearing the instances first lets the provider create the default FirebaseApp again for
        // this test's application.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.privovio.androidflowbii.firebaseinitprovider")
        // Requests nothing was queued for are answered 404 at once.
        (server.dispatcher as QueueDispatcher).setFailFast(MockResponse().setResponseCode(404))
        server.start()
        // These must be set before any activity is built so that its clients use the local server.
        // The account is the key under which tests store favorite lists.
        GlobalContext.get().get<Setting>(BACKEND2_SETTING).domainUrl = server.url("/").toString()
        koinGet<AppInfoSharedPreference>().websocketDomain = server.url("/ws").toString()
        koinGet<UserInfoSharedPreference>().account = "member@example.com"
    }

    @After
    fun stopServerAndKoin() {
        server.shutdown()
        // Robolectric makes a new FlowBiiApplication, which starts Koin again, for each test.
        stopKoin()
    }

    /**
     * Polls the condition until it holds; past the deadline, check throws IllegalStateException.
     * Each round idles the main looper, running what OkHttp threads posted to it, then sleeps 10
     * ms so those threads can progress. A condition that already holds returns at once, even with
     * a zero timeout.
     */
    protected fun waitUntil(timeoutMillis: Long = 5_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Sends a tick at a time, as the quote servers do ([tick] with serial 2, 3, ...), until [view]
     * shows [text]: one reaches a screen once it has subscribed.
     */
    protected fun tickUntilShown(view: TextView, text: String, tick: (serial: Int) -> Unit) {
        // Sends up to 19 ticks and gives each one 250 ms. runCatching turns a timed-out wait into
        // a failure and moves on to the next serial, so a tick sent before the screen subscribed
        // is simply followed by another.
        for (serial in 2..20) {
            tick(serial)
            if (runCatching { waitUntil(250) { view.text.toString() == text } }.isSuccess) return
        }
        throw AssertionError("shows ${view.text}, not $text")
    }

    /** The row at [position] of [list], laid out at a phone's size. */
    protected fun rowOf(list: RecyclerView, position: Int): View {
        // Measuring and laying out makes the RecyclerView bind its view holders. Without it,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The activities started so far, oldest first. */
    protected fun startedActivities(): List<Intent> =
        generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /** The last Subscribe request per DataType and Value ("DataType/Value"), answered with its provider id. */
    private val subscriptions = ConcurrentHashMap<String, JsonObject>()
    /**
     * Starts at 0, so the first subscription gets ProviderId 1. This field, quoteSocket and the
     * map above are written on OkHttp's websocket threads and read on the test thread.
     */
    private val providerIds = AtomicLong()
    /**
     * Holds the last websocket opened on /ws. sendRow writes to it, so rows go to whichever
     * connection opened most recently.
     */
    @Volatile private var quoteSocket: WebSocket? = null

    /**
     * Serves the market data as the quote servers do: `/ws` is the websocket, where each Subscribe
     * request is answered with SubscribeChooseColumnsResult and a provider id; any other request
     * gets the body of the first [http] entry whose key its path or body contains, else 404.
     */
    protected fun serveMarketData(http: Map<String, String>) {
        // One listener serves every connection made to /ws.
        val socket = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                quoteSocket = webSocket
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val request = JsonParser.parseString(text).asJsonObject
                // Messages other than Subscribe get no reply.
                if (request["Action"]?.asString != "Subscribe") return
                // The reply echoes the request without Action and adds IsSuccess and the next
                // provider id. The client therefore gets back its own DataType, Value and
                // ColumnNames.
                val reply = request.deepCopy().apply {
                    remove("Action")
                    addProperty("IsSuccess", true)
                    addProperty("ProviderId", providerIds.incrementAndGet())
                }
                webSocket.send("SubscribeChooseColumnsResult,$reply")
                // A repeated Subscribe for the same DataType and Value replaces the stored one, so
                // sendRow uses the latest ColumnNames and provider id.
                subscriptions[request["DataType"].asString + "/" + request["Value"].asString] = reply
            }
        }
        // Replacing the dispatcher drops the QueueDispatcher and its fail-fast 404, so the 404
        // below covers unmatched requests instead.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                if (path.startsWith("/ws")) return MockResponse().withWebSocketUpgrade(socket)
                // Path and body are joined so a key can match either one, for example a grant_type
                // in a form body. readUtf8 consumes the body.
                val sent = path + request.body.readUtf8()
                // Entries are tried in the map's iteration order, which for mapOf is the order
                // written. The first entry whose key appears anywhere wins.
                val body = http.entries.firstOrNull { sent.contains(it.key) }?.value
                return body?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
            }
        }
    }

    /**
     * Sends one row of [dataType] on the websocket once it is subscribed with [value] (the row's
     * 標的, or "" for a subscription to all): the provider id, then [values] in the order of the
     * request's ColumnNames (a column not given is empty).
     */
    protected fun sendRow(dataType: String, values: Map<String, String>, value: String = values["標的"].orEmpty()) {
        // Waits up to five seconds for the screen's Subscribe to arrive.
        waitUntil { subscriptions["$dataType/$value"] != null }
        val subscription = subscriptions.getValue("$dataType/$value")
        // For example, ColumnNames ["標的", "即時成交價"] with values 標的=2330 and 即時成交價=595.0, under
        // provider id 1, sends "1,2330,595.0".
        val row = subscription["ColumnNames"].asJsonArray.map { values[it.asString].orEmpty() }
        quoteSocket!!.send((listOf(subscription["ProviderId"].asString) + row).joinToString(","))
    }
}
