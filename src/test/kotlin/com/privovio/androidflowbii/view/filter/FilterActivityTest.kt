/*
 * Drives the strategy filter screen under Robolectric through the same activity-result contract
 * its callers use. open builds the launch intent from an index and an is-new flag with
 * GetFilterObject.createIntent, and result reads the finished activity's result code and intent
 * back through parseResult. The tests cover three cases: saving a new strategy, which is refused
 * until it has a name and a checked condition; a recycled range row leaving the previous filter's
 * minimum alone; and a stored short strategy reopening for editing and then being deleted. Stored
 * strategies are seeded through DataSharedPreference before the activity opens.
 */
package com.privovio.androidflowbii.view.filter

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.filter.FilterObject
import com.privovio.androidflowbii.model.filter.Strategy
import com.privovio.androidflowbii.module.sharepreference.DataSharedPreference
import com.privovio.androidflowbii.view.AppScreenTest
import com.privovio.androidflowbii.view.selectionscreen.SelectionScreenPageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilterActivityTest : AppScreenTest() {

    /**
     * One contract instance both encodes the launch intent in open and decodes the result in
     * result, so both sides agree on the intent layout.
     */
    private val contract = GetFilterObject()

    private fun open(index: Int, isNew: Boolean): FilterActivity =
        Robolectric.buildActivity(FilterActivity::class.java, contract.createIntent(app, index to isNew))
            .setup().get()

    /**
     * Takes the result code and intent that the activity set, from its Robolectric shadow, and
     * passes them to parseResult, so the assertions see the same pair a launching screen would
     * receive.
     */
    private fun FilterActivity.result(): Pair<Int, Strategy?>? {
        val shadow = shadowOf(this)
        return contract.parseResult(shadow.resultCode, shadow.resultIntent)
    }

    @Test
    fun newStrategyCopiesAFlowBiiStrategyAndIsReturnedOnlyWithANameAndConditions() {
        val activity = open(index = 0, isNew = true)
        // A new strategy has nothing stored to delete, so the delete action is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.delete_textView).visibility)

        // Nothing chosen and no name: nothing is returned.
        activity.findViewById<View>(R.id.save_textView).performClick()
        // The save was refused: the activity stays open, and both the red border and the empty
        // hint show.
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.red_border_textView).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_hint_textView).visibility)

        activity.findViewById<EditText>(R.id.name_editText).setText("突破")
        val basic = activity.findViewById<RecyclerView>(R.id.basic_strategy_recyclerView)
        // Ticking the first basic strategy row supplies the conditions, and together with the name
        // this lets the save finish.
        rowOf(basic, 0).findViewById<CheckBox>(R.id.strategy_checkBox).performClick()
        activity.findViewById<View>(R.id.save_textView).performClick()

        assertTrue(activity.isFinishing)
        // The index echoes the 0 passed to open, and the strategy is non-null for a save, unlike
        // the delete case below.
        val (index, strategy) = activity.result()!!
        assertEquals(0, index)
        assertEquals("突破", strategy!!.title)
        assertEquals(0, strategy.basicStrategyClickIndex)
        // The copied strategy's conditions are those of the first long basic strategy.
        val expected = SelectionScreenPageType.LONG.getBasicStrategyFilterObjects(0).map { it.javaClass }.toSet()
        // The saved conditions are flattened into a list, in which every entry must be checked and
        // none may be a section title.
        val saved = strategy.filterObject!!.flatMap()
        assertTrue(saved.all { it.isChecked && it !is FilterObject.Title })
        // Only classes are compared, so the saved condition types must match the first long basic
        // strategy as a set, in any order.
        assertEquals(expected, saved.map { it.javaClass }.toSet())
    }

    @Test
    fun aRangeRowReboundToAnotherFilterLeavesTheFirstFiltersMinimum() {
        val activity = open(index = 0, isNew = true)
        val list = activity.findViewById<RecyclerView>(R.id.choice_recyclerView)
        val adapter = list.adapter as FilterStrategyAdapter
        // Exactly one close-price row is expected in the choice list, and it is marked checked
        // with a minimum of 20.0 directly on the model object.
        val closePrice = adapter.currentList.filterIsInstance<FilterObject.ClosePrice>().single()
        closePrice.isChecked = true
        closePrice.filterMinValue = 20.0

        // One holder bound to the close-price row, then recycled for the price-rate row.
        val holder = adapter.onCreateViewHolder(list, FilterObject.ViewType.NUMBER_RANGE.ordinal)
        adapter.onBindViewHolder(holder, adapter.currentList.indexOf(closePrice))
        adapter.onBindViewHolder(holder, adapter.currentList.indexOfFirst { it is FilterObject.PriceRate })

        // If rebinding the holder to the price-rate row wrote into or cleared the close-price
        // model, this minimum would no longer be 20.0.
        assertEquals(20.0, closePrice.filterMinValue)
    }

    @Test
    fun savedStrategyOpensForEditingAndCanBeDeleted() {
        val dataSharedPreference = koinGet<DataSharedPreference>()
        // Selects the short page, so the strategy is looked up in strategyMapShort.
        dataSharedPreference.longShortOrdinal = SelectionScreenPageType.SHORT.ordinal
        val amplitude = FilterObject.Amplitude().apply {
            isChecked = true
            filterMinValue = 3.0
        }
        // The seeded list holds one strategy, so index 0 in open refers to it.
        dataSharedPreference.strategyMapShort = mapOf(
            "member@example.com" to listOf(Strategy(filterObject = amplitude, title = "震盪"))
        )

        // With isNew false, the stored strategy at the index opens for editing, and its title
        // fills the name field.
        val activity = open(index = 0, isNew = false)
        assertEquals("震盪", activity.findViewById<EditText>(R.id.name_editText).text.toString())
        activity.findViewById<View>(R.id.delete_textView).performClick()

        // Deleting reports RESULT_OK with the same index and a null strategy, which tells the
        // caller to drop that entry.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val (index, strategy) = activity.result()!!
        assertEquals(0, index)
        assertNull(strategy)
    }
}
