/*
 * Shared parent of the bid and ask row holders, so one adapter can bind either side.
 */
package com.privovio.androidflowbii.view.singlestock.fivedetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.androidflowbii.model.singlestock.fivedetail.SingleEntrust

abstract class FiveDetailViewHolderBase(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(data: SingleEntrust)
}
