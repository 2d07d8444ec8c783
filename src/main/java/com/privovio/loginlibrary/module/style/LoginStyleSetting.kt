/*
 * Holds the resource IDs, colors and flags that style the login and first-use screens, as an
 * immutable object that can travel through a Parcel. Callers get an instance only through the
 * nested Builder, which starts from library resource defaults, records each override, and in
 * build() copies its fields and builds the two nested button styles. Most setters also clear a
 * flag, so the result reports whether the SDK default style was left untouched. Parceling writes
 * the fields in a fixed order and the Parcel constructor reads them back in that same order, so
 * the two lists must always change together.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.loginlibrary.R
import kotlin.ReplaceWith
import kotlin.jvm.JvmField

/**
 * 放置login介面的樣式設置
 */
class LoginStyleSetting : Parcelable {

    /**
     * 設置背景圖片resId
     */
    internal val backgroundImgResId: Int

    /**
     * 設置(上方) topBackgroundView裡面的背景
     */
    internal val topBackgroundImgResId: Int

    /**
     * 設置APP圖案圖片resId
     */
    internal val topAppLogoImgResId: Int

    /**
     * 編輯框(TextInputLayout)背景顏色
     */
    internal val editTextBackgroundColor: Int

    /**
     * 編輯框(EditText)編輯內容顏色
     */
    internal val editTextTextColor: Int

    /**
     * 帳號欄位提示字顏色
     */
    internal val editTextHintColorLogin: Int

    /**
     * 編輯框(EditText)無(無focused)外框顏色
     */
    internal val editTextBorderColor: Int

    /**
     * 編輯框(TextInputLayout)外框線寬度
     */
    internal val editTextBorderWidth: Int

    /**
     * 編輯框(帳號)非focus時drawableStart
     */
    internal val editTextLoginAccountStartNoInputDrawable: Int

    /**
     * 編輯框(帳號)focus時drawableStart
     */
    internal val editTextLoginAccountStartActiveDrawable: Int

    /**
     * 編輯框(密碼)非focus時drawableStart
     */
    internal val editTextLoginPasswordStartNoInputDrawable: Int

    /**
     * 編輯框(密碼)focus時drawableStart
     */
    internal val editTextLoginPasswordStartActiveDrawable: Int

    /**
     * 忘記密碼按鈕字顏色
     */
    internal val forgotPasswordTextColor: Int

    /**
     * 註冊按鈕文字顏色
     */

    internal val registryTextColor: Int

    /**
     * 記住密碼按鈕文字顏色
     */
    internal val rememberTextColor: Int

    /**
     * 記住密碼按鈕開啟時背景
     */
    internal val loginRememberPasswordSwitchOnBackground: Int

    /**
     * 記住密碼按鈕關閉時背景
     */
    internal val loginRememberPasswordSwitchOffBackground: Int

    /**
     * 操作模式背景顏色, includeLogin
     */
    internal val operationAreaBackgroundColor: Int

    /**
     * 是否可被外部關閉
     */
    internal val pageCanClose: Boolean

    /**
     * 外部關閉按鈕icon
     */
    internal val pageCloseIconDrawable: Int


    /**
     * 登入/發送驗證碼按鈕style
     */
    internal val loginRequestButtonStyleSetting: ButtonStyleSetting

    /**
     * 初次使用此APP背景
     */
    internal val firstUseBackgroundResId: Int

    /**
     * 初次使用此APP ,圖案
     */
    internal val firstUseTopLogoImg: Int


    /**
     * 註冊/登入按鈕style
     */
    internal val firstUseButtonStyleSetting: ButtonStyleSetting

    /**
     * 登入或註冊表單名稱提示字
     */
    internal val firstUseHasAccountTextColor: Int

    /**
     * 初次使用此APP,返回按鈕是否顯示
     */
    internal val firstUseCanClose: Boolean

    /**
     * 初次使用此APP,返回按鈕icon
     */
    internal val firstUsePageCloseIconDrawable: Int

    /**
     * 是否使用sdk預設的樣式
     */
    internal val isDefault: Boolean

    /**
     * 登入方法分隔線 與 文字顏色
     */
    internal val loginMethodDividerAndTextColor: Int

    /**
     * 是否為 Google 登入按鈕加上邊框
     */
    internal val borderForGoogleLoginButton: Boolean

