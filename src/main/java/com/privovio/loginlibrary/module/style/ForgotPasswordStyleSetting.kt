/*
 * Holds the Android color and dimension resource ids that style a forgot-password screen: the page
 * itself, a tab strip, edit text fields, a country code picker and a next-step button. Instances
 * come only from Builder, which starts from library defaults and records whether any setter that
 * clears the default flag has run. build copies the builder's current values into an instance
 * whose fields can no longer change. The instance crosses process or component boundaries as a
 * Parcelable: writeToParcel and the private parcel constructor must handle the same fields in the
 * same order, and the nested ButtonStyleSetting travels as its own parcelable.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.privovio.loginlibrary.R

/**
 * The constructor is private, so only Builder.build and the parcel constructor can create an
 * instance. Every Int field holds a resource id, as its annotation states, not an ARGB value or a
 * pixel size.
 */
class ForgotPasswordStyleSetting private constructor(
    @ColorRes
    internal val backgroundColor: Int,

    @ColorRes
    internal val titleColor: Int,

    @ColorRes
    internal val pageInfoTextColor: Int,

    @ColorRes
    internal val tabIndicatorColor: Int,

    @ColorRes
    internal val selectedTabTextColor: Int,

    @ColorRes
    internal val unselectedTabBackground: Int,

    @ColorRes
    internal val unselectedTabTextColor: Int,

    @ColorRes
    internal val tabBorderColor: Int,

    @DimenRes
    internal val tabBorderWidth: Int,

    @ColorRes
    internal val editTextHintTextColor: Int,

    @ColorRes
    internal val editTextTextColor: Int,

    @ColorRes
    internal val editTextBorderColor: Int,

    @DimenRes
    internal val editTextBorderWidth: Int,

    @ColorRes
    internal val editTextBackgroundColor: Int,

    @ColorRes
    internal val countryCodeTextColor: Int,

    @ColorRes
    internal val countryCodeSeparateLineColor: Int,

    internal val nextStepButtonStyleSetting : ButtonStyleSetting,

    private var settingIsDefault : Boolean
) : Parcelable {

    /**
     * Read-only view of the flag. The shown code never reassigns settingIsDefault after
     * construction, so the value stays the one that build or the parcel passed in.
     */
    internal val isDefault : Boolean get() = settingIsDefault

    /**
     * A mutable builder. Every setter changes this same object and returns it, so calls can be
     * chained, and a later call to the same setter overwrites the earlier value.
     */
    class Builder {
        /**
         * Stays true until some setter calls markNotDefault. No value is compared against its
         * default. For example, setBackgroundColor(R.color.loginlibrary_normal_backgroundColor)
         * leaves every field equal to its default, but isDefault still becomes false.
         */
        private var settingIsDefault = true

        @ColorRes
        private var backgroundColor: Int = R.color.loginlibrary_normal_backgroundColor

        @ColorRes
        private var titleColor: Int = R.color.loginlibrary_generalTextColor

        @ColorRes
        private var pageInfoTextColor: Int = R.color.loginlibrary_generalTextColor
        //end---基本style

        //---TabLayout style
        @ColorRes
        private var tabIndicatorColor: Int = R.color.colorAccent

        @ColorRes
        private var selectedTabTextColor: Int = R.color.loginlibrary_generalTextColor

        @ColorRes
        private var unselectedTabBackground: Int = android.R.color.transparent

        @ColorRes
        private var unselectedTabTextColor: Int =
            R.color.loginlibrary_forgot_password_unselected_tabTextColor

        @ColorRes
        private var tabBorderColor: Int = R.color.colorAccent

        @DimenRes
        private var tabBorderWidth: Int =
            R.dimen.loginlibrary_forgotPassword_tabLayout_background_borderWidth

        //end---TabLayout style

        //---EditText style
        @ColorRes
        private var editTextHintTextColor: Int = R.color.loginlibrary_editText_hint_textColor

        @ColorRes
        private var editTextTextColor: Int = android.R.color.black

        @ColorRes
        private var editTextBorderColor: Int = android.R.color.transparent

        @DimenRes
        private var editTextBorderWidth: Int = R.dimen.loginlibrary_editText_borderWidth

        @ColorRes
        private var editTextBackgroundColor: Int = android.R.color.white
        //end---EditText style

        //---country code style
        @ColorRes
        private var countryCodeTextColor: Int = R.color.loginlibrary_countryCode_spinner_textColor

        @ColorRes
        private var countryCodeSeparateLineColor: Int =
            R.color.loginlibrary_cellphone_divideLineColor
        //end---country code style

        //---下一步按鈕
        private val nextStepButtonStyleSetting = ButtonStyleSetting.Builder()
        //end---下一步按鈕

        private fun markNotDefault(): Builder {
            // The flag is cleared before apply writes the new value. Both steps happen on the same
            // builder, so the order has no visible effect beyond the flag.
            settingIsDefault = false
            // Returning the builder lets each setter write markNotDefault().apply { ... } and hand
            // that same builder back to the caller.
            return this
        }

        /**
         * Every setter from here to the end of the builder follows one pattern: clear the flag,
         * assign the field, return the builder. The exceptions are the two tab text colour
         * setters, which skip the flag.
         */
        fun setBackgroundColor(@ColorRes color: Int): Builder {
            return markNotDefault().apply {
                this.backgroundColor = color
            }
        }

        fun setTitleColor(@ColorRes color: Int): Builder {
            return markNotDefault().apply {
                this.titleColor = color
            }
        }

        fun setPageInfoTextColor(@ColorRes color: Int): Builder {
            return markNotDefault().apply {
                this.pageInfoTextColor = color
            }
        }

        fun setTabIndicatorColor(@ColorRes color: Int): Builder {
            return markNotDefault().apply {
                this.tabIndicatorColor = color
            }
        }

        // Does not clear the default flag; the fragment reads the tab text colours whatever
        // isDefault says.
        fun setSelectedTabTextColor(@ColorRes color: Int): Builder {
            return apply {
                this.selectedTabTextColor = color
            }
        }

        // Clears the default flag
        fun setUnselectedTabBackground(@ColorRes color: Int): Builder {
            return markNotDefault().apply {
                this.unselectedTabBackground = color
            }
        }

        // Does not clear the default flag
        fun setUnselectedTabTextColor(@ColorRes color: Int): Builder {
            return apply {
                this.unselectedTabTextColor = color
            }
        }

        fun setTabBorderColor(@ColorRes color: Int): Builder {
            return markNotDefault().apply {
                this.tabBorderColor = color
            }
        }

        fun setTabBorderWidth(@DimenRes dimen: Int): Builder {
            return markNotDefault().apply {
                this.tabBorderWidth = dimen
            }
        }

        fun setEditTextHintTextColor(@ColorRes color: Int): Builder {
            return markNotDefault().apply {
                this.editTextHintTextColor = color
            }
        }

        fun setEditTextTextColor(@ColorRes color: Int): Builder {
            return markNotDefault().apply {
                this.editTextTextColor = color
            }
        }

        fun setEditTextBorderColor(@ColorRes color: Int): Builder {
            return markNotDefault().apply {
                this.editTextBorderColor = color
            }
        }

        fun setEditTextBorderWidth(@DimenRes dimen: Int): Builder {
            return markNotDefault().apply {
                this.editTextBorderWidth = dimen
            }
        }

        fun setEditTextBackgroundColor(@ColorRes color: Int): Builder {
            return markNotDefault().apply {
                this.editTextBackgroundColor = color
            }
        }

        fun setCountryCodeTextColor(@ColorRes color: Int): Builder {
            return markNotDefault().apply {
                this.countryCodeTextColor = color
            }
        }

        fun setCountryCodeSeparateLineColor(@ColorRes color: Int): Builder {
            return markNotDefault().apply {
                this.countryCodeSeparateLineColor = color
            }
        }

        /**
         * This passes the caller's builder to the nested builder's update. It does not replace the
         * nested builder, because that field is a val. The deprecated next-step setters below
         * write into the same nested builder, so the order of calls decides what it holds when
         * build runs.
         */
        fun setNextStepButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder): Builder {
            return markNotDefault().apply {
                this.nextStepButtonStyleSetting.update(builder)
            }
        }

        /**
         * Kept for older callers. Each deprecated setter below forwards one colour to a matching
         * setter on the nested button builder: enable, active or unable state, for either
         * background or text.
         */
        @Deprecated("")
        fun setNextStepButtonColor(@ColorRes color: Int): Builder {
            return markNotDefault().apply {
                this.nextStepButtonStyleSetting.setEnableBackgroundColor(color)
            }
        }

        @Deprecated("")
        fun setNextStepButtonTextColor(@ColorRes color: Int): Builder {
            return markNotDefault().apply {
                this.nextStepButtonStyleSetting.setEnableTextColor(color)
            }
        }

        @Deprecated("")
        fun setNextStepButtonActiveColor(@ColorRes color: Int): Builder {
            return markNotDefault().apply {
                this.nextStepButtonStyleSetting.setActiveBackgroundColor(color)
            }
        }

        @Deprecated("")
        fun setNextStepButtonActiveTextColor(@ColorRes color: Int): Builder {
            return markNotDefault().apply {
                this.nextStepButtonStyleSetting.setActiveTextColor(color)
            }
        }

        @Deprecated("")
        fun setNextStepButtonUnableColor(@ColorRes color: Int): Builder {
            return markNotDefault().apply {
                this.nextStepButtonStyleSetting.setUnableBackgroundColor(color)
            }
        }

        @Deprecated("")
        fun setNextStepButtonUnableTextColor(@ColorRes color: Int): Builder {
            return markNotDefault().apply {
                this.nextStepButtonStyleSetting.setUnableTextColor(color)
            }
        }

        /**
         * Copies a snapshot of the fields. The nested button builder is built again on every call,
         * so calling build twice gives two separate instances. Int values set on the builder
         * afterwards do not reach an instance that was already built.
         */
        fun build(): ForgotPasswordStyleSetting {
            return ForgotPasswordStyleSetting(
                backgroundColor = backgroundColor,
                titleColor = titleColor,
                pageInfoTextColor = pageInfoTextColor,
                tabIndicatorColor = tabIndicatorColor,
                selectedTabTextColor = selectedTabTextColor,
                unselectedTabBackground = unselectedTabBackground,
                unselectedTabTextColor = unselectedTabTextColor,
                tabBorderColor = tabBorderColor,
                tabBorderWidth = tabBorderWidth,
                editTextHintTextColor = editTextHintTextColor,
                editTextTextColor = editTextTextColor,
                editTextBorderColor = editTextBorderColor,
                editTextBorderWidth = editTextBorderWidth,
                editTextBackgroundColor = editTextBackgroundColor,
                countryCodeTextColor = countryCodeTextColor,
                countryCodeSeparateLineColor = countryCodeSeparateLineColor,
                nextStepButtonStyleSetting = nextStepButtonStyleSetting.build(),
                settingIsDefault = settingIsDefault
            )
        }
    }

    /**---parcelable---*/
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order is a contract with the parcel constructor, which reads positionally. A
        // new field must go at the same position in both places, or every later value will be read
        // into the wrong field.
        parcel.writeInt(backgroundColor)

        parcel.writeInt(titleColor)

        parcel.writeInt(pageInfoTextColor)

        parcel.writeInt(tabIndicatorColor)

        parcel.writeInt(selectedTabTextColor)

        parcel.writeInt(unselectedTabBackground)

        parcel.writeInt(unselectedTabTextColor)

        parcel.writeInt(tabBorderColor)

        parcel.writeInt(tabBorderWidth)

        parcel.writeInt(editTextHintTextColor)

        parcel.writeInt(editTextTextColor)

        parcel.writeInt(editTextBorderColor)

        parcel.writeInt(editTextBorderWidth)

        parcel.writeInt(editTextBackgroundColor)

        parcel.writeInt(countryCodeTextColor)

        parcel.writeInt(countryCodeSeparateLineColor)

        // Written after the 16 ints and before the flag. The parcel constructor reads it back at
        // that same point, using ButtonStyleSetting's class loader.
        parcel.writeParcelable(nextStepButtonStyleSetting, 0)

        // The boolean is written as an int, 1 for true and 0 for false. The reader treats only 1
        // as true.
        parcel.writeInt(if (settingIsDefault) 1 else 0)
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only bit describeContents
     * reports.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ForgotPasswordStyleSetting> =
            object : Parcelable.Creator<ForgotPasswordStyleSetting> {
                override fun createFromParcel(parcel: Parcel): ForgotPasswordStyleSetting {
                    // Hands the parcel to the private constructor, which consumes exactly the
                    // values writeToParcel wrote.
                    return ForgotPasswordStyleSetting(parcel)
                }

                override fun newArray(size: Int): Array<ForgotPasswordStyleSetting?> {
                    // Creates an array of nulls, which the parcel machinery fills with instances
                    // one by one.
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Reads 16 ints in the order they were written, then the button setting, then the flag. If
     * readParcelable returns null, a freshly built default ButtonStyleSetting takes its place. The
     * flag is still read from the parcel, so isDefault can be true even though the button styling
     * was replaced by defaults.
     */
    private constructor(parcel: Parcel) : this(
        backgroundColor = parcel.readInt(),
        titleColor = parcel.readInt(),
        pageInfoTextColor = parcel.readInt(),

        tabIndicatorColor = parcel.readInt(),
        selectedTabTextColor = parcel.readInt(),
        unselectedTabBackground = parcel.readInt(),
        unselectedTabTextColor = parcel.readInt(),
        tabBorderColor = parcel.readInt(),
        tabBorderWidth = parcel.readInt(),

        editTextHintTextColor = parcel.readInt(),
        editTextTextColor = parcel.readInt(),
        editTextBorderColor = parcel.readInt(),
        editTextBorderWidth = parcel.readInt(),
        editTextBackgroundColor = parcel.readInt(),

        countryCodeTextColor = parcel.readInt(),
        countryCodeSeparateLineColor = parcel.readInt(),

        nextStepButtonStyleSetting = parcel.readParcelable<ButtonStyleSetting>(ButtonStyleSetting::class.java.classLoader)
            ?: ButtonStyleSetting.Builder().build(),

        settingIsDefault = parcel.readInt() == 1
    )
}
