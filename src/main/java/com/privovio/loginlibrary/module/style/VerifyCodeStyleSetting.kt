/*
 * Holds the resource IDs (colors, dimensions, one drawable) and two nested button styles for the
 * verification-code screens, and carries them between Android components as a Parcelable.
 * Instances come only from Builder or from the Parcel constructor. Builder starts each value at a
 * library or framework default and lets chained setters override it. Each setter also clears a
 * default flag, so the built object can report whether anything was overridden. Writing to and
 * reading from a Parcel must list the fields in the same order, because values are read back by
 * position with no keys.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.privovio.loginlibrary.R

/**
 * 輸入認證碼頁面的樣式設定(包括註冊與重設密碼)
 */
class VerifyCodeStyleSetting private constructor(
    @ColorRes internal val titleTextColor: Int, // 標題文字顏色
    @ColorRes internal val backgroundColor: Int, // 背景顏色
    @ColorRes internal val verifyCodeDurationTextColor: Int, // 倒數計時器文字顏色
    @ColorRes internal val verifyCodeSendHasDoneInfoTextColor: Int, // 認證碼已送出說明文字顏色
    @ColorRes internal val cellphoneTextColor: Int, // 認證對象(帳號)文字顏色
    @ColorRes internal val editTextInputInfoTextColor: Int, // 說明輸入認證碼
    @ColorRes internal val editTextBackgroundColor: Int,// 認證碼輸入框背景顏色
    @ColorRes internal val editTextTextColor: Int,  // 認證碼輸入框text顏色
    @ColorRes internal val editTextHintTextColor: Int,    // 認證碼輸入框hint顏色
    @ColorRes internal val editTextBorderColor: Int,        // 認證碼輸入框外框的顏色，預設為透明色
    @DimenRes internal val editTextBorderWidth: Int,  // 認證碼輸入框外框的寬度
    @ColorRes internal val resendButtonEnableTextColor: Int, // 重發按鈕可以點選時的文字顏色
    @ColorRes internal val resendButtonUnableTextColor: Int, // 重發按鈕不能點選時的文字顏色
    @DrawableRes internal val verifySuccessImage: Int, // 驗證成功時的圖片
    @ColorRes internal val verifySuccessInfoTextColor: Int, // 恭喜文字顏色
    internal val requestButtonStyleSetting: ButtonStyleSetting, // 提交(格式檢查後)
    internal val successAndUseAppButtonStyleSetting: ButtonStyleSetting, // 開始使用(驗證成功)
    internal val isDefault: Boolean //用來判斷是否使用SDK預設設定
) : Parcelable {
    /**
     * Mutable, chainable builder where each field starts at the value used when the caller
     * overrides nothing; build() copies the current values into a new VerifyCodeStyleSetting.
     */
    class Builder {
        @ColorRes
        private var titleTextColor: Int = R.color.loginlibrary_generalTextColor
        @ColorRes
        private var backgroundColor: Int = R.color.loginlibrary_normal_backgroundColor
        @ColorRes
        private var verifyCodeDurationTextColor: Int = R.color.loginlibrary_generalTextColor
        @ColorRes
        private var verifyCodeSendHasDoneInfoTextColor: Int = R.color.loginlibrary_generalTextColor
        @ColorRes
        private var cellphoneTextColor: Int = R.color.loginlibrary_verify_account_textColor
        @ColorRes
        private var editTextInputInfoTextColor: Int = R.color.loginlibrary_generalTextColor
        @ColorRes
        private var editTextBackgroundColor: Int = android.R.color.white
        @ColorRes
        private var editTextTextColor: Int = android.R.color.black
        @ColorRes
        private var editTextHintTextColor: Int = R.color.loginlibrary_editText_hint_textColor
        @ColorRes
        private var editTextBorderColor: Int = android.R.color.transparent
        /**
         * Holds a dimension resource ID, not a pixel value, and is written to the parcel as a
         * plain Int like the color IDs.
         */
        @DimenRes
        private var editTextBorderWidth: Int = R.dimen.loginlibrary_editText_borderWidth
        @ColorRes
        private var resendButtonEnableTextColor: Int =
            R.color.loginlibrary_reSend_verifyCode_textColor
        @ColorRes
        private var resendButtonUnableTextColor: Int =
            R.color.loginlibrary_reSend_verifyCode_waiting_textColor
        @DrawableRes
        private var verifySuccessImage: Int = R.drawable.img_singup_ok
        @ColorRes
        private var verifySuccessInfoTextColor: Int = R.color.loginlibrary_generalTextColor
        /**
         * Button styles are kept as builders, not finished settings, so the deprecated
         * single-value setters below can change one property at a time; they become
         * ButtonStyleSetting objects only in build().
         */
        private var requestButtonStyleSettingBuilder: ButtonStyleSetting.Builder =
            ButtonStyleSetting.Builder()
        /**
         * Declared val while the request builder is var, but in the code here both are only
         * changed in place through their own methods and never reassigned.
         */
        private val successAndUseAppButtonStyleSettingBuilder: ButtonStyleSetting.Builder =
            ButtonStyleSetting.Builder()
        /**
         * Starts true and is only ever set to false, by markNotDefault; no method sets it back, so
         * a single setter call makes the result non-default even if the value passed equals the
         * default.
         */
        private var settingIsDefault: Boolean = true //用來判斷是否使用SDK預設設定


        /**
         * Every setter follows this pattern: store the resource ID without checking it, then
         * return markNotDefault(), which returns this same builder so calls chain, e.g.
         * Builder().setTitleTextColor(a).setBackgroundColor(b).build() yields isDefault false.
         */
        fun setTitleTextColor(@ColorRes res: Int): Builder {
            titleTextColor = res
            return markNotDefault()
        }

        fun setBackgroundColor(@ColorRes res: Int): Builder {
            backgroundColor = res
            return markNotDefault()
        }

        fun setVerifyCodeDurationTextColor(@ColorRes res: Int): Builder {
            verifyCodeDurationTextColor = res
            return markNotDefault()
        }

        fun setVerifyCodeSendHasDoneInfoTextColor(@ColorRes res: Int): Builder {
            verifyCodeSendHasDoneInfoTextColor = res
            return markNotDefault()
        }

        fun setCellphoneTextColor(@ColorRes res: Int): Builder {
            cellphoneTextColor = res
            return markNotDefault()
        }

        fun setEditTextInputInfoTextColor(@ColorRes res: Int): Builder {
            editTextInputInfoTextColor = res
            return markNotDefault()
        }

        fun setEditTextBackgroundColor(@ColorRes res: Int): Builder {
            editTextBackgroundColor = res
            return markNotDefault()
        }

        fun setEditTextTextColor(@ColorRes res: Int): Builder {
            editTextTextColor = res
            return markNotDefault()
        }

        fun setEditTextHintTextColor(@ColorRes res: Int): Builder {
            editTextHintTextColor = res
            return markNotDefault()
        }

        fun setEditTextBorderColor(@ColorRes res: Int): Builder {
            editTextBorderColor = res
            return markNotDefault()
        }

        fun setEditTextBorderWidth(@DimenRes res: Int): Builder {
            editTextBorderWidth = res
            return markNotDefault()
        }

        /**
         * Deprecated shortcuts write straight into the held request button builder, one property
         * each, so their effects combine with whatever setRequestButtonStyleSettingBuilder passes
         * into that same builder.
         */
        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonColor(@ColorRes res: Int): Builder {
            requestButtonStyleSettingBuilder.setEnableBackgroundColor(res)
            return markNotDefault()
        }

        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonTextColor(@ColorRes res: Int): Builder {
            requestButtonStyleSettingBuilder.setEnableTextColor(res)
            return markNotDefault()
        }

        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonActiveColor(@ColorRes res: Int): Builder {
            requestButtonStyleSettingBuilder.setActiveBackgroundColor(res)
            return markNotDefault()
        }

        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonActiveTextColor(@ColorRes res: Int): Builder {
            requestButtonStyleSettingBuilder.setActiveTextColor(res)
            return markNotDefault()
        }

        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonUnableColor(@ColorRes res: Int): Builder {
            requestButtonStyleSettingBuilder.setUnableBackgroundColor(res)
            return markNotDefault()
        }

        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonUnableTextColor(@ColorRes res: Int): Builder {
            requestButtonStyleSettingBuilder.setUnableTextColor(res)
            return markNotDefault()
        }

        /**
         * Passes the dimension to setBorderWidth of the request button builder; this is the only
         * shortcut here that takes a dimension rather than a color.
         */
        @Deprecated(message = "Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonUnableBorderWidth(@DimenRes res: Int): Builder {
            requestButtonStyleSettingBuilder.setBorderWidth(res)
            return markNotDefault()
        }

        /**
         * Hands the caller's builder to update() on the held builder instead of replacing the held
         * reference, so the held object stays the one the deprecated setters write into.
         */
        fun setRequestButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder): Builder {
            requestButtonStyleSettingBuilder.update(builder)
            return markNotDefault()
        }

        fun setResendButtonEnableTextColor(@ColorRes res: Int): Builder {
            resendButtonEnableTextColor = res
            return markNotDefault()
        }

        fun setResendButtonUnableTextColor(@ColorRes res: Int): Builder {
            resendButtonUnableTextColor = res
            return markNotDefault()
        }

        fun setVerifySuccessImage(@DrawableRes res: Int): Builder {
            verifySuccessImage = res
            return markNotDefault()
        }

        fun setVerifySuccessInfoTextColor(@ColorRes res: Int): Builder {
            verifySuccessInfoTextColor = res
            return markNotDefault()
        }

        @Deprecated(message = "Use setSuccessAndUseAppButtonStyleSettingBuilder")
        fun setSuccessAndUseAppButtonColor(@ColorRes res: Int): Builder {
            successAndUseAppButtonStyleSettingBuilder.setEnableBackgroundColor(res)
            return markNotDefault()
        }

        @Deprecated(message = "Use setSuccessAndUseAppButtonStyleSettingBuilder")
        fun setSuccessAndUseAppButtonTextColor(@ColorRes res: Int): Builder {
            successAndUseAppButtonStyleSettingBuilder.setEnableTextColor(res)
            return markNotDefault()
        }

        @Deprecated(message = "Use setSuccessAndUseAppButtonStyleSettingBuilder")
        fun setSuccessAndUseAppButtonActiveColor(@ColorRes res: Int): Builder {
            successAndUseAppButtonStyleSettingBuilder.setActiveBackgroundColor(res)
            return markNotDefault()
        }

        @Deprecated(message = "Use setSuccessAndUseAppButtonStyleSettingBuilder")
        fun setSuccessAndUseAppButtonActiveTextColor(@ColorRes res: Int): Builder {
            successAndUseAppButtonStyleSettingBuilder.setActiveTextColor(res)
            return markNotDefault()
        }

        /**
         * Works the same way as the request button: the given builder goes through update() on the
         * held success-button builder, whose deprecated shortcuts cover only enable and active
         * colors.
         */
        fun setSuccessAndUseAppButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder): Builder {
            successAndUseAppButtonStyleSettingBuilder.update(builder)
            return markNotDefault()
        }

        /**
         * Builds both nested button styles afresh on each call, so the builder stays usable, and a
         * later call reflects any setters called in between while the Int fields of earlier
         * results keep their values.
         */
        fun build(): VerifyCodeStyleSetting = VerifyCodeStyleSetting(
            titleTextColor = titleTextColor,
            backgroundColor = backgroundColor,
            verifyCodeDurationTextColor = verifyCodeDurationTextColor,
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
            isDefault = settingIsDefault
        )

        /**
         * Shared tail of every setter: flips the default flag and returns the same builder
         * instance via apply.
         */
        private fun markNotDefault(): Builder {
            return this.apply {
                settingIsDefault = false
            }
        }
    }

    /**
     * Reads values back in the exact order writeToParcel writes them: fifteen Ints mapped by
     * position onto the constructor parameters, then the two button styles, then the flag.
     * Inserting or reordering a field in only one of the two methods shifts every later value into
     * the wrong property. Passing the ButtonStyleSetting class loader lets the nested Parcelables
     * be found. A null button style falls back to a fresh default ButtonStyleSetting.
     */
    constructor(parcel: Parcel) : this(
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
        parcel.readParcelable(ButtonStyleSetting::class.java.classLoader)
            ?: ButtonStyleSetting.Builder().build(),
        parcel.readParcelable(ButtonStyleSetting::class.java.classLoader)
            ?: ButtonStyleSetting.Builder().build(),
        parcel.readInt() == 1
    )

    /**
     * Writes the fifteen resource IDs as raw Ints with no check that they resolve, in the order
     * the Parcel constructor expects to read them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(titleTextColor)
            writeInt(backgroundColor)
            writeInt(verifyCodeDurationTextColor)
            writeInt(verifyCodeSendHasDoneInfoTextColor)
            writeInt(cellphoneTextColor)
            writeInt(editTextInputInfoTextColor)
            writeInt(editTextBackgroundColor)
            writeInt(editTextTextColor)
            writeInt(editTextHintTextColor)
            writeInt(editTextBorderColor)
            writeInt(editTextBorderWidth)
            writeInt(resendButtonEnableTextColor)
            writeInt(resendButtonUnableTextColor)
            writeInt(verifySuccessImage)
            writeInt(verifySuccessInfoTextColor)
            // Nested styles are written through their own Parcelable implementation via
            // writeParcelable, with flags 0 rather than the flags this method received.
            writeParcelable(requestButtonStyleSetting, 0)
            writeParcelable(successAndUseAppButtonStyleSetting, 0)
            // Stores the Boolean as 1 or 0; the reader treats only 1 as true, so true and false
            // each come back unchanged.
            writeInt(if (isDefault) 1 else 0)
        }
    }

    /**
     * Returns 0, declaring no special objects such as file descriptors in this object's own
     * contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyCodeStyleSetting> =
            object : Parcelable.Creator<VerifyCodeStyleSetting> {
                override fun createFromParcel(parcel: Parcel): VerifyCodeStyleSetting {
                    return VerifyCodeStyleSetting(parcel)
                }

                // Only allocates an array of the requested size filled with nulls; the caller
                // fills in the elements.
                override fun newArray(size: Int): Array<VerifyCodeStyleSetting?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
