/*
 * Holds the resource IDs that style a register screen and carries them across process or component
 * boundaries as a Parcelable. A Builder starts from library defaults, and each setter replaces one
 * value. Any setter call clears the isDefault flag, which then travels with the built object. The
 * register button's style is kept in a nested ButtonStyleSetting builder and is built along with
 * the outer object. writeToParcel and the private Parcel constructor must handle the fields in the
 * same order, because a Parcel is read back by position.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.privovio.loginlibrary.R

/**
 * Every Int field is a resource ID (a color, or for editTextBorderWidth a dimension) as passed to
 * the Builder, not a resolved color or pixel value. Only the Builder and the Parcel constructor
 * can create an instance, since the primary constructor is private.
 */
@Suppress("unused")
class VisitRegisterStyleSetting private constructor(
    internal val backgroundColor: Int,
    internal val titleTextColor: Int,
    internal val countryCodeTextColor: Int,
    internal val countryCodeSeparateLineColor: Int,
    internal val editTextTitleInfoTextColor: Int,
    internal val editTextTextColor: Int,
    internal val editTextHintTextColor: Int,
    internal val editTextBorderColor: Int,
    internal val editTextBorderWidth: Int,
    internal val editTextBackgroundColor: Int,
    internal val editTextInvalidBorderColor: Int,
    internal val editTextInvalidTextColor: Int,
    internal val policyTextColor: Int,
    internal val registerButtonStyleSetting: ButtonStyleSetting,
    internal val isDefault: Boolean
) : Parcelable {

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The writes must stay in the same order and have the same types as the reads in the Parcel
     * constructor. Reordering or inserting a field here without the matching change there shifts
     * every later value. If parcel is null, each safe call is skipped and nothing is written.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeInt(backgroundColor)
        parcel?.writeInt(titleTextColor)
        parcel?.writeInt(countryCodeTextColor)
        parcel?.writeInt(countryCodeSeparateLineColor)
        parcel?.writeInt(editTextTitleInfoTextColor)
        parcel?.writeInt(editTextTextColor)
        parcel?.writeInt(editTextHintTextColor)
        parcel?.writeInt(editTextBorderColor)
        parcel?.writeInt(editTextBorderWidth)
        parcel?.writeInt(editTextBackgroundColor)
        parcel?.writeInt(editTextInvalidBorderColor)
        parcel?.writeInt(editTextInvalidTextColor)
        parcel?.writeInt(policyTextColor)
        // The nested button style is written inline with flags 0 at this exact position, between
        // policyTextColor and isDefault.
        parcel?.writeParcelable(registerButtonStyleSetting, 0)
        // Parcel has no plain boolean write here, so the flag is stored as an Int, 1 for true and
        // 0 for false.
        parcel?.writeInt(if (isDefault) 1 else 0)
    }

    /**
     * Reads the values back in the order writeToParcel wrote them. If the nested
     * ButtonStyleSetting comes back null, a freshly built default one is used instead, so
     * registerButtonStyleSetting is never null.
     */
    private constructor(parcel: Parcel) : this(
        backgroundColor = parcel.readInt(),
        titleTextColor = parcel.readInt(),
        countryCodeTextColor = parcel.readInt(),
        countryCodeSeparateLineColor = parcel.readInt(),
        editTextTitleInfoTextColor = parcel.readInt(),
        editTextTextColor = parcel.readInt(),
        editTextHintTextColor = parcel.readInt(),
        editTextBorderColor = parcel.readInt(),
        editTextBorderWidth = parcel.readInt(),
        editTextBackgroundColor = parcel.readInt(),
        editTextInvalidBorderColor = parcel.readInt(),
        editTextInvalidTextColor = parcel.readInt(),
        policyTextColor = parcel.readInt(),
        registerButtonStyleSetting = parcel.readParcelable(ButtonStyleSetting::class.java.classLoader) ?: ButtonStyleSetting.Builder().build(),
        isDefault = parcel.readInt() == 1
    )

    companion object {
        // JvmField exposes CREATOR as a public static field, which the Parcelable mechanism looks
        // up to rebuild instances.
        @JvmField
        val CREATOR: Parcelable.Creator<VisitRegisterStyleSetting> = object : Parcelable.Creator<VisitRegisterStyleSetting> {
            override fun createFromParcel(source: Parcel): VisitRegisterStyleSetting {
                return VisitRegisterStyleSetting(source)
            }

            // Returns an array of the requested size with every slot null, for the caller to fill.
            override fun newArray(size: Int): Array<VisitRegisterStyleSetting?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Collects resource IDs with library defaults and produces an immutable
     * VisitRegisterStyleSetting. Every setter returns this builder for chaining, and every setter
     * clears isDefault.
     */
    class Builder {
        private var backgroundColor = R.color.visit_bind_normal_backgroundColor
        private var titleTextColor = R.color.visit_bind_generalTextColor
        private var countryCodeTextColor = R.color.visit_bind_countryCode_spinner_textColor
        private var countryCodeSeparateLineColor = R.color.visit_bind_cellphone_divideLineColor
        /**
         * Copies the value titleTextColor holds when the builder is created; the two fields are
         * not linked. If setTitleTextColor(X) is called later, this field still holds the default
         * title color unless setEditTextTitleInfoTextColor is also called.
         */
        private var editTextTitleInfoTextColor = titleTextColor
        private var editTextTextColor = android.R.color.black
        private var editTextBorderColor = android.R.color.transparent
        private var editTextBorderWidth = R.dimen.visit_bind_editText_borderWidth
        private var editTextBackgroundColor = android.R.color.white
        private var editTextHintTextColor = R.color.visit_bind_editText_hint_textColor
        private var editTextInvalidBorderColor = R.color.visit_bind_editText_error_color
        /**
         * Starts equal to the default invalid border color. Later calls to
         * setEditTextInvalidBorderColor do not change it.
         */
        private var editTextInvalidTextColor = editTextInvalidBorderColor
        /**
         * Starts as the default separator line color. It is not updated when
         * setCountryCodeSeparateLineColor is called.
         */
        private var policyTextColor = countryCodeSeparateLineColor
        private var registerButtonStyleSettingBuilder = ButtonStyleSetting.Builder()
        /**
         * Stays true only while no setter has been called on this builder.
         */
        private var isDefault = true

        /**
         * 標題文字顏色
         */
        fun setTitleTextColor(@ColorRes textColor: Int) = apply {
            titleTextColor = textColor
            // The flag is cleared even if the value passed equals the current default.
            markNotDefault()
        }

        /**
         * 背景顏色
         */
        fun setBackgroundColor(@ColorRes backgroundColor: Int) = apply {
            this.backgroundColor = backgroundColor
            markNotDefault()
        }

        /**
         * 下拉國碼選單文字顏色
         */
        fun setCountryCodeTextColor(@ColorRes countryCodeTextColor: Int) = apply {
            this.countryCodeTextColor = countryCodeTextColor
            markNotDefault()
        }

        /**
         * 國碼框與編輯框分隔線顏色
         */
        fun setCountryCodeSeparateLineColor(@ColorRes countryCodeSeparateLineColor: Int) = apply {
            this.countryCodeSeparateLineColor = countryCodeSeparateLineColor
            markNotDefault()
        }

        /**
         * 輸入框上方提示文字
         */
        fun setEditTextTitleInfoTextColor(@ColorRes textColor: Int) = apply {
            editTextTitleInfoTextColor = textColor
            markNotDefault()
        }

        /**
         * 編輯框文字顏色
         */
        fun setEditTextTextColor(@ColorRes textColor: Int) = apply {
            editTextTextColor = textColor
            markNotDefault()
        }

        /**
         * 編輯框湟框顏色
         */
        fun setEditTextBorderColor(@ColorRes borderColor: Int) = apply {
            editTextBorderColor = borderColor
            markNotDefault()
        }

        /**
         * 編輯框湟框寬度
         */
        fun setEditTextBorderWidth(@DimenRes borderWidth: Int) = apply {
            // Takes a dimension resource ID; it is stored unresolved and not converted to pixels
            // here.
            editTextBorderWidth = borderWidth
            markNotDefault()
        }

        /**
         * 編輯框背景顏色
         */
        fun setEditTextBackgroundColor(@ColorRes backgroundColor: Int) = apply {
            editTextBackgroundColor = backgroundColor
            markNotDefault()
        }

        /**
         * 輸入框Hint文字顏色
         */
        fun setEditTextHintTextColor(@ColorRes hintColor: Int) = apply {
            editTextHintTextColor = hintColor
            markNotDefault()
        }

        /**
         * 輸入框錯誤湟框色
         */
        fun setEditTextInvalidBorderColor(@ColorRes borderColor: Int) = apply {
            editTextInvalidBorderColor = borderColor
            markNotDefault()
        }

        /**
         * 輸入框錯誤顯示文字顏色
         */
        fun setEditTextInvalidTextColor(@ColorRes errorColor: Int) = apply {
            editTextInvalidTextColor = errorColor
            markNotDefault()
        }

        /**
         * 隱私權政策文字顏色
         */
        fun setPolicyTextColor(@ColorRes textColor: Int) = apply {
            policyTextColor = textColor
            markNotDefault()
        }

        /**
         * Each deprecated register-button setter forwards one value to the nested button builder
         * and clears isDefault. Values set this way can be changed by a later
         * setRegisterButtonStyleSettingBuilder call, depending on what update copies.
         */
        @Suppress("unused")
        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonBackgroundColor(@ColorRes backgroundColor: Int) = apply {
            registerButtonStyleSettingBuilder.setEnableBackgroundColor(backgroundColor)
            markNotDefault()
        }

        @Suppress("unused")
        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonTextColor(@ColorRes textColor: Int) = apply {
            registerButtonStyleSettingBuilder.setEnableTextColor(textColor)
            markNotDefault()
        }

        @Suppress("unused")
        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonUnableColor(@ColorRes backgroundColor: Int) = apply {
            registerButtonStyleSettingBuilder.setUnableBackgroundColor(backgroundColor)
            markNotDefault()
        }

        @Suppress("unused")
        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonUnableTextColor(@ColorRes textColor: Int) = apply {
            registerButtonStyleSettingBuilder.setUnableTextColor(textColor)
            markNotDefault()
        }

        @Suppress("unused")
        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonActiveColor(@ColorRes activeColor: Int) = apply {
            registerButtonStyleSettingBuilder.setActiveBackgroundColor(activeColor)
            markNotDefault()
        }

        @Suppress("unused")
        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonActiveTextColor(@ColorRes activeTextColor: Int) = apply {
            registerButtonStyleSettingBuilder.setActiveTextColor(activeTextColor)
            markNotDefault()
        }

        /**
         * 註冊按鈕設定值
         */
        fun setRegisterButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder) = apply {
            // The held nested builder is kept as the same object, and update is called on it with
            // the caller's builder. A single call marks the whole setting as non-default.
            registerButtonStyleSettingBuilder.update(builder)
            markNotDefault()
        }

        /**
         * 產生客制化設定
         */
        fun build() = VisitRegisterStyleSetting(
            backgroundColor = backgroundColor,
            titleTextColor = titleTextColor,
            countryCodeTextColor = countryCodeTextColor,
            countryCodeSeparateLineColor = countryCodeSeparateLineColor,
            editTextTitleInfoTextColor = editTextTitleInfoTextColor,
            editTextTextColor = editTextTextColor,
            editTextHintTextColor = editTextHintTextColor,
            editTextBorderColor = editTextBorderColor,
            editTextBorderWidth = editTextBorderWidth,
            editTextBackgroundColor = editTextBackgroundColor,
            editTextInvalidBorderColor = editTextInvalidBorderColor,
            editTextInvalidTextColor = editTextInvalidTextColor,
            policyTextColor = policyTextColor,
            registerButtonStyleSetting = registerButtonStyleSettingBuilder.build(),
            isDefault = isDefault
        )

        /**
         * No method sets isDefault back to true, so once any setter runs, every later build() from
         * this builder reports false.
         */
        private fun markNotDefault() = apply { isDefault = false }
    }
}
