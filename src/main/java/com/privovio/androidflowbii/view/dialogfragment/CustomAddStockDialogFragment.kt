/*
 * Shows a one-button dialog that, as soon as its view is created, records the given stock in the
 * current account's favorite list in UserInfoSharedPreference and reports success. The parcelable
 * Factory lets search code obtain it through IAddStock, putting only the key and name into the
 * arguments, which onCreate reads back before onViewCreated uses them. The host activity must
 * implement IAddStockToCustomGroup or attaching throws, and if it is also a
 * DialogInterface.OnDismissListener it is told when the dialog closes.
 */
package com.privovio.androidflowbii.view.dialogfragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.DialogFragmentCustomOneChoiceBinding
import com.privovio.androidflowbii.model.customgroup.SingleStock
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.privovio.androidflowbii.view.base.BaseViewBindingDialogFragment
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.page.search.IAddStock
import com.privovio.cunstomgroup.view.addstock.IAddStockToCustomGroup
import com.privovio.cunstomgroup.view.addstock.style.AddDialogViewStyle
import kotlinx.android.parcel.Parcelize
import org.koin.android.ext.android.getKoin

class CustomAddStockDialogFragment :
    BaseViewBindingDialogFragment<DialogFragmentCustomOneChoiceBinding>() {

    companion object {
        const val TAG: String = "AddEntryDialogFragment"

        @JvmStatic
        private fun newInstance(
            stockKey: String,
            stockName: String
        ): DialogFragment {
            return CustomAddStockDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_key", stockKey)
                    putString("arg_name", stockName)
                }
            }
        }
    }

    /**
     * Only key and name reach the dialog; the history flag, language, market type and position are
     * ignored, and the nested class can call the companion's private newInstance.
     */
    @Parcelize
    class Factory : IAddStock {
        override fun getFragmentTag(): String = TAG

        override fun getAddStockDialogFragment(
            isFromHistory: Boolean,
            key: String,
            name: String,
            language: Language,
            marketType: MarketType,
            position: Int
        ): DialogFragment {
            return newInstance(key, name)
        }

        override fun getAddDialogViewStyle(): AddDialogViewStyle {
            return AddDialogViewStyle()
        }
    }

    /**
     * The preference store is looked up in Koin's root scope on first access, and synchronized
     * laziness makes that lookup happen once.
     */
    private val userInfoLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().scopeRegistry.rootScope.get<UserInfoSharedPreference>()
    }
    private val userInfo: UserInfoSharedPreference by userInfoLazy

    private var stockKey: String = ""
    private var stockName: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when the host does not implement the interface, before any view is built.
        if (context !is IAddStockToCustomGroup) {
            throw IllegalArgumentException("Activity not implement IAddEntryToCustomGroup")
        }
    }

    override fun getViewBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentCustomOneChoiceBinding {
        return CustomBindingInflater
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stockKey = arguments?.getString("arg_key", "") ?: ""
        stockName = arguments?.getString("arg_name", "") ?: ""
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The activity is read once; when the fragment is already detached it is null and no
        // listener is notified.
        val lifecycleActivity = activity
        (lifecycleActivity as? DialogInterface.OnDismissListener)?.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        val displayMetrics = Resources.getSystem().displayMetrics
        // Dialog takes 80% of the screen width
        dialog?.window?.attributes?.apply {
            width = displayMetrics.widthPixels * 8 / 10
        }
        dialog?.window?.attributes = dialog?.window?.attributes
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The map is copied so the account's list can be replaced and then written back as a whole
        // through the favoriteStockList setter.
        val favorList = userInfo.favoriteStockList.toMutableMap()
        val userAccount = userInfo.account
        val stockList = favorList[userAccount]?.toMutableList() ?: mutableListOf()
        val singleStock = SingleStock(stockKey, stockName)
        // The duplicate check relies on SingleStock's equals, so showing the dialog again for the
        // same stock writes nothing.
        if (!stockList.contains(singleStock)) {
            // Keep only entries that have both a key and a name
            favorList[userAccount] = (stockList + singleStock).filter {
                // The filter also drops the new entry when its key or name is empty, for example
                // list [A] plus an unnamed B stores just [A].
                !it.stockKey.isNullOrEmpty() && !it.stockName.isNullOrEmpty()
            }
            userInfo.favoriteStockList = favorList
        }
        // The success text is shown whether or not the stock was already in the list.
        binding.contentTextView.text = getString(R.string.add_success, stockName, stockKey)
        binding.confirmTextView.setOnClickListener { onConfirmClick(it) }
    }

    private fun onConfirmClick(view: View) {
        dismiss()
    }
}
