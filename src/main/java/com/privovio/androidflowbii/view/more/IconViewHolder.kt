/*
 * Renders one icon row whose picture and caption depend on a checked state read from
 * UserInfoSharedPreference, fetched through Koin. For the SCREEN item the state is the
 * keep-screen-on flag. For every other item it is whether the user's auth type is FREE. Pressing
 * the icon forwards the row's item to the callback the adapter supplies.
 */
package com.privovio.androidflowbii.view.more

import androidx.recyclerview.widget.RecyclerView
import com.privovio.androidflowbii.databinding.ViewHolderIconBinding
import com.privovio.androidflowbii.model.more.IconItem
import com.privovio.androidflowbii.model.more.OnClickCallback
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class IconViewHolder(private val binding: ViewHolderIconBinding) : RecyclerView.ViewHolder(binding.root), KoinComponent {
    /**
     * Resolved from Koin on the first bind only, then reused for every later bind of this holder.
     */
    private val userInfoLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<UserInfoSharedPreference>()
    }

    private fun getUserInfoPreference(): UserInfoSharedPreference {
        return userInfoLazy.value
    }

    fun bindData(data: IconItem, onClickCallback: OnClickCallback) {

        // For example, with userAuthType == AuthType.FREE and screenKeepOn false, SCREEN renders
        // unchecked while every other item renders checked.
        val checked = when(data) {
            IconItem.SCREEN -> getUserInfoPreference().screenKeepOn
            else -> getUserInfoPreference().userAuthType == AuthType.FREE
        }

        binding.iconButton.apply {
            setBackgroundResource(data.getIconId(checked))
        }
        binding.iconTextView.text = itemView.context.getString(data.getTitleStringId(checked))
        // Set again on every bind, so a recycled holder reports its current item rather than the
        // one it showed before.
        binding.iconButton.setOnClickListener {
            onClickCallback.onClick(data)
        }
    }

}
