/*
 * Shows a dialog where the user ticks which custom groups a stock entry belongs to, then applies
 * the changes through the host activity. Factory and newInstance pack the entry data and a view
 * style into the fragment arguments. onCreateDialog reads them back, loads the host's group list
 * into the view model, and binds the view model's live group list to an adapter whose item clicks
 * update that list. The host must implement IAddStockToCustomGroup, which onAttach enforces.
 */
package com.privovio.cunstomgroup.view.addstock

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.DialogFragment
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.databinding.CustomGroupLayoutAddStockChooseListBinding
import com.privovio.cunstomgroup.ext.orDefault
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.page.search.IAddStock
import com.privovio.cunstomgroup.view.addstock.style.AddDialogViewStyle
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AddStockDialogFragment : DialogFragment() {

    /**
     * The lazy view model reads key and position when it is first touched, which is in
     * readArguments after both fields are set, so it gets the argument values rather than "" and
     * -1.
     */
    private val viewModel: AddStockViewModel by viewModel { parametersOf(key, position) }
    private lateinit var addStockAdapter: AddStockAdapter

    /**
     * These initial values stay in effect only if the fragment has no arguments bundle.
     */
    private var key = ""
    private var name = "-"
    private var position = -1
    private var language = Language.TRADITIONAL_CHINESE
    private var marketType: MarketType = MarketType.Unknown
    private var isFromHistory = false

    private var addDialogViewStyle: AddDialogViewStyle = AddDialogViewStyle()

    @Parcelize
    class Factory(private val viewStyle: AddDialogViewStyle = AddDialogViewStyle()) : IAddStock, Parcelable {
        override fun getAddStockDialogFragment(
            isFromHistory: Boolean,
            key: String,
            name: String,
            language: Language,
            marketType: MarketType,
            position: Int
        ): DialogFragment {
            return AddStockDialogFragment.newInstance(
                isFromHistory = isFromHistory,
                key = key,
                name = name,
                language = language,
                marketType = marketType,
                position = position,
                addDialogViewStyle = viewStyle
            )
        }

        override fun getFragmentTag(): String = TAG

        override fun getAddDialogViewStyle(): AddDialogViewStyle = viewStyle
    }

    companion object {
        const val TAG = "AddEntryDialogFragment"

        private const val ARG_IS_FROM_HISTORY = "arg_is_from_history"
        private const val ARG_KEY = "arg_key"
        private const val ARG_NAME = "arg_name"
        private const val ARG_LANGUAGE = "arg_language"
        private const val ARG_MARKET_TYPE = "arg_market_type"
        private const val ARG_POSITION = "arg_position"
        private const val ARG_ADD_DIALOG_VIEW_STYLE = "arg_add_dialog_view_style"

        @JvmStatic
        fun newInstance(
            isFromHistory: Boolean,
            key: String,
            name: String,
            language: Language,
            marketType: MarketType,
            position: Int,
            addDialogViewStyle: AddDialogViewStyle
        ): DialogFragment {
            // Values go into the arguments bundle rather than fields so they are restored when the
            // system recreates the fragment.
            return AddStockDialogFragment().apply {
                arguments =
                    Bundle().apply {
                        putBoolean(ARG_IS_FROM_HISTORY, isFromHistory)
                        putString(ARG_KEY, key)
                        putString(ARG_NAME, name)
                        // Language is stored by enum name and market type by its int value;
                        // readArguments converts them back with valueOf and fromInt.
                        putString(ARG_LANGUAGE, language.name)
                        putInt(ARG_MARKET_TYPE, marketType.value)
                        putInt(ARG_POSITION, position)
                        putParcelable(ARG_ADD_DIALOG_VIEW_STYLE, addDialogViewStyle)
                    }
            }
        }
    }

    private fun readArguments(arguments: Bundle?) {
        arguments?.let {
            isFromHistory = it.getBoolean(ARG_IS_FROM_HISTORY, false)
            // A missing key falls back to "-", not to the field's initial "".
            key = it.getString(ARG_KEY, "-")
            name = it.getString(ARG_NAME, "-")
            marketType = MarketType.fromInt(it.getInt(ARG_MARKET_TYPE, MarketType.Unknown.value))
                .orDefault()
            // valueOf throws IllegalArgumentException if the stored name matches no Language
            // constant.
            language = Language.valueOf(it.getString(ARG_LANGUAGE, Language.TRADITIONAL_CHINESE.name))
            position = it.getInt(ARG_POSITION, -1)
            addDialogViewStyle = it.getParcelable(ARG_ADD_DIALOG_VIEW_STYLE) ?: AddDialogViewStyle()
        }
        // Passes an empty list if the context is not an IAddStockToCustomGroup; this is also the
        // view model's first access.
        viewModel.setGroup((requireContext() as? IAddStockToCustomGroup)?.getCustomGroupData() ?: mutableListOf())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing here at attach time means a host without the interface never reaches dialog
        // creation.
        if (context !is IAddStockToCustomGroup) {
            throw IllegalArgumentException("Activity not implement IAddEntryToCustomGroup")
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must run first, because the adapter below is built from addDialogViewStyle.
        readArguments(arguments)
        addStockAdapter = AddStockAdapter(addDialogViewStyle.itemAddStockStyle).apply {
            // A click hands the item's new state to the view model, and the updated groupList
            // comes back through the observer below.
            onItemClick = { _, _, newAddStock ->
                viewModel.updateGroup(newAddStock)
            }
        }

        val builder = AlertDialog.Builder(requireContext(), R.style.DialogTheme_AddStock)
        val binding = CustomGroupLayoutAddStockChooseListBinding.inflate(
            requireActivity().layoutInflater,
            null,
            false
        ).apply {
            customGroupAddStockChooseRecyclerView.apply {
                adapter = addStockAdapter
            }
            // Without an item animator, resubmitting the list after each toggle does not play
            // change animations.
            customGroupAddStockChooseRecyclerView.itemAnimator = null
        }

        // The title string is formatted with the entry's key and name.
        builder
            .setTitle(getString(R.string.custom_group_kit_add_stock_page_title, key, name))
            .setView(binding.root)
            .setPositiveButton(
                R.string.custom_group_kit_add_stock_page_complete,
                ConfirmClickListener()
            )
            .setNegativeButton(R.string.custom_group_kit_add_stock_page_cancel, null)

        // Observed with the fragment as lifecycle owner, since the dialog's view is built here and
        // not in onCreateView.
        viewModel.groupList.observe(this) {
            addStockAdapter.submitList(it)
        }
        return builder.create()
    }

    // Adds or removes the entry for every group whose checked state differs from the initial list.
    private inner class ConfirmClickListener : DialogInterface.OnClickListener {
        /**
         * If initially [A unchecked, B checked] and now [A checked, B checked], only A differs, so
         * addEntryToCustomGroup is called once, for A.
         */
        override fun onClick(di: DialogInterface?, i: Int) {
            // Looked up on the activity at click time; if it is not an IAddStockToCustomGroup, the
            // click does nothing.
            val activity =
                this@AddStockDialogFragment.activity as? IAddStockToCustomGroup
                    ?: return
            val initGroupList = viewModel.initGroupList
            // Pairs entries by index, so both lists must keep the same order; items past the end
            // of the initial list are skipped by getOrNull.
            viewModel.groupList.value?.forEachIndexed { index, newGroupDto ->
                val old = initGroupList.getOrNull(index)
                // Any inequality triggers a call, and its direction comes only from the new
                // isChecked value.
                if (old != null && old != newGroupDto) {
                    if (newGroupDto.isChecked)
                        activity.addEntryToCustomGroup(
                            isFromHistory = isFromHistory,
                            docNo = newGroupDto.id,
                            commKey = key,
                            commName = name,
                            language = language,
                            marketType = marketType
                        )
                    else
                        activity.removeEntryFromCustomGroup(
                            isFromHistory = isFromHistory,
                            docNo = newGroupDto.id,
                            commKey = key,
                            commName = name,
                            language = language,
                            marketType = marketType
                        )
                }
            }
        }

    }
}
