/*
 * Binds one number range filter row: a checkbox that turns the filter on and two text fields for
 * its lower and upper bounds. onBind first detaches watchers from any earlier bind, fills the
 * views from the FilterObject.NumberRange and picks a keyboard type from the runtime type of
 * minValue. It then attaches new watchers that parse typed text back into filterMinValue and
 * filterMaxValue. Checkbox clicks write isChecked into the same object and call isCheckChange,
 * while edits in a focused, checked row report the filter's titleResId through
 * contentChangeInvoke.
 */
package com.privovio.androidflowbii.view.filter

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.privovio.androidflowbii.databinding.ViewHolderNumberRangeBinding
import com.privovio.androidflowbii.model.filter.FilterObject
import com.privovio.androidflowbii.module.filter.NumberInputFilter

class NumberRangeViewHolder(
        private val binding: ViewHolderNumberRangeBinding
) : FilterDetailViewHolder<FilterObject.NumberRange<*>>(binding.root) {

    /**
     * Kept between binds only so the next onBind can detach them.
     */
    private var minValueWatcher: TextWatcher? = null
    private var maxValueWatcher: TextWatcher? = null

    fun onBind(
            filterObject: FilterObject.NumberRange<*>,
            isCheckChange: () -> Unit,
            contentChangeInvoke: (Int) -> Unit
    ) {

        binding.run {
            // Removal happens before the setText calls below, and the new watchers are added after
            // them, so filling the fields during bind never runs a watcher.
            minValueWatcher?.let { filterMinValueEditText.removeTextChangedListener(it) }
            maxValueWatcher?.let { filterMaxValueEditText.removeTextChangedListener(it) }
            minValueWatcher = null
            maxValueWatcher = null
            conditionCheckBox.text = itemView.context.getString(filterObject.titleResId)
            conditionCheckBox.isChecked = filterObject.isChecked

            // setOnClickListener replaces the listener from the previous bind, so only the current
            // object is updated.
            conditionCheckBox.setOnClickListener {
                onConditionCheckClick(
                        filterObject = filterObject,
                        checkBox = conditionCheckBox,
                        isCheckChange = isCheckChange
                )
            }

            // An unchecked filter shows empty fields even when bounds are stored, though those
            // stored values stay in the object.
            if (filterObject.isChecked) {
                // A null bound shows as empty text; a Double bound of 5 shows as "5.0".
                filterMinValueEditText.setText("${filterObject.filterMinValue ?: ""}")
                filterMaxValueEditText.setText("${filterObject.filterMaxValue ?: ""}")
            } else {
                filterMinValueEditText.setText("")
                filterMaxValueEditText.setText("")
            }

            filterMinValueEditText.hint = filterObject.filterMinTextHint
            filterMaxValueEditText.hint = filterObject.filterMaxTextHint

            // The keyboard type of both fields follows minValue alone; if it matches no branch,
            // the fields keep the input type from the previous bind.
            when (filterObject.minValue) {
                is Double -> {
                    if (filterObject.hasNegative) {
                        filterMaxValueEditText.inputType = (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                        filterMinValueEditText.inputType = (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                    } else {
                        filterMaxValueEditText.inputType = (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                        filterMinValueEditText.inputType = (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                    }
                }
                is Long, is Int -> {
                    filterMaxValueEditText.inputType = InputType.TYPE_CLASS_NUMBER
                    filterMinValueEditText.inputType = InputType.TYPE_CLASS_NUMBER
                }
            }

            // Both fields share the same filter array
            val numberFilters = arrayOf(
                    NumberInputFilter()
            )
            filterMinValueEditText.filters = numberFilters

            filterMaxValueEditText.filters = numberFilters

            // The unchecked cast lets the watchers assign a Number to filterMinValue and
            // filterMaxValue.
            val numberRange = (filterObject as FilterObject.NumberRange<Number>)
            // Watchers from the previous bind are removed above, so a reused holder only writes
            // into the object it is currently bound to.
            filterMinValueEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Text that is empty or not a number, such as "-" or ".", parses to null, and
                    // null clears the stored bound.
                    val value = s?.toString()?.toDoubleOrNull()

                    // The focus check limits the callback to typing in this field, and only while
                    // the filter is checked; the bound is stored either way.
                    if (filterMinValueEditText.isFocused && numberRange.isChecked) {
                        contentChangeInvoke.invoke(numberRange.titleResId)
                    }

                    when (numberRange.minValue) {
                        is Double -> {
                            numberRange.filterMinValue = value
                        }
                        is Int -> {
                            // The text is read as a Double, so "12" becomes 12.0 and then 12;
                            // toInt drops any fraction toward zero.
                            numberRange.filterMinValue = value?.toInt()
                        }
                        is Long -> {
                            numberRange.filterMinValue = value?.toLong()
                        }
                    }
                }

                override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }.also { minValueWatcher = it })
            // Pressing Done on the keyboard clears focus, so later text changes no longer pass the
            // focus check.
            filterMinValueEditText.setOnEditorActionListener { v, actionId, _ ->
                onMinValueEditorAction(filterMinValueEditText, v, actionId)
            }

            filterMaxValueEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val value = s?.toString()?.toDoubleOrNull()

                    if (filterMaxValueEditText.isFocused && numberRange.isChecked) {
                        contentChangeInvoke.invoke(numberRange.titleResId)
                    }

                    // The upper bound is converted by the type of maxValue, not minValue.
                    when (numberRange.maxValue) {
                        is Double -> {
                            numberRange.filterMaxValue = value
                        }
                        is Int -> {
                            numberRange.filterMaxValue = value?.toInt()
                        }
                        is Long -> {
                            numberRange.filterMaxValue = value?.toLong()
                        }
                    }

                }

                override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }.also { maxValueWatcher = it })
            filterMaxValueEditText.setOnEditorActionListener { v, actionId, _ ->
                onMaxValueEditorAction(filterMaxValueEditText, v, actionId)
            }
        }
    }

    private fun onMinValueEditorAction(
            minValueEditText: EditText,
            v: TextView?,
            actionId: Int
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            minValueEditText.clearFocus()
        }
        // Returning false leaves the action unconsumed, so the default keyboard handling still
        // runs after focus is cleared.
        return false
    }

    private fun onMaxValueEditorAction(
            maxValueEditText: EditText,
            v: TextView?,
            actionId: Int
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            maxValueEditText.clearFocus()
        }
        return false
    }

    private fun onConditionCheckClick(
            filterObject: FilterObject.NumberRange<*>,
            checkBox: CheckBox,
            isCheckChange: () -> Unit
    ) {
        // The click has already toggled the box, so its state is copied into the model before
        // isCheckChange runs, and the callback sees the new value.
        filterObject.isChecked = checkBox.isChecked
        isCheckChange.invoke()
    }

    companion object {

        fun newInstance(parent: ViewGroup): NumberRangeViewHolder {
            // attachToRoot is false: the parent supplies layout params, but the caller adds the
            // view itself.
            val binding = ViewHolderNumberRangeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
            )
            return NumberRangeViewHolder(binding)
        }
    }
}
