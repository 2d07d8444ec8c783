/*
 * Enumerates the entries of the "more" page. Each constant supplies its own drawable and string
 * resource ids and forwards clicks to a callback. The isFree flag changes the result in two places
 * only: TYPE switches both its icon and its title, and SCREEN switches only its icon. Every other
 * constant ignores the flag. Because onClick passes the constant itself, the callback decides what
 * to do by checking which IconItem it received.
 */
package com.privovio.androidflowbii.model.more

import com.privovio.androidflowbii.R

enum class IconItem {
    /**
     * With isFree true, TYPE yields icon_free and icon_free_type; with false, it yields
     * icon_expert and icon_expert_type.
     */
    TYPE {
        // Each constant forwards this, so the callback receives the exact enum value that was
        // clicked.
        override fun onClick(onClickCallback: OnClickCallback) {
            onClickCallback.onClick(this)
        }

        override fun getIconId(isFree: Boolean): Int {
            return if (isFree) {
                R.drawable.icon_free
            } else {
                R.drawable.icon_expert
            }
        }

        override fun getTitleStringId(isFree: Boolean): Int {
            return if (isFree) {
                R.string.icon_free_type
            } else {
                R.string.icon_expert_type
            }
        }
    },
    /**
     * TEACHING, like most constants, returns the same ids whatever isFree is.
     */
    TEACHING {
        override fun onClick(onClickCallback: OnClickCallback) {
            onClickCallback.onClick(this)
        }

        override fun getIconId(isFree: Boolean): Int {
            return R.drawable.icon_teaching
        }

        override fun getTitleStringId(isFree: Boolean): Int {
            return R.string.icon_teaching
        }
    },
    COURSE {
        override fun onClick(onClickCallback: OnClickCallback) {
            onClickCallback.onClick(this)
        }

        override fun getIconId(isFree: Boolean): Int {
            return R.drawable.icon_course
        }

        override fun getTitleStringId(isFree: Boolean): Int {
            return R.string.icon_course
        }
    },
    SHARE {
        override fun onClick(onClickCallback: OnClickCallback) {
            onClickCallback.onClick(this)
        }

        override fun getIconId(isFree: Boolean): Int {
            return R.drawable.icon_share
        }

        override fun getTitleStringId(isFree: Boolean): Int {
            return R.string.icon_share
        }
    },
    FB_VIP_GROUP {
        override fun onClick(onClickCallback: OnClickCallback) {
            onClickCallback.onClick(this)
        }

        override fun getIconId(isFree: Boolean): Int {
            return R.drawable.icon_fb_blue
        }

        override fun getTitleStringId(isFree: Boolean): Int {
            return R.string.icon_vip_group
        }
    },
    FB_FANS {
        override fun onClick(onClickCallback: OnClickCallback) {
            onClickCallback.onClick(this)
        }

        override fun getIconId(isFree: Boolean): Int {
            return R.drawable.icon_fans
        }

        override fun getTitleStringId(isFree: Boolean): Int {
            return R.string.icon_fans
        }
    },
    TELEGRAM {
        override fun onClick(onClickCallback: OnClickCallback) {
            onClickCallback.onClick(this)
        }

        override fun getIconId(isFree: Boolean): Int {
            return R.drawable.icon_telegram
        }

        override fun getTitleStringId(isFree: Boolean): Int {
            return R.string.icon_telegram
        }
    },
    LINE {
        override fun onClick(onClickCallback: OnClickCallback) {
            onClickCallback.onClick(this)
        }

        override fun getIconId(isFree: Boolean): Int {
            return R.drawable.icon_line
        }

        override fun getTitleStringId(isFree: Boolean): Int {
            return R.string.icon_line
        }
    },
    YOUTUBE {
        override fun onClick(onClickCallback: OnClickCallback) {
            onClickCallback.onClick(this)
        }

        override fun getIconId(isFree: Boolean): Int {
            return R.drawable.icon_youtube
        }

        override fun getTitleStringId(isFree: Boolean): Int {
            return R.string.icon_youtube
        }
    },
    /**
     * For SCREEN, isFree selects the on or off icon, but the title is always icon_screen_on, so
     * only the icon reflects the state.
     */
    SCREEN {
        override fun onClick(onClickCallback: OnClickCallback) {
            onClickCallback.onClick(this)
        }

        override fun getIconId(isFree: Boolean): Int {
            return if (isFree) {
                R.drawable.icon_screen_on
            } else {
                R.drawable.icon_screen_off
            }
        }

        override fun getTitleStringId(isFree: Boolean): Int {
            return R.string.icon_screen_on
        }
    },
    SERVICE_CONTACT {
        override fun onClick(onClickCallback: OnClickCallback) {
            onClickCallback.onClick(this)
        }

        override fun getIconId(isFree: Boolean): Int {
            return R.drawable.icon_service_contact
        }

        override fun getTitleStringId(isFree: Boolean): Int {
            return R.string.icon_service_contact
        }
    },
    APP_SCORE {
        override fun onClick(onClickCallback: OnClickCallback) {
            onClickCallback.onClick(this)
        }

        override fun getIconId(isFree: Boolean): Int {
            return R.drawable.icon_app_score
        }

        override fun getTitleStringId(isFree: Boolean): Int {
            return R.string.icon_app_score
        }
    },
    /**
     * WARNING pairs the warning icon with the icon_respond_error string as its title.
     */
    WARNING {
        override fun onClick(onClickCallback: OnClickCallback) {
            onClickCallback.onClick(this)
        }

        override fun getIconId(isFree: Boolean): Int {
            return R.drawable.icon_warning
        }

        override fun getTitleStringId(isFree: Boolean): Int {
            return R.string.icon_respond_error
        }
    };

    /**
     * Every constant must override all three members, so a new constant fails to compile until it
     * supplies click forwarding, an icon and a title.
     */
    abstract fun onClick(onClickCallback: OnClickCallback)
    /**
     * Returns a drawable resource id; callers pass isFree even for constants that ignore it.
     */
    abstract fun getIconId(isFree: Boolean): Int
    /**
     * Returns a string resource id, which must be resolved through resources before it is shown as
     * text.
     */
    abstract fun getTitleStringId(isFree: Boolean): Int
}
