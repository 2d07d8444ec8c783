/*
 * Shows the final success page after cellphone verification, styles it from the host activity, and
 * closes the host with a success result when its button is pressed. newInstance packs the
 * cellphone, password and page title into arguments. onCreate reads them back, and
 * onSaveInstanceState writes the current fields under the same keys. The view binding exists only
 * between onCreateView and onDestroyView, and onViewCreated wires the toolbar, back handling,
 * style and button inside that window.
 */
package com.privovio.loginlibrary.view.visitbind.verify

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.VisitBindingHelper
import com.privovio.loginlibrary.databinding.VisitBindFragmentSuccessUseBinding
import com.privovio.loginlibrary.extension.getCanActiveButtonTextColor
import com.privovio.loginlibrary.extension.getColorCompat
import com.privovio.loginlibrary.extension.getRequestButtonBackground
import com.privovio.loginlibrary.extension.setBackPressedFlag
import com.privovio.loginlibrary.extension.setToolbar
import com.privovio.loginlibrary.module.callback.IGetUseParam
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.view.base.BaseFragment

class SuccessUseFragment : BaseFragment() {
    private var binding: VisitBindFragmentSuccessUseBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * binding is null then.
     */
    private val safeBinding: VisitBindFragmentSuccessUseBinding
        get() = binding!!

    private var cellphone: String? = null
    private var password: String? = null
    private var pageTitle: String? = null

    private fun restoreArguments(savedInstanceState: Bundle?) {
        // Saved state is null on first creation, and arguments are null when the fragment was
        // built without newInstance; the fields then keep their earlier values.
        if (savedInstanceState == null) {
            return
        }

        // Bundle.getString returns null for a missing key, so each non-null bundle overwrites all
        // three fields.
        cellphone = savedInstanceState.getString(cellphoneArgument)
        password = savedInstanceState.getString(passwordArgument)
        pageTitle = savedInstanceState.getString(pageTitleArgument)
    }

    private fun applyVerifyCodeStyle() {
        // Stops without changes when the host activity does not implement IGetUseParam or gives no
        // style.
        val verifyCodeStyle = (activity as? IGetUseParam)?.getVerifyCodeStyle() ?: return

        // default style no need to change.
        if (verifyCodeStyle.isDefault) {
            return
        }

        // background
        safeBinding.successUsePageConstraintLayout.setBackgroundColor(
            requireContext().getColorCompat(verifyCodeStyle.backgroundColor)
        )

        // success image
        safeBinding.verifySuccessImageView.setImageResource(verifyCodeStyle.verifySuccessImage)

        // success text
        safeBinding.verifySuccessTextView.setTextColor(
            requireContext().getColorCompat(verifyCodeStyle.verifySuccessInfoTextColor)
        )

        // start button
        safeBinding.successStartButton.apply {
            // Background and text colour come from the same button setting, so the fill and label
            // change together.
            background = requireContext().getRequestButtonBackground(
                verifyCodeStyle.successAndUseAppButtonStyleSetting
            )
            setTextColor(
                requireContext().getCanActiveButtonTextColor(
                    verifyCodeStyle.successAndUseAppButtonStyleSetting
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Order matters: arguments are read second, so when present they replace any values
        // restored from saved state.
        restoreArguments(savedInstanceState)
        restoreArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            VisitBindFragmentSuccessUseBinding.inflate(inflater, container, false)

        // Returns the root of the binding just stored, which onViewCreated then receives.
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the destroyed view tree; safeBinding throws from here until the next
        // onCreateView.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Uses the keys restoreArguments reads, so the three fields survive recreation of the
        // fragment.
        putArguments(outState, cellphone, password, pageTitle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.setToolbar(
            pageTitle ?: getString(R.string.visit_bind_registry_title_text),
            binding?.toolbarInclude?.normalToolbar!!,
            binding?.toolbarInclude?.toolbarTitleTextView!!,
            displayHomeAndUpEnabled = false
        )

        activity?.setBackPressedFlag(canDoIt = false)
        // Must run after inflation, because the style writes into the bound views.
        applyVerifyCodeStyle()

        safeBinding.successStartButton.setOnClickListener {
            // log event
            LoggerAdapter.logEvent(Click.successUse())

            setModuleUiResponse()

            activity?.apply {
                // A null cellphone is sent as an empty string, so the success intent is still
                // built and returned.
                setResult(
                    Activity.RESULT_OK,
                    VisitBindingHelper.createSuccessDataIntent(cellphone ?: "")
                )
                finish()
            }
        }
    }

    companion object {
        const val TAG = "SuccessUsePage"
        private const val cellphoneArgument = "argument_cellphone_key"
        private const val passwordArgument = "argument_password_key"
        private const val pageTitleArgument = "argument_pageTitle"

        @JvmStatic
        fun newInstance(cellphone: String, password: String, pageTitle: String) =
            SuccessUseFragment().apply {
                arguments = Bundle().apply {
                    putArguments(
                        this,
                        cellphone,
                        password,
                        pageTitle
                    )
                }
            }

        @JvmStatic
        private fun putArguments(
            intent: Bundle?,
            cellphone: String?,
            password: String?,
            pageTitle: String?
        ) {
            // A null bundle makes this a no-op; null values are stored as null entries, which
            // getString later returns as null.
            if (intent != null) {
                with(intent) {
                    putString(cellphoneArgument, cellphone)
                    putString(passwordArgument, password)
                    putString(pageTitleArgument, pageTitle)
                }
            }
        }
    }
}
