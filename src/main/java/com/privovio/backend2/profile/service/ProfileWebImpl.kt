/*
 * Wraps each profile endpoint of ProfileService in a suspend function that returns a Result. Each
 * method moves onto the I/O dispatcher and builds a request body from its arguments, if it takes
 * any. Where the endpoint needs one, it also adds an Authorization value derived from
 * setting.accessToken. It then calls the service and passes the response through handleNoContent
 * for Unit results, or checkResponseBody for typed results, with the shared Gson. Any exception
 * along the way is captured by runCatching and returned as a failed Result instead of being thrown
 * to the caller. The two GraphQL reads and the GraphQL mutation also build a field-selection
 * string and decode the raw body with a Type supplied by the caller.
 */
package com.privovio.backend2.profile.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.profile.service.api.changepassword.ChangePasswordRequestBody
import com.privovio.backend2.profile.service.api.checkemailcode.CheckEmailCodeRequestBody
import com.privovio.backend2.profile.service.api.checkphonecode.CheckSmsCodeRequestBody
import com.privovio.backend2.profile.service.api.checkregistrationcodebyemail.GetRegistrationCodeByEmailRequestBody
import com.privovio.backend2.profile.service.api.checkregistrationcodebyemail.GetRegistrationCodeByEmailResponseBody
import com.privovio.backend2.profile.service.api.checkregistrationcodebyphone.GetRegistrationCodeByPhoneRequestBody
import com.privovio.backend2.profile.service.api.checkregistrationcodebyphone.GetRegistrationCodeByPhoneResponseBody
import com.privovio.backend2.profile.service.api.convertguestbyemail.ConvertGuestByEmailRequestBody
import com.privovio.backend2.profile.service.api.convertguestbyphone.ConvertGuestBySmsRequestBody
import com.privovio.backend2.profile.service.api.getaccount.GetAccountResponseBody
import com.privovio.backend2.profile.service.api.getmyusergraphqlinfo.GetMyUserGraphQLInfoRequestBody
import com.privovio.backend2.profile.service.api.getusergraphqlinfo.GetUserGraphQLInfoRequestBody
import com.privovio.backend2.profile.service.api.getusergraphqlinfo.UserGraphQLInfo
import com.privovio.backend2.profile.service.api.linkcontactemail.LinkContactEmailRequestBody
import com.privovio.backend2.profile.service.api.linkemail.LinkEmailRequestBody
import com.privovio.backend2.profile.service.api.linkfacebook.LinkFacebookRequestBody
import com.privovio.backend2.profile.service.api.linkphone.LinkPhoneRequestBody
import com.privovio.backend2.profile.service.api.mutationmyusergraphqlinfo.MutationData
import com.privovio.backend2.profile.service.api.resetpassword.ResetPasswordBySmsRequestBody
import com.privovio.backend2.profile.service.api.resetpasswordemail.ResetPasswordByEmailRequestBody
import com.privovio.backend2.profile.service.api.sendforgotpasswordemail.SendForgotPasswordEmailRequestBody
import com.privovio.backend2.profile.service.api.sendverificationemail.SendVerificationEmailRequestBody
import com.privovio.backend2.profile.service.api.sendverificationsms.SendVerificationSmsRequestBody
import com.privovio.backend2.profile.service.api.signupbyemail.SignUpByEmailRequestBody
import com.privovio.backend2.profile.service.api.signupcompletebyemail.SignUpCompleteByEmailRequestBody
import com.privovio.backend2.profile.service.api.signupcompletebyemail.SignUpCompleteByEmailResponseBody
import com.privovio.backend2.profile.service.api.signupcompletebyphone.SignUpCompleteByPhoneResponseBody
import com.privovio.backend2.profile.service.api.signupcompletebyphone.SignupCompleteByPhoneRequestBody
import com.privovio.backend2.profile.service.api.singupbyphone.SignUpByPhoneRequestBody
import com.privovio.backend2.profile.service.api.variable.GraphQLFieldDefinition
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

/**
 * The one gson instance serves every method for response checking and decoding. Each method reads
 * dispatcher.io() on entry, so passing a provider other than the default DefaultDispatcherProvider
 * changes where every call runs. setting.accessToken is read anew on each call rather than stored,
 * so each request uses the token held at that moment.
 */
