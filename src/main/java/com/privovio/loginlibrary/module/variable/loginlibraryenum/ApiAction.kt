/*
 * Maps each API operation the login flow can name to the action string it reports through
 * IApi.getAction, with DEFAULT as the fallback. Each constant overrides getAction with a fixed
 * string. The companion's getApi turns a name given as text back into a constant.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

enum class ApiAction : IApi {
    DEFAULT {
        override fun getAction(): String {
            return "default"
        }
    },
    AUTO_LOGIN {
        override fun getAction(): String {
            return ""
        }
    },
    CELLPHONE_LOGIN {
        override fun getAction(): String {
            return "loginbycellphone"
        }
    },
    EMAIL_LOGIN {
        override fun getAction(): String {
            return "GetLoginGuid"
        }
    },
    FACEBOOK_SDK_LOGIN {
        override fun getAction(): String {
            return "FB_SDK_登入"
        }
    },
    FACEBOOK_LOGIN {
        override fun getAction(): String {
            return "FacebookLogin"
        }
    },
    GOOGLE_SDK_LOGIN {
        override fun getAction(): String {
            return "Google_SDK_登入"
        }
    },
    GOOGLE_LOGIN {
        override fun getAction(): String {
            return "GoogleLogin"
        }
    },
    GET_AUTH {
        override fun getAction(): String {
            return "GetAuth"
        }
    },
    GET_ACCOUNT_INFO {
        override fun getAction(): String {
            return "getaccountinfo"
        }
    },
    GET_MEMBER_PROFILE {
        override fun getAction(): String {
            return "GetMemberProfile"
        }
    },
    GUEST_REGISTER {
        override fun getAction(): String {
            return "registerguestaccount"
        }
    },
    FORGOT_PASSWORD_EMAIL {
        override fun getAction(): String {
            return ""
        }
    },
    FORGOT_PASSWORD_CELLPHONE {
        override fun getAction(): String {
            return ""
        }
    };

    companion object {
        /**
         * Matches against the constant's name, not its action string, and the match is
         * case-sensitive: getApi("GOOGLE_LOGIN") returns GOOGLE_LOGIN, while getApi("GoogleLogin")
         * or any unknown text falls through to DEFAULT.
         */
        fun getApi(apiName: String): ApiAction {

            values()
                .forEach { action ->
                    if (action.name == apiName) {
                        // This return leaves getApi itself from inside the inline forEach, so the
                        // first matching constant wins and the loop stops there.
                        return action
                    }
                }

            return DEFAULT
        }
    }
}
