/*
 * Defines the long and short pages of the selection screen, and builds each page's strategy data
 * from the matching long or short strategy enums. Each constant supplies a page title, the number
 * of basic strategies and a special-strategy heading. It also overrides the abstract methods that
 * return titles, event names, filter-object lists and the page fragment. Basic strategy filters
 * are presetList followed by the type's own filters, and getBasicStrategies turns each such list
 * into a Strategy with checked signals and a combined filter object. getType maps a stored ordinal
 * back to a constant.
 */
package com.privovio.androidflowbii.view.selectionscreen

import android.content.Context
import androidx.fragment.app.Fragment
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.filter.FilterObject
import com.privovio.androidflowbii.model.filter.Strategy
import com.privovio.androidflowbii.model.filter.stocktarget.StockTargetType
import com.privovio.androidflowbii.model.filter.strategy.BasicStrategyTypeLong
import com.privovio.androidflowbii.model.filter.strategy.BasicStrategyTypeShort
import com.privovio.androidflowbii.model.filter.strategy.SpecialStrategyTypeLong
import com.privovio.androidflowbii.model.filter.strategy.SpecialStrategyTypeShort
import com.privovio.androidflowbii.model.filter.toFilterObject
import com.privovio.androidflowbii.view.selectionscreen.subfragment.SelectionScreenSubFragment

