// A stand-in for the app's backend and quote servers, which no registry serves and which cannot be
// reached here: one program on loopback (okhttp's MockWebServer) that answers the paths the app's
// backend2 classes call on Setting.domainUrl, the log upload and the quote websocket (QuoteSocket),
// from the data file (Data). Verification codes it issues are printed, as an SMS or mail would
// carry them. README describes it, its data file and the members in it.
package standin.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Base64
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/** Starts the stand-in on loopback ([port] 0: any free one) with the data of [dataFile]. */
fun start(dataFile: File, port: Int = 0): MockWebServer {
    mockWebServerLog.level = Level.WARNING
    return MockWebServer().apply {
        dispatcher = Backend(Data.read(dataFile))
        start(InetAddress.getLoopbackAddress(), port)
    }
}

private val mockWebServerLog = Logger.getLogger(MockWebServer::class.java.name)

/** `main [data file] [port]`: serves until stopped. */
fun main(args: Array<String>) {
    val server = start(File(args.getOrElse(0) { "data.json" }), args.getOrNull(1)?.toInt() ?: 0)
    println("stand-in backend: ${server.url("/")}, quote websocket ${server.url("/ws").toString().replaceFirst("http", "ws")}")
    Thread.currentThread().join()
}

/** A refused call: HTTP [status] with the error body `{"Error":{"Code":code,"Message":...}}`. */
private class Refused(val status: Int, val code: Int, message: String) : Exception(message)

private fun md5(text: String) =
    MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

private fun Map<String, String?>.numbers(): Map<String, Any?> =
    mapValues { (_, value) -> value?.toLongOrNull() ?: value?.toDoubleOrNull() ?: value }

class Backend(private val data: Data) : Dispatcher() {

    private val gson = Gson()
    private val socket = QuoteSocket(data)
    private val accessTokens = mutableMapOf<String, Member>()
    private val refreshTokens = mutableMapOf<String, Member>()
    /** Members by the grant type and token they signed in with: Facebook, Google, a guest's Firebase ID token. */
    private val tokenMembers = mutableMapOf<String, Member>()
    private val latestAccessToken = mutableMapOf<Long, String>()
    /** Verification codes and registration codes issued, by cellphone or e-mail. */
    private val codes = mutableMapOf<String, String>()
    private val registrationCodes = mutableMapOf<String, String>()
    /** Custom-group documents and their order, per member id. */
    private val groups = mutableMapOf<Long, MutableList<JsonObject>>()
    private val groupOrders = mutableMapOf<Long, Map<String, Int>>()
    private val devices = mutableMapOf<Long, String>()
    private val pushTokens = mutableMapOf<String, String>()
    private val pushCounts = mutableMapOf<String, Int>()
    private val logs = mutableListOf<JsonObject>()

