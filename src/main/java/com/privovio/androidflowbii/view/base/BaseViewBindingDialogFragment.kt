/*
 * A dialog fragment base that inflates its view through a binding factory supplied by the subclass
 * and exposes the result through a non-null accessor.
 */
package com.privovio.androidflowbii.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingDialogFragment<T : ViewBinding>: DialogFragment() {
    private var _binding: T? = null

    /**
     * Throws NullPointerException if read before onCreateView has stored the binding.
     */
    protected val binding: T
        get() = _binding!!


    abstract fun getViewBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> T


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        // Passing false leaves attaching the root to the fragment framework, which adds the
        // returned view itself.
        _binding = getViewBindingFactory()(inflater, container, false)
        return binding.root
    }

}
