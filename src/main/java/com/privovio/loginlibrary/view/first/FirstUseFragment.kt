/*
 * The first page of the login flow. It inflates a view binding, optionally applies a custom style
 * setting from the parent activity, and wires three clicks. Register and login each log an English
 * and a Chinese event, notify the login result listener, and then navigate through the parent
 * activity. Close finishes the activity.
 */
package com.privovio.loginlibrary.view.first

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.privovio.loginlibrary.databinding.FragmentFirstUseLoginlibraryBinding
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.variable.event.chinese.ClickChinese
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment

/**
 * First-use page of the login flow, provides login/register button.
 */
class FirstUseFragment : BaseFragment() {

    companion object {
        const val TAG = "FirstUsePage"

        @JvmStatic
        fun newInstance(): FirstUseFragment = FirstUseFragment()
    }

    private var binding: FragmentFirstUseLoginlibraryBinding? = null
    /**
     * Uses !!, so it is valid only between onCreateView and onDestroyView; any access outside that
     * window throws.
     */
    private val getBinding: FragmentFirstUseLoginlibraryBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFirstUseLoginlibraryBinding.inflate(
            inflater,
            container,
            false
        )
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold views after they are destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The style is applied before the listeners are set, so styling never depends on click
        // state.
        applyStyleSetting()

        //所有元件監聽
        getBinding.goToRegistryButton.setOnClickListener {
            LoggerAdapter.logEvent(Click.onHomeGoToRegister())
            LoggerAdapter.logEvent(ClickChinese.onHomeGoToRegister())
            parentActivity?.loginModule?.loginManager?.onLoginResultListener?.onHomeGoToRegistry()

            // Registration goes through changeFragment with this fragment, while login below uses
            // showFragment.
            parentActivity?.changeFragment(this@FirstUseFragment , FragmentType.REGISTRY_CELLPHONE)
        }

        getBinding.touchView.setOnClickListener {
            LoggerAdapter.logEvent(Click.onHomeGoToLogin())
            LoggerAdapter.logEvent(ClickChinese.onHomeGoToLogin())
            parentActivity?.loginModule?.loginManager?.onLoginResultListener?.onHomeGoToLogin()

            parentActivity?.showFragment(FragmentType.LOGIN)
        }

        getBinding.pageCloseImageView.setOnClickListener {
            parentActivity?.finish()
        }
    }

    private fun applyStyleSetting() {
        parentActivity?.loginStyleSetting?.apply setting@{
            // This return leaves applyStyleSetting itself because apply is inline, so default
            // settings keep the layout's own look.
            if (isDefault) return

            //Container background
            getBinding.firstUseContainerConstraintLayout.setBackgroundResource(firstUseBackgroundResId)
            //Logo
            getBinding.signInTopInclude.signInCustomTopImageView.setImageResource(firstUseTopLogoImg)
            //RegistryButton
            getBinding.goToRegistryButton.apply {
                // Button background and text color need a Context; if the fragment is detached,
                // the button keeps its layout style.
                this@FirstUseFragment.context?.let {
                    background = Tools.getRequestButtonBackground(it ,this@setting.firstUseButtonStyleSetting)
                    setTextColor(Tools.getRequestButtonTextColor(it , this@setting.firstUseButtonStyleSetting))
                }
            }
            //has account text view
            context?.let { context ->
                getBinding.hasAccountInfoTextView.setTextColor(Tools.getXmlColorResource(firstUseHasAccountTextColor , context))

                //page close image view
                if(this@setting.firstUseCanClose){
                    // The close icon is shown only when firstUseCanClose is true; otherwise its
                    // visibility stays as the layout sets it.
                    getBinding.pageCloseImageView.apply {
                        visibility = View.VISIBLE
                        setImageResource(this@setting.firstUsePageCloseIconDrawable)
                    }
                }
            }
        }
    }
}
