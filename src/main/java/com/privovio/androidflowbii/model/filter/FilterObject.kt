/*
 * Filters a list of MonitorTargetViewData through filters that can be linked into a chain through
 * filterObject. Each node's filter first hands the list to the node it links to and then narrows
 * the result by its own test, so the deepest linked node runs first. description builds a matching
 * text by the same recursion, joining the parts with a full-width comma. Range filters hold
 * optional bounds and fall back to wide limits when one is missing, while choice filters narrow
 * only when isChecked is set. flatMap unwinds a chain into a flat list and clears its links, and
 * defaultList supplies a fresh set of unlinked filters with titles between groups.
 */
package com.privovio.androidflowbii.model.filter

import android.content.Context
import androidx.annotation.CallSuper
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.selectionScreen.MonitorTargetViewData
import java.io.Serializable

/**
 * id defaults to -1 and is set only by Choice subclasses, viewType holds the ordinal of a
 * ViewType, and spanSize stays 2 unless Choice lowers it to 1.
 */
sealed class FilterObject(
    val id: Int = -1,
    val titleResId: Int = -1,
    val viewType: Int = -1,
    val spanSize: Int = 2
) : Serializable {

    /**
     * The next filter in a chain; filter, description and flatMap all recurse through it, so the
     * chain must end in null to stop the recursion.
     */
    var filterObject: FilterObject? = null

    /**
     * Read only by the Choice subclasses that override filter; range filters ignore it, and copy
     * does not carry it over.
     */
    var isChecked: Boolean = false

    /**
     * Ordinals of these values are stored in viewType and mapped back by getViewTypeByIndex, so
     * reordering them changes what a stored viewType number means.
     */
    enum class ViewType {
        TITLE,
        CHOICE,
        NUMBER_RANGE
    }

    /**
     * Title overrides no filter, so it passes the list through its chain unchanged, and its
     * description is always empty.
     */
    class Title(titleResId: Int) : FilterObject(viewType = ViewType.TITLE.ordinal, titleResId = titleResId) {

        override fun copy(): FilterObject = Title(titleResId = titleResId)

        override fun description(context: Context): String = ""
    }

    abstract class NumberRange<U : Number>(
        titleResId: Int,
        val hasNegative: Boolean,
        val filterMinTextHint: String,
        val filterMaxTextHint: String
    ) : FilterObject(viewType = ViewType.NUMBER_RANGE.ordinal, titleResId = titleResId) {

        /**
         * The limits a subclass falls back to when a bound is null, though PriceRate and
         * OpenPriceRate use -Double.MAX_VALUE instead for the lower one.
         */
        abstract val minValue: U

        abstract val maxValue: U

        /**
         * Null means the bound is not set; subclasses declare these as constructor properties so
         * copy can pass them on.
         */
        abstract var filterMinValue: U?

        abstract var filterMaxValue: U?

        override fun description(context: Context): String {
            // Local copies let reversed bounds be swapped for the text without touching the stored
            // values, and allow smart casts that the var properties would not.
            var filterMax = filterMaxValue
            var filterMin = filterMinValue
            // The set bounds choose the format: both give a range text, only the lower one the
            // "bigger" text, only the upper one the "less" text.
            val description = when {
                filterMin != null && filterMax != null -> {
                    // Example: min 10 and max 5 are swapped here, so the range text is built from
                    // 5 and 10.
                    if (filterMax.toDouble() < filterMin.toDouble()) {
                        val switchValue = filterMin
                        filterMin = filterMax
                        filterMax = switchValue
                    }

                    // The lower bound, the title text and the upper bound go in as the format's
                    // first, second and third arguments.
                    context.getString(R.string.format_filter_range)
                        .format(filterMin, context.getString(titleResId), filterMax)
                }
                filterMin != null -> {
                    context.getString(R.string.format_bigger_then)
                        .format(context.getString(titleResId), filterMin)
                }

                filterMax != null -> {
                    context.getString(R.string.format_less_then)
                        .format(context.getString(titleResId), filterMax)
                }
                else -> return ""
            }

            // Reached only when at least one bound is set; with neither set the else branch has
            // already returned an empty string, without the chained filter's text.
            return filterObject
                ?.let { "${it.description(context)}，$description" }
                ?: description
        }

        /**
         * Runs the chain and then returns every item unchanged; the map serves only to put the
         * stored bounds in order, and since map is eager the swap is done before a subclass's own
         * filter lambda reads them.
         */
        override fun filter(stockList: List<MonitorTargetViewData>): List<MonitorTargetViewData> =
            super.filter(stockList).map { data ->
                val filterMin = filterMinValue
                val filterMax = filterMaxValue
                // Swaps the stored properties rather than the locals, so the order persists on
                // this object: min 10 and max 5 become min 5 and max 10 at the first item, and the
                // test is false for every later item. With an empty list the lambda never runs and
                // reversed bounds stay as they are.
                if (filterMin != null && filterMax != null && filterMax.toDouble() < filterMin.toDouble()) {
                    val swapValue = filterMaxValue
                    filterMaxValue = filterMinValue
                    filterMinValue = swapValue
                }

                data
            }
    }

    /**
     * Its id is shared by two subclasses each, such as 0 for both AboveAveragePrice and
     * BeneathAveragePrice.
     */
    abstract class Choice(
        id: Int,
        titleResId: Int
    ) : FilterObject(viewType = ViewType.CHOICE.ordinal, id = id, titleResId = titleResId, spanSize = 1) {

        /**
         * The text depends on neither isChecked nor any value: it is the title, after the chained
         * filter's text when there is one.
         */
        override fun description(context: Context): String {
            val description = context.getString(titleResId)
            return filterObject
                ?.let { "${it.description(context)}，$description" }
                ?: description
        }
    }

    /**
     * The maximum comes first among the parameters, and copy passes both back in that same order.
     */
    class ClosePrice(
        override var filterMaxValue: Double? = null,
        override var filterMinValue: Double? = null
    ) : NumberRange<Double>(hasNegative = false, titleResId = R.string.close_price, filterMinTextHint = "0.01", filterMaxTextHint = "9999.00") {

        /**
         * Being the smallest positive double, this fallback means that with no lower bound set a
         * close price of zero or below fails the check in filter.
         */
        override val minValue: Double = Double.MIN_VALUE

        override val maxValue: Double = Double.MAX_VALUE

        override fun copy(): FilterObject =
            ClosePrice(filterMaxValue, filterMinValue)

        /**
         * Keeps items whose stockPrice lies within the bounds, both ends inclusive.
         */
        override fun filter(stockList: List<MonitorTargetViewData>): List<MonitorTargetViewData> =
            super.filter(stockList).filter { data ->
                val filterMin = filterMinValue ?: minValue
                val filterMax = filterMaxValue ?: maxValue
                val closePrice = data.stockPrice
                filterMin <= closePrice && closePrice <= filterMax
            }
    }

    class PriceRate(
        override var filterMaxValue: Double? = null,
        override var filterMinValue: Double? = null
    ) : NumberRange<Double>(hasNegative = true, titleResId = R.string.price_rate, filterMinTextHint = "-10.00", filterMaxTextHint = "10.00") {

        /**
         * Double.MIN_VALUE is the smallest positive double, so the filter does not fall back to it:
         * with no lower bound set a rate of zero or below passes the check.
         */
        override val minValue: Double = Double.MIN_VALUE

        override val maxValue: Double = Double.MAX_VALUE

        override fun copy(): FilterObject =
            PriceRate(filterMaxValue, filterMinValue)

        override fun filter(stockList: List<MonitorTargetViewData>): List<MonitorTargetViewData> =
            super.filter(stockList).filter { data ->
                val filterMin = filterMinValue ?: -Double.MAX_VALUE
                val filterMax = filterMaxValue ?: maxValue
                val priceRate = data.priceChangeRate
                filterMin <= priceRate && priceRate <= filterMax
            }
    }

    class Amplitude(
        override var filterMaxValue: Double? = null,
        override var filterMinValue: Double? = null
    ) : NumberRange<Double>(hasNegative = false, titleResId = R.string.amplitude, filterMinTextHint = "0.00", filterMaxTextHint = "20.00") {

        /**
         * Example: with no bounds set an amplitude of 0.0 is dropped, since 4.9E-324 <= 0.0 is
         * false.
         */
        override val minValue: Double = Double.MIN_VALUE

        override val maxValue: Double = Double.MAX_VALUE

        override fun copy(): FilterObject =
            Amplitude(filterMaxValue, filterMinValue)

        override fun filter(stockList: List<MonitorTargetViewData>): List<MonitorTargetViewData> =
            super.filter(stockList).filter { data ->
                val filterMin = filterMinValue ?: minValue
                val filterMax = filterMaxValue ?: maxValue
                val amplitude = data.amplitude
                filterMin <= amplitude && amplitude <= filterMax
            }
    }

    class OpenPriceRate(
        override var filterMaxValue: Double? = null,
        override var filterMinValue: Double? = null
    ) : NumberRange<Double>(hasNegative = true, titleResId = R.string.open_price_rate, filterMinTextHint = "-10.00", filterMaxTextHint = "10.00") {

        /**
         * Double.MIN_VALUE is the smallest positive double, so the filter does not fall back to it:
         * with no lower bound set a rate of zero or below passes the check.
         */
        override val minValue: Double = Double.MIN_VALUE

        override val maxValue: Double = Double.MAX_VALUE

        override fun copy(): FilterObject =
            OpenPriceRate(filterMaxValue, filterMinValue)

        override fun filter(stockList: List<MonitorTargetViewData>): List<MonitorTargetViewData> =
            super.filter(stockList).filter { data ->
                val filterMin = filterMinValue ?: -Double.MAX_VALUE
                val filterMax = filterMaxValue ?: maxValue
                val openPriceRate = data.openPriceRate
                filterMin <= openPriceRate && openPriceRate <= filterMax
            }
    }

    class EstimatedQty(
        override var filterMaxValue: Long? = null,
        override var filterMinValue: Long? = null
    ) : NumberRange<Long>(hasNegative = false, titleResId = R.string.estimated_qty, filterMinTextHint = "0", filterMaxTextHint = "500000") {

        /**
         * A lower fallback of 0 lets a quantity of exactly zero pass when no lower bound is set.
         */
        override val minValue: Long = 0L

        override val maxValue: Long = Long.MAX_VALUE

        override fun copy(): FilterObject =
            EstimatedQty(filterMaxValue, filterMinValue)

        override fun filter(stockList: List<MonitorTargetViewData>): List<MonitorTargetViewData> =
            super.filter(stockList).filter { data ->
                val filterMin = filterMinValue?.toDouble() ?: minValue.toDouble()
                val filterMax = filterMaxValue?.toDouble() ?: maxValue.toDouble()
                val estimatedQty = data.estimatedQty.toDouble()
                filterMin <= estimatedQty && estimatedQty <= filterMax
            }
    }

    class EstimatedReference(
        override var filterMaxValue: Double? = null,
        override var filterMinValue: Double? = null
    ) : NumberRange<Double>(hasNegative = false, titleResId = R.string.estimated_reference, filterMinTextHint = "0.01", filterMaxTextHint = "100.00") {

        /**
         * As in ClosePrice, an unset lower bound excludes an estimatedReference of zero or below.
         */
        override val minValue: Double = Double.MIN_VALUE

        override val maxValue: Double = Double.MAX_VALUE

        override fun copy(): FilterObject =
            EstimatedReference(filterMaxValue, filterMinValue)

        override fun filter(stockList: List<MonitorTargetViewData>): List<MonitorTargetViewData> =
            super.filter(stockList).filter { data ->
                val filterMin = filterMinValue ?: minValue
                val filterMax = filterMaxValue ?: maxValue
                val estimatedPrice = data.estimatedReference
                filterMin <= estimatedPrice && estimatedPrice <= filterMax
            }
    }

    class EstimatedAccumulatedReference(
        override var filterMaxValue: Long? = null,
        override var filterMinValue: Long? = null
    ) : NumberRange<Long>(hasNegative = false, titleResId = R.string.estimated_close_price, filterMinTextHint = "0", filterMaxTextHint = "100") {

        /**
         * Long bounds with a fallback of 0, tested in filter against the item's
         * estimatedDealPrice.
         */
        override val minValue: Long = 0L

        override val maxValue: Long = Long.MAX_VALUE

        override fun copy(): FilterObject =
            EstimatedAccumulatedReference(filterMaxValue, filterMinValue)

        override fun filter(stockList: List<MonitorTargetViewData>): List<MonitorTargetViewData> =
            super.filter(stockList).filter { data ->
                val filterMin: Double = filterMinValue?.toDouble() ?: minValue.toDouble()
                val filterMax: Double = filterMaxValue?.toDouble() ?: maxValue.toDouble()
                val estimatedTotalCount: Double = data.estimatedDealPrice.toDouble()
                filterMin <= estimatedTotalCount && estimatedTotalCount <= filterMax
            }
    }

    class Turnover(
        override var filterMaxValue: Double? = null,
        override var filterMinValue: Double? = null
    ) : NumberRange<Double>(hasNegative = false, titleResId = R.string.turn_over, filterMinTextHint = "0.01", filterMaxTextHint = "100.00") {

        /**
         * As in ClosePrice, an unset lower bound excludes a turnover of zero or below.
         */
        override val minValue: Double = Double.MIN_VALUE

        override val maxValue: Double = Double.MAX_VALUE

        override fun copy(): FilterObject =
            Turnover(filterMaxValue, filterMinValue)

        override fun filter(stockList: List<MonitorTargetViewData>): List<MonitorTargetViewData> =
            super.filter(stockList).filter { data ->
                val filterMin = filterMinValue ?: minValue
                val filterMax = filterMaxValue ?: maxValue
                val turnover = data.turnover
                filterMin <= turnover && turnover <= filterMax
            }
    }

    class AboveAveragePrice : Choice(
        id = 0,
        titleResId = R.string.above_average_price
    ) {

        override fun copy(): FilterObject =
            AboveAveragePrice()

        /**
         * When unchecked every item passes; when checked only items whose stockPrice is strictly
         * above averagePrice pass.
         */
        override fun filter(stockList: List<MonitorTargetViewData>): List<MonitorTargetViewData> =
            super.filter(stockList).filter { data ->
                if (!isChecked) {
                    true
                } else {
                    // Example: price 10 with average 10 fails here and fails BeneathAveragePrice's
                    // strict test too, so with both checked such an item passes neither.
                    data.stockPrice > data.averagePrice
                }
            }
    }

    class BeneathAveragePrice : Choice(
        id = 0,
        titleResId = R.string.beneath_average_price
    ) {

        override fun copy(): FilterObject =
            BeneathAveragePrice()

        override fun filter(stockList: List<MonitorTargetViewData>): List<MonitorTargetViewData> =
            super.filter(stockList).filter { data ->
                if (!isChecked) {
                    true
                } else {
                    data.stockPrice < data.averagePrice
                }
            }
    }

    class AverageLong : Choice(
        id = 1,
        titleResId = R.string.day_average_long
    ) {

        override fun copy(): FilterObject =
            AverageLong()

        override fun filter(stockList: List<MonitorTargetViewData>): List<MonitorTargetViewData> =
            super.filter(stockList).filter { data ->
                if (!isChecked) {
                    true
                } else {
                    // The 10, 20, 30 and 40-day averages must not rise as the period grows: 12,
                    // 11, 11, 10 passes, and four equal averages pass both this and AverageShort.
                    data.last10DaysAveragePrice >= data.last20DaysAveragePrice
                        && data.last20DaysAveragePrice >= data.last30DaysAveragePrice
                        && data.last30DaysAveragePrice >= data.last40DaysAveragePrice
                }
            }
    }

    class AverageShort : Choice(
        id = 1,
        titleResId = R.string.day_average_short
    ) {

        override fun copy(): FilterObject =
            AverageShort()

        override fun filter(stockList: List<MonitorTargetViewData>): List<MonitorTargetViewData> =
            super.filter(stockList).filter { data ->
                if (!isChecked) {
                    true
                } else {
                    // The mirror of AverageLong: the averages must not fall as the period grows,
                    // so 10, 11, 11, 12 passes.
                    data.last10DaysAveragePrice <= data.last20DaysAveragePrice
                        && data.last20DaysAveragePrice <= data.last30DaysAveragePrice
                        && data.last30DaysAveragePrice <= data.last40DaysAveragePrice
                }
            }
    }

    /**
     * Neither SignalType nor its subclasses override filter, so for them the base filter applies:
     * the list passes through the chain and isChecked does not narrow it there. signalId is only
     * stored.
     */
    abstract class SignalType(
        id: Int,
        stringId: Int,
        val signalId: String
    ) : Choice(id = id, titleResId = stringId) {

        override fun description(context: Context): String {
            val description = context.getString(titleResId)
            return filterObject
                ?.let { "${it.description(context)}，$description" }
                ?: description
        }
    }

    /**
     * Shares id 2 with FiveMinutesKLineShort; the signalId string is fixed per subclass and passed
     * up to SignalType.
     */
    class FiveMinutesKLineLong : SignalType(
        id = 2,
        stringId = R.string.five_minutes_k_line_long,
        signalId = "2000059"
    ) {

        override fun copy(): FilterObject =
            FiveMinutesKLineLong()
    }

    class FiveMinutesKLineShort : SignalType(
        id = 2,
        stringId = R.string.five_minutes_k_line_short,
        signalId = "2000060"
    ) {

        override fun copy(): FilterObject =
            FiveMinutesKLineShort()
    }

    class RedK : Choice(
        id = 3,
        titleResId = R.string.red_k
    ) {

        override fun copy(): FilterObject =
            RedK()

        override fun filter(stockList: List<MonitorTargetViewData>): List<MonitorTargetViewData> =
            super.filter(stockList).filter { data ->
                if (!isChecked) {
                    true
                } else {
                    // Only a strictly positive openPriceRate passes; a rate of exactly 0 fails
                    // both RedK and GreenK when checked.
                    data.openPriceRate > 0
                }
            }
    }

    class GreenK : Choice(
        id = 3,
        titleResId = R.string.green_k
    ) {

        override fun copy(): FilterObject =
            GreenK()

        override fun filter(stockList: List<MonitorTargetViewData>): List<MonitorTargetViewData> =
            super.filter(stockList).filter { data ->
                if (!isChecked) {
                    true
                } else {
                    data.openPriceRate < 0
                }
            }
    }

    /**
     * Shares id 4 with MaxQuantityBeneathKLine.
     */
    class MaxQuantityAboveKLine : SignalType(
        id = 4,
        stringId = R.string.max_quantity_above_k_line,
        signalId = "2000052"
    ) {

        override fun copy(): FilterObject =
            MaxQuantityAboveKLine()
    }

    class MaxQuantityBeneathKLine : SignalType(
        id = 4,
        stringId = R.string.max_quantity_beneath_k_line,
        signalId = "2000054"
    ) {

        override fun copy(): FilterObject =
            MaxQuantityBeneathKLine()
    }

    /**
     * Shares id 5 with BounceFromLow, while NearHigh and NearLow share id 6.
     */
    class PullBackFromHigh : SignalType(
        id = 5,
        stringId = R.string.pull_back_from_high,
        signalId = "2000057"
    ) {

        override fun copy(): FilterObject =
            PullBackFromHigh()
    }

    class BounceFromLow : SignalType(
        id = 5,
        stringId = R.string.bounce_from_bottom,
        signalId = "2000058"
    ) {

        override fun copy(): FilterObject =
            BounceFromLow()
    }

    class NearHigh : SignalType(
        id = 6,
        stringId = R.string.near_high,
        signalId = "2102774"
    ) {

        override fun copy(): FilterObject =
            NearHigh()
    }

    class NearLow : SignalType(
        id = 6,
        stringId = R.string.near_low,
        signalId = "2102773"
    ) {

        override fun copy(): FilterObject =
            NearLow()
    }

    /**
     * Returns the chain as a list, deepest node first and this node last. Example: A links to B
     * and B to C; C's call returns [C], B's returns [C, B] and clears B's link, A's returns [C, B,
     * A] and clears A's link.
     */
    fun flatMap(): List<FilterObject> =
        filterObject
            ?.let { filter ->
                val flatMap = filter.flatMap()
                // Cleared only after the recursive call has read the rest of the chain; a second
                // call on the same node then returns just [this].
                filterObject = null
                flatMap + this
            }
            ?: listOf(this)

    /**
     * Overrides must call this so the chained filters run before their own test; each override in
     * this file does so, giving for A linked to B linked to C the order C, B, A on the list.
     */
    @CallSuper
    open fun filter(stockList: List<MonitorTargetViewData>): List<MonitorTargetViewData> =
        filterObject?.filter(stockList) ?: stockList

    /**
     * Each override that has text puts the chained filter's text first, so A linked to B linked to
     * C yields C's text, then B's, then A's.
     */
    abstract fun description(context: Context): String

    /**
     * Implementations build a new object from constructor values only: range bounds carry over,
     * while filterObject and isChecked start as null and false.
     */
    abstract fun copy(): FilterObject

    companion object {

        /**
         * Built anew on each access, so changing bounds or isChecked on one list's items does not
         * affect another list's; each Title entry precedes its group.
         */
        val defaultList: List<FilterObject>
            get() = listOf(
                Title(R.string.stock),
                ClosePrice(),
                PriceRate(),
                Amplitude(),
                OpenPriceRate(),
                EstimatedQty(),
                EstimatedReference(),
                EstimatedAccumulatedReference(),
                Turnover(),
                Title(R.string.price),
                AboveAveragePrice(),
                BeneathAveragePrice(),
                Title(R.string.trend),
                AverageLong(),
                AverageShort(),
                FiveMinutesKLineLong(),
                FiveMinutesKLineShort(),
                Title(R.string.k_line),
                RedK(),
                GreenK(),
                Title(R.string.quantity_energy),
                MaxQuantityAboveKLine(),
                MaxQuantityBeneathKLine(),
                Title(R.string.the_day),
                PullBackFromHigh(),
                BounceFromLow(),
                NearHigh(),
                NearLow()
            )

        /**
         * Returns null for -1, the default viewType, and for any index past the last value.
         */
        fun getViewTypeByIndex(index: Int): ViewType? =
            ViewType.values().getOrNull(index)
    }
}
