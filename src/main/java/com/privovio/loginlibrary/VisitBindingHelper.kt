/*
 * Packs a cellphone string into a nested Bundle inside an Intent and unpacks it as SuccessData;
 * both methods must use the same two keys, so a result built by createSuccessDataIntent can be
 * read back by getSuccessDataFromIntent.
 */
package com.privovio.loginlibrary

import android.content.Intent
import android.os.Bundle
import com.privovio.loginlibrary.module.variable.SuccessData

internal object VisitBindingHelper {
    private const val RESULT_BUNDLE_KEY = "visit_bind_result_bundle_key"
    private const val CELLPHONE_KEY = "visit_bind_cellphone_key"

    /**
     * Returns null if the intent is null or has no bundle under the result key; a missing
     * cellphone entry gets the default passed to getString.
     */
    fun getSuccessDataFromIntent(intent: Intent?): SuccessData? {
        return intent?.getBundleExtra(RESULT_BUNDLE_KEY)?.let { bundle ->
            SuccessData(
                cellphone = bundle.getString(CELLPHONE_KEY, "")
            )
        }
    }

    internal fun createSuccessDataIntent(cellphone: String): Intent {
        return Intent().apply {
            val bundle = Bundle().also { b ->
                b.putString(CELLPHONE_KEY, cellphone)
            }
            putExtra(RESULT_BUNDLE_KEY, bundle)
        }
    }
}
