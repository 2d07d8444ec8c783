/*
 * Shows a success screen whose texts and complete action come from a FlowSuccessViewModel, picked
 * from Koin by an optional qualifier string. newInstance packs the qualifier, page title and a
 * nested bundle into the arguments. onCreate reads them back, either directly or from the copy
 * kept in saved state, so the view model exists before onViewCreated needs it. onViewCreated then
 * sets the toolbar, texts, optional custom styling and click handler, and a click hands the parent
 * activity's login module to the view model.
 */
package com.privovio.loginlibrary.view.flowsuccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.databinding.FragmentSuccessUseLoginlibraryBinding
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named

internal class FlowSuccessFragment : BaseFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView, and is null outside that
     * span.
     */
    private var _binding: FragmentSuccessUseLoginlibraryBinding? = null

    /**
     * Set in loadArguments during onCreate, and read later by onViewCreated and the click handler,
     * so loadArguments must run first.
     */
    private lateinit var viewModel: FlowSuccessViewModel
    /**
     * Stays empty when the arguments carry no page title.
     */
    private var pageTitle = ""

    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code may
     * use it.
     */
    private val binding: FragmentSuccessUseLoginlibraryBinding
        get() = _binding!!

    private var qualifier: String = ""

    private fun loadArguments(bundle: Bundle?) {
        qualifier = bundle?.getString(ARGUMENT_QUALIFIER).orEmpty()
        // A blank qualifier, such as "" or "  ", asks Koin for the unqualified
        // FlowSuccessViewModel. Any other value, say "signup", looks up the definition registered
        // under named("signup").
        viewModel = if (qualifier.isBlank()) {
            getViewModel()
        } else {
            getViewModel(qualifier = named(qualifier))
        }
        // setBundle runs only when a nested bundle exists, so the view model never receives null.
        bundle?.getBundle(ARGUMENT_BUNDLE)?.run { viewModel.setBundle(this) }
        bundle?.getString(ARGUMENT_PAGE_TITLE)?.let { pageTitle = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null saved state means a fresh start, so values are read from the arguments. After
        // recreation they are read from the arguments copy stored under ARGUMENT_BUNDLE.
        if (savedInstanceState == null) {
            initFromArguments(arguments)
        } else {
            restoreFromState(savedInstanceState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSuccessUseLoginlibraryBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LoginLibraryCommandMethod.setToolbar(
            pageTitle,
            getParentActivity(),
            binding.toolbarInclude.normalToolbar,
            binding.toolbarInclude.toolbarTitleTextView,
            false
        )
        getParentActivity()?.setBackPressedFlag(false)
        applyTexts()
        applyVerifyCodeStyle()
        binding.completeButton.setOnClickListener { onCompleteClick(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // In saved state, ARGUMENT_BUNDLE holds the whole arguments bundle, while in the arguments
        // it holds the caller's inner bundle. restoreFromState relies on this extra level of
        // nesting.
        outState.putBundle(ARGUMENT_BUNDLE, arguments)
        outState.putString(ARGUMENT_PAGE_TITLE, pageTitle)
    }

    private fun restoreFromState(bundle: Bundle?) {
        // The saved state keeps the whole arguments bundle, which holds the qualifier, the inner
        // bundle and the page title.
        loadArguments(bundle?.getBundle(ARGUMENT_BUNDLE))
    }

    private fun initFromArguments(bundle: Bundle?) {
        loadArguments(bundle)
    }

    /**
     * The module is null when there is no parent activity, and loginBy accepts null, so that case
     * is left to the view model.
     */
    private fun onCompleteClick(v: View) {
        setModuleUiResponse()
        val module = getParentActivity()?.loginModule
        viewModel.loginBy(module)
    }

    private fun applyVerifyCodeStyle() {
        val verifyCodeStyleSetting =
            getParentActivity()?.getVerifyCodeStyleSetting() ?: return
        // No parent activity, no setting, or a default setting all leave the layout's own styling
        // untouched.
        if (verifyCodeStyleSetting.isDefault) return
        binding.successUsePageConstraintLayout.setBackgroundResource(verifyCodeStyleSetting.backgroundColor)
        binding.verifySuccessImageView.setImageResource(verifyCodeStyleSetting.verifySuccessImage)
        binding.flowSuccessTextView.setTextColor(
            Tools.getXmlColorResource(
                verifyCodeStyleSetting.verifySuccessInfoTextColor,
                requireContext()
            )
        )
        binding.completeButton.background = Tools.getRequestButtonBackground(
            requireContext(), verifyCodeStyleSetting.successAndUseAppButtonStyleSetting
        )
        binding.completeButton.setTextColor(
            Tools.getCanActiveButtonTextColor(
                requireContext(), verifyCodeStyleSetting.successAndUseAppButtonStyleSetting
            )
        )
    }

    private fun applyTexts() {
        // Both texts are string resource ids supplied by the view model and resolved against the
        // fragment's resources.
        binding.completeButton.text = getString(viewModel.completeButtonText)
        binding.flowSuccessTextView.text = getString(viewModel.flowSuccessText)
    }

    companion object {
        const val TAG = "SignUpSuccessFragment"

        private const val ARGUMENT_QUALIFIER = "argument_qualifier"
        private const val ARGUMENT_BUNDLE = "argument_bundle"
        private const val ARGUMENT_PAGE_TITLE = "argument_pageTitle"

        /**
         * The caller's bundle is nested unchanged under ARGUMENT_BUNDLE and later passed to the
         * view model's setBundle.
         */
        fun newInstance(qualifier: String, pageTitle: String, bundle: Bundle): Fragment {
            return FlowSuccessFragment().also { fragment ->
                fragment.arguments = bundleOf(
                    ARGUMENT_QUALIFIER to qualifier,
                    ARGUMENT_BUNDLE to bundle,
                    ARGUMENT_PAGE_TITLE to pageTitle
                )
            }
        }
    }
}
