/*
 * Loads a strategy for the long or short page, either a new default or the account's saved one at
 * the given index, and lets the user edit its name, filter conditions, preset basic or special
 * strategy and stock target. Presets fill the condition grid through showFilters; a hand edit
 * through onConditionChanged drops the preset. Nothing is written to storage here: save and delete
 * only set the result and finish, leaving the caller to apply it.
 */
package com.privovio.androidflowbii.view.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.ActivityFilterBinding
import com.privovio.androidflowbii.eventlogger.EventHelper
import com.privovio.androidflowbii.model.filter.FilterObject
import com.privovio.androidflowbii.model.filter.Strategy
import com.privovio.androidflowbii.model.filter.stocktarget.StockTargetType
import com.privovio.androidflowbii.model.filter.toFilterObject
import com.privovio.androidflowbii.module.sharepreference.DataSharedPreference
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.privovio.androidflowbii.view.filter.flowbiistrategy.FlowBiiStrategyAdapter
import com.privovio.androidflowbii.view.filter.stocktarget.StockTargetAdapter
import com.privovio.androidflowbii.view.selectionscreen.SelectionScreenPageType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Strategy editor of the long or short page last shown. The pair given is (index among the
 * account's own strategies, is a new one). Saving returns the strategy under
 * [GetFilterObject.FILTER_OBJECT_KEY]; deleting returns the index with no strategy.
 */
class FilterActivity : AppCompatActivity() {

    companion object {
        private const val KEY_INDEX = "index"
        private const val KEY_IS_NEW = "is_new"

        fun newInstance(context: Context, filterStrategyPair: Pair<Int, Boolean>): Intent =
            Intent(context, FilterActivity::class.java)
                .putExtra(KEY_INDEX, filterStrategyPair.first)
                .putExtra(KEY_IS_NEW, filterStrategyPair.second)
    }

    private lateinit var binding: ActivityFilterBinding
    private val viewModel: FilterViewModel by viewModel()
    private val dataSharedPreference: DataSharedPreference by inject()
    private val userInfoSharedPreference: UserInfoSharedPreference by inject()

    /**
     * Read once, on first use, from the last long or short choice saved; it picks both the saved
     * map and the preset titles.
     */
    private val pageType by lazy { SelectionScreenPageType.getType(dataSharedPreference.longShortOrdinal) }
    /**
     * Echoed back in every result, so the caller knows which saved strategy to replace or delete.
     */
    private var index = 0
    private var strategy = Strategy()
    private var filterObjects: List<FilterObject> = FilterObject.defaultList

    private val filterAdapter by lazy {
        // Checking an option goes to onFilterObjectSelected; the two other callbacks both mark a
        // hand edit.
        FilterStrategyAdapter(::onFilterObjectSelected, { onConditionChanged() }) { onConditionChanged() }
    }
    /**
     * These adapters are lazy so they take the strategy's indexes after onCreate has loaded it;
     * built earlier they would show the default strategy's indexes.
     */
    private val basicAdapter by lazy {
        FlowBiiStrategyAdapter(strategy.basicStrategyClickIndex) { onBasicStrategyClicked(it) }
    }
    private val specialAdapter by lazy {
        FlowBiiStrategyAdapter(strategy.specialStrategyClickIndex) { onSpecialStrategyClicked(it) }
    }
    private val targetAdapter by lazy {
        // Writes straight into strategy, so the chosen target is kept by the copy made in save.
        StockTargetAdapter(strategy.stockTargetType.ordinal) { selected ->
            strategy.stockTargetType = StockTargetType.getTypeByIndex(selected)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        index = intent.getIntExtra(KEY_INDEX, 0)
        // A missing flag counts as new, so no saved strategy is looked up.
        val isNew = intent.getBooleanExtra(KEY_IS_NEW, true)
        if (!isNew) {
            val saved = if (pageType == SelectionScreenPageType.LONG) {
                dataSharedPreference.strategyMapLong
            } else {
                dataSharedPreference.strategyMapShort
            }
            // With no saved list for the account or no entry at index, the default Strategy stays
            // and is returned under the same index on save.
            saved[userInfoSharedPreference.account]?.getOrNull(index)?.let { strategy = it }
        }
        // A saved strategy's conditions are laid over the default list, so every kind of option
        // still shows.
        strategy.filterObject?.let { filterObjects = withChosen(it.flatMap()) }

        // Must follow the loading above, because of the lazy adapters.
        setupViews(isNew)
        // The market type note stays hidden until the first value arrives.
        viewModel.marketType.observe(this) { (marketType, _) ->
            binding.marketTypeConstraintLayout.visibility = View.VISIBLE
            binding.noteContentTextView.text = getString(marketType.stringId)
        }
        viewModel.fetchTwaTransactionPrice()
    }

    private fun setupViews(isNew: Boolean) {
        binding.toolbarTitleTextView.text = getString(R.string.filter_title)
        binding.leftImageView.setOnClickListener { finish() }
        binding.nameEditText.setText(strategy.title)
        binding.specialStrategyTextView.text = getString(pageType.specialStrategyTitleId)

        binding.choiceRecyclerView.run {
            layoutManager = GridLayoutManager(context, 2)
            adapter = filterAdapter
        }
        filterAdapter.submitList(filterObjects)
        binding.basicStrategyRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = basicAdapter
        }
        basicAdapter.submitList(pageType.getBasicStrategyTitles(this@FilterActivity))
        binding.specialStrategyRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = specialAdapter
        }
        specialAdapter.submitList(pageType.getSpecialStrategyTitles(this@FilterActivity))
        binding.targetListRecylerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = targetAdapter
        }
        targetAdapter.submitList(StockTargetType.values().map { getString(it.stringId) })

        // Reset goes back to the defaults as they are and clears both presets.
        binding.resetTextView.setOnClickListener { showFilters(FilterObject.defaultList, null, null) }
        binding.saveTextView.setOnClickListener { save() }
        binding.deleteTextView.visibility = if (isNew) View.GONE else View.VISIBLE
        binding.deleteTextView.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra(GetFilterObject.FILTER_INDEX, index))
            finish()
        }
    }

    /**
     * The default list with each entry replaced by the chosen one of the same kind.
     */
    private fun withChosen(chosen: List<FilterObject>): List<FilterObject> =
        FilterObject.defaultList.map { default ->
            chosen.lastOrNull { it.javaClass == default.javaClass } ?: default
        }

    /**
     * Puts a whole new condition list in place and records which preset produced it; a null index
     * means none, and isCustomContent goes back to false.
     */
    private fun showFilters(filters: List<FilterObject>, basicIndex: Int?, specialIndex: Int?) {
        filterObjects = filters
        strategy.basicStrategyClickIndex = basicIndex
        strategy.specialStrategyClickIndex = specialIndex
        strategy.isCustomContent = false
        basicAdapter.changeIndex(basicIndex)
        specialAdapter.changeIndex(specialIndex)
        filterAdapter.submitList(filters)
    }

    private fun onBasicStrategyClicked(selected: Int?) {
        // A null selection logs no event; choosing a basic preset always clears the special one.
        selected?.let { EventHelper.logEvent(pageType.getBasicStrategyEventNames()[it]) }
        showFilters(withChosen(pageType.getBasicStrategyFilterObjects(selected)), selected, null)
    }

    private fun onSpecialStrategyClicked(selected: Int?) {
        selected?.let { EventHelper.logEvent(pageType.getSpecialStrategyEventNames()[it]) }
        // Likewise a special preset clears the basic one, so the two presets exclude each other
        // here.
        showFilters(withChosen(pageType.getSpecialStrategyFilterObjects(selected)), null, selected)
    }

    /**
     * Options sharing an id exclude each other: checking one unchecks the others.
     */
    private fun onFilterObjectSelected(selected: FilterObject) {
        // An id of -1 joins no group. Checking one of three options with id 3 unchecks the other
        // two; the whole grid is redrawn because rows besides the tapped one changed.
        filterObjects.filter { it !== selected && it.id != -1 && it.id == selected.id }
            .forEach { it.isChecked = false }
        filterAdapter.notifyDataSetChanged()
    }

    /**
     * Any change by hand makes the conditions the user's own rather than a copied strategy.
     */
    private fun onConditionChanged() {
        // Only a change made while a preset is chosen flips the strategy to custom; with neither
        // set it returns untouched.
        if (strategy.basicStrategyClickIndex == null && strategy.specialStrategyClickIndex == null) return
        strategy.isCustomContent = true
        strategy.basicStrategyClickIndex = null
        strategy.specialStrategyClickIndex = null
        basicAdapter.changeIndex(null)
        specialAdapter.changeIndex(null)
    }

    private fun save() {
        val name = binding.nameEditText.text.toString().trim()
        // Title entries are not counted as conditions.
        val chosen = filterObjects.filter { it.isChecked && it !is FilterObject.Title }
        // Both hints are updated before the check, so the user sees every missing part at once and
        // a fixed part loses its hint.
        binding.redBorderTextView.visibility = if (name.isEmpty()) View.VISIBLE else View.GONE
        binding.emptyHintTextView.visibility = if (chosen.isEmpty()) View.VISIBLE else View.GONE
        if (name.isEmpty() || chosen.isEmpty()) return

        // copy keeps every other field, such as stock target, preset indexes and isCustomContent,
        // as edited here; signalList holds the signal ids of the chosen SignalType entries.
        val saved = strategy.copy(
            filterObject = chosen.toFilterObject(),
            signalList = chosen.filterIsInstance<FilterObject.SignalType>().map { it.signalId },
            title = name
        )
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra(GetFilterObject.FILTER_OBJECT_KEY, saved)
                .putExtra(GetFilterObject.FILTER_INDEX, index)
        )
        finish()
    }
}