    private inner class Call(val request: RecordedRequest) {
        val url = request.requestUrl!!
        val segments: List<String> = url.pathSegments
        val body = request.body.readUtf8()
        val form by lazy {
            body.split('&').filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }
        }
        val json: JsonObject by lazy { JsonParser.parseString(body).asJsonObject }
        fun field(name: String): String = json[name]?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        fun query(name: String): String = url.queryParameter(name).orEmpty()
        val bearer get() = request.getHeader("Authorization").orEmpty().removePrefix("Bearer ")
        val member: Member get() = accessTokens[bearer] ?: throw Refused(401, 101, "unknown access token")
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        // Any request with an Upgrade: websocket header goes to the one quote socket, whatever its
        // path, and skips the lock that every other call takes.
        if (request.getHeader("Upgrade").equals("websocket", ignoreCase = true)) {
            return MockResponse().withWebSocketUpgrade(socket)
        }
        return synchronized(this) {
            try {
                route(Call(request))
            } catch (refused: Refused) {
                reply(mapOf("Error" to mapOf("Code" to refused.code, "Message" to refused.message)), refused.status)
            }
        }
    }

    private fun reply(body: Any?, status: Int = 200) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun noContent() = MockResponse().setResponseCode(204)

    private fun route(call: Call): MockResponse {
        val path = call.segments.joinToString("/")
        return when {
            path.startsWith("identity/token") -> identity(call, path)
            path.startsWith("authorization/api/expiredtime/") ->
                reply(mapOf("expiredTime" to expiry(call.member, "${call.segments[3]}/${call.segments[4]}"), "serverTime" to now()))
            path.startsWith("MobileService/api/") -> mobileService(call, call.segments.last())
            path.startsWith("profile/api/") -> profile(call, path.removePrefix("profile/api/"))
            path == "Trial/api/TrialTime" -> reply(mapOf("TimeRemaining" to call.member.trialSeconds))
            path.startsWith("AdditionInformationRevisit/api/") -> revisit(call, call.segments.last())
            path.startsWith("RealTimeAfterMarket/api/") || path.startsWith("ChipK/api/") || path.startsWith("TickData/api/") ->
                market(call, call.segments.last())
            path.startsWith("CustomGroup/v2/") -> customGroup(call)
            path == "MobileOcean/api/PopularStocks" -> popularStocks(call.query("count").toInt(), call.query("marketType").toInt())
            path.startsWith("notification/api/") -> notification(call, path.removePrefix("notification/api/"))
            path.startsWith("Billing/api/") -> billing(call, path)
            path == "logDataRecords" -> {
                logs += call.json["cmlogs"].asJsonArray.map { it.asJsonObject }
                reply(mapOf("count" to logs.size))
            }
            else -> throw Refused(404, 404, "no api ${call.request.method} /$path")
        }
    }

    private fun now() = System.currentTimeMillis()

    /** The member's paid expiry of "type/subjectId" in epoch milliseconds; 0 when none. */
    private fun expiry(member: Member, key: String): Long =
        member.expiry[key]?.let { OffsetDateTime.parse(it).toInstant().toEpochMilli() } ?: 0L

    // Sign-in: tokens for a member whose account and hashed password match, for a refresh token, or
    // for a Facebook access token, a Google ID token or a guest's Firebase ID token.
    private fun identity(call: Call, path: String): MockResponse = when (path) {
        "identity/token" -> {
            val form = call.form
            var isNewUser = false
            val member = when (val grantType = form["grant_type"]) {
                "password" -> data.members.firstOrNull {
                    val account = if (form["login_method"] == "cellphone") it.cellphone else it.email
                    account.equals(form["account"], ignoreCase = true) && it.passwordMd5.equals(form["hashed_password"], ignoreCase = true)
                } ?: throw Refused(400, 3, "wrong account or password")
                "refresh_token" -> refreshTokens.remove(form["refresh_token"]) ?: throw Refused(400, 4, "unknown refresh token")
                // A new member for each token, the same one when a token comes again.
                "facebook", "google", "firebase_anonymous" -> form["token"].orEmpty().ifEmpty { throw Refused(400, 2, "no $grantType token") }.let { token ->
                    tokenMembers.getOrPut("$grantType $token") {
                        isNewUser = true
                        // The token is accepted as given: nothing here asks Facebook, Google or
                        // Firebase whether it is valid, so any non-empty string signs in.
                        addMember(mapOf("facebook" to "Facebook 會員", "google" to "Google 會員").getOrDefault(grantType, "訪客"))
                    }
                }
                else -> throw Refused(400, 2, "no $grantType sign-in service answers here")
            }
            reply(tokens(member, isNewUser))
        }
        "identity/token/revocation" -> {
            refreshTokens.remove(call.form["token"])?.let { member -> accessTokens.values.removeIf { it === member } }
            noContent()
        }
        "identity/token/latest" -> reply(latestAccessToken[call.member.id] == call.bearer)
        else -> throw Refused(404, 404, "no api /$path")
    }

    private fun tokens(member: Member, isNewUser: Boolean = false): Map<String, String> {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val claims = gson.toJson(mapOf("memberGuid" to member.guid, "memberId" to member.id.toString(), "isNewUser" to isNewUser))
        // The ID token's header names alg none and its signature part is empty. Only its claims
        // (memberGuid, memberId, isNewUser) carry meaning.
        val idToken = listOf("""{"alg":"none"}""", claims).joinToString(".", postfix = ".") { encoder.encodeToString(it.toByteArray()) }
        val refreshToken = UUID.randomUUID().toString()
        refreshTokens[refreshToken] = member
        return mapOf("id_token" to idToken, "access_token" to accessToken(member), "refresh_token" to refreshToken)
    }

    /**
     * Access tokens never expire here. One stays valid until its member's refresh token is
     * revoked, even after a newer one is issued; the newer one only makes identity/token/latest
     * answer false for the older one.
     */
    private fun accessToken(member: Member): String = UUID.randomUUID().toString().also {
        accessTokens[it] = member
        latestAccessToken[member.id] = it
    }

    // Profile and account info, the web page's access token and the device id (form posts).
    private fun mobileService(call: Call, api: String): MockResponse {
        val member = call.member
        return when (api) {
            "GetAccountInfo" -> reply(mapOf(
                "Account" to (member.email ?: member.cellphone), "Cellphone" to member.cellphone.orEmpty(),
                "ContactEmail" to member.email.orEmpty(), "FbMail" to "", "FbUrl" to "",
                "HasBindingAccount" to (member.email != null && member.cellphone != null),
                "HasUnverifiedContactEmail" to false, "RegisterTime" to member.registerTime
            ))
            "GetMemberProfile" -> reply(mapOf(
                "ResponseCode" to 1, "ChannelId" to member.id, "NickName" to member.nickName.orEmpty(),
                "Email" to member.email.orEmpty(), "ImagePath" to "", "HasBindedFb" to false,
                "IsUseFbImage" to false, "FbImage" to "", "ChannelImage" to ""
            ))
            "GetAccessToken" -> reply(mapOf("AccessToken" to accessToken(member)))
            "AddDeviceIdentification" -> noContent().also { devices[member.id] = call.form["Aaid"].orEmpty() }
            else -> throw Refused(404, 404, "no api $api")
        }
    }

    // Sign-up, verification codes, password reset and cellphone binding (JSON bodies).
    private fun profile(call: Call, api: String): MockResponse {
        when (api) {
            "signup/phone" -> issueCode(unused(call.field("Phone")))
            "signup/email" -> issueCode(unused(call.field("Email")))
            "signup/phone/registrationcode" -> return reply(mapOf("registrationCode" to registrationCode(call.field("Cellphone"), call.field("Code"))))
            "signup/email/registrationcode" -> return reply(mapOf("registrationCode" to registrationCode(call.field("Email"), call.field("Code"))))
            "signup/phone/complete" -> return reply(signUp(call.field("Phone"), call.field("Code"), call.field("Password")) { cellphone = it })
            "signup/email/complete" -> return reply(signUp(call.field("Email"), call.field("Code"), call.field("Password")) { email = it })
            "phone/code" -> issueCode(call.field("Phone"))
            "email/code" -> issueCode(call.field("Email"))
            "phone/code/check" -> checkCode(call.field("Cellphone"), call.field("Code"))
            "email/code/check" -> checkCode(call.field("Email"), call.field("Code"))
            "password/reset/phone" -> resetPassword(call.field("Phone"), call.field("Code"), call.field("Password")) { it.cellphone }
            "password/reset/email" -> resetPassword(call.field("Email"), call.field("Code"), call.field("Password")) { it.email }
            "link/phone" -> {
                val member = call.member
                checkCode(unused(call.field("Phone")), call.field("Code"), use = true)
                member.cellphone = call.field("Phone")
            }
            "guest/convert/phone" -> call.member.apply {
                cellphone = unused(call.field("Phone"))
                passwordMd5 = md5(call.field("Password"))
            }
            else -> throw Refused(404, 404, "no api $api")
        }
        return noContent()
    }

    private fun unused(address: String): String = address.also {
        if (data.members.any { member -> member.email.equals(it, ignoreCase = true) || member.cellphone == it }) {
            throw Refused(400, 6, "$it already belongs to a member")
        }
    }

    private fun issueCode(address: String) {
        // A code stays valid until a check with use = true removes it. Plain code checks leave it
        // in place, and issuing again for the same address replaces it.
        val code = (100000..999999).random().toString()
        codes[address] = code
        println("stand-in backend: verification code for $address: $code")
    }

    private fun checkCode(address: String, code: String, use: Boolean = false) {
        if (codes[address] != code || code.isEmpty()) throw Refused(400, 5, "wrong verification code")
        if (use) codes.remove(address)
    }

    private fun registrationCode(address: String, code: String): String {
        checkCode(address, code, use = true)
        return UUID.randomUUID().toString().also { registrationCodes[address] = it }
    }

    private fun signUp(address: String, registrationCode: String, password: String, setAddress: Member.(String) -> Unit): Map<String, Any> {
        if (registrationCodes[address] != registrationCode) throw Refused(400, 5, "wrong registration code")
        registrationCodes.remove(address)
        val free = unused(address)
        addMember(address).apply {
            passwordMd5 = md5(password)
            setAddress(free)
        }
        return emptyMap()
    }

    /** A new member, registered now, with the next id. */
    private fun addMember(nickName: String): Member = Member(
        id = (data.members.maxOfOrNull { it.id } ?: 0) + 1, guid = UUID.randomUUID().toString(),
        nickName = nickName, registerTime = now() / 1000
    ).also { data.members += it }

    private fun resetPassword(address: String, code: String, password: String, addressOf: (Member) -> String?) {
        val member = data.members.firstOrNull { addressOf(it).equals(address, ignoreCase = true) }
            ?: throw Refused(400, 7, "no member has $address")
        checkCode(address, code, use = true)
        member.passwordMd5 = md5(password)
    }

    // The revisit back-fill: rows of the asked DataType for the asked key, in the asked columns.
    private fun revisit(call: Call, method: String): MockResponse {
        if (method == "GetSignal") return reply(signals(call.query("Channels").split(',')))
        val query = JsonParser.parseString(call.field("Json")).asJsonObject
        val table = data.quotes[query["DataType"].asString] ?: throw Refused(404, 404, "no ${query["DataType"]} data")
        val value = query["Value"]?.asString.orEmpty()
        val rows = when (method) {
            "GetAll" -> table.rows
            // The latest row of each key: the value is a key or a JSON array of keys.
            "GetTarget" -> (runCatching { JsonParser.parseString(value).asJsonArray.map { it.asString } }.getOrNull() ?: listOf(value))
                .flatMap { table.rowsOf(it).takeLast(1) }
            "GetMultiple" -> table.rowsOf(value)
            else -> throw Refused(404, 404, "no api $method")
        }
        return reply(rows.select(query["ColumnNames"].asJsonArray.map { it.asString }))
    }

    /** One row per stock of the channels' signals: the stock, its latest signal time, then its flag per channel. */
    private fun signals(channels: List<String>): List<List<String>> =
        data.quotes["ISignal"]?.rows.orEmpty().filter { it["訊號頻道"] in channels }.groupBy { it["標的"].orEmpty() }
            .map { (stock, rows) ->
                listOf(stock, rows.maxOf { it["訊號時間"]?.toLongOrNull() ?: 0L }.toString()) +
                    channels.map { channel -> rows.firstOrNull { it["訊號頻道"] == channel }?.get("是否成立") ?: "false" }
            }

    // DTNO tables, deal details, day/week K and minute K bars.
    private fun market(call: Call, api: String): MockResponse = when (api) {
        "Dtno" -> {
            val table = data.dtno[call.query("dtNo")] ?: throw Refused(404, 404, "no DTNO table ${call.query("dtNo")}")
            val assignId = call.query("paramStr").split(';').firstOrNull { it.startsWith("AssignID=") }?.substringAfter('=')
            val rows = if (assignId != null && table.key != null) table.filtered { it[table.key] == assignId } else table
            reply(mapOf("Title" to rows.title, "Data" to rows.data))
        }
        "StockDealDetail" -> {
            val skip = call.query("returnCode").toInt()
            val deals = data.deals.rowsOf(call.query("commKey")).sortedByDescending { it["TickTime"]?.toLong() }
                .drop(skip).take(call.query("isCompare").toInt())
            reply(mapOf("DealInfoSet" to deals.map { it.numbers() - data.deals.key }, "TimeCode" to skip + deals.size))
        }
        "IndexKData" -> {
            val rows = data.indexK.filtered { it[data.indexK.key] == call.query("commKey") && it["週期"] == call.query("period") }
            reply(mapOf("Title" to rows.title, "Data" to rows.data))
        }
        "KChart" -> {
            // The app sends the time in UserId and the bar's minutes in SkipCount.
            val until = call.json["UserId"].asLong
            // Bars use fixed slots counted from the epoch. For example, SkipCount 5 gives 300000
            // ms slots, so a tick at 1000000 ms falls in slot 3 and is reported at 900000.
            val millis = call.json["SkipCount"].asInt.coerceAtLeast(1) * 60_000L
            val ticks = data.minuteK.rowsOf(call.field("CmoneyTicker")).map { it.numbers() }
                .filter { (it["Time"] as Long) <= until }.sortedBy { it["Time"] as Long }
            val bars = ticks.groupBy { (it["Time"] as Long) / millis }.map { (slot, bar) ->
                mapOf(
                    "Time" to slot * millis, "OpenPrice" to bar.first()["OpenPrice"], "ClosePrice" to bar.last()["ClosePrice"],
                    "HighestPrice" to bar.maxOf { (it["HighestPrice"] as Number).toDouble() },
                    "LowestPrice" to bar.minOf { (it["LowestPrice"] as Number).toDouble() },
                    "TotalQuantity" to bar.sumOf { (it["TotalQuantity"] as Number).toLong() }
                )
            }
            reply(bars.takeLast(call.json["TakeCount"].asInt))
        }
        else -> throw Refused(404, 404, "no api $api")
    }

    // Custom-group documents per member, read back in the member's order; stock search.
    private fun customGroup(call: Call): MockResponse {
        if (call.segments[2] == "search") return search(call.field("keyword"), call.json["commodityTypes"].asJsonArray.map { it.asJsonObject["type"].asString })
        val member = call.member
        val documents = groups.getOrPut(member.id) { mutableListOf() }
        val id = call.segments.getOrNull(3)
        val index = documents.indexOfFirst { it["id"].asString == id }
        when ("${call.request.method} ${call.segments[2]}") {
            "POST document" -> {
                val document = call.json.apply { addProperty("id", UUID.randomUUID().toString()) }
                documents += document
                return reply(mapOf("id" to document["id"].asString))
            }
            "GET document" -> {
                val marketType = call.query("filter").split(',').firstOrNull { it.startsWith("marketType:") }?.substringAfter(':')
                val order = groupOrders[member.id].orEmpty()
                return reply(mapOf("documents" to documents.filter { marketType == null || it["marketType"]?.asString == marketType }
                    .sortedBy { order[it["id"].asString] ?: Int.MAX_VALUE }))
            }
            "PUT document" -> if (index < 0) throw Refused(404, 404, "no group $id") else documents[index] = call.json.apply { addProperty("id", id) }
            "DELETE document" -> if (index < 0) throw Refused(404, 404, "no group $id") else documents.removeAt(index)
            "PUT userconfiguration" -> groupOrders[member.id] = call.json["documentOrders"].asJsonObject.entrySet().associate { it.key to it.value.asInt }
            else -> throw Refused(404, 404, "no api ${call.request.method} ${call.segments[2]}")
        }
        return noContent()
    }

    private fun stocks() = data.quotes["StockCommodity"]?.rows.orEmpty()

    private fun search(keyword: String, marketTypes: List<String>): MockResponse = reply(
        stocks().filter {
            it["市場別"] in marketTypes && (it["標的"].orEmpty().contains(keyword, true) || it["商品名稱"].orEmpty().contains(keyword, true))
        }.map { mapOf("id" to it["標的"], "name" to it["商品名稱"], "marketType" to it["市場別"]?.toInt()) }
    )

    private fun popularStocks(count: Int, marketType: Int): MockResponse {
        val popular = data.popularStocks.mapNotNull { key -> stocks().firstOrNull { it["標的"] == key } }
            .filter { marketType == 0 || it["市場別"] == marketType.toString() }.take(count)
        return reply(mapOf(
            "Stocks" to popular.mapIndexed { rank, it -> mapOf("Name" to it["商品名稱"], "Ranking" to rank + 1, "Key" to it["標的"]) },
            "UpdatedInSeconds" to 600
        ))
    }

    // Push tokens of members and guests; arrive and click counts per notification.
    private fun notification(call: Call, api: String): MockResponse {
        when (api) {
            "devicetoken/member" -> pushTokens["member ${call.member.id}"] = call.field("token")
            "devicetoken/guest" -> pushTokens["guest ${call.field("token")}"] = call.field("token")
            "statistics/arrived", "statistics/clicked" -> pushCounts.merge("$api ${call.field("id")}", 1, Int::plus)
            else -> throw Refused(404, 404, "no api $api")
        }
        return noContent()
    }

    // What the purchase library asks: no store verifies a receipt here, so purchases stay unpaid.
    private fun billing(call: Call, path: String): MockResponse {
        val member = call.member
        val paidUntil = expiry(member, "MOBILE_PAID/${call.query("appId").ifEmpty { call.field("AppId") }}")
        return when {
            // Every product counts as purchasable and Verify and Recovery always fail. A member is
            // paid only through a MOBILE_PAID expiry in the data file.
            path.endsWith("/IsPurchasable") -> reply(mapOf("IsPurchasable" to true))
            path.endsWith("/ProductInformation") -> reply(data.products.map { mapOf("ProductId" to it) })
            path == "Billing/api/Auth" -> reply(mapOf(
                "AuthType" to if (paidUntil > now()) 1 else 0, "AuthExpTime" to Instant.ofEpochMilli(paidUntil).toString(),
                "ResponseCode" to 1, "ResponseMsg" to ""
            ))
            path.endsWith("/Verify") || path.endsWith("/Recovery") -> throw Refused(400, 1, "no store verifies this receipt here")
            else -> throw Refused(404, 404, "no api /$path")
        }
    }
}