    /**
     * Private, so instances come only from Builder.build() or the Parcel constructor; it stores
     * each argument as given with no checks, so a zero or invalid resource ID passes through
     * unchanged.
     */
    private constructor(
        backgroundImgResId: Int,
        topBackgroundImgResId: Int,
        topAppLogoImgResId: Int,
        editTextBackgroundColor: Int,
        editTextTextColor: Int,
        editTextHintColorLogin: Int,
        editTextBorderColor: Int,
        editTextBorderWidth: Int,
        editTextLoginAccountStartNoInputDrawable: Int,
        editTextLoginAccountStartActiveDrawable: Int,
        editTextLoginPasswordStartNoInputDrawable: Int,
        editTextLoginPasswordStartActiveDrawable: Int,
        forgotPasswordTextColor: Int,
        registryTextColor: Int,
        rememberTextColor: Int,
        loginRememberPasswordSwitchOnBackground: Int,
        loginRememberPasswordSwitchOffBackground: Int,
        operationAreaBackgroundColor: Int,
        pageCanClose: Boolean,
        pageCloseIconDrawable: Int,
        loginRequestButtonStyleSetting: ButtonStyleSetting,
        firstUseBackgroundResId: Int,
        firstUseTopLogoImg: Int,
        firstUseButtonStyleSetting: ButtonStyleSetting,
        firstUseHasAccountTextColor: Int,
        firstUseCanClose: Boolean,
        firstUsePageCloseIconDrawable: Int,
        settingIsDefault: Boolean,
        loginMethodDividerAndTextColor: Int,
        borderForGoogleLoginButton: Boolean
    ) {
        // Each val is assigned exactly once here and the class offers no setters, so the ints and
        // booleans of a built setting never change afterward.
        this.backgroundImgResId = backgroundImgResId
        this.topBackgroundImgResId = topBackgroundImgResId
        this.topAppLogoImgResId = topAppLogoImgResId
        this.editTextBackgroundColor = editTextBackgroundColor
        this.editTextTextColor = editTextTextColor
        this.editTextHintColorLogin = editTextHintColorLogin
        this.editTextBorderColor = editTextBorderColor
        this.editTextBorderWidth = editTextBorderWidth
        this.editTextLoginAccountStartNoInputDrawable = editTextLoginAccountStartNoInputDrawable
        this.editTextLoginAccountStartActiveDrawable = editTextLoginAccountStartActiveDrawable
        this.editTextLoginPasswordStartNoInputDrawable = editTextLoginPasswordStartNoInputDrawable
        this.editTextLoginPasswordStartActiveDrawable = editTextLoginPasswordStartActiveDrawable
        this.forgotPasswordTextColor = forgotPasswordTextColor
        this.registryTextColor = registryTextColor
        this.rememberTextColor = rememberTextColor
        this.loginRememberPasswordSwitchOnBackground = loginRememberPasswordSwitchOnBackground
        this.loginRememberPasswordSwitchOffBackground = loginRememberPasswordSwitchOffBackground
        this.operationAreaBackgroundColor = operationAreaBackgroundColor
        this.pageCanClose = pageCanClose
        this.pageCloseIconDrawable = pageCloseIconDrawable
        this.loginRequestButtonStyleSetting = loginRequestButtonStyleSetting
        this.firstUseBackgroundResId = firstUseBackgroundResId
        this.firstUseTopLogoImg = firstUseTopLogoImg
        this.firstUseButtonStyleSetting = firstUseButtonStyleSetting
        this.firstUseHasAccountTextColor = firstUseHasAccountTextColor
        this.firstUseCanClose = firstUseCanClose
        this.firstUsePageCloseIconDrawable = firstUsePageCloseIconDrawable
        // The parameter is named settingIsDefault to match the Builder field, but it is stored as
        // isDefault.
        this.isDefault = settingIsDefault
        this.loginMethodDividerAndTextColor = loginMethodDividerAndTextColor
        this.borderForGoogleLoginButton = borderForGoogleLoginButton
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; the Parcel carries no field
     * names, so inserting or swapping one read shifts every later value, e.g. reading
     * pageCloseIconDrawable before pageCanClose would feed an icon ID into the boolean check.
     * Booleans come back true only for the exact value 1. A null nested style falls back to
     * ButtonStyleSetting.Builder().build(), the plain default, not the login-request colors that
     * LoginStyleSetting.Builder preloads.
     */
    private constructor(parcel: Parcel) : this(
        backgroundImgResId = parcel.readInt(),
        topBackgroundImgResId = parcel.readInt(),
        topAppLogoImgResId = parcel.readInt(),
        editTextBackgroundColor = parcel.readInt(),
        editTextTextColor = parcel.readInt(),
        editTextHintColorLogin = parcel.readInt(),
        editTextBorderColor = parcel.readInt(),
        editTextBorderWidth = parcel.readInt(),
        editTextLoginAccountStartNoInputDrawable = parcel.readInt(),
        editTextLoginAccountStartActiveDrawable = parcel.readInt(),
        editTextLoginPasswordStartNoInputDrawable = parcel.readInt(),
        editTextLoginPasswordStartActiveDrawable = parcel.readInt(),
        forgotPasswordTextColor = parcel.readInt(),
        registryTextColor = parcel.readInt(),
        rememberTextColor = parcel.readInt(),
        loginRememberPasswordSwitchOnBackground = parcel.readInt(),
        loginRememberPasswordSwitchOffBackground = parcel.readInt(),
        operationAreaBackgroundColor = parcel.readInt(),
        pageCanClose = parcel.readInt() == 1,
        pageCloseIconDrawable = parcel.readInt(),
        loginRequestButtonStyleSetting = parcel.readParcelable<ButtonStyleSetting>(ButtonStyleSetting::class.java.classLoader)
            ?: ButtonStyleSetting.Builder().build(),
        firstUseBackgroundResId = parcel.readInt(),
        firstUseTopLogoImg = parcel.readInt(),
        firstUseButtonStyleSetting = parcel.readParcelable<ButtonStyleSetting>(ButtonStyleSetting::class.java.classLoader)
            ?: ButtonStyleSetting.Builder().build(),
        firstUseHasAccountTextColor = parcel.readInt(),
        firstUseCanClose = parcel.readInt() == 1,
        firstUsePageCloseIconDrawable = parcel.readInt(),
        settingIsDefault = parcel.readInt() == 1,
        loginMethodDividerAndTextColor = parcel.readInt(),
        borderForGoogleLoginButton = parcel.readInt() == 1
    )

    /**
     * Writes every field as an int in the same order the Parcel constructor reads them, booleans
     * as 1 or 0, and the two button styles as nested parcelables with flags 0; if parcel is null,
     * every safe call is skipped and nothing is written.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeInt(backgroundImgResId)
        parcel?.writeInt(topBackgroundImgResId)
        parcel?.writeInt(topAppLogoImgResId)
        parcel?.writeInt(editTextBackgroundColor)
        parcel?.writeInt(editTextTextColor)
        parcel?.writeInt(editTextHintColorLogin)
        parcel?.writeInt(editTextBorderColor)
        parcel?.writeInt(editTextBorderWidth)
        parcel?.writeInt(editTextLoginAccountStartNoInputDrawable)
        parcel?.writeInt(editTextLoginAccountStartActiveDrawable)
        parcel?.writeInt(editTextLoginPasswordStartNoInputDrawable)
        parcel?.writeInt(editTextLoginPasswordStartActiveDrawable)
        parcel?.writeInt(forgotPasswordTextColor)
        parcel?.writeInt(registryTextColor)
        parcel?.writeInt(rememberTextColor)
        parcel?.writeInt(loginRememberPasswordSwitchOnBackground)
        parcel?.writeInt(loginRememberPasswordSwitchOffBackground)
        parcel?.writeInt(operationAreaBackgroundColor)
        // Encoded as 1 or 0 so the reader's == 1 check restores it.
        parcel?.writeInt(if (pageCanClose) 1 else 0)
        parcel?.writeInt(pageCloseIconDrawable)
        // writeParcelable records the object's class name before its data, which is why the reader
        // passes ButtonStyleSetting's class loader to readParcelable.
        parcel?.writeParcelable(loginRequestButtonStyleSetting, 0)
        parcel?.writeInt(firstUseBackgroundResId)
        parcel?.writeInt(firstUseTopLogoImg)
        // Second nested style, written between the first-use logo and the has-account text color,
        // matching the read order.
        parcel?.writeParcelable(firstUseButtonStyleSetting, 0)
        parcel?.writeInt(firstUseHasAccountTextColor)
        parcel?.writeInt(if (firstUseCanClose) 1 else 0)
        parcel?.writeInt(firstUsePageCloseIconDrawable)
        parcel?.writeInt(if (isDefault) 1 else 0)
        parcel?.writeInt(loginMethodDividerAndTextColor)
        // Last value in the sequence; a new field must be appended both here and at the end of the
        // Parcel constructor, in the same position.
        parcel?.writeInt(if (borderForGoogleLoginButton) 1 else 0)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginStyleSetting> {
            override fun createFromParcel(source: Parcel): LoginStyleSetting {
                // Delegates to the private Parcel constructor, reachable here because the
                // companion object lives inside the class.
                return LoginStyleSetting(source)
            }

            override fun newArray(size: Int): Array<LoginStyleSetting?> {
                // All slots start null for the caller to fill.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Builder for [LoginStyleSetting]
     */
    class Builder {
        /**
         * Every default is a resource ID from this library or android.R, so a Builder with no
         * setters called yields the SDK look and keeps isDefault true.
         */
        private var backgroundImgResId: Int = R.drawable.shape_login_page_background
        /**
         * Transparent by default, so the top area shows nothing unless setTopForegroundImgResId
         * replaces it.
         */
        private var topBackgroundImgResId: Int = android.R.color.transparent
        private var topAppLogoImgResId: Int = R.drawable.img_login_top_custom_logo

        private var editTextBackgroundColor: Int = R.color.loginlibrary_login_editText_backgroundColor
        private var editTextTextColor: Int = R.color.loginlibrary_generalTextColor
        private var editTextHintColorLogin: Int = R.color.loginlibrary_login_editText_hintColor
        private var editTextBorderColor: Int = android.R.color.transparent
        /**
         * The default is a dimension resource ID; setEditTextBorderWidth stores whatever int it
         * receives without conversion.
         */
        private var editTextBorderWidth: Int = R.dimen.loginlibrary_editText_borderWidth
        private var editTextLoginAccountStartNoInputDrawable: Int = R.drawable.icon_login_person
        private var editTextLoginAccountStartActiveDrawable: Int =
            R.drawable.icon_login_person_active
        private var editTextLoginPasswordStartNoInputDrawable: Int = R.drawable.icon_login_key
        private var editTextLoginPasswordStartActiveDrawable: Int = R.drawable.icon_login_key_active

        private var forgotPasswordTextColor: Int = R.color.loginlibrary_generalTextColor
        private var registryTextColor: Int = R.color.loginlibrary_generalTextColor
        private var rememberTextColor: Int = R.color.loginlibrary_generalTextColor
        private var loginRememberPasswordSwitchOnBackground: Int = R.drawable.btn_login_switchon
        private var loginRememberPasswordSwitchOffBackground: Int = R.drawable.btn_login_switchoff

        private var operationAreaBackgroundColor: Int =
            R.color.loginlibrary_login_operation_area_backgroundColor
        /**
         * Off by default; setPageCloseIconDrawable turns it on as a side effect.
         */
        private var pageCanClose: Boolean = false
        private var pageCloseIconDrawable: Int = R.drawable.icon_close

        private var firstUseBackgroundResId: Int = R.color.loginlibrary_first_use_backgroundColor
        private var firstUseTopLogoImg: Int = R.drawable.img_signin_logo

        /**
         * Kept as a builder and only built in build(), so setFirstUseButtonStyleSetting can keep
         * updating it; unlike the login-request builder it starts from
         * ButtonStyleSetting.Builder's plain defaults.
         */
        private val firstUseButtonStyleSetting: ButtonStyleSetting.Builder =
            ButtonStyleSetting.Builder()


        /**
         * 登入或註冊表單名稱提示字
         */
        private var firstUseHasAccountTextColor: Int = R.color.loginlibrary_generalTextColor

        private var firstUseCanClose: Boolean = false

        /**
         * Initialized from pageCloseIconDrawable when the Builder is created, which works only
         * because that property is declared above; it copies R.drawable.icon_close once, so a
         * later setPageCloseIconDrawable(x) leaves this value at icon_close.
         */
        private var firstUsePageCloseIconDrawable: Int = pageCloseIconDrawable

        /**
         * Starts true and only markNotDefault sets it to false; nothing sets it back to true.
         */
        private var settingIsDefault: Boolean = true

        /**
         * 登入方法分隔線 與 文字顏色
         */
        @ColorRes
        private var loginMethodDividerAndTextColor: Int = R.color.login_library_color_FFFFFF

        /**
         * Off by default; setBorderForGoogleLoginButton changes it without calling markNotDefault.
         */
        private var borderForGoogleLoginButton: Boolean = false

        /**
         * Preloaded with login-request colors through chained setters; the deprecated
         * setRequestButton* methods and setLoginRequestButtonStyleSettingBuilder all modify this
         * same instance rather than replacing it.
         */
        private val loginRequestButtonStyleSettingBuilder: ButtonStyleSetting.Builder =
            ButtonStyleSetting.Builder()
                .setEnableBackgroundColor(R.color.loginlibrary_login_sendRequest_button_enable_color)
                .setActiveBackgroundColor(R.color.loginlibrary_login_sendRequest_button_active_color)
                .setEnableTextColor(R.color.loginlibrary_generalTextColor)
                .setActiveTextColor(R.color.loginlibrary_generalTextColor)
                .setUnableTextColor(R.color.loginlibrary_login_sendRequest_unable_borderColor)
                .setUnableBorderColor(R.color.loginlibrary_login_sendRequest_unable_textColor)

        /**
         * 設置背景色
         */
        fun setBackgroundImgResId(backgroundImgResId: Int): Builder {
            // Like most setters, stores the value and returns markNotDefault(), which clears
            // settingIsDefault and returns this for chaining.
            this.backgroundImgResId = backgroundImgResId
            return markNotDefault()
        }

        /**
         * 設置第一次使用時,背景色
         */
        fun setFirstUseBackgroundResId(firstUseBackgroundResId: Int): Builder {
            // Affects only the first-use screen background, not backgroundImgResId.
            this.firstUseBackgroundResId = firstUseBackgroundResId
            return markNotDefault()
        }


        /**
         * 註冊保密條款分隔線
         */
        @Deprecated(
            "Non use 20190724",
            ReplaceWith("this", "com.privovio.loginlibrary.module.style.LoginStyleSetting.Builder")
        )
        fun setDivideLineColor(divideLineColor: Int): Builder {
            // Ignores its argument and returns this without calling markNotDefault, so isDefault
            // keeps whatever value it had.
            return this
        }


        /**
         * 註冊保密條款分隔線 文字
         */
        @Deprecated(
            "Non use 20190724",
            ReplaceWith("this", "com.privovio.loginlibrary.module.style.LoginStyleSetting.Builder")
        )
        fun setDivideLineTextColor(divideLineTextColor: Int): Builder {
            // Also discards its argument and leaves isDefault unchanged.
            return this
        }

        /**
         * 註冊最終註冊button顏色
         */
        @Deprecated(
            "Non use 20190724",
            ReplaceWith("this", "com.privovio.loginlibrary.module.style.LoginStyleSetting.Builder")
        )
        fun setRegistryButtonColor(registryButtonColor: Int): Builder {
            // Same no-op behaviour; no field receives the color.
            return this
        }

        /**
         * 註冊最終註冊button顏色(selected)
         */
        @Deprecated(
            "Non use 20190724",
            ReplaceWith("this", "com.privovio.loginlibrary.module.style.LoginStyleSetting.Builder")
        )
        fun setRegistryButtonActiveColor(registryButtonActiveColor: Int): Builder {
            // Same no-op behaviour; no field receives the color.
            return this
        }

        /**
         * 註冊最終註冊button樣式
         */
        @Deprecated(
            "Non use 20190724",
            ReplaceWith("this", "com.privovio.loginlibrary.module.style.LoginStyleSetting.Builder")
        )
        fun setRegistryButtonStyleSettingBuilder(registryButtonStyleSettingBuilder: ButtonStyleSetting.Builder): Builder {
            // The passed builder is neither stored nor read.
            return this
        }

        /**
         * 設置topImg
         */
        fun setTopForegroundImgResId(topForegroundImgResId: Int): Builder {
            // Stores into topBackgroundImgResId, the value later exposed as
            // LoginStyleSetting.topBackgroundImgResId, whatever the setter's name suggests.
            this.topBackgroundImgResId = topForegroundImgResId
            return markNotDefault()
        }

        /**
         * 設置(上方) topBackgroundView裡面的APP logo
         */
        fun setTopAppLogoImgResId(topAppLogoImgResId: Int): Builder {
            // Replaces the default R.drawable.img_login_top_custom_logo.
            this.topAppLogoImgResId = topAppLogoImgResId
            return markNotDefault()
        }

        /**
         * 第一次使用時,設置(上方) topBackgroundView裡面的APP logo,預設img_signin_logo
         */
        fun setFirstUseTopLogoImg(firstUseTopLogoImg: Int): Builder {
            // Used only by the first-use screen; topAppLogoImgResId is untouched.
            this.firstUseTopLogoImg = firstUseTopLogoImg
            return markNotDefault()
        }

        /**
         * 設置IncludeOperationArea背景色
         */
        fun setOperationBackgroundColor(operationBackgroundColor: Int): Builder {
            // Stores into operationAreaBackgroundColor, the only field this setter changes.
            this.operationAreaBackgroundColor = operationBackgroundColor
            return markNotDefault()
        }

        /**
         * 忘記密碼 textView顏色
         */
        fun setForgotPasswordTextColor(forgotPasswordTextColor: Int): Builder {
            this.forgotPasswordTextColor = forgotPasswordTextColor
            return markNotDefault()
        }

        /**
         * 註冊新帳號 textView顏色
         */
        fun setRegistryTextColor(registryTextColor: Int): Builder {
            this.registryTextColor = registryTextColor
            return markNotDefault()
        }

        /**
         * 記住密碼 textView顏色
         */
        fun setRememberTextColor(rememberTextColor: Int): Builder {
            this.rememberTextColor = rememberTextColor
            return markNotDefault()
        }

        /**
         * switch on 背景色
         */
        fun setLoginRememberPasswordSwitchOnBackground(loginRememberPasswordSwitchOnBackground: Int): Builder {
            // Pairs with the off-state background below; each is set separately, so changing one
            // keeps the library default for the other.
            this.loginRememberPasswordSwitchOnBackground = loginRememberPasswordSwitchOnBackground
            return markNotDefault()
        }

        /**
         * switch off 背景色
         */
        fun setLoginRememberPasswordSwitchOffBackground(loginRememberPasswordSwitchOffBackground: Int): Builder {
            this.loginRememberPasswordSwitchOffBackground = loginRememberPasswordSwitchOffBackground
            return markNotDefault()
        }

        /**
         * 編輯框(TextInputLayout)背景顏色(無)
         */
        fun setEditTextBackgroundColor(editTextBackgroundColor: Int): Builder {
            this.editTextBackgroundColor = editTextBackgroundColor
            return markNotDefault()
        }


        /**
         * 編輯框(EditText)編輯內容顏色
         */
        fun setEditTextTextColor(editTextTextColor: Int): Builder {
            this.editTextTextColor = editTextTextColor
            return markNotDefault()
        }

        /**
         * 帳號欄位提示字顏色
         */
        fun setEditTextHintColorLogin(editTextHintColorLogin: Int): Builder {
            this.editTextHintColorLogin = editTextHintColorLogin
            return markNotDefault()
        }

        /**
         * 編輯框(TextInputLayout)外框顏色
         */
        fun setEditTextBorderColor(editTextBorderColor: Int): Builder {
            this.editTextBorderColor = editTextBorderColor
            return markNotDefault()
        }

        /**
         * 編輯框(TextInputLayout)外框線寬度
         */
        fun setEditTextBorderWidth(editTextBorderWidth: Int): Builder {
            // Any int is stored as is, while the default is a dimension resource ID.
            this.editTextBorderWidth = editTextBorderWidth
            return markNotDefault()
        }

        /**
         * 編輯框(帳號)非focus時drawableStart
         */
        fun setEditTextLoginAccountStartNoInputDrawable(editTextLoginAccountStartNoInputDrawable: Int): Builder {
            // Idle and focused icons for the account field are separate fields, so both must be
            // set for a consistent look.
            this.editTextLoginAccountStartNoInputDrawable = editTextLoginAccountStartNoInputDrawable
            return markNotDefault()
        }

        /**
         * 編輯框(帳號)focus時drawableStart
         */
        fun setEditTextLoginAccountStartActiveDrawable(editTextLoginAccountStartActiveDrawable: Int): Builder {
            this.editTextLoginAccountStartActiveDrawable = editTextLoginAccountStartActiveDrawable
            return markNotDefault()
        }

        /**
         * 編輯框(密碼)非focus時drawableStart
         */
        fun setEditTextLoginPasswordStartNoInputDrawable(editTextLoginPasswordStartNoInputDrawable: Int): Builder {
            // Same split for the password field: this sets only the idle icon.
            this.editTextLoginPasswordStartNoInputDrawable = editTextLoginPasswordStartNoInputDrawable
            return markNotDefault()
        }

        /**
         * 編輯框(密碼)focus時drawableStart
         */
        fun setEditTextLoginPasswordStartActiveDrawable(editTextLoginPasswordStartActiveDrawable: Int): Builder {
            this.editTextLoginPasswordStartActiveDrawable = editTextLoginPasswordStartActiveDrawable
            return markNotDefault()
        }

        /**
         * 登入按鈕背景顏色(無)
         */
        @Deprecated(
            message = "Use setLoginRequestButtonStyleSettingBuilder",
            level = DeprecationLevel.WARNING
        )
        fun setRequestButtonColor(requestButtonColor: Int): Builder {
            // Sets the enable background color on the shared login-request builder, overriding its
            // preloaded value; setLoginRequestButtonStyleSettingBuilder goes through update() on
            // that same builder, so call order decides which value build() sees.
            this.loginRequestButtonStyleSettingBuilder.setEnableBackgroundColor(requestButtonColor)
            return markNotDefault()
        }

        /**
         * 登入/發送驗證碼 按鈕背景輸入時 的顏色
         */
        @Deprecated(
            message = "Use setLoginRequestButtonStyleSettingBuilder",
            level = DeprecationLevel.WARNING
        )
        fun setRequestButtonActiveColor(requestButtonActiveColor: Int): Builder {
            // Maps to setActiveBackgroundColor on the shared login-request builder.
            this.loginRequestButtonStyleSettingBuilder.setActiveBackgroundColor(requestButtonActiveColor)
            return markNotDefault()
        }

        /**
         * 登入 按鈕字顏色
         */
        @Deprecated(
            message = "Use setLoginRequestButtonStyleSettingBuilder",
            level = DeprecationLevel.WARNING
        )
        fun setRequestButtonTextColor(requestButtonTextColor: Int): Builder {
            // Maps to setEnableTextColor on the shared login-request builder.
            this.loginRequestButtonStyleSettingBuilder.setEnableTextColor(requestButtonTextColor)
            return markNotDefault()
        }

        /**
         * 登入/發送驗證碼 按鈕輸入時 的字顏色
         */
        @Deprecated(
            message = "Use setLoginRequestButtonStyleSettingBuilder",
            level = DeprecationLevel.WARNING
        )
        fun setRequestButtonActiveTextColor(requestButtonActiveTextColor: Int): Builder {
            // Maps to setActiveTextColor on the shared login-request builder.
            this.loginRequestButtonStyleSettingBuilder.setActiveTextColor(requestButtonActiveTextColor)
            return markNotDefault()
        }

        /**
         * 登入/發送驗證碼 按鈕外框(disabled)
         */
        @Deprecated(
            message = "Use setLoginRequestButtonStyleSettingBuilder",
            level = DeprecationLevel.WARNING
        )
        fun setRequestButtonUnableColor(requestButtonUnableColor: Int): Builder {
            // Maps to setUnableBorderColor, the border of the disabled state, not its background.
            this.loginRequestButtonStyleSettingBuilder.setUnableBorderColor(requestButtonUnableColor)
            return markNotDefault()
        }

        /**
         * 登入/發送驗證碼 按鈕字顏色(disabled)
         */
        @Deprecated(
            message = "Use setLoginRequestButtonStyleSettingBuilder",
            level = DeprecationLevel.WARNING
        )
        fun setRequestButtonUnableTextColor(requestButtonUnableTextColor: Int): Builder {
            // Maps to setUnableTextColor on the shared login-request builder.
            this.loginRequestButtonStyleSettingBuilder.setUnableTextColor(requestButtonUnableTextColor)
            return markNotDefault()
        }

        /**
         * 外部關閉按鈕是否顯示 ,預設false
         *
         * ### titleBar x
         */
        fun setPageCanClose(ifCan: Boolean): LoginStyleSetting.Builder {
            // Setting false after setPageCloseIconDrawable hides the button again while keeping
            // the chosen icon.
            this.pageCanClose = ifCan
            return markNotDefault()
        }

        /**
         * 外部關閉按鈕背景 ,預設icon_close
         *
         * ### titleBar x
         */
        fun setPageCloseIconDrawable(pageCloseIconDrawable: Int): LoginStyleSetting.Builder {
            // Choosing an icon also forces pageCanClose to true; firstUsePageCloseIconDrawable
            // keeps its own value.
            this.pageCloseIconDrawable = pageCloseIconDrawable
            this.pageCanClose = true
            return markNotDefault()
        }

        /**
         * 登入/發送驗證碼樣式
         */
        fun setLoginRequestButtonStyleSettingBuilder(loginRequestButtonStyleSetting: ButtonStyleSetting.Builder): Builder {
            // Hands the argument to update() on the held builder instead of storing it, so the
            // preloaded login-request builder stays the one that build() uses.
            this.loginRequestButtonStyleSettingBuilder.update(loginRequestButtonStyleSetting)
            return markNotDefault()
        }

        /**
         * 第一次使用/註冊樣式
         */
        fun setFirstUseButtonStyleSetting(firstUseButtonStyleSetting: ButtonStyleSetting.Builder): Builder {
            // Same pattern as the login-request setter: the argument goes through update() on the
            // held first-use builder.
            this.firstUseButtonStyleSetting.update(firstUseButtonStyleSetting)
            return markNotDefault()
        }

        /**
         * 登入或註冊表單名稱提示字
         */
        fun setFirstUseHasAccountTextColor(firstUseHasAccountTextColor: Int): Builder {
            // Sets only the first-use has-account text color; the other text colors keep their own
            // values.
            this.firstUseHasAccountTextColor = firstUseHasAccountTextColor
            return markNotDefault()
        }

        /**
         * 第一次使用時,外部關閉按鈕是否顯示 ,預設false
         *
         * ### titleBar x
         */
        fun setFirstUseCanClose(ifCan: Boolean): LoginStyleSetting.Builder {
            // Does not call markNotDefault, so calling only this setter leaves isDefault true.
            this.firstUseCanClose = ifCan
            return this
        }

        /**
         * 第一次使用時,外部關閉按鈕 ,預設icon_close
         *
         * ### titleBar x
         */
        fun setFirstUsePageCloseIconDrawable(firstUsePageCloseIconDrawable: Int): LoginStyleSetting.Builder {
            // Picking an icon also turns on the first-use close button; like setFirstUseCanClose
            // it leaves isDefault unchanged.
            this.firstUseCanClose = true
            this.firstUsePageCloseIconDrawable = firstUsePageCloseIconDrawable
            return this
        }

        /**
         * 登入方法分隔線 與 文字顏色
         */
        fun setLoginMethodDividerAndTextColor(@ColorRes colorRes: Int): LoginStyleSetting.Builder {
            // Returns this directly, so this color alone does not mark the style as customized.
            this.loginMethodDividerAndTextColor = colorRes
            return this
        }

        /**
         * 是否呈現 Google 登入按鈕邊框
         */
        fun setBorderForGoogleLoginButton(showBorder: Boolean): Builder {
            // Also returns this directly, keeping isDefault as it was.
            borderForGoogleLoginButton = showBorder
            return this
        }

        /**
         * Shared tail of the style setters: once any of them runs, settingIsDefault stays false
         * for this Builder and for every later build().
         */
        private fun markNotDefault(): Builder {
            settingIsDefault = false
            return this
        }

        /**
         * build
         */
        fun build(): LoginStyleSetting {
            // Each call builds both nested button styles and returns a new LoginStyleSetting, so
            // one Builder can produce several instances; e.g.
            // Builder().setBorderForGoogleLoginButton(true).build() still reports isDefault true,
            // while adding setRememberTextColor(c) makes it false.
            return LoginStyleSetting(
                backgroundImgResId = backgroundImgResId,
                topBackgroundImgResId = topBackgroundImgResId,
                topAppLogoImgResId = topAppLogoImgResId,
                editTextBackgroundColor = editTextBackgroundColor,
                editTextTextColor = editTextTextColor,
                editTextHintColorLogin = editTextHintColorLogin,
                editTextBorderColor = editTextBorderColor,
                editTextBorderWidth = editTextBorderWidth,
                editTextLoginAccountStartNoInputDrawable = editTextLoginAccountStartNoInputDrawable,
                editTextLoginAccountStartActiveDrawable = editTextLoginAccountStartActiveDrawable,
                editTextLoginPasswordStartNoInputDrawable = editTextLoginPasswordStartNoInputDrawable,
                editTextLoginPasswordStartActiveDrawable = editTextLoginPasswordStartActiveDrawable,
                forgotPasswordTextColor = forgotPasswordTextColor,
                registryTextColor = registryTextColor,
                rememberTextColor = rememberTextColor,
                loginRememberPasswordSwitchOnBackground = loginRememberPasswordSwitchOnBackground,
                loginRememberPasswordSwitchOffBackground = loginRememberPasswordSwitchOffBackground,
                operationAreaBackgroundColor = operationAreaBackgroundColor,
                pageCanClose = pageCanClose,
                pageCloseIconDrawable = pageCloseIconDrawable,
                loginRequestButtonStyleSetting = loginRequestButtonStyleSettingBuilder.build(),
                firstUseBackgroundResId = firstUseBackgroundResId,
                firstUseTopLogoImg = firstUseTopLogoImg,
                firstUseButtonStyleSetting = firstUseButtonStyleSetting.build(),
                firstUseHasAccountTextColor = firstUseHasAccountTextColor,
                firstUseCanClose = firstUseCanClose,
                firstUsePageCloseIconDrawable = firstUsePageCloseIconDrawable,
                settingIsDefault = settingIsDefault,
                loginMethodDividerAndTextColor = loginMethodDividerAndTextColor,
                borderForGoogleLoginButton = borderForGoogleLoginButton
            )
        }
    }
}
