/*
 * Holds the resource ids that style the register screen as an immutable Parcelable value, built
 * only through the nested Builder or restored from a Parcel. The Builder starts from library
 * default resources, and every setter records that the result is no longer the default through
 * clearDefault. build() copies the plain ids and builds the four nested ButtonStyleSetting values
 * from their own builders. writeToParcel and the private Parcel constructor share one fixed order:
 * nineteen ints, four parcelables, then five ints that carry one string id, one color id and three
 * booleans as 1 or 0.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privovio.loginlibrary.R

/**
 * The constructor is private, so instances come only from Builder.build() or CREATOR. Every Int
 * field holds a resource id (color, dimen, drawable or string), not a resolved ARGB value or pixel
 * size, so views must resolve it against a Context before use.
 */
class RegisterStyleSetting private constructor(
    @ColorRes internal val backgroundColor: Int,
    @ColorRes internal val titleTextColor: Int,
    @ColorRes internal val pageInfoTextColor: Int,
    @ColorRes internal val countryCodeTextColor: Int,
    @ColorRes internal val countryCodeSeparateLineColor: Int,
    @ColorRes internal val editTextTitleInfoTextColor: Int,
    @ColorRes internal val editTextTextColor: Int,
    @ColorRes internal val editTextHintTextColor: Int,
    @ColorRes internal val editTextBorderColor: Int,
    @DimenRes internal val editTextBorderWidth: Int,
    @ColorRes internal val editTextBackgroundColor: Int,
    @ColorRes internal val editTextInvalidBorderColor: Int,
    @ColorRes internal val editTextInvalidTextColor: Int,
    @ColorRes internal val separateLineColor: Int,
    @ColorRes internal val separateTextColor: Int,
    @DrawableRes internal val cellphoneToEmailButtonImage: Int,
    @DrawableRes internal val emailToCellphoneButtonImage: Int,
    @ColorRes internal val guestIconColor: Int,
    @ColorRes internal val policyTextColor: Int,
    internal val registerButtonStyleSetting: ButtonStyleSetting,
    internal val cellphoneToEmailButtonStyleSetting: ButtonStyleSetting,
    internal val emailToCellphoneButtonStyleSetting: ButtonStyleSetting,
    internal val guestButtonStyleSetting: ButtonStyleSetting,
    internal val registerIsNeedGuest: Boolean,
    @StringRes internal val registryCellphoneSuggestText: Int,
    @ColorRes internal val registryCellphoneSuggestTextColor: Int,
    settingIsDefault: Boolean,
    internal val borderForGoogleLoginButton: Boolean
) : Parcelable {

    // True only when no Builder setter was called before build(), or when the parcel carried 1 in
    // this slot; it lets callers tell an untouched style from one the host app customised.
    internal val isDefault: Boolean = settingIsDefault

    // Reads fields purely by position, so the sequence must match writeToParcel exactly; swapping
    // two lines in either place shifts every later value without any error. A null nested
    // parcelable falls back to ButtonStyleSetting.Builder().build(), which has plain builder
    // defaults rather than the secondary-button colors the outer Builder applies. Booleans are
    // true only for the int 1; any other int reads as false.
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable<ButtonStyleSetting>(ButtonStyleSetting::class.java.classLoader)
            ?: ButtonStyleSetting.Builder().build(),
        parcel.readParcelable<ButtonStyleSetting>(ButtonStyleSetting::class.java.classLoader)
            ?: ButtonStyleSetting.Builder().build(),
        parcel.readParcelable<ButtonStyleSetting>(ButtonStyleSetting::class.java.classLoader)
            ?: ButtonStyleSetting.Builder().build(),
        parcel.readParcelable<ButtonStyleSetting>(ButtonStyleSetting::class.java.classLoader)
            ?: ButtonStyleSetting.Builder().build(),
        parcel.readInt() == 1,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() == 1,
        parcel.readInt() == 1
    )

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // With a null parcel every call is skipped and nothing is written. The flags argument is
    // ignored, and the nested settings are written with flags 0.
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeInt(backgroundColor)
        parcel?.writeInt(titleTextColor)
        parcel?.writeInt(pageInfoTextColor)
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
        parcel?.writeInt(separateLineColor)
        parcel?.writeInt(separateTextColor)
        parcel?.writeInt(cellphoneToEmailButtonImage)
        parcel?.writeInt(emailToCellphoneButtonImage)
        parcel?.writeInt(guestIconColor)
        parcel?.writeInt(policyTextColor)

        // writeParcelable stores the class name before the content, which is why the Parcel
        // constructor passes ButtonStyleSetting's class loader when reading these four back.
        parcel?.writeParcelable(registerButtonStyleSetting, 0)
        parcel?.writeParcelable(cellphoneToEmailButtonStyleSetting, 0)
        parcel?.writeParcelable(emailToCellphoneButtonStyleSetting, 0)
        parcel?.writeParcelable(guestButtonStyleSetting, 0)

        // Booleans are encoded as 1 or 0 so the reader can compare with 1.
        parcel?.writeInt(if (registerIsNeedGuest) 1 else 0)
        parcel?.writeInt(registryCellphoneSuggestText)
        parcel?.writeInt(registryCellphoneSuggestTextColor)
        // isDefault is written as well, so a setting passed between components keeps its default
        // flag after unparcelling.
        parcel?.writeInt(if (isDefault) 1 else 0)
        parcel?.writeInt(if (borderForGoogleLoginButton) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterStyleSetting> = object : Parcelable.Creator<RegisterStyleSetting> {
            override fun createFromParcel(source: Parcel): RegisterStyleSetting {
                return RegisterStyleSetting(source)
            }

            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // expects.
            override fun newArray(size: Int): Array<RegisterStyleSetting?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Mutable builder whose fields start at the library's default resources; every public setter
    // returns this for chaining. A builder can be reused, and each build() call creates a new
    // RegisterStyleSetting from the current state.
    class Builder {
        /**
         * Off unless setBorderForGoogleLoginButton(true) is called.
         */
        private var borderForGoogleLoginButton: Boolean = false

        @ColorRes
        private var backgroundColor: Int =
            R.color.loginlibrary_normal_backgroundColor

        @ColorRes
        private var titleTextColor: Int =
            R.color.loginlibrary_generalTextColor

        @ColorRes
        private var pageInfoTextColor: Int =
            R.color.loginlibrary_generalTextColor

        @ColorRes
        private var countryCodeTextColor: Int =
            R.color.loginlibrary_countryCode_spinner_textColor

        @ColorRes
        private var countryCodeSeparateLineColor: Int =
            R.color.loginlibrary_cellphone_divideLineColor

        @ColorRes
        private var editTextTitleInfoTextColor: Int =
            R.color.loginlibrary_generalTextColor

        @ColorRes
        private var editTextTextColor: Int =
            android.R.color.black

        /**
         * Transparent by default, so the edit text border is invisible until a color is set,
         * whatever editTextBorderWidth says.
         */
        @ColorRes
        private var editTextBorderColor: Int =
            android.R.color.transparent

        /**
         * A dimen resource id, not a pixel value; callers of setEditTextBorderWidth must pass an
         * R.dimen id.
         */
        @DimenRes
        private var editTextBorderWidth: Int =
            R.dimen.loginlibrary_editText_borderWidth

        @ColorRes
        private var editTextBackgroundColor: Int =
            android.R.color.white

        @ColorRes
        private var editTextHintTextColor: Int =
            R.color.loginlibrary_editText_hint_textColor

        @ColorRes
        private var editTextInvalidBorderColor: Int =
            R.color.loginlibrary_editText_error_color

        @ColorRes
        private var editTextInvalidTextColor: Int =
            R.color.loginlibrary_editText_error_color

        /**
         * The separator line and separator text both default to the general text color, the same
         * one used for the title and page info.
         */
        @ColorRes
        private var separateLineColor: Int =
            R.color.loginlibrary_generalTextColor

        @ColorRes
        private var separateTextColor: Int =
            R.color.loginlibrary_generalTextColor

        @DrawableRes
        private var cellphoneToEmailButtonImage: Int =
            R.drawable.icon_signup_email

        @DrawableRes
        private var emailToCellphoneButtonImage: Int =
            R.drawable.icon_signup_cellphone

        /**
         * The light guest text color matches the guest builder created with
         * getGuestStyleBuilder(false) below; setGuestButtonStyle changes both together to keep
         * them matched.
         */
        @ColorRes
        private var guestIconColor: Int =
            R.color.loginlibrary_guest_button_light_textColor

        /**
         * Shares its default with countryCodeSeparateLineColor, so the policy text and the divider
         * look the same unless one is changed.
         */
        @ColorRes
        private var policyTextColor: Int =
            R.color.loginlibrary_cellphone_divideLineColor

        /**
         * The four nested builders are val and are changed in place through update or their own
         * setters; they are never replaced.
         */
        private val registerButtonStyleSettingBuilder = ButtonStyleSetting.Builder()
        /**
         * Only the enable and active background colors differ from ButtonStyleSetting defaults;
         * text and unable colors keep the nested builder's values. The email-to-cellphone builder
         * below uses the same two colors.
         */
        private val cellphoneToEmailButtonStyleSettingBuilder = ButtonStyleSetting.Builder()
            .setEnableBackgroundColor(R.color.loginlibrary_secondary_sendRequest_button_enable_color)
            .setActiveBackgroundColor(R.color.loginlibrary_secondary_sendRequest_button_active_color)
        private val emailToCellphoneButtonStyleSettingBuilder = ButtonStyleSetting.Builder()
            .setEnableBackgroundColor(R.color.loginlibrary_secondary_sendRequest_button_enable_color)
            .setActiveBackgroundColor(R.color.loginlibrary_secondary_sendRequest_button_active_color)
        /**
         * Starts from the non-dark guest preset, matching the default guestIconColor.
         */
        private val guestButtonStyleSettingBuilder = ButtonStyleSetting.getGuestStyleBuilder(false)

        @StringRes
        private var registryCellphoneSuggestText: Int = R.string.loginlibrary_registry_cellphone_suggestion_word

        @ColorRes
        private var registryCellphoneSuggestTextColor: Int =
            R.color.loginlibrary_registry_cellphone_suggest_textColor

        /**
         * The guest option is shown by default; setRegisterIsNeedGuest(false) turns it off.
         */
        private var registerIsNeedGuest: Boolean = true

        /**
         * Stays true until a setter calls clearDefault and is never set back to true, so a builder
         * that was changed once stays non-default.
         */
        private var settingIsDefault: Boolean = true

        /**
         * Called at the end of every public setter, even when the value passed equals the default;
         * for example, setBackgroundColor(R.color.loginlibrary_normal_backgroundColor) still
         * yields isDefault false.
         */
        private fun clearDefault(): Builder {
            settingIsDefault = false
            return this
        }

        /**
         * Arguments are positional and mostly Int, so their order must match the primary
         * constructor exactly; swapping two color ids still compiles but styles the wrong views.
         * The Int ids are copied into the new object, so later setter calls do not change resource
         * fields of a setting already built. The nested button settings come from a new build()
         * call on each nested builder every time.
         */
        fun build(): RegisterStyleSetting {
            return RegisterStyleSetting(
                backgroundColor,
                titleTextColor,
                pageInfoTextColor,
                countryCodeTextColor,
                countryCodeSeparateLineColor,
                editTextTitleInfoTextColor,
                editTextTextColor,
                editTextHintTextColor,
                editTextBorderColor,
                editTextBorderWidth,
                editTextBackgroundColor,
                editTextInvalidBorderColor,
                editTextInvalidTextColor,
                separateLineColor,
                separateTextColor,
                cellphoneToEmailButtonImage,
                emailToCellphoneButtonImage,
                guestIconColor,
                policyTextColor,
                registerButtonStyleSettingBuilder.build(),
                cellphoneToEmailButtonStyleSettingBuilder.build(),
                emailToCellphoneButtonStyleSettingBuilder.build(),
                guestButtonStyleSettingBuilder.build(),
                registerIsNeedGuest,
                registryCellphoneSuggestText,
                registryCellphoneSuggestTextColor,
                settingIsDefault,
                borderForGoogleLoginButton
            )
        }

        /**
         * Each setter below follows the same pattern: store the resource id, then return
         * clearDefault() so the call chains and marks the setting customised. None of them checks
         * that the id really exists or has the stated resource type.
         */
        fun setBackgroundColor(@ColorRes resId: Int): Builder {
            backgroundColor = resId
            return clearDefault()
        }

        /**
         * Unlike most setters this takes a Boolean, and passing false still clears the default
         * flag.
         */
        fun setBorderForGoogleLoginButton(showBorder: Boolean): Builder {
            borderForGoogleLoginButton = showBorder
            return clearDefault()
        }

        fun setTitleTextColor(@ColorRes resId: Int): Builder {
            titleTextColor = resId
            return clearDefault()
        }

        fun setPageInfoTextColor(@ColorRes resId: Int): Builder {
            pageInfoTextColor = resId
            return clearDefault()
        }

        fun setCountryCodeTextColor(@ColorRes resId: Int): Builder {
            countryCodeTextColor = resId
            return clearDefault()
        }

        fun setCountryCodeSeparateLineColor(@ColorRes resId: Int): Builder {
            countryCodeSeparateLineColor = resId
            return clearDefault()
        }

        fun setEditTextTitleInfoTextColor(@ColorRes resId: Int): Builder {
            editTextTitleInfoTextColor = resId
            return clearDefault()
        }

        fun setEditTextTextColor(@ColorRes resId: Int): Builder {
            editTextTextColor = resId
            return clearDefault()
        }

        fun setEditTextBorderColor(@ColorRes resId: Int): Builder {
            editTextBorderColor = resId
            return clearDefault()
        }

        /**
         * Expects an R.dimen id; passing a raw pixel count would be treated as a resource id.
         */
        fun setEditTextBorderWidth(@DimenRes resId: Int): Builder {
            editTextBorderWidth = resId
            return clearDefault()
        }

        fun setEditTextBackgroundColor(@ColorRes resId: Int): Builder {
            editTextBackgroundColor = resId
            return clearDefault()
        }

        fun setEditTextHintTextColor(@ColorRes resId: Int): Builder {
            editTextHintTextColor = resId
            return clearDefault()
        }

        fun setEditTextInvalidBorderColor(@ColorRes resId: Int): Builder {
            editTextInvalidBorderColor = resId
            return clearDefault()
        }

        fun setEditTextInvalidTextColor(@ColorRes resId: Int): Builder {
            editTextInvalidTextColor = resId
            return clearDefault()
        }

        fun setSeparateLineColor(@ColorRes resId: Int): Builder {
            separateLineColor = resId
            return clearDefault()
        }

        fun setSeparateTextColor(@ColorRes resId: Int): Builder {
            separateTextColor = resId
            return clearDefault()
        }

        fun setCellphoneToEmailButtonImage(@DrawableRes resId: Int): Builder {
            cellphoneToEmailButtonImage = resId
            return clearDefault()
        }

        fun setEmailToCellphoneButtonImage(@DrawableRes resId: Int): Builder {
            emailToCellphoneButtonImage = resId
            return clearDefault()
        }

        /**
         * Passes a new guest preset for the chosen theme to update on the existing guest builder
         * and switches guestIconColor to match. For example, isDark true selects
         * loginlibrary_guest_button_dark_textColor and the dark preset, and false selects the
         * light ones. Other customisation of the guest builder is only possible through this
         * preset, since no setter takes a guest builder.
         */
        fun setGuestButtonStyle(
            isDark: Boolean
        ): Builder {
            guestButtonStyleSettingBuilder.update(
                ButtonStyleSetting.getGuestStyleBuilder(
                    isDark
                )
            )
            guestIconColor =
                if (isDark)R.color.loginlibrary_guest_button_dark_textColor else R.color.loginlibrary_guest_button_light_textColor
            return clearDefault()
        }

        fun setPolicyTextColor(@ColorRes resId: Int): Builder {
            this.policyTextColor = resId
            return clearDefault()
        }

        /**
         * @param builder registerButton style builder
         */
        fun setRegisterButtonStyleSettingBuilder(
            builder: ButtonStyleSetting.Builder
        ): Builder {
            // Copies the caller's builder into the held one through update, not by keeping a
            // reference, because the field is val.
            registerButtonStyleSettingBuilder.update(builder)
            return clearDefault()
        }

        /**
         * @param builder cellphoneToEmailButton style builder
         */
        fun setCellphoneToEmailButtonStyleSettingBuilder(
            builder: ButtonStyleSetting.Builder
        ): Builder {
            cellphoneToEmailButtonStyleSettingBuilder.update(builder)
            return clearDefault()
        }

        /**
         * @param builder emailToCellphoneButton style builder
         */
        fun setEmailToCellphoneButtonStyleSettingBuilder(
            builder: ButtonStyleSetting.Builder
        ): Builder {
            emailToCellphoneButtonStyleSettingBuilder.update(builder)
            return clearDefault()
        }

        /**
         * The deprecated register setters each change one property directly on the same builder
         * that setRegisterButtonStyleSettingBuilder updates, so the two ways of styling affect one
         * shared state. This group covers enable, active and unable colors for text and
         * background.
         */
        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonTextColor(@ColorRes resId: Int): Builder {
            registerButtonStyleSettingBuilder.setEnableTextColor(resId)
            return clearDefault()
        }

        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonBackgroundColor(@ColorRes resId: Int): Builder {
            registerButtonStyleSettingBuilder.setEnableBackgroundColor(resId)
            return clearDefault()
        }

        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonActiveTextColor(@ColorRes resId: Int): Builder {
            registerButtonStyleSettingBuilder.setActiveTextColor(resId)
            return clearDefault()
        }

        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonActiveColor(@ColorRes resId: Int): Builder {
            registerButtonStyleSettingBuilder.setActiveBackgroundColor(resId)
            return clearDefault()
        }

        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonUnableTextColor(@ColorRes resId: Int): Builder {
            registerButtonStyleSettingBuilder.setUnableTextColor(resId)
            return clearDefault()
        }

        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonUnableColor(@ColorRes resId: Int): Builder {
            registerButtonStyleSettingBuilder.setUnableBackgroundColor(resId)
            return clearDefault()
        }

        /**
         * The deprecated cellphone-to-email and email-to-cellphone setters cover only enable and
         * active colors; unable colors for those buttons can only be changed through the
         * builder-based setters.
         */
        @Deprecated(message = "Use setCellphoneToEmailButtonStyleSettingBuilder")
        fun setCellphoneToEmailButtonTextColor(@ColorRes resId: Int): Builder {
            cellphoneToEmailButtonStyleSettingBuilder.setEnableTextColor(resId)
            return clearDefault()
        }

        @Deprecated(message = "Use setCellphoneToEmailButtonStyleSettingBuilder")
        fun setCellphoneToEmailButtonBackgroundColor(@ColorRes resId: Int): Builder {
            cellphoneToEmailButtonStyleSettingBuilder.setEnableBackgroundColor(resId)
            return clearDefault()
        }

        @Deprecated(message = "Use setCellphoneToEmailButtonStyleSettingBuilder")
        fun setCellphoneToEmailButtonActiveTextColor(@ColorRes resId: Int): Builder {
            cellphoneToEmailButtonStyleSettingBuilder.setActiveTextColor(resId)
            return clearDefault()
        }

        @Deprecated(message = "Use setCellphoneToEmailButtonStyleSettingBuilder")
        fun setCellphoneToEmailButtonActiveColor(@ColorRes resId: Int): Builder {
            cellphoneToEmailButtonStyleSettingBuilder.setActiveBackgroundColor(resId)
            return clearDefault()
        }

        @Deprecated(message = "Use setEmailToCellphoneButtonStyleSettingBuilder")
        fun setEmailToCellphoneButtonTextColor(@ColorRes resId: Int): Builder {
            emailToCellphoneButtonStyleSettingBuilder.setEnableTextColor(resId)
            return clearDefault()
        }

        @Deprecated(message = "Use setEmailToCellphoneButtonStyleSettingBuilder")
        fun setEmailToCellphoneButtonBackgroundColor(@ColorRes resId: Int): Builder {
            emailToCellphoneButtonStyleSettingBuilder.setEnableBackgroundColor(resId)
            return clearDefault()
        }

        @Deprecated(message = "Use setEmailToCellphoneButtonStyleSettingBuilder")
        fun setEmailToCellphoneButtonActiveTextColor(@ColorRes resId: Int): Builder {
            emailToCellphoneButtonStyleSettingBuilder.setActiveTextColor(resId)
            return clearDefault()
        }

        @Deprecated(message = "Use setEmailToCellphoneButtonStyleSettingBuilder")
        fun setEmailToCellphoneButtonActiveColor(@ColorRes resId: Int): Builder {
            emailToCellphoneButtonStyleSettingBuilder.setActiveBackgroundColor(resId)
            return clearDefault()
        }

        /**
         * Takes a string resource id for the cellphone suggestion text shown at registration; the
         * default is loginlibrary_registry_cellphone_suggestion_word.
         */
        fun setRegistryCellphoneSuggestText(@StringRes resId: Int): Builder {
            this.registryCellphoneSuggestText = resId
            return clearDefault()
        }

        /**
         * Sets the color used for that suggestion text; it does not change any other text color.
         */
        fun setRegistryCellphoneSuggestTextColor(@ColorRes resId: Int): Builder {
            this.registryCellphoneSuggestTextColor = resId
            return clearDefault()
        }

        /**
         * Controls registerIsNeedGuest, which is true by default; passing either value marks the
         * setting as non-default.
         */
        fun setRegisterIsNeedGuest(isNeed: Boolean): Builder {
            this.registerIsNeedGuest = isNeed
            return clearDefault()
        }
    }
}
