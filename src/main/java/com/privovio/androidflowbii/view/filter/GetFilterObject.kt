/*
 * Activity result contract that opens FilterActivity with an Int and Boolean pair and reads back
 * an index and an optional Strategy.
 */
package com.privovio.androidflowbii.view.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.privovio.androidflowbii.model.filter.Strategy

class GetFilterObject : ActivityResultContract<Pair<Int, Boolean>, Pair<Int, Strategy?>?>() {

    companion object {
        internal const val FILTER_OBJECT_KEY = "filter_object"
        internal const val FILTER_INDEX = "filter_index"
    }

    override fun createIntent(context: Context, filterStrategyPair: Pair<Int, Boolean>): Intent {
        return FilterActivity.newInstance(context, filterStrategyPair)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Int, Strategy?>? {
        // Any result other than RESULT_OK, including a cancel, gives null rather than a pair.
        if (resultCode != Activity.RESULT_OK) {
            return null
        }

        val strategy = intent?.getSerializableExtra(FILTER_OBJECT_KEY)

        // A missing intent or extra gives Int.MIN_VALUE, and a non-Strategy extra gives null, so
        // RESULT_OK with no intent returns Pair(Int.MIN_VALUE, null).
        val index = intent?.getIntExtra(FILTER_INDEX, Int.MIN_VALUE) ?: Int.MIN_VALUE
        return Pair(index, strategy.takeIf { it is Strategy } as? Strategy)
    }

}
