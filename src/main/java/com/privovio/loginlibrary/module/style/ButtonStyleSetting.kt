/*
 * Holds a button's colors and border width for three states (enable, active, unable), built
 * through Builder and passed between components as a Parcelable. The stored values are resource
 * ids, not resolved colors or pixel sizes, so whoever draws the button still has to resolve them
 * against resources. writeToParcel and the Parcel constructor must keep the same field order,
 * because the fields are read back by position.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.privovio.loginlibrary.R

/**
 * Private so that instances come only from Builder.build() or from a Parcel.
 */
class ButtonStyleSetting private constructor(
    internal val enableBackgroundColor: Int,
    internal val activeBackgroundColor: Int,
    internal val unableBackgroundColor: Int,
    internal val enableTextColor: Int,
    internal val activeTextColor: Int,
    internal val unableTextColor: Int,
    internal val enableBorderColor: Int,
    internal val activeBorderColor: Int,
    internal val unableBorderColor: Int,
    internal val borderWidth: Int,
) : Parcelable {

    /**
     * Named CREATOR so the Android framework finds it as the Parcelable creator; it also hosts the
     * guest-style preset.
     */
    companion object CREATOR : Parcelable.Creator<ButtonStyleSetting> {

        override fun createFromParcel(parcel: Parcel): ButtonStyleSetting {
            return ButtonStyleSetting(parcel)
        }

        override fun newArray(size: Int): Array<ButtonStyleSetting?> {
            // Returns an all-null array of the requested size for the framework to fill.
            return arrayOfNulls(size)
        }

        /**
         * 遊客/訪客登入按鈕樣式
         */
        internal fun getGuestStyleBuilder(isBlack: Boolean): ButtonStyleSetting.Builder {
            // Only the enable and active background and text colors are overridden; the unable
            // colors and all border settings keep the Builder defaults. A Builder rather than a
            // built setting is returned so callers can adjust it further before build().
            return ButtonStyleSetting.Builder().apply {
                if (isBlack) {
                    setActiveBackgroundColor(R.color.loginlibrary_guest_button_dark_active_backgroundColor)
                    setEnableBackgroundColor(R.color.loginlibrary_guest_button_dark_enable_backgroundColor)
                    setActiveTextColor(R.color.loginlibrary_guest_button_dark_textColor)
                    setEnableTextColor(R.color.loginlibrary_guest_button_dark_textColor)
                } else {
                    setActiveBackgroundColor(R.color.loginlibrary_guest_button_light_active_backgroundColor)
                    setEnableBackgroundColor(R.color.loginlibrary_guest_button_light_enable_backgroundColor)
                    setActiveTextColor(R.color.loginlibrary_guest_button_light_textColor)
                    setEnableTextColor(R.color.loginlibrary_guest_button_light_textColor)
                }
            }
        }
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Adding a field means adding a write here and a read at the same position in the Parcel
        // constructor.
        parcel.writeInt(enableBackgroundColor)
        parcel.writeInt(activeBackgroundColor)
        parcel.writeInt(unableBackgroundColor)
        parcel.writeInt(enableTextColor)
        parcel.writeInt(activeTextColor)
        parcel.writeInt(unableTextColor)
        parcel.writeInt(enableBorderColor)
        parcel.writeInt(activeBorderColor)
        parcel.writeInt(unableBorderColor)
        parcel.writeInt(borderWidth)
    }

    /**
     * Reads the ten ints back in the same order as the primary constructor's parameters.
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
        parcel.readInt()
    )


    /**
     * Mutable holder of resource ids; each setter returns the Builder so calls chain. build()
     * copies the current values into a new immutable setting, so one Builder can produce several
     * settings.
     */
    class Builder {
        @ColorRes
        private var enableBackgroundColor: Int = R.color.loginlibrary_sendRequest_button_enable_color

        @ColorRes
        private var activeBackgroundColor: Int = R.color.loginlibrary_sendRequest_button_active_color

        // By default a disabled button has a transparent fill with a colored border, while enabled
        // and active ones have a fill and a transparent border.
        @ColorRes
        private var unableBackgroundColor: Int = android.R.color.transparent

        @ColorRes
        private var enableTextColor: Int = R.color.loginlibrary_generalTextColor

        @ColorRes
        private var activeTextColor: Int = R.color.loginlibrary_generalTextColor

        @ColorRes
        private var unableTextColor: Int = R.color.loginlibrary_sendRequest_button_unable_color

        @ColorRes
        private var enableBorderColor: Int = android.R.color.transparent

        @ColorRes
        private var activeBorderColor: Int = android.R.color.transparent

        @ColorRes
        private var unableBorderColor: Int = R.color.loginlibrary_sendRequest_button_unable_color

        // A dimension resource id, not a pixel value; this one width applies to all three states.
        @DimenRes
        private var borderWidth: Int = R.dimen.loginlibrary_sendRequest_button_unable_borderWidth

        /**
         * 起始背景顏色
         *
         * @param resId 顏色
         * */
        fun setEnableBackgroundColor(@ColorRes resId: Int) = apply {
            enableBackgroundColor = resId
        }

        /**
         * 按下背景顏色
         *
         * @param resId 顏色
         * */
        fun setActiveBackgroundColor(@ColorRes resId: Int) = apply {
            activeBackgroundColor = resId
        }

        /**
         * 不可用背景顏色
         *
         * @param resId 顏色
         * */
        fun setUnableBackgroundColor(@ColorRes resId: Int) = apply {
            unableBackgroundColor = resId
        }

        /**
         * 起始文字顏色
         *
         * @param resId 顏色
         * */
        fun setEnableTextColor(@ColorRes resId: Int) = apply {
            enableTextColor = resId
        }

        /**
         * 按下文字顏色
         *
         * @param resId 顏色
         * */
        fun setActiveTextColor(@ColorRes resId: Int) = apply {
            activeTextColor = resId
        }

        /**
         * 不可用文字顏色
         *
         * @param resId 顏色
         * */
        fun setUnableTextColor(@ColorRes resId: Int) = apply {
            unableTextColor = resId
        }

        /**
         * 起始邊框顏色
         *
         * @param resId 顏色
         * */
        fun setEnableBorderColor(@ColorRes resId: Int) = apply {
            enableBorderColor = resId
        }

        /**
         * 按下邊框顏色
         *
         * @param resId 顏色
         * */
        fun setActiveBorderColor(@ColorRes resId: Int) = apply {
            activeBorderColor = resId
        }

        /**
         * 不可用邊框顏色
         *
         * @param resId 顏色
         * */
        fun setUnableBorderColor(@ColorRes resId: Int) = apply {
            unableBorderColor = resId
        }

        /**
         * 邊框寬度
         *
         * @param resId 尺寸
         * */
        fun setBorderWidth(@DimenRes resId: Int) = apply {
            borderWidth = resId
        }

        // Copies all ten fields from another Builder, overwriting every value here, including ones
        // the other Builder left at its defaults.
        internal fun update(builder: Builder) {
            enableBackgroundColor = builder.enableBackgroundColor
            activeBackgroundColor = builder.activeBackgroundColor
            unableBackgroundColor = builder.unableBackgroundColor
            enableTextColor = builder.enableTextColor
            activeTextColor = builder.activeTextColor
            unableTextColor = builder.unableTextColor
            enableBorderColor = builder.enableBorderColor
            activeBorderColor = builder.activeBorderColor
            unableBorderColor = builder.unableBorderColor
            borderWidth = builder.borderWidth
        }


        fun build(): ButtonStyleSetting {
            // Named arguments keep the mapping explicit, since the ten Int parameters would
            // otherwise be easy to swap unnoticed.
            return ButtonStyleSetting(
                enableBackgroundColor = enableBackgroundColor,
                activeBackgroundColor = activeBackgroundColor,
                unableBackgroundColor = unableBackgroundColor,
                enableTextColor = enableTextColor,
                activeTextColor = activeTextColor,
                unableTextColor = unableTextColor,
                enableBorderColor = enableBorderColor,
                activeBorderColor = activeBorderColor,
                unableBorderColor = unableBorderColor,
                borderWidth = borderWidth
            )
        }
    }
}