enum class SelectionScreenPageType(
    val stringId: Int,
    val defaultStrategySize: Int,
    val specialStrategyTitleId: Int
) {
    /**
     * LONG uses selectionPageEventName for each Strategy's event name, but filterPageEventName for
     * getBasicStrategyEventNames.
     */
    LONG(
        R.string.long_button,
        BasicStrategyTypeLong.values().size,
        R.string.special_long_strategy
    ) {
        override fun getBasicStrategies(context: Context): List<Strategy> {
            // The index is the enum position of basicStrategyType, so
            // getBasicStrategyFilterObjects(index) finds the same type again through getType and
            // puts presetList in front of its filters.
            return BasicStrategyTypeLong.values().mapIndexed { index, basicStrategyType ->
                Strategy(
                    title = context.getString(basicStrategyType.stringId),
                    hint = context.getString(basicStrategyType.hint),
                    eventName = basicStrategyType.selectionPageEventName
                ).apply {
                    val basicStrategyFilterObjectList =
                        getBasicStrategyFilterObjects(index)
                    // Only signal filters marked checked give their ids to signalList, while
                    // filterObject is built from the whole list, presets included.
                    signalList = basicStrategyFilterObjectList
                        .filterIsInstance<FilterObject.SignalType>()
                        .filter { it.isChecked }
                        .map { it.signalId }
                    filterObject = basicStrategyFilterObjectList.toFilterObject()
                }
            }
        }

        override fun getSpecialStrategyTitles(
            context: Context
        ): List<String> {
            return SpecialStrategyTypeLong.values().map { context.getString(it.stringId) }
        }

        override fun getSpecialStrategyFilterObjects(
            index: Int?
        ): List<FilterObject> {
            // A null index gives an empty list rather than falling back to any default strategy.
            return index?.let {
                SpecialStrategyTypeLong.getType(it).filters
            } ?: listOf()
        }

        override fun getBasicStrategyEventNames(): List<String> {
            return BasicStrategyTypeLong.values().map { it.filterPageEventName }
        }

        override fun getSpecialStrategyEventNames(): List<String> {
            return SpecialStrategyTypeLong.values().map { it.filterPageEventName }
        }

        override fun getBasicStrategyTitles(context: Context): List<String> {
            return BasicStrategyTypeLong.values().map { context.getString(it.stringId) }
        }

        override fun getBasicStrategyFilterObjects(
            index: Int?
        ): List<FilterObject> {
            return index?.let {
                // The presetList getter creates new filter objects on every access, so each call
                // gets its own preset instances that share no state with earlier calls.
                presetList + BasicStrategyTypeLong.getType(it).filterList
            } ?: listOf()
        }

        override fun getFragment(): Fragment {
            // The fragment receives only the ordinal, and getType turns it back into this
            // constant.
            return SelectionScreenSubFragment.newInstance(this.ordinal)
        }
    },
    /**
     * SHORT differs from LONG by setting stockTargetType to BUY_AND_SELL_DAY_TRADING and by using
     * the basic type's eventName for each Strategy.
     */
    SHORT(
        R.string.short_button,
        BasicStrategyTypeShort.values().size,
        R.string.special_short_strategy
    ) {
        override fun getBasicStrategies(context: Context): List<Strategy> {
            return BasicStrategyTypeShort.values().mapIndexed { index, basicStrategyType ->
                Strategy(
                    stockTargetType = StockTargetType.BUY_AND_SELL_DAY_TRADING,
                    title = context.getString(basicStrategyType.stringId),
                    hint = context.getString(basicStrategyType.hint),
                    eventName = basicStrategyType.eventName
                ).apply {
                    val basicStrategyFilterObjectList =
                        getBasicStrategyFilterObjects(index)
                    signalList = basicStrategyFilterObjectList
                        .filterIsInstance<FilterObject.SignalType>()
                        .filter { it.isChecked }
                        .map { it.signalId }
                    filterObject = basicStrategyFilterObjectList.toFilterObject()
                }
            }
        }

        override fun getSpecialStrategyTitles(
            context: Context
        ): List<String> {
            return SpecialStrategyTypeShort.values().map {
                context.getString(it.stringId)
            }
        }

        override fun getSpecialStrategyFilterObjects(
            index: Int?
        ): List<FilterObject> {
            return index?.let {
                SpecialStrategyTypeShort.getType(it).filters
            } ?: listOf()
        }

        override fun getBasicStrategyEventNames(): List<String> {
            return BasicStrategyTypeShort.values().map { it.filterPageEventName }
        }

        override fun getSpecialStrategyEventNames(): List<String> {
            return SpecialStrategyTypeShort.values().map { it.filterPageEventName }
        }

        override fun getBasicStrategyTitles(context: Context): List<String> {
            return BasicStrategyTypeShort.values().map { context.getString(it.stringId) }
        }

        override fun getBasicStrategyFilterObjects(
            index: Int?
        ): List<FilterObject> {
            return index?.let {
                presetList + BasicStrategyTypeShort.getType(it).filterList
            } ?: listOf()
        }

        override fun getFragment(): Fragment {
            return SelectionScreenSubFragment.newInstance(this.ordinal)
        }
    };

    /**
     * Four checked filters with lower bounds only (null maximum): close price at least 10.0,
     * amplitude at least 2.5, estimated quantity at least 3000 and estimated accumulated reference
     * at least 3.
     */
    val presetList: List<FilterObject>
        get() = listOf(
            FilterObject.ClosePrice().apply {
                isChecked = true
                filterMinValue = 10.0
                filterMaxValue = null
            },
            FilterObject.Amplitude().apply {
                isChecked = true
                filterMinValue = 2.5
                filterMaxValue = null
            },
            FilterObject.EstimatedQty().apply {
                isChecked = true
                filterMinValue = 3000L
                filterMaxValue = null
            },
            FilterObject.EstimatedAccumulatedReference().apply {
                isChecked = true
                filterMinValue = 3L
                filterMaxValue = null
            }
        )

    /**
     * Both constants return a SelectionScreenSubFragment built from their own ordinal.
     */
    abstract fun getFragment(): Fragment

    /**
     * 取得基礎策略畫面中的策略
     */
    abstract fun getBasicStrategies(
        context: Context,
    ): List<Strategy>

    /**
     * 取得複合策略畫面中的title
     */
    abstract fun getSpecialStrategyTitles(
        context: Context,
    ): List<String>

    /**
     * 取得該複合策略的所有filter object
     */
    abstract fun getSpecialStrategyFilterObjects(
        index: Int?
    ): List<FilterObject>

    /**
     * The names are in enum order, so position i matches the title at i in getBasicStrategyTitles
     * and the filters from getBasicStrategyFilterObjects(i).
     */
    abstract fun getBasicStrategyEventNames(): List<String>

    /**
     * Also in enum order, so position i lines up with getSpecialStrategyTitles and
     * getSpecialStrategyFilterObjects(i).
     */
    abstract fun getSpecialStrategyEventNames(): List<String>

    abstract fun getBasicStrategyTitles(
        context: Context
    ): List<String>

    /**
     * Both constants return an empty list for a null index; otherwise the four preset filters come
     * first and the type's filterList follows.
     */
    abstract fun getBasicStrategyFilterObjects(
        index: Int?
    ): List<FilterObject>

    companion object {
        // An ordinal that matches no constant, such as 2 or -1, falls back to LONG instead of
        // throwing; getType(1) returns SHORT.
        fun getType(ordinal: Int): SelectionScreenPageType {
            return values().firstOrNull { it.ordinal == ordinal }
                ?: LONG
        }
    }
}
