/*
 * Fills one RecyclerView row from an InfoData: the info type supplies the icon background, the
 * label string and one color shared by label and value text, while the value is shown through the
 * stock price formatter.
 */
package com.privovio.androidflowbii.view.singlestock.highlightinfo

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.androidflowbii.databinding.ViewHolderMaBinding
import com.privovio.androidflowbii.extension.toStockPriceFormat

class InfoViewHolder(private val binding: ViewHolderMaBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: InfoData) {
        val context = itemView.context
        binding.run {
            // The type's drawable resource id becomes the image background.
            maImageView.setBackgroundResource(data.infoType.backgroundDrawableId)
            maTypeTextView.also { textView ->
                textView.text = context.getString(data.infoType.formatStringId)
                textView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        data.infoType.colorId
                    )
                )
            }
            dataTextView.also { textView ->
                textView.text = data.data?.toStockPriceFormat()
                textView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        data.infoType.colorId
                    )
                )
            }
        }

    }
}
