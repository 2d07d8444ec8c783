// Stand-in backend (see Backend.kt): the data file it answers from, read once at start; members
// and custom groups then change in memory only.
package standin.backend

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * A table as the DTNO apis send it: column titles and rows. [key] names the column that a
 * requested key (stock, channel, AssignID) is matched against.
 */
class Table(
    @SerializedName("Key") val key: String? = null,
    @SerializedName("Title") val title: List<String> = emptyList(),
    @SerializedName("Data") val data: List<List<String?>> = emptyList()
) {
    val rows: List<Map<String, String?>> get() = data.map { row -> title.indices.associate { title[it] to row.getOrNull(it) } }

    /**
     * The rows of a key: a stock, a channel, or a chart's {"Commodity":key,"MinuteInterval":n}, whose
     * rows also have n minutes (時間間隔) where the table tells.
     */
    fun rowsOf(value: String): List<Map<String, String?>> {
        val chart = runCatching { JsonParser.parseString(value).asJsonObject }.getOrNull()
            ?: return rows.filter { it[key] == value }
        val minutes = chart["MinuteInterval"]?.asString
        return rows.filter { it[key] == chart["Commodity"]?.asString && (minutes == null || (it["時間間隔"] ?: minutes) == minutes) }
    }

    fun filtered(keep: (Map<String, String?>) -> Boolean) = Table(key, title, rows.filter(keep).map { row -> title.map { row[it] } })
}

/** The values of [columns], in their order, of each row; a column a row lacks is empty. */
fun List<Map<String, String?>>.select(columns: List<String>): List<List<String>> = map { row -> columns.map { row[it].orEmpty() } }

/**
 * A member: [passwordMd5] is the MD5 (lower-case hex) of the password, as the app sends it at
 * sign-in; [expiry] gives the paid expiry (ISO date-time) per "type/subjectId".
 */
class Member(
    var id: Long = 0,
    var guid: String = "",
    var email: String? = null,
    var cellphone: String? = null,
    var nickName: String? = null,
    var passwordMd5: String = "",
    var registerTime: Long = 0,
    var trialSeconds: Int = 0,
    var expiry: MutableMap<String, String> = mutableMapOf()
)

/**
 * The data file: members; the real-time tables by DataType (websocket and revisit, "ISignal" holds
 * the signals per channel); DTNO tables by number; deals, day/week K (ChipK) and minute K tables
 * keyed by stock; popular stocks in rank order; the store's product ids.
 */
class Data(
    val members: MutableList<Member> = mutableListOf(),
    val quotes: Map<String, Table> = emptyMap(),
    val dtno: Map<String, Table> = emptyMap(),
    val deals: Table = Table(),
    val indexK: Table = Table(),
    val minuteK: Table = Table(),
    val popularStocks: List<String> = emptyList(),
    val products: List<String> = emptyList()
) {
    companion object {
        fun read(file: File): Data = Gson().fromJson(file.readText(), Data::class.java)
    }
}
