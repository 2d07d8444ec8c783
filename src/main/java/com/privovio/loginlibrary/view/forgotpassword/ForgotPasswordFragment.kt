/*
 * Runs the forgot-password screen, where the user picks a cellphone or email tab, enters an
 * account and asks for a verify code. Tab callbacks show the matching input field, track the
 * chosen tab and recolor the tab titles. The send button, the IME done action and the TextWatcher
 * all feed submitCellphone or submitEmail, which check the format and ask the view model for a
 * code. The view model's GetVerifyCodeEvent then opens VerifyFragment or shows a dialog. Dialog
 * callbacks report the result to the login module's forgot-password listener. setupTabs must run
 * before any tab callback, because the callbacks compare against tags that setupTabs fills in.
 */
package com.privovio.loginlibrary.view.forgotpassword

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView

import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.FragmentForgorpasswordLoginlibraryBinding
import com.privovio.loginlibrary.di.ForgotPasswordQualifier
import com.privovio.loginlibrary.extension.reformatPhone
import com.privovio.loginlibrary.module.adapter.CustomSpinnerAdapter
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.module.style.ForgotPasswordStyleSetting
import com.privovio.loginlibrary.module.variable.event.english.Write
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.loginlibrary.view.forgotpassword.data.GetVerifyCodeEvent
import com.privovio.loginlibrary.view.verifycode.VerifyFragment
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordFragment : BaseFragment(), TabLayout.OnTabSelectedListener,
    AdapterView.OnItemSelectedListener, TextWatcher,
    View.OnClickListener {

    /**
     * Throws if read while _binding is null, that is, before onCreateView or after onDestroyView.
     * Posted callbacks and the keyboard helpers read _binding with safe calls instead, because
     * they may run after the view is gone.
     */
    private val binding get() = this._binding!!
    private var _binding: FragmentForgorpasswordLoginlibraryBinding? = null

    /**
     * Filled in by setupTabs from string resources and compared with each tab's tag in
     * onTabSelected, onTabUnselected and onClick. Reading it before setupTabs runs throws.
     */
    private lateinit var cellphoneTag: String
    private lateinit var emailTag: String
    private val viewModel by viewModel<ForgotPasswordViewModel>()

    /**
     * Holds the last tab reported as selected or reselected with a known tag. It stays null until
     * then, and while it is null onClick does nothing.
     */
    private var currentFocusTabLayoutTag: TabLayout.Tab? = null

    companion object {
        const val TAG = "ForgotPassword"
        fun newInstance(): ForgotPasswordFragment {
            return ForgotPasswordFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentForgorpasswordLoginlibraryBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Every dismissal is forwarded as a result, whatever apiAction is.
     */
    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        //通知忘記密碼結果
        notifyForgotPasswordResult(loginType, isSuccess, errorCode)
    }

    /**
     * 彈跳框 cancel 點擊事件
     */
    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        //callbackErrorCall
        notifyForgotPasswordResult(loginType, isSuccess, errorCode)
    }

    /**
     * 彈跳框 confirm 點擊事件
     */
    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        // Only a successful cellphone or email forgot-password action leaves the screen by popping
        // the back stack. Wrong-format dialogs use ApiAction.DEFAULT, so they fall through to the
        // empty branch and only notify.
        when (apiAction) {
            ApiAction.FORGOT_PASSWORD_CELLPHONE,
            ApiAction.FORGOT_PASSWORD_EMAIL,
            -> {
                if (isSuccess) {
                    // 忘記密碼流程按下 confirm 離開
                    this.activity?.supportFragmentManager?.let {
                        it.popBackStack()
                    }
                }
            }

            else -> {}
        }
        notifyForgotPasswordResult(loginType, isSuccess, errorCode)
    }

    /**
     * 通知忘記密碼結果 (成功、失敗...)
     */
    private fun notifyForgotPasswordResult(
        loginType: LoginType,
        isSuccess: Boolean,
        errorCode: ErrorCode?,
    ) {
        // If the activity, login module, manager or listener is null, the result is dropped
        // silently.
        this.parentActivity?.loginModule?.forgotPasswordManager?.onForgotPasswordResultListener?.let {
            it.onForgotPasswordComplete(
                type = loginType,
                isSuccess = isSuccess,
                error = errorCode
            )
        }
    }

    /**
     * 設定國家碼Spinner
     */
    private fun setupCountryCodeSpinner() {
        // countryCodes and the drawable array are parallel arrays indexed by position. The
        // drawable array is read by the codes' indices, so it needs at least as many entries as
        // there are codes.
        val countryCodes = resources.getStringArray(R.array.cellphone_countryCodes_loginlibrary)
        val flagResources = resources.obtainTypedArray(
            R.array.cellphone_countryCode_drawables_loginlibrary
        )

        // 建立並設定自定義的 Adapter
        val flagResourcesList = mutableListOf<Drawable>()

        // 將 TypedArray 的 Drawable 資源轉換為 Drawable 對象
        countryCodes.indices.forEach { i ->
            val drawable = flagResources.getDrawable(i)
            // Entries that yield no drawable are skipped, so flagResourcesList only holds the
            // non-null flags.
            if (drawable != null) {
                flagResourcesList.add(drawable)
            }
        }

        // The TypedArray is released once every drawable has been pulled out of it. onItemSelected
        // opens a new one each time it needs a flag.
        flagResources.recycle()

        val adapter = CustomSpinnerAdapter(
            context = requireContext(),
            resource = R.layout.textview_countrycode_spinner_item_loginlibrary,
            textViewResourceId = android.R.id.text1,
            objects = countryCodes,
            drawables = flagResourcesList
        )

        // 設置 Spinner 下拉布局
        adapter.setDropDownViewResource(R.layout.textview_countrycode_spinner_dropdown_item_loginlibrary)

        // 將 Adapter 應用到 Spinner
        binding.cellphoneCountryCodeSpinner.adapter = adapter
        // Selecting an item calls onItemSelected, which puts the flag on the selected view and
        // colors its text.
        binding.cellphoneCountryCodeSpinner.onItemSelectedListener = this

        // 動態調整 Spinner 們的顯示寬度
        binding.cellphoneCountryCodeSpinner.post {
            // Posted because the spinner width is still 0 before layout. After layout, both the
            // selected view and the drop-down are sized to the spinner's measured width.
            adjustSpinnerWidth()
        }

        // 只有一個國家碼時停用 Spinner
        if (countryCodes.size == 1) {
            // With a single code there is nothing to choose, so the spinner cannot be opened.
            binding.cellphoneCountryCodeSpinner.isEnabled = false
        }
    }

    /**
     * Uses _binding safely because it runs from a posted Runnable. If the view was destroyed by
     * then, the safe-call chain skips both assignments.
     */
    private fun adjustSpinnerWidth() {
        // 調整 Spinner 的寬度
        _binding?.cellphoneCountryCodeSpinner?.selectedView?.layoutParams?.width =
            _binding?.cellphoneCountryCodeSpinner?.width ?: 0
        // 調整 Spinner 的下拉寬度
        _binding?.cellphoneCountryCodeSpinner?.dropDownWidth =
            _binding?.cellphoneCountryCodeSpinner?.width ?: 0
    }

    private fun setupEditorActions() {
        binding.forgotPasswordEmailEditText.setOnEditorActionListener { textView, actionId, event ->
            when (actionId) {
                // Returning true consumes the done action. Any other action returns false and gets
                // the default IME handling.
                EditorInfo.IME_ACTION_DONE -> {
                    // The email text is passed on unchanged. Format checking happens in
                    // submitEmail.
                    val email = textView.text
                    submitEmail(email)
                    true
                }

                else -> false
            }
        }
        binding.forgotPasswordCellphoneEditText.setOnEditorActionListener { textView, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // Every run of non-digits is stripped before validation. For example,
                    // "0912-345 678" becomes "0912345678", which undoes the formatting that
                    // reformatPhone adds while typing.
                    val phoneNumber =
                        textView.text.toString().replace("\\D+".toRegex(), "")
                    submitCellphone(phoneNumber)
                    true
                }

                else -> false
            }
        }
    }

    private fun setupTabs() {
        cellphoneTag = getString(R.string.loginlibrary_cellphone_tabItem_tag)
        emailTag = getString(R.string.loginlibrary_email_tabItem_tag)
        // tabTags and tabTitles are parallel arrays. The loop runs over tabTags and indexes
        // tabTitles with the same index, so tabTitles needs at least as many entries as tabTags.
        val tabTags = resources.getStringArray(R.array.forgotPassword_tab_tags_loginlibrary)
        val tabTitles = resources.getStringArray(R.array.forgotPassword_tabItem_titles_loginlibrary)
        for (index in tabTags.indices) {
            val tab: TabLayout.Tab = binding.forgotPasswordTabLayout.newTab()
            // The custom view supplies the android.R.id.text1 TextView that setTabTextColor
            // recolors later. Each tab starts with the unselected color.
            tab.setCustomView(R.layout.layout_forgotpassword_tabitem_loginlirary)
            tab.setText(tabTitles[index])
            tab.tag = tabTags[index]
            tab.customView
                ?.findViewById<TextView>(android.R.id.text1)
                ?.let { item1TextView ->
                    val unselectedTabTextColorId = parentActivity
                        ?.forgotPasswordStyleSetting
                        ?.unselectedTabTextColor
                        ?: R.color.loginlibrary_forgot_password_unselected_tabTextColor
                    item1TextView.setTextColor(
                        Tools.getXmlColorResource(unselectedTabTextColorId, requireContext())
                    )
                }
            // TabLayout selects the first tab added to an empty layout. That happens here, before
            // this fragment is registered as listener, so onTabSelected is not called for it.
            binding.forgotPasswordTabLayout.addTab(tab)
        }
        setTabPadding()
        // Registered only after all tabs exist, so adding tabs does not trigger onTabSelected.
        binding.forgotPasswordTabLayout.addOnTabSelectedListener(this)
        //預設選取第一個Tab
        if (tabTags.isNotEmpty()){
            // Tab 0 is already selected by addTab, so this call reaches onTabReselected. That is
            // why onTabReselected also records currentFocusTabLayoutTag and applies the selected
            // color.
            binding.forgotPasswordTabLayout.getTabAt(0)?.select()
        }
    }

    private fun observeVerifyCodeEvent() {
        // Observed with viewLifecycleOwner, so events stop arriving once the view is destroyed,
        // and a new observer is attached each time the view is recreated.
        viewModel.getVerifyCodeEvent.observe(viewLifecycleOwner) { event: GetVerifyCodeEvent ->
            when (event) {
                is GetVerifyCodeEvent.CellphoneSuccess -> {
                    // Logs the cellphone success event, closes the keyboard and registers the SMS
                    // consent receiver if the activity implements IHandleSmsBroadcast. It then
                    // builds VerifyFragment with the CELLPHONE qualifier and the account from the
                    // event.
                    LoggerAdapter.logEvent(Write.phoneNumberForForgotPassword())
                    this.activity?.run {
                        LoginLibraryCommandMethod.closeKeyBoard(this)
                        (this as? IHandleSmsBroadcast)?.let { handleSmsReceiver ->
                            SmsVerifyUtil.registerSmsConsentReceiver(handleSmsReceiver)
                        }
                        // The swap to VerifyFragment only happens if the host activity is a
                        // LoginLibraryMainActivity. Otherwise the fragment is created but not
                        // shown.
                        val verifyFragment = VerifyFragment.createFragment(
                            manager = parentFragmentManager,
                            qualifier = ForgotPasswordQualifier.CELLPHONE.value,
                            account = event.account,
                            pageTitle = this@ForgotPasswordFragment.getString(R.string.loginlibrary_forgot_password_cellphone_title)
                        )
                        (this as? LoginLibraryMainActivity)?.changeFragment(
                            this@ForgotPasswordFragment,
                            verifyFragment,
                            "VerifyFragment"
                        )
                    }
                }

                is GetVerifyCodeEvent.CellphoneFailure -> {
                    // The failure code goes to a dialog tagged with the cellphone action, which
                    // lets onConfirmClick tell it apart from format errors.
                    showCustomDialog(event.code, ApiAction.FORGOT_PASSWORD_CELLPHONE)
                }

                is GetVerifyCodeEvent.EmailSuccess -> {
                    // Same path as the cellphone success but with the EMAIL qualifier and title.
                    // The SMS consent receiver is still registered when the activity supports it.
                    LoggerAdapter.logEvent(Write.emailForForgotPassword())
                    this.activity?.run {
                        LoginLibraryCommandMethod.closeKeyBoard(this)
                        (this as? IHandleSmsBroadcast)?.let { handleSmsReceiver ->
                            SmsVerifyUtil.registerSmsConsentReceiver(handleSmsReceiver)
                        }
                        val verifyFragment = VerifyFragment.createFragment(
                            manager = parentFragmentManager,
                            qualifier = ForgotPasswordQualifier.EMAIL.value,
                            account = event.account,
                            pageTitle = this@ForgotPasswordFragment.getString(R.string.loginlibrary_forgot_password_email_title)
                        )
                        (this as? LoginLibraryMainActivity)?.changeFragment(
                            this@ForgotPasswordFragment,
                            verifyFragment,
                            "VerifyFragment"
                        )
                    }
                }

                is GetVerifyCodeEvent.EmailFailure -> {
                    showCustomDialog(event.code, ApiAction.FORGOT_PASSWORD_EMAIL)
                }
            }
        }
    }

    /**
     * Called from a post on the edit group, so the view may already be destroyed. In that case
     * _binding is null and nothing happens.
     */
    private fun showCellphoneKeyboard() {
        _binding?.forgotPasswordCellphoneEditText?.let {
            LoginLibraryCommandMethod.showKeyBoard(
                requireActivity(),
                it
            )
        }
    }

    private fun showEmailKeyboard() {
        _binding?.forgotPasswordEmailEditText?.let {
            LoginLibraryCommandMethod.showKeyBoard(
                requireActivity(),
                it
            )
        }
    }

    /**
     * The setup order matters. Style is applied first, editor actions next, then setupTabs fills
     * in the tags that the tab callbacks need. The spinner comes after that, and the event
     * observer and send-button listener are attached last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //點擊關閉鍵盤
        view.setOnTouchListener { _: View?, motionEvent: MotionEvent? ->
            LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
            // Returning false leaves the touch unconsumed, so the view still handles it normally
            // after the keyboard closes.
            false
        }
        val actionBarTitle = getString(R.string.loginlibrary_forgotPassword_title_text)
        LoginLibraryCommandMethod.setToolbar(
            title = actionBarTitle,
            parentActivity = parentActivity,
            toolbar = binding.toolbarInclude.normalToolbar,
            titleTextView = binding.toolbarInclude.toolbarTitleTextView
        )
        applyStyleSetting()
        setupEditorActions()
        setupTabs()
        setupCountryCodeSpinner()
        observeVerifyCodeEvent()
        binding.sendRequestButton.setOnClickListener(this)
        // Opens the keyboard on the cellphone field at start, regardless of which tab is selected.
        LoginLibraryCommandMethod.showKeyBoard(
            requireActivity(),
            binding.forgotPasswordCellphoneEditText
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * One watcher serves both edit texts. The send button follows whichever field changed, and the
     * cellphone text is reformatted on every change, including email edits.
     */
    override fun afterTextChanged(s: Editable?) {
        updateSendButtonState(s)
        reformatCellphoneText()
    }

    /**
     * Null or empty text disables the button. Any character enables it, and real validation waits
     * for submit.
     */
    private fun updateSendButtonState(s: Editable?) {
        binding.sendRequestButton.isEnabled = s?.isNotEmpty() == true
    }

    /**
     * position indexes the flag drawable array directly. The flag is drawn at the left of the
     * selected TextView, and the text gets the style's country-code color or the default color.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val flagResources =
            resources.obtainTypedArray(R.array.cellphone_countryCode_drawables_loginlibrary)

        // 將 Drawable 附加到 Spinner 的左側
        val drawable = flagResources.getDrawable(position)
        (view as? TextView)?.let {
            it.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
        (view as? TextView)?.setTextColor(
            Tools.getXmlColorResource(
                resId = parentActivity?.forgotPasswordStyleSetting?.countryCodeTextColor
                    ?: R.color.loginlibrary_countryCode_spinner_textColor,
                context = requireContext()
            )
        )

        // 釋放資源
        flagResources.recycle()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * The watcher is detached while paused, so programmatic text changes outside the resumed state
     * do not toggle the button or reformat. onResume attaches it again.
     */
    override fun onPause() {
        binding.forgotPasswordEmailEditText.removeTextChangedListener(this) // remove text watching
        binding.forgotPasswordCellphoneEditText.removeTextChangedListener(this) // remove text watching
        LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
        super.onPause()
    }

    /**
     * Paired with onPause. Each addTextChangedListener here is matched by one removal, so the
     * watcher is never registered twice on a field.
     */
    override fun onResume() {
        binding.forgotPasswordEmailEditText.addTextChangedListener(this)
        binding.forgotPasswordCellphoneEditText.addTextChangedListener(this)
        super.onResume()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        //防範於未然
        if (tab == null) return
        // Reselection also records the tab. This matters for the initial select() in setupTabs,
        // which arrives here rather than in onTabSelected.
        currentFocusTabLayoutTag = tab
        setTabTextColor(
            tab,
            Tools.getXmlColorResource(
                parentActivity?.forgotPasswordStyleSetting?.selectedTabTextColor
                    ?: R.color.loginlibrary_forgot_password_selected_tabTextColor,
                requireContext()
            )
        )
    }

    /**
     * A tab whose tag matches neither cellphoneTag nor emailTag only gets recolored and does not
     * become currentFocusTabLayoutTag.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        when (tab?.tag) {
            cellphoneTag -> {
                // The cellphone tab toggles the whole group (spinner plus field), while the email
                // tab toggles only its EditText.
                binding.cellphoneEditGroup.visibility = View.VISIBLE
                // The button state is recomputed from the newly shown field. For example,
                // switching to an empty email field disables it even if the cellphone field has
                // text.
                updateSendButtonState(binding.forgotPasswordCellphoneEditText.text)
                // Posted so the keyboard request runs after the visibility change has been laid
                // out.
                binding.cellphoneEditGroup.post {
                    showCellphoneKeyboard()
                }
                currentFocusTabLayoutTag = tab
            }

            emailTag -> {
                binding.forgotPasswordEmailEditText.visibility = View.VISIBLE
                updateSendButtonState(binding.forgotPasswordEmailEditText.text)
                binding.forgotPasswordEmailEditText.post {
                    showEmailKeyboard()
                }
                currentFocusTabLayoutTag = tab
            }
        }
        setTabTextColor(
            tab,
            Tools.getXmlColorResource(
                parentActivity?.forgotPasswordStyleSetting?.selectedTabTextColor
                    ?: R.color.loginlibrary_forgot_password_selected_tabTextColor,
                requireContext()
            )
        )
    }

    /**
     * Closes the keyboard and hides the field of the tab being left, before the next tab's
     * onTabSelected shows its own field.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
        when (tab?.tag) {
            cellphoneTag -> {
                binding.cellphoneEditGroup.visibility = View.GONE
            }

            emailTag -> {
                binding.forgotPasswordEmailEditText.visibility = View.GONE
            }
        }
        setTabTextColor(
            tab,
            Tools.getXmlColorResource(
                parentActivity?.forgotPasswordStyleSetting?.unselectedTabTextColor
                    ?: R.color.loginlibrary_forgot_password_unselected_tabTextColor,
                requireContext()
            )
        )
    }

    override fun onClick(v: View?) {
        // Without a recorded tab there is no way to tell which field to submit, so the click is
        // ignored.
        val currentTab = currentFocusTabLayoutTag ?: return
        when (currentTab.tag) {
            cellphoneTag -> {
                // Digits only, matching the IME done path, so both submit routes validate the same
                // string.
                val phoneNumber =
                    binding.forgotPasswordCellphoneEditText.text.toString().replace("\\D+".toRegex(), "")
                submitCellphone(phoneNumber)
            }

            emailTag -> {
                val email = binding.forgotPasswordEmailEditText.text.toString()
                submitEmail(email)
            }
        }
    }

    private fun submitEmail(email: CharSequence) {
        // An invalid email never reaches the view model. A WRONG_FORMAT dialog with
        // ApiAction.DEFAULT is shown instead.
        if (Tools.isEmail(email)) {
            requestEmailVerifyCode(email)
        } else {
            showCustomDialog(
                code = EventCode.WRONG_FORMAT,
                apiAction = ApiAction.DEFAULT
            )
        }
    }

    private fun submitCellphone(phoneNumber: CharSequence) {
        // Tools.isPhone decides validity on the stripped digits. If it rejects them, no request is
        // sent and the same WRONG_FORMAT dialog is shown.
        if (Tools.isPhone(phoneNumber)) {
            requestSmsVerifyCode(phoneNumber)
        } else {
            showCustomDialog(
                code = EventCode.WRONG_FORMAT,
                apiAction = ApiAction.DEFAULT
            )
        }
    }

    /**
     * The first child of the TabLayout is taken as the tab strip. The method returns early if that
     * child is not a ViewGroup or has no tabs.
     */
    private fun setTabPadding() {
        // 獲取 TabLayout 的第一個子視圖（即 Tab 按鈕的容器）
        val tabStrip = binding.forgotPasswordTabLayout.getChildAt(0) as? ViewGroup ?: return

        // 獲取該容器的子元素數量（即 Tabs 的數量）
        val tabCount = tabStrip.childCount
        if (tabCount == 0) return
        // 迭代每一個子元素並設置內邊距
        for (i in 0 until tabCount) {
            // The first tab gets left padding and the others get right padding, each equal to four
            // times the border width. toInt truncates before the multiplication, so a border of
            // 1.5px gives 1 × 4 = 4px.
            if (i == 0) {
                // 第一個元素：僅設置左邊內邊距
                val child: View? = tabStrip.getChildAt(i)
                // The style's border width resource is used, falling back to the library default
                // dimension when there is no style setting.
                val tabBorderWidth = parentActivity?.forgotPasswordStyleSetting?.tabBorderWidth
                    ?: R.dimen.loginlibrary_forgotPassword_tabLayout_background_borderWidth
                child?.setPadding(
                    resources.getDimension(tabBorderWidth).toInt() * 4,
                    0,
                    0,
                    0
                ) // 設置 padding: 左邊
            } else if (i == tabCount) {
                // 最後一個元素：僅設置右邊內邊距
                val child: View? = tabStrip.getChildAt(i)
                val tabBorderWidth = parentActivity?.forgotPasswordStyleSetting?.tabBorderWidth
                    ?: R.dimen.loginlibrary_forgotPassword_tabLayout_background_borderWidth
                child?.setPadding(
                    0,
                    0,
                    resources.getDimension(tabBorderWidth).toInt() * 4,
                    0
                ) // 設置 padding: 右邊
            } else {
                // 中間的 Tabs：僅設置右邊內邊距
                val child: View? = tabStrip.getChildAt(i)
                val tabBorderWidth = parentActivity?.forgotPasswordStyleSetting?.tabBorderWidth
                    ?: R.dimen.loginlibrary_forgotPassword_tabLayout_background_borderWidth
                child?.setPadding(
                    0,
                    0,
                    resources.getDimension(tabBorderWidth).toInt() * 4,
                    0
                ) // 設置 padding: 右邊
            }
        }
    }

    /**
     * Does nothing if the tab is null, has no custom view, or that view has no android.R.id.text1.
     */
    private fun setTabTextColor(tab: TabLayout.Tab?, color: Int) {
        tab?.customView
            ?.findViewById<TextView>(android.R.id.text1)
            ?.let {
                it.setTextColor(color)
            }
    }

    /**
     * reformatPhone rewrites the text, which would call afterTextChanged again. The watcher is
     * detached around the rewrite to avoid recursion and attached again right after.
     */
    private fun reformatCellphoneText() {
        binding.forgotPasswordCellphoneEditText.removeTextChangedListener(this)
        binding.forgotPasswordCellphoneEditText.reformatPhone()
        binding.forgotPasswordCellphoneEditText.addTextChangedListener(this)
    }

    private fun applyStyleSetting() {
        // With no style setting, or the default one, the values from the layout XML stay as they
        // are.
        val styleSetting = parentActivity?.forgotPasswordStyleSetting ?: return
        // default style 不須重新套用
        if (styleSetting.isDefault) return
        // From here on, every color and dimension comes from resource ids held in the style
        // setting.
        binding.forgotPasswordPageConstraintLayout.setBackgroundResource(styleSetting.backgroundColor)
        binding.toolbarInclude.toolbarTitleTextView.setTextColor(
            Tools.getXmlColorResource(
                resId = styleSetting.titleColor,
                context = requireContext()
            )
        )
        
        //頁數
        binding.pageInfoTextView.setTextColor(
            Tools.getXmlColorResource(
                styleSetting.pageInfoTextColor,
                context = requireContext()
            )
        )

        //Tab indicator 顏色
        binding.forgotPasswordTabLayout.setSelectedTabIndicatorColor(
            Tools.getXmlColorResource(
                resId = styleSetting.tabIndicatorColor,
                context = requireContext()
            )
        )

        //tab bar background 與 border
        val background = binding.forgotPasswordTabLayout.background.mutate()
        (background as? GradientDrawable)?.let {
            // mutate() gives this TabLayout its own copy of the drawable, so recoloring it does
            // not change other views that share the same background resource. A background that is
            // not a GradientDrawable is left as it is.
            it.color = ColorStateList.valueOf(
                Tools.getXmlColorResource(
                    resId = styleSetting.unselectedTabBackground,
                    context = requireContext()
                )
            )
        }
        (background as? GradientDrawable)?.let {
            // The stroke width is the border-width dimension converted to whole pixels.
            it.setStroke(
                resources.getDimension(styleSetting.tabBorderWidth).toInt(),
                ColorStateList.valueOf(
                    Tools.getXmlColorResource(resId = styleSetting.tabBorderColor, context = requireContext())
                )
            )
        }
        //調整Tab indicator 高度
        binding.forgotPasswordTabLayout.post {
            // Posted so the indicator height is set after layout.
            adjustTabIndicatorHeight(styleSetting)
        }

        //edit text
        val emailEditText = binding.forgotPasswordEmailEditText
        // Both edit texts get the same text and hint colors.
        applyEditTextStyle(emailEditText, styleSetting)
        val forgotPasswordCellphoneEditText = binding.forgotPasswordCellphoneEditText
        applyEditTextStyle(forgotPasswordCellphoneEditText, styleSetting)

        //edit text backgroundColor && border
        val editTextBackground =
            binding.forgotPasswordEmailEditText.background.mutate() as? GradientDrawable
        // Only the email field's own background is tinted here. The cellphone field's background
        // comes from the separate TextView behind it, handled below.
        editTextBackground?.let {
            it.setColor(
                Tools.getXmlColorResource(
                    resId = styleSetting.editTextBackgroundColor,
                    context = requireContext()
                )
            )
        }
        Tools.setEditTextBorderColorAndWidth(
            resources = resources,
            context = requireContext(),
            view = binding.forgotPasswordEmailEditText,
            borderColor = styleSetting.editTextBorderColor,
            borderWidth = styleSetting.editTextBorderWidth
        )

        //電話edit text backgroundColor && border
        val cellphoneEditTextBackground =
            binding.forgotPasswordCellphoneEditTextBackgroundTextView.background.mutate() as? GradientDrawable
        // The cellphone input is drawn over a background TextView, so fill and border are applied
        // to that view rather than to the EditText.
        cellphoneEditTextBackground?.let {
            it.setColor(
                Tools.getXmlColorResource(
                    resId = styleSetting.editTextBackgroundColor,
                    context = requireContext()
                )
            )
        }
        Tools.setEditTextBorderColorAndWidth(
            resources = resources,
            context = requireContext(),
            view = binding.forgotPasswordCellphoneEditTextBackgroundTextView,
            borderColor = styleSetting.editTextBorderColor,
            borderWidth = styleSetting.editTextBorderWidth
        )

        //區碼分隔線 background color
        binding.divideLineCellphoneCountryCodeDivideLineView.setBackgroundResource(
            styleSetting.countryCodeSeparateLineColor
        )

        //送出button 的 style
        binding.sendRequestButton.background = Tools.getRequestButtonBackground(
            requireContext(), styleSetting.nextStepButtonStyleSetting
        )
        // The button background and text color both come from the same nextStepButtonStyleSetting.
        binding.sendRequestButton.setTextColor(
            Tools.getRequestButtonTextColor(
                requireContext(), styleSetting.nextStepButtonStyleSetting
            )
        )
    }

    /**
     * 依照 border 的尺寸調整 tabLayout 的 indicatorHeight
     */
    private fun adjustTabIndicatorHeight(styleSetting: ForgotPasswordStyleSetting) {
        // Returns if the view was destroyed before this posted call ran.
        val tabLayout = _binding?.forgotPasswordTabLayout ?: return
        // Indicator height equals the tab layout height minus four border widths, so it fills the
        // bar inside the border. For example, a 120px height with a 3px border gives 120 − 12 =
        // 108px. Here the subtraction is done on floats before truncation.
        tabLayout.setSelectedTabIndicatorHeight(
            (resources.getDimension(R.dimen.loginlibrary_forgotPassword_tablayout_height) -
                    resources.getDimension(styleSetting.tabBorderWidth) * 4).toInt()
        )
    }

    /**
     * Used for both the email and the cellphone EditText, so both always share the same text and
     * hint colors.
     */
    private fun applyEditTextStyle(text: EditText, setting: ForgotPasswordStyleSetting) {
        text.setTextColor(
            Tools.getXmlColorResource(
                resId = setting.editTextTextColor,
                context = requireContext()
            )
        )
        text.setHintTextColor(
            Tools.getXmlColorResource(
                resId = setting.editTextHintTextColor,
                context = requireContext()
            )
        )
    }

    private fun requestSmsVerifyCode(sms: CharSequence) {
        // The result comes back asynchronously through getVerifyCodeEvent, which
        // observeVerifyCodeEvent handles.
        viewModel.getSmsVerifyCode(cellphone = sms.toString())
    }

    private fun requestEmailVerifyCode(email: CharSequence) {
        // As with SMS, the outcome arrives later as an EmailSuccess or EmailFailure event.
        viewModel.getEmailVerifyCode(email = email.toString())
    }
}
