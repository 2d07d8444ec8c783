/*
 * Holds a set of Android resource ids (colors, one dimension, one drawable) plus two nested
 * ButtonStyleSetting objects, and sends them through a Parcel as a Parcelable. Callers get an
 * instance only from Builder, which starts from library defaults and overrides values one setter
 * at a time. Every setter clears a shared "default" flag, so isDefault reports whether anyone
 * customised the setting. The Parcel constructor must read values in exactly the order
 * writeToParcel writes them, and CREATOR connects that constructor to Android's unparceling.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcel
import android.os.Parcelable
import com.privovio.loginlibrary.R

/**
 * The constructor is private, so instances come only from Builder.build or from the Parcel
 * constructor. Every Int field stores a resource id, not a resolved value: for example,
 * editTextBorderWidth defaults to a dimen resource id, not a pixel count.
 */
class VisitRegisterVerifyCodeStyleSetting private constructor(
    internal val titleTextColor: Int,

    internal val backgroundColor: Int,

    internal val verifyCodeSendHasDoneInfoTextColor: Int,

    internal val cellphoneTextColor: Int,

    internal val editTextInputInfoTextColor: Int,

    internal val editTextBackgroundColor: Int,

    internal val editTextTextColor: Int,

    internal val editTextHintTextColor: Int,

    internal val editTextBorderColor: Int,

    internal val editTextBorderWidth: Int,

    internal val resendButtonEnableTextColor: Int,

    internal val resendButtonUnableTextColor: Int,

    internal val verifySuccessImage: Int,

    internal val verifySuccessInfoTextColor: Int,

    internal val requestButtonStyleSetting: ButtonStyleSetting,

    internal val successAndUseAppButtonStyleSetting: ButtonStyleSetting,

    private val settingIsDefault: Boolean

) : Parcelable {

    /**
     * Reads the fourteen ints, then the two nested settings, then the flag, matching the order in
     * writeToParcel. If a nested setting reads back null, a freshly built default
     * ButtonStyleSetting takes its place, but settingIsDefault keeps the value that was written.
     * For the flag, only the int 1 reads as true; 0 or any other value gives false.
     */
    constructor(parcel: Parcel) : this(
            titleTextColor = parcel.readInt(),
            backgroundColor = parcel.readInt(),
            verifyCodeSendHasDoneInfoTextColor = parcel.readInt(),
            cellphoneTextColor = parcel.readInt(),
            editTextInputInfoTextColor = parcel.readInt(),
            editTextBackgroundColor = parcel.readInt(),
            editTextTextColor = parcel.readInt(),
            editTextHintTextColor = parcel.readInt(),
            editTextBorderColor = parcel.readInt(),
            editTextBorderWidth = parcel.readInt(),
            resendButtonEnableTextColor = parcel.readInt(),
            resendButtonUnableTextColor = parcel.readInt(),
            verifySuccessImage = parcel.readInt(),
            verifySuccessInfoTextColor = parcel.readInt(),
            requestButtonStyleSetting = parcel.readParcelable<ButtonStyleSetting>(ButtonStyleSetting::class.java.classLoader)
                ?: ButtonStyleSetting.Builder().build(),
            successAndUseAppButtonStyleSetting = parcel.readParcelable<ButtonStyleSetting>(ButtonStyleSetting::class.java.classLoader)
                ?: ButtonStyleSetting.Builder().build(),
            settingIsDefault = parcel.readInt() == 1) {
    }

    /**
     * Lets library code tell an untouched Builder result from a customised one without exposing
     * the flag itself.
     */
    internal fun isDefault(): Boolean = settingIsDefault

    /**
     * The write order is a contract with the Parcel constructor. Adding, removing or reordering a
     * field here without the same change there shifts every later read. For example, skipping
     * cellphoneTextColor would make the constructor load editTextInputInfoTextColor's id into
     * cellphoneTextColor.
     */
    override fun writeToParcel(
            parcel: Parcel,
            flags: Int) {
        parcel.writeInt(titleTextColor)
        parcel.writeInt(backgroundColor)
        parcel.writeInt(
                verifyCodeSendHasDoneInfoTextColor)
        parcel.writeInt(cellphoneTextColor)
        parcel.writeInt(editTextInputInfoTextColor)
        parcel.writeInt(editTextBackgroundColor)
        parcel.writeInt(editTextTextColor)
        parcel.writeInt(editTextHintTextColor)
        parcel.writeInt(editTextBorderColor)
        parcel.writeInt(editTextBorderWidth)
        parcel.writeInt(resendButtonEnableTextColor)
        parcel.writeInt(
                resendButtonUnableTextColor)
        parcel.writeInt(verifySuccessImage)
        parcel.writeInt(verifySuccessInfoTextColor)
        // writeParcelable records the nested object's class name and its contents, and the
        // constructor uses ButtonStyleSetting's class loader to rebuild it. Both nested settings
        // are written with flags 0.
        parcel.writeParcelable(requestButtonStyleSetting, 0)
        parcel.writeParcelable(successAndUseAppButtonStyleSetting, 0)
        // The boolean is stored as an int, 1 or 0, which the constructor decodes with a comparison
        // to 1.
        parcel.writeInt(
                (if (settingIsDefault) 1 else 0))
    }

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VisitRegisterVerifyCodeStyleSetting> =
            object : Parcelable.Creator<VisitRegisterVerifyCodeStyleSetting> {

                override fun createFromParcel(parcel: Parcel): VisitRegisterVerifyCodeStyleSetting {
                    return VisitRegisterVerifyCodeStyleSetting(parcel)
                }

                // Returns an array of nulls; the platform fills it when unparceling arrays of this
                // type.
                override fun newArray(size: Int): Array<VisitRegisterVerifyCodeStyleSetting?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * A mutable builder: each setter stores one value and returns this same instance for chaining.
     * Values left unset keep the defaults assigned in init.
     */
    class Builder {

        private var titleTextColor: Int

        private var backgroundColor: Int

        private var verifyCodeSendHasDoneInfoTextColor: Int

        private var cellphoneTextColor: Int

        private var editTextInputInfoTextColor: Int

        private var editTextBackgroundColor: Int

        private var editTextTextColor: Int

        private var editTextHintTextColor: Int

        private var editTextBorderColor: Int

        private var editTextBorderWidth: Int

        private var resendButtonEnableTextColor: Int

        private var resendButtonUnableTextColor: Int

        private var verifySuccessImage: Int

        private var verifySuccessInfoTextColor: Int

        private var requestButtonStyleSettingBuilder: ButtonStyleSetting.Builder

        /**
         * Declared val, but the referenced builder's contents still change through update and the
         * deprecated setters; only the reference stays fixed.
         */
        private val successAndUseAppButtonStyleSettingBuilder: ButtonStyleSetting.Builder

        private var settingIsDefault: Boolean

        /**
         * Fills every field with the library default. settingIsDefault starts true and stays true
         * only if build is called before any setter.
         */
        init {
            titleTextColor = R.color.visit_bind_generalTextColor
            backgroundColor = R.color.visit_bind_normal_backgroundColor
            verifyCodeSendHasDoneInfoTextColor = R.color.visit_bind_generalTextColor
            cellphoneTextColor = R.color.visit_bind_verify_account_textColor
            editTextInputInfoTextColor = R.color.visit_bind_generalTextColor
            editTextBackgroundColor = android.R.color.white
            editTextTextColor = android.R.color.black
            editTextHintTextColor = R.color.visit_bind_editText_hint_textColor
            editTextBorderColor = android.R.color.transparent
            editTextBorderWidth = R.dimen.visit_bind_editText_borderWidth
            resendButtonEnableTextColor = R.color.visit_bind_reSend_verifyCode_textColor
            resendButtonUnableTextColor = R.color.visit_bind_reSend_verifyCode_waiting_textColor
            verifySuccessImage = R.drawable.img_singup_ok
            verifySuccessInfoTextColor = R.color.visit_bind_generalTextColor
            requestButtonStyleSettingBuilder = ButtonStyleSetting.Builder()
            successAndUseAppButtonStyleSettingBuilder = ButtonStyleSetting.Builder()
            settingIsDefault = true
        }

        /**
         * Setters store the given id as is, with no check that it is a resource of the matching
         * type or that it is non-zero.
         */
        fun setTitleTextColor(resId: Int): Builder {
            titleTextColor = resId

            return markNotDefault()
        }

        fun setBackgroundColor(resId: Int): Builder {
            backgroundColor = resId

            return markNotDefault()
        }

        fun setVerifyCodeSendHasDoneInfoTextColor(resId: Int): Builder {
            verifyCodeSendHasDoneInfoTextColor = resId

            return markNotDefault()
        }

        fun setCellphoneTextColor(resId: Int): Builder {
            cellphoneTextColor = resId

            return markNotDefault()
        }

        fun setEditTextInputInfoTextColor(resId: Int): Builder {
            editTextInputInfoTextColor = resId

            return markNotDefault()
        }

        fun setEditTextBackgroundColor(resId: Int): Builder {
            editTextBackgroundColor = resId

            return markNotDefault()
        }

        fun setEditTextTextColor(resId: Int): Builder {
            editTextTextColor = resId

            return markNotDefault()
        }

        fun setEditTextHintTextColor(resId: Int): Builder {
            editTextHintTextColor = resId

            return markNotDefault()
        }

        fun setEditTextBorderColor(resId: Int): Builder {
            editTextBorderColor = resId

            return markNotDefault()
        }

        fun setEditTextBorderWidth(resId: Int): Builder {
            editTextBorderWidth = resId

            return markNotDefault()
        }

        fun setResendButtonEnableTextColor(resId: Int): Builder {
            resendButtonEnableTextColor = resId

            return markNotDefault()
        }

        fun setResendButtonUnableTextColor(resId: Int): Builder {
            resendButtonUnableTextColor = resId

            return markNotDefault()
        }

        fun setVerifySuccessImage(resId: Int): Builder {
            verifySuccessImage = resId

            return markNotDefault()
        }

        fun setVerifySuccessInfoTextColor(resId: Int): Builder {
            verifySuccessInfoTextColor = resId

            return markNotDefault()
        }

        /**
         * The deprecated setters each forward a single value into the internal request-button
         * builder. Mixing them with setRequestButtonStyleSettingBuilder makes the outcome depend
         * on call order and on what update copies.
         */
        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonColor(resId: Int): Builder {
            requestButtonStyleSettingBuilder.setEnableBackgroundColor(resId)

            return markNotDefault()
        }

        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonActiveColor(resId: Int): Builder {
            requestButtonStyleSettingBuilder.setActiveBackgroundColor(resId)

            return markNotDefault()
        }

        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonUnableColor(resId: Int): Builder {
            requestButtonStyleSettingBuilder.setUnableBackgroundColor(resId)

            return markNotDefault()
        }

        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonTextColor(resId: Int): Builder {
            requestButtonStyleSettingBuilder.setEnableTextColor(resId)

            return markNotDefault()
        }

        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonActiveTextColor(resId: Int): Builder {
            requestButtonStyleSettingBuilder.setActiveTextColor(resId)

            return markNotDefault()
        }

        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonUnableTextColor(resId: Int): Builder {
            requestButtonStyleSettingBuilder.setUnableTextColor(resId)

            return markNotDefault()
        }

        /**
         * The internal builder is kept, and update is called on it with the argument instead of
         * swapping in the argument itself. Values set earlier through the deprecated setters are
         * therefore combined according to update's rules.
         */
        fun setRequestButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder): Builder {
            requestButtonStyleSettingBuilder.update(builder)

            return markNotDefault()
        }

        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonUnableBorderWidth(resId: Int): Builder {
            requestButtonStyleSettingBuilder.setBorderWidth(resId)

            return markNotDefault()
        }

        /**
         * Same forwarding pattern as the request-button setters, but it targets the builder for
         * the success-and-use-app button.
         */
        @Deprecated(message = "Use setSuccessAndUseAppButtonStyleSettingBuilder")
        fun setSuccessAndUseAppButtonColor(resId: Int): Builder {
            successAndUseAppButtonStyleSettingBuilder.setEnableBackgroundColor(resId)

            return markNotDefault()
        }

        @Deprecated(message = "Use setSuccessAndUseAppButtonStyleSettingBuilder")
        fun setSuccessAndUseAppButtonActiveColor(resId: Int): Builder {
            successAndUseAppButtonStyleSettingBuilder.setActiveBackgroundColor(resId)

            return markNotDefault()
        }

        @Deprecated(message = "Use setSuccessAndUseAppButtonStyleSettingBuilder")
        fun setSuccessAndUseAppButtonTextColor(resId: Int): Builder {
            successAndUseAppButtonStyleSettingBuilder.setEnableTextColor(resId)

            return markNotDefault()
        }

        @Deprecated(message = "Use setSuccessAndUseAppButtonStyleSettingBuilder")
        fun setSuccessAndUseAppButtonActiveTextColor(resId: Int): Builder {
            successAndUseAppButtonStyleSettingBuilder.setActiveTextColor(resId)

            return markNotDefault()
        }

        /**
         * Like setRequestButtonStyleSettingBuilder, this updates the existing internal builder in
         * place for the second button.
         */
        fun setSuccessAndUseAppButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder): Builder {
            successAndUseAppButtonStyleSettingBuilder.update(builder)

            return markNotDefault()
        }

        /**
         * The flag only moves from true to false; no method sets it back. Passing a value equal to
         * its default still counts as customisation. For example,
         * setEditTextTextColor(android.R.color.black) leaves the colour unchanged, yet isDefault()
         * on the built result returns false.
         */
        private fun markNotDefault(): Builder {
            settingIsDefault = false

            return this
        }

        /**
         * Copies the current field values and calls build on both nested builders on every call,
         * so the same Builder can produce several instances. Later setter calls do not change the
         * Int fields of instances already built.
         */
        fun build(): VisitRegisterVerifyCodeStyleSetting {
            return VisitRegisterVerifyCodeStyleSetting(
                    titleTextColor = titleTextColor,
                    backgroundColor = backgroundColor,
                    verifyCodeSendHasDoneInfoTextColor = verifyCodeSendHasDoneInfoTextColor,
                    cellphoneTextColor = cellphoneTextColor,
                    editTextInputInfoTextColor = editTextInputInfoTextColor,
                    editTextBackgroundColor = editTextBackgroundColor,
                    editTextTextColor = editTextTextColor,
                    editTextHintTextColor = editTextHintTextColor,
                    editTextBorderColor = editTextBorderColor,
                    editTextBorderWidth = editTextBorderWidth,
                    resendButtonEnableTextColor = resendButtonEnableTextColor,
                    resendButtonUnableTextColor = resendButtonUnableTextColor,
                    verifySuccessImage = verifySuccessImage,
                    verifySuccessInfoTextColor = verifySuccessInfoTextColor,
                    requestButtonStyleSetting = requestButtonStyleSettingBuilder.build(),
                    successAndUseAppButtonStyleSetting = successAndUseAppButtonStyleSettingBuilder.build(),
                    settingIsDefault = settingIsDefault
            )
        }
    }
}
