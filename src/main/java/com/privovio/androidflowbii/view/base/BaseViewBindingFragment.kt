/*
 * A fragment base that inflates its view through a binding factory supplied by the subclass and
 * holds the binding only between onCreateView and onDestroyView.
 */
package com.privovio.androidflowbii.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingFragment<T : ViewBinding> : Fragment() {

    private var _binding: T? = null

    /**
     * Reading this before onCreateView or after onDestroyView throws NullPointerException.
     */
    val binding: T
        get() = _binding!!

    abstract fun getViewBindingFactory(): (
        LayoutInflater, ViewGroup?, Boolean
    ) -> T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = getViewBindingFactory()(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // stays alive, for example on the back stack.
        _binding = null
    }
}
