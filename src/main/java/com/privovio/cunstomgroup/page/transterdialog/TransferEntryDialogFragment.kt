/*
 * Shows a dialog listing every custom group so that one stock can be moved from its source group
 * into another. newInstance packs the key, name, source index and style into arguments, and
 * onCreate reads them back. onCreateDialog asks the host activity, which onAttach requires to be
 * an ITransferEntry, for the groups, then builds the choice rows and keeps their adapter in a
 * field. On confirm, TransferConfirmListener reads the selection from that adapter and calls
 * transferEntryToAnotherGroup on the activity, so onCreateDialog must run before any confirm.
 */
package com.privovio.cunstomgroup.page.transterdialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.databinding.LayoutTransferStockChooseListBinding
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.page.edit.ITransferStock
import com.privovio.cunstomgroup.recyclerview.transgerdialog.TransferEntryAdapter
import com.privovio.cunstomgroup.recyclerview.transgerdialog.TransferEntryChoose
import com.privovio.cunstomgroup.stylesetting.transferdialog.TransferDialogViewStyle
import kotlinx.parcelize.Parcelize

class TransferEntryDialogFragment : DialogFragment() {

    /**
     * 轉移分組dialog確認click
     */
    private inner class TransferConfirmListener : DialogInterface.OnClickListener {

        override fun onClick(p0: DialogInterface?, p1: Int) {
            when (val activity = requireActivity()) {
                is ITransferEntry -> {

                    val checkList = transferEntryAdapter.selectedList
                    // Only the first row that is both selectable and selected is used. If there is
                    // none, nothing is transferred and the dialog simply closes.
                    val checkData = checkList.find { it.canSelect && it.isSelected }
                    checkData ?: return
                    with(checkData) {
                        if (canSelect && isSelected) {
                            // The source docNo is looked up by fromPosition in the choice rows,
                            // which follow the group list order. If that index is out of range,
                            // the `?: return` leaves onClick without transferring.
                            activity.transferEntryToAnotherGroup(
                                commKey = key,
                                targetDocNo = docNo,
                                fromDocNo = transferEntryAdapter.selectedList.getOrNull(fromPosition)?.docNo ?: return
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {

        const val TAG = "TransferEntryDialogFragment"

        private const val ARG_KEY = "arg_key"

        private const val ARG_NAME = "arg_name"

        private const val ARG_FROM_POSITION = "arg_from_position"

        private const val ARG_ADD_STOCK_DIALOG_STYLE = "arg_addDialog_view_style"

        /**
         * @param transferDialogViewStyle 設定風格
         * @param key 自選股代碼
         * @param name 自選股名稱
         * @param fromPosition 自選股從哪一組
         */
        @JvmStatic
        fun newInstance(key: String, name: String, fromPosition: Int, transferDialogViewStyle: TransferDialogViewStyle): DialogFragment {
            return TransferEntryDialogFragment().apply {
                val args = Bundle()
                args.putString(ARG_KEY, key)
                args.putString(ARG_NAME, name)
                // A negative source index is rejected before the fragment is returned, so the -1
                // default in onCreate only shows up when arguments are missing.
                if(fromPosition < 0) throw IllegalArgumentException("No entry from position.")
                args.putInt(ARG_FROM_POSITION, fromPosition)
                args.putParcelable(ARG_ADD_STOCK_DIALOG_STYLE, transferDialogViewStyle)
                arguments = args
            }
        }
    }

    /**
     * Created in onCreateDialog. TransferConfirmListener reads its rows to find both the chosen
     * target and the source group.
     */
    private lateinit var transferEntryAdapter: TransferEntryAdapter

    private lateinit var transferDialogViewStyle: TransferDialogViewStyle

    /**
     * 目前自選股股票代號
     */
    private var key: String = "-"

    /**
     * 目前自選股股票名稱
     */
    private var name: String = "-"

    /**
     * 自選股從哪一組
     */
    private var fromPosition: Int = -1



    /**
     * 塞入自訂分組資料，轉移到自訂分組(自選股包含就不能轉移)
     */
    private fun buildChooseList(list: List<CustomGroupData>): List<TransferEntryChoose> {
        // "-" is the placeholder for a missing key, so no rows are built and the dialog shows an
        // empty list.
        val commKey = key
        if(commKey == "-") return emptyList()
        return ArrayList<TransferEntryChoose>().also {
            // This is null when fromPosition is -1 or past the end of the list. In that case every
            // group goes through the fallback branch below.
            val fromData: CustomGroupData? = list.getOrNull(fromPosition)
            // 哪幾個自訂分組已含有欲轉移股票
            for (customGroup in list) {
                // This is non-null when the group already holds the stock, and such a group can't
                // be chosen as the target.
                val inFinds = customGroup.stockList.find { commId ->
                    commId == commKey
                }

                fromData?.run {
                    when {
                        // The source is matched by docNo, and its row is shown but can't be
                        // selected. Example: with groups A[2330], B[], C[2330], key 2330 and
                        // fromPosition 0, A becomes the source, B is selectable and C is not.
                        docNo == customGroup.docNo -> {
                            val chooseA = TransferEntryChoose(
                                docNo = customGroup.docNo,
                                groupName = customGroup.docName,
                                isSelected = false,
                                canSelect = false,
                                isFrom = true
                            )
                            it.add(chooseA)
                        }
                        else -> {
                            val chooseA = TransferEntryChoose(
                                docNo = customGroup.docNo,
                                groupName = customGroup.docName,
                                isSelected = false,
                                canSelect = inFinds == null,
                                isFrom = false
                            )
                            it.add(chooseA)
                        }
                    }
                } ?: run {
                    // When no source group is found, a group is selectable only if it doesn't yet
                    // contain the stock, and no row is marked as the source.
                    val chooseA = TransferEntryChoose(
                        docNo = customGroup.docNo,
                        groupName = customGroup.docName,
                        isSelected = false,
                        canSelect = inFinds == null,
                        isFrom = false
                    )
                    it.add(chooseA)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach, so later steps can rely on the host activity implementing
        // ITransferEntry.
        when (context) {
            is ITransferEntry -> {
            }
            else -> throw IllegalArgumentException("Activity not implement IAddEntryToCustomGroup")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Missing values fall back to "-" and -1, which buildChooseList treats as no stock and
            // no source group.
            key = getString(ARG_KEY, "-")
            name = getString(ARG_NAME, "-")
            fromPosition = getInt(ARG_FROM_POSITION, -1)
            // If no parcelled style was passed, a default TransferDialogViewStyle is used, so the
            // lateinit field is set whenever arguments exist.
            getParcelable<TransferDialogViewStyle>(ARG_ADD_STOCK_DIALOG_STYLE)?.let {
                transferDialogViewStyle =  it
            } ?: run {
                transferDialogViewStyle =  TransferDialogViewStyle()
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The title is formatted with the stock name and key. Only a positive button is set, and
        // the AlertDialog dismisses itself after TransferConfirmListener runs.
        val builder = AlertDialog.Builder(requireContext(), R.style.DialogTheme_AddStock)
        val layoutInflater = requireActivity().layoutInflater
        // 設定自訂view UI
        val binding = LayoutTransferStockChooseListBinding.inflate(layoutInflater, null, false)
        binding.transferStockChooseRecyclerView.run {
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            // If the activity isn't an ITransferEntry, the list is empty.
            val dataList: List<CustomGroupData> = (activity as? ITransferEntry).run {
                this?.getCustomGroupData() ?: mutableListOf()
            }
            val showList = buildChooseList(dataList)
            transferEntryAdapter = TransferEntryAdapter(showList, transferDialogViewStyle.transferCellStyle)
            adapter = transferEntryAdapter
        }

        // 設定dialog 建構
        builder.setTitle(
                getString(
                        R.string.custom_group_kit_transfer_page_title,
                        name,
                        key
                ))
                .setView(binding.root)
                .setPositiveButton(R.string.custom_group_kit_transfer_page_complete, TransferConfirmListener())
        return builder.create()
    }



    /**
     * 建立轉移分組dialog
     */
    @Parcelize
    class Factory (override val viewStyle:TransferDialogViewStyle = TransferDialogViewStyle()) : ITransferStock {
        override fun getTransferDialogFragment(
            key: String,
            name: String,
            fromPosition: Int
        ): DialogFragment {
            // Being Parcelable, the factory can travel inside fragment arguments. It forwards its
            // viewStyle to newInstance, which throws for a negative fromPosition.
            return TransferEntryDialogFragment.newInstance(key, name, fromPosition, viewStyle)
        }

        override fun getFragmentTag(): String {
            return TAG
        }
    }
}
