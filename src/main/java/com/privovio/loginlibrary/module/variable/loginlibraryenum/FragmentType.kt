/*
 * Lists the login library's screens, each with a numeric value and, through IInformation, a
 * Fragment and a tag string. The Fragment comes from that screen class's newInstance. The values
 * run 1 to 5 in declaration order, and every tag is different, so each tag names exactly one
 * screen.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.view.first.FirstUseFragment
import com.privovio.loginlibrary.view.forgotpassword.ForgotPasswordFragment
import com.privovio.loginlibrary.view.login.LoginFragment
import com.privovio.loginlibrary.view.registery.RegistryCellphoneFragment
import com.privovio.loginlibrary.view.registery.RegistryEmailFragment

enum class FragmentType(val value: Int) : IInformation {
    LOGIN(1) {
        // Nothing is cached here, and each call goes back to newInstance, so holding on to a
        // screen is left to the caller.
        override fun getFragment(): Fragment {
            return LoginFragment.newInstance()
        }

        override fun getTag(): String {
            return "LoginPage"
        }
    },
    REGISTRY_CELLPHONE(2) {
        override fun getFragment(): Fragment {
            return RegistryCellphoneFragment.newInstance()
        }

        override fun getTag(): String {
            return "RegistryCellphonePage"
        }
    },
    REGISTRY_EMAIL(3) {
        override fun getFragment(): Fragment {
            return RegistryEmailFragment.newInstance()
        }

        override fun getTag(): String {
            return "RegistryEmailPage"
        }
    },
    FORGOTPASSWORD(4) {
        override fun getFragment(): Fragment {
            return ForgotPasswordFragment.newInstance()
        }

        override fun getTag(): String {
            return "ForgotPassword"
        }
    },

    FIRST_USE(5) {
        override fun getFragment(): Fragment {
            return FirstUseFragment.newInstance()
        }

        override fun getTag(): String {
            return "FirstUsePage"
        }
    }
}