internal class ProfileWebImpl(
    private val gson: Gson,
    private val service: ProfileService,
    private val setting: Setting,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : ProfileWeb {

    /**
     * Decodes a whole response body as a list using a reflective Type, because List<T> loses T at
     * runtime through erasure. string() reads the body to its end, so the body cannot be read a
     * second time. A null receiver passes a null string on to Gson.
     */
    private fun <T> ResponseBody?.parseList(type: Type): List<T> {
        return gson.fromJson<List<T>>(this?.string(), type)
    }

    /**
     * Both passwords are sent as given, with no checks here. Any exception from building the
     * token, the network call or handleNoContent ends up as Result.failure, and success yields
     * Unit.
     */
    override suspend fun changePassword(oldPassword: String, newPassword: String): Result<Unit> {
        // withContext moves the blocking service call onto dispatcher.io() and suspends the caller
        // until the block finishes.
        return withContext(dispatcher.io()) {
            // runCatching turns anything thrown inside the block into Result.failure, so callers
            // inspect the Result instead of catching.
            runCatching {
                val changePasswordRequestBody =
                    ChangePasswordRequestBody(oldPassword = oldPassword, newPassword = newPassword)
                // The Authorization value is built from setting.accessToken right before the call,
                // never cached between calls.
                val authorization = setting.accessToken.createAuthorizationBearer()
                service.changePassword(
                    authorization = authorization,
                    requestBody = changePasswordRequestBody
                ).handleNoContent(
                    gson
                )
            }
        }
    }

    /**
     * Sends the email and the code together in one body along with the Authorization value.
     */
    override suspend fun checkCodeEmail(email: String, code: String): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val checkEmailCode =
                    CheckEmailCodeRequestBody(
                        email = email,
                        code = code
                    )
                val authorization = setting.accessToken.createAuthorizationBearer()
                service.checkCodeEmail(
                    authorization = authorization,
                    checkEmailCode = checkEmailCode
                ).handleNoContent(
                    gson
                )
            }
        }
    }

    /**
     * The phone number goes into the request field cellphone, as in getRegistrationCodeByPhone,
     * while the other phone-based calls here use a field named phone.
     */
    override suspend fun checkCodeSms(phone: String, code: String): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val checkCodeSms =
                    CheckSmsCodeRequestBody(
                        cellphone = phone,
                        code = code
                    )
                val authorization = setting.accessToken.createAuthorizationBearer()
                service.checkCodeSms(
                    authorization = authorization,
                    checkSmsCode = checkCodeSms
                ).handleNoContent(
                    gson
                )
            }
        }
    }

    /**
     * Account, email and password travel in a single body, authorized by the current access token;
     * convertGuestBySms is the phone-based counterpart.
     */
    override suspend fun convertGuestByEmail(
        account: String,
        email: String,
        password: String
    ): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val convertGuestByEmail =
                    ConvertGuestByEmailRequestBody(
                        account = account,
                        email = email,
                        password = password
                    )
                val authorization = setting.accessToken.createAuthorizationBearer()
                service.convertGuestByEmail(
                    authorization = authorization,
                    convertGuestByEmail = convertGuestByEmail
                ).handleNoContent(
                    gson
                )
            }
        }
    }

    /**
     * Same flow as convertGuestByEmail, with a phone number in place of the email.
     */
    override suspend fun convertGuestBySms(
        account: String,
        phone: String,
        password: String
    ): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val convertGuestBySms =
                    ConvertGuestBySmsRequestBody(
                        account = account,
                        phone = phone,
                        password = password
                    )
                val authorization = setting.accessToken.createAuthorizationBearer()
                service.convertGuestBySms(
                    authorization = authorization,
                    convertGuestBySms = convertGuestBySms
                ).handleNoContent(
                    gson
                )
            }
        }
    }

    /**
     * The only call without a request body: just the Authorization value is sent, and
     * checkResponseBody's result is returned directly as the GetAccountResponseBody.
     */
    override suspend fun getAccount(): Result<GetAccountResponseBody> {
        return withContext(dispatcher.io()) {
            runCatching {
                val authorization = setting.accessToken.createAuthorizationBearer()
                service.getAccount(
                    authorization = authorization
                ).checkResponseBody(
                    gson = gson
                )
            }
        }
    }

    /**
     * The caller picks which fields to fetch and the Type to decode into. T is inferred at the
     * call site and Gson does not check it against type, so a mismatch surfaces as a
     * ClassCastException where the value is used, outside this Result.
     */
    override suspend fun <T> getMyUserGraphQlInfo(
        fields: Set<GraphQLFieldDefinition>,
        type: Type
    ): Result<T> {
        return withContext(dispatcher.io()) {
            runCatching {
                // Each field contributes its getFieldsString() text, joined by single spaces in
                // the set's iteration order; an empty set gives an empty string.
                val joinToString = fields.joinToString(
                    separator = " ",
                    transform = { it.getFieldsString() }
                )
                // Wraps the joined text in braces padded by one space each side. For example,
                // fields yielding "id" and "nickname" become "{ id nickname }", and an empty set
                // becomes "{  }".
                val fieldsString = "{ $joinToString }"
                val getMyUserGraphQlInfoRequestBody = GetMyUserGraphQLInfoRequestBody(
                    fields = fieldsString
                )
                val authorization = setting.accessToken.createAuthorizationBearer()
                service.getMyUserGraphQlInfo(
                    authorization = authorization,
                    getMyUserGraphQlInfoBodyRequest = getMyUserGraphQlInfoRequestBody
                ).checkResponseBody(
                    gson = gson
                ).let {
                    // The checked body is read fully as text and decoded into the caller's Type;
                    // string() consumes the body, so it is read exactly once here.
                    gson.fromJson(
                        it.string(),
                        type

                    )
                }
            }
        }
    }

    /**
     * No Authorization value is built, so setting.accessToken is not read here. checkResponseBody
     * turns the response into a GetRegistrationCodeByEmailResponseBody.
     */
    override suspend fun getRegistrationCodeByEmail(
        code: String,
        email: String
    ): Result<GetRegistrationCodeByEmailResponseBody> {
        return withContext(dispatcher.io()) {
            runCatching {
                val getRegistrationCodeByEmail =
                    GetRegistrationCodeByEmailRequestBody(
                        code = code,
                        email = email
                    )
                service.getRegistrationCodeByEmail(
                    getRegistrationCodeByEmailRequestBody = getRegistrationCodeByEmail
                ).checkResponseBody(
                    gson = gson
                )
            }
        }
    }

    /**
     * Same as getRegistrationCodeByEmail but keyed by phone, sent in the cellphone field, and
     * likewise without an Authorization value.
     */
    override suspend fun getRegistrationCodeByPhone(
        code: String,
        phone: String
    ): Result<GetRegistrationCodeByPhoneResponseBody> {
        return withContext(dispatcher.io()) {
            runCatching {
                val getRegistrationCodeByPhone =
                    GetRegistrationCodeByPhoneRequestBody(
                        code = code,
                        cellphone = phone
                    )
                service.getRegistrationCodeByPhone(
                    getRegistrationCodeByPhoneRequestBody = getRegistrationCodeByPhone
                ).checkResponseBody(
                    gson = gson
                )
            }
        }
    }

    /**
     * Fetches the chosen fields for several users in one request, with ids sent as given. The type
     * is handed to Gson as the type of the whole List<T>, so it must describe the list, not a
     * single element.
     */
    override suspend fun <T> getUserGraphQLInfo(
        ids: List<Long>,
        fields: Set<UserGraphQLInfo>,
        type: Type
    ): Result<List<T>> {
        return withContext(dispatcher.io()) {
            runCatching {
                // Field string built as in getMyUserGraphQlInfo but from UserGraphQLInfo values;
                // two fields yielding "id" and "avatar" give "{ id avatar }".
                val joinToString = fields.joinToString(
                    separator = " ",
                    transform = { it.getFieldsString() }
                )
                val fieldsString = "{ $joinToString }"
                val getUserGraphQlInfo = GetUserGraphQLInfoRequestBody(
                    ids = ids,
                    fields = fieldsString
                )
                val authorization = setting.accessToken.createAuthorizationBearer()
                service.getUserGraphQLInfo(
                    getUserGraphQlInfoRequestBody = getUserGraphQlInfo,
                    authorization = authorization
                ).checkResponseBody(
                    gson = gson
                ).let {
                    // parseList is the member extension defined above, so it decodes with this
                    // class's gson.
                    it.parseList(type)
                }
            }
        }
    }

    /**
     * Sends the email and password under the current access token; linkEmail sends the same two
     * values to a separate service endpoint.
     */
    override suspend fun linkContactEmail(email: String, password: String): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val linkContactEmail = LinkContactEmailRequestBody(
                    email = email,
                    password = password
                )
                val authorization = setting.accessToken.createAuthorizationBearer()
                service.linkContactEmail(
                    authorization = authorization,
                    linkContactEmail = linkContactEmail
                ).handleNoContent(
                    gson
                )
            }
        }
    }

    /**
     * Same inputs as linkContactEmail, but sent through service.linkEmail in a
     * LinkEmailRequestBody.
     */
    override suspend fun linkEmail(email: String, password: String): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val linkEmail = LinkEmailRequestBody(
                    email = email,
                    password = password
                )
                val authorization = setting.accessToken.createAuthorizationBearer()
                service.linkEmail(
                    authorization = authorization,
                    linkEmail = linkEmail
                ).handleNoContent(
                    gson
                )
            }
        }
    }

    /**
     * The caller's token goes in the body field access_token, while the app's own access token
     * goes in the Authorization value; the two are separate values.
     */
    override suspend fun linkFacebook(facebookToken: String): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val authorization = setting.accessToken.createAuthorizationBearer()
                val body = LinkFacebookRequestBody(access_token = facebookToken)
                service.linkFacebook(
                    authorization = authorization,
                    linkFacebook = body
                ).handleNoContent(
                    gson
                )
            }
        }
    }

    /**
     * The parameters come in the order (code, phone), the reverse of checkCodeSms's (phone, code),
     * so positional callers must keep this order. Both values travel in one body.
     */
    override suspend fun linkPhone(code: String, phone: String): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val authorization = setting.accessToken.createAuthorizationBearer()
                val body = LinkPhoneRequestBody(phone = phone, code = code)
                service.linkPhone(
                    authorization = authorization,
                    linkPhone = body
                ).handleNoContent(
                    gson
                )
            }
        }
    }

    /**
     * Unlike the other calls, the request body here is raw JSON text built by hand, not a
     * request-body class. The result is decoded with the caller's Type, with the same unchecked T
     * as in getMyUserGraphQlInfo.
     */
    override suspend fun <T> mutationMyUserGraphQlInfo(
        data: MutationData,
        type: Type
    ): Result<T> {
        return withContext(dispatcher.io()) {
            runCatching {
                val authorization = setting.accessToken.createAuthorizationBearer()
                // If getFieldsString() returns "nickname" and toJsonString() returns
                // {"nickname":"a"}, the body is {"operationName": "updateMember", "fields": "{
                // nickname }", "variables": {"nickname":"a"}}, spread over lines. Both strings are
                // inserted as is, without escaping, so the fields text must hold no quotes or
                // backslashes and toJsonString must yield valid JSON.
                val json = "{\n  \"operationName\": \"updateMember\",\n  \"fields\": \"{ ${data.getFieldsString()} }\",\n  \"variables\": ${data.toJsonString()}\n}"
                // The text is sent with the media type application/json, and OkHttp encodes the
                // string as UTF-8.
                val toRequestBody = json.toRequestBody("application/json".toMediaType())
                service.mutationMyUserGraphQlInfo(
                    authorization = authorization,
                    mutationMyUserInfoRequestBody = toRequestBody
                ).checkResponseBody(
                    gson
                ).let {
                    // As in getMyUserGraphQlInfo, the checked body is consumed once by string()
                    // and decoded into the caller's Type.
                    gson.fromJson(
                        it.string(),
                        type
                    )
                }
            }
        }
    }

    /**
     * Sent without an Authorization value; newPassword goes into the body field password alongside
     * the email and code.
     */
    override suspend fun resetPasswordByEmail(
        email: String,
        code: String,
        newPassword: String
    ): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val resetPasswordByEmail =
                    ResetPasswordByEmailRequestBody(
                        email = email,
                        code = code,
                        password = newPassword
                    )
                service.resetPasswordByEmail(
                    resetPasswordByEmailRequestBody = resetPasswordByEmail
                ).handleNoContent(
                    gson
                )
            }
        }
    }

    /**
     * SMS counterpart of resetPasswordByEmail, also without an Authorization value; the number
     * goes into the body field phone.
     */
    override suspend fun resetPasswordBySms(
        phone: String,
        code: String,
        newPassword: String
    ): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val resetPasswordBySms =
                    ResetPasswordBySmsRequestBody(
                        phone = phone,
                        code = code,
                        password = newPassword
                    )
                service.resetPasswordBySms(
                    resetPasswordBySms = resetPasswordBySms
                ).handleNoContent(
                    gson
                )
            }
        }
    }

    /**
     * Unlike resetPasswordByEmail and resetPasswordBySms, this request reads setting.accessToken
     * and carries an Authorization value.
     */
    override suspend fun sendForgotPasswordEmail(email: String): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val sendForgotPasswordEmailRequestBody = SendForgotPasswordEmailRequestBody(
                    email = email
                )
                val authorization = setting.accessToken.createAuthorizationBearer()
                service.sendForgotPasswordEmail(
                    authorization = authorization,
                    sendForgotPasswordEmailRequestBody = sendForgotPasswordEmailRequestBody
                ).handleNoContent(
                    gson
                )
            }
        }
    }

    /**
     * Sends only the email, with the Authorization value; success yields Unit.
     */
    override suspend fun sendVerificationEmail(email: String): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val sendVerificationEmail =
                    SendVerificationEmailRequestBody(email = email)
                val authorization = setting.accessToken.createAuthorizationBearer()
                service.sendVerificationEmail(
                    authorization = authorization,
                    sendVerificationEmailRequestBody = sendVerificationEmail
                ).handleNoContent(
                    gson
                )
            }
        }
    }

    /**
     * SMS counterpart of sendVerificationEmail. Passing gson by name to handleNoContent behaves
     * the same as the positional form used elsewhere.
     */
    override suspend fun sendVerificationSms(phone: String): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val sendVerificationSms = SendVerificationSmsRequestBody(phone = phone)
                val authorization = setting.accessToken.createAuthorizationBearer()
                service.sendVerificationSms(
                    authorization = authorization,
                    sendVerificationSmsRequestBody = sendVerificationSms
                ).handleNoContent(
                    gson = gson
                )
            }
        }
    }

    /**
     * Sends just the email, with no Authorization value; signUpCompleteByEmail takes the same
     * email plus a code and password.
     */
    override suspend fun signUpByEmail(email: String): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val signUpByEmail = SignUpByEmailRequestBody(email = email)
                service.signUpByEmail(
                    signUpByEmail = signUpByEmail
                ).handleNoContent(
                    gson
                )
            }
        }
    }

    /**
     * Phone counterpart of signUpByEmail, also sent without an Authorization value.
     */
    override suspend fun signUpByPhone(phone: String): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                val signUpByPhone = SignUpByPhoneRequestBody(phone = phone)
                service.signUpByPhone(
                    signUpByPhoneRequestBody = signUpByPhone
                ).handleNoContent(
                    gson
                )
            }
        }
    }

    /**
     * Returns a typed body, not Unit, because checkResponseBody decodes the response into
     * SignUpCompleteByEmailResponseBody. No Authorization value is sent.
     */
    override suspend fun signUpCompleteByEmail(
        email: String,
        code: String,
        password: String
    ): Result<SignUpCompleteByEmailResponseBody> {
        return withContext(dispatcher.io()) {
            runCatching {
                val signUpByEmail =
                    SignUpCompleteByEmailRequestBody(
                        email = email,
                        code = code,
                        password = password
                    )
                service.signUpCompleteByEmail(
                    signUpCompleteByEmailRequestBody = signUpByEmail
                ).checkResponseBody(
                    gson
                )
            }
        }
    }

    /**
     * Phone counterpart of signUpCompleteByEmail: no Authorization value, and checkResponseBody
     * decodes the response into SignUpCompleteByPhoneResponseBody.
     */
    override suspend fun signUpCompleteByPhone(
        phone: String,
        code: String,
        password: String
    ): Result<SignUpCompleteByPhoneResponseBody> {
        return withContext(dispatcher.io()) {
            runCatching {
                val signUpByPhone =
                    SignupCompleteByPhoneRequestBody(
                        phone = phone,
                        code = code,
                        password = password
                    )
                service.signUpCompleteByPhone(
                    signUpCompleteByPhoneRequestBody = signUpByPhone
                ).checkResponseBody(
                    gson = gson
                )
            }
        }
    }
}
