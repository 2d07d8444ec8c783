/*
 * Static helpers for a login library: they sort account and password input into login actions,
 * build state-dependent button and edit-text backgrounds and text colors from color resource IDs,
 * check connectivity, build OkHttp requests and produce MD5 hex strings. The button helpers share
 * one pattern: load a shape drawable, mutate it, set resolved colors and register it under
 * enabled/pressed state sets in a StateListDrawable or ColorStateList. The ButtonStyleSetting
 * overloads only unpack that object's fields into the resource-ID versions. The HTTP helpers only
 * construct Request objects, and the caller executes them.
 */
package com.privovio.loginlibrary.util

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.ConnectivityManager
import android.util.Patterns
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.getDrawable
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.style.ButtonStyleSetting
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginInputAction
import java.io.File
import java.security.MessageDigest
import java.util.regex.Pattern
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The private constructor means no instances can be made, so every helper is called through the
 * companion.
 */
class Tools private constructor() {
    companion object {
        /**
         * matches() requires the whole input to fit the pattern, so an address embedded in other
         * text fails; callers may pass their own Pattern.
         */
        fun isEmail(account: CharSequence, pattern: Pattern = Patterns.EMAIL_ADDRESS) =
            pattern.matcher(account).matches()

        fun isPhone(account: CharSequence, pattern: Pattern = Patterns.PHONE) =
            pattern.matcher(account).matches()

        fun checkLoginType(account: String, password: String): LoginInputAction =
            when {
                account.isEmpty() || password.isEmpty() -> LoginInputAction.WrongFormat(EventCode.WRONG_FORMAT)
                isEmail(account) -> LoginInputAction.EmailLogin(account, password)
                isPhone(account) -> LoginInputAction.PhoneLogin(account, password)
                else -> LoginInputAction.WrongArgument(EventCode.WRONG_ACCOUNT_OR_PASSWORD)
            }

        fun getCanActiveButtonBackground(
            context: Context,
            backgroundColorResId: Int,
            backgroundActiveColorResId: Int
        ): StateListDrawable {
            // mutate() gives this drawable its own state, so setColor below does not recolor other
            // drawables loaded from the same resource; as? yields null if the shape is not a
            // GradientDrawable.
            val enableDrawable =
                getDrawable(context, R.drawable.shape_send_request_button_enable_background)
                    ?.mutate() as? GradientDrawable
            val activeDrawable =
                getDrawable(context, R.drawable.shape_send_request_button_active_background)
                    ?.mutate() as? GradientDrawable
            // If either shape is missing, an empty StateListDrawable with no states is returned,
            // so the view gets no visible background.
            return if (enableDrawable == null || activeDrawable == null) StateListDrawable()
            else {
                // 依知顯示button顏色，設定實際的色碼
                enableDrawable.run {
                    // The parameters are color resource IDs, not color ints, and are resolved here
                    // against the context.
                    setColor(getXmlColorResource(backgroundColorResId, context))
                }
                activeDrawable.run {
                    setColor(getXmlColorResource(backgroundActiveColorResId, context))
                }

                // 建立一個狀態的背景，並把安卓的狀態（pressed / unpressed）加入物件中
                StateListDrawable().apply {
                    // StateListDrawable takes the first matching state set, so the pressed entry
                    // must come before the unpressed one. A disabled view matches neither entry.
                    addState(
                        intArrayOf(
                            android.R.attr.state_enabled,
                            android.R.attr.state_pressed
                        ), // pressed
                        activeDrawable
                    )
                    addState(
                        intArrayOf(
                            android.R.attr.state_enabled,
                            -android.R.attr.state_pressed
                        ), // unpressed
                        enableDrawable
                    )
                }
            }
        }

        /**
         * Uses the same pressed/unpressed split as getCanActiveButtonBackground, so text and
         * background change together; there is no entry for the disabled state.
         */
        fun getCanActiveButtonTextColor(
            context: Context,
            normalTextColor: Int,
            activeTextColor: Int
        ): ColorStateList {
            // 定義安卓狀態
            val states = arrayOf(
                intArrayOf(
                    android.R.attr.state_enabled,
                    android.R.attr.state_pressed
                ),// pressed
                intArrayOf(
                    android.R.attr.state_enabled,
                    -android.R.attr.state_pressed
                ) // unpressed
            )

            // 把各狀態對映到顏色
            val color = intArrayOf(
                // pressed
                getXmlColorResource(activeTextColor, context),
                // unpressed
                getXmlColorResource(normalTextColor, context)
            )

            // states and color are parallel arrays: color[i] is used when states[i] matches, so
            // their order must stay aligned.
            return ColorStateList(states, color)
        }

        /**
         * ContextCompat.getColor resolves the ID with the context's theme and throws
         * Resources.NotFoundException for an unknown ID.
         */
        fun getXmlColorResource(@ColorRes resId: Int, context: Context) =
            ContextCompat.getColor(context, resId)

        fun isConnected(context: Context): Boolean {
            val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetworkInfo is null when there is no default network, which is reported as not
            // connected.
            return connMgr.activeNetworkInfo?.isConnected ?: false
        }

        /**
         * Falls back to a fresh empty GradientDrawable when the resource is missing or is not a
         * GradientDrawable, so callers never get null.
         */
        fun getEditTextBackgroundDrawable(context: Context, backgroundShapeResId: Int, backgroundColorResId: Int): GradientDrawable {
            val targetBackgroundShape = getDrawable(context, backgroundShapeResId)
            return if (targetBackgroundShape == null) GradientDrawable()
            else (targetBackgroundShape.mutate() as? GradientDrawable)?.apply {
                setColor(getXmlColorResource(backgroundColorResId, context))
            } ?: GradientDrawable()
        }

        /**
         * Changes the view's current background in place after mutating it. Nothing happens if
         * that background is not a GradientDrawable.
         */
        fun setEditTextBorderColorAndWidth(resources: Resources, context: Context, view: View, @ColorRes borderColor: Int, @DimenRes borderWidth: Int) {
            (view.background.mutate() as? GradientDrawable)?.run {
                // getDimension returns pixels as a float and toInt truncates it; for example,
                // 1.5dp at density 3 gives 4.5, which becomes 4.
                setStroke(resources.getDimension(borderWidth).toInt(), getXmlColorResource(borderColor, context))
            }
        }

        /**
         * OkHttp's url() throws IllegalArgumentException for a malformed URL, and the same holds
         * for every builder below.
         */
        fun httpGet(url: String): Request {
            return Request.Builder()
                    .url(url)
                    .build()
        }

        /**
         * Builds an application/x-www-form-urlencoded body. HashMap iteration order decides the
         * field order, so it is not guaranteed.
         */
        fun httpPost(url: String, param: HashMap<String, String>): Request {
            val formBodyBuilder = FormBody.Builder()
            param.entries.forEach {
                formBodyBuilder.add(it.key, it.value)
            }
            val formBody = formBodyBuilder.build()

            return Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build()
        }

        /**
         * Builds a multipart/form-data body: the text fields are added first, then one part per
         * file.
         */
        fun httpPost(url: String, param: HashMap<String, String>, files: HashMap<String, File>): Request {
            val multiPartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            param.entries.forEach {
                multiPartBodyBuilder.addFormDataPart(it.key, it.value)
            }
            files.entries.forEach {
                val binary: RequestBody = it.value.asRequestBody("image/*".toMediaType())
                // The map key becomes the form field name and the file's own name becomes the
                // filename the server sees.
                multiPartBodyBuilder.addFormDataPart(it.key, it.value.name, binary)
            }
            val multiPartBody = multiPartBodyBuilder.build()

            return Request.Builder()
                    .url(url)
                    .post(multiPartBody)
                    .build()
        }

        /**
         * param is sent unchanged as the JSON body; it is not checked or encoded here.
         */
        fun httpPut(url: String, param: String): Request {
            val mediaType = "application/json; charset=utf-8".toMediaType()
            val body = param.toRequestBody(mediaType)
            return Request.Builder()
                .url(url)
                .put(body)
                .build()

        }

        fun md5(oriString: String): String {
            val md = MessageDigest.getInstance("MD5")

            // Kotlin's toByteArray() encodes the string as UTF-8, so the same text always hashes
            // the same way.
            val digest = md.digest(oriString.toByteArray())
            val output = StringBuffer()
            for (b in digest) {
                // and(0xff) turns the signed byte into 0..255, so byte -1 becomes 255 and prints
                // "ff"; %02x pads small values, so 10 prints "0a". The 16 digest bytes give 32 hex
                // characters.
                output.append(String.format("%02x", b.toInt().and(0xff)))
            }

            return output.toString()
        }

        /**
         * enableTextColor is used as the unpressed (normal) color.
         */
        fun getCanActiveButtonTextColor(context: Context, buttonStyleSetting: ButtonStyleSetting) =
            getCanActiveButtonTextColor(
                context,
                buttonStyleSetting.enableTextColor,
                buttonStyleSetting.activeTextColor
            )

        /**
         * Adds a third, disabled entry to the two-state scheme of getCanActiveButtonTextColor.
         * Because it is listed last, enabled views still resolve to pressed or unpressed first.
         */
        fun getRequestButtonTextColor(
            context: Context,
            normalTextColor: Int,
            activeTextColor: Int,
            unableTextColor: Int
        ): ColorStateList {
            // 定義安卓狀態
            val states = arrayOf(
                intArrayOf(
                    android.R.attr.state_enabled,
                    android.R.attr.state_pressed
                ),// pressed
                intArrayOf(
                    android.R.attr.state_enabled,
                    -android.R.attr.state_pressed
                ), // unpressed
                intArrayOf(
                    -android.R.attr.state_enabled
                ) // unable
            )

            // 把各狀態對映到顏色
            val color = intArrayOf(
                // pressed
                getXmlColorResource(activeTextColor, context),
                // unpressed
                getXmlColorResource(normalTextColor, context),
                getXmlColorResource(unableTextColor, context)
            )

            return ColorStateList(states, color)
        }

        fun getRequestButtonTextColor(context: Context, buttonStyleSetting: ButtonStyleSetting) =
            getRequestButtonTextColor(
                context,
                buttonStyleSetting.enableTextColor,
                buttonStyleSetting.activeTextColor,
                buttonStyleSetting.unableTextColor
            )

        /**
         * borderWidth is passed on as a dimension resource ID and is resolved to pixels inside the
         * overload below.
         */
        fun getRequestButtonBackground(context: Context, buttonStyleSetting: ButtonStyleSetting) =
            getRequestButtonBackground(
                context,
                buttonStyleSetting.enableBackgroundColor,
                buttonStyleSetting.activeBackgroundColor,
                buttonStyleSetting.unableBackgroundColor,
                buttonStyleSetting.enableBorderColor,
                buttonStyleSetting.activeBorderColor,
                buttonStyleSetting.unableBorderColor,
                buttonStyleSetting.borderWidth
            )

        fun getRequestButtonBackground(
            context: Context,
            backgroundColorResId: Int,
            backgroundActiveColorResId: Int,
            backgroundUnableColorResId: Int,
            enableBorderColor: Int,
            activeBorderColor: Int,
            unableBorderColor: Int,
            unableBorderWidthResId: Int
        ): StateListDrawable {
            val enableDrawable =
                getDrawable(context, R.drawable.shape_send_request_button_enable_background)
                    ?.mutate() as? GradientDrawable
            val activeDrawable =
                getDrawable(context, R.drawable.shape_send_request_button_active_background)
                    ?.mutate() as? GradientDrawable
            val unableDrawable =
                getDrawable(context, R.drawable.shape_send_request_button_unable_background)
                    ?.mutate() as? GradientDrawable

            // If any of the three shapes cannot be loaded as a GradientDrawable, every state is
            // dropped and an empty StateListDrawable is returned.
            return if (enableDrawable == null || activeDrawable == null || unableDrawable == null) StateListDrawable()
            else {
                // 依知顯示button顏色，設定實際的色碼
                val borderWidth = context.resources.getDimension(unableBorderWidthResId).toInt()

                enableDrawable.run {
                    setColor(getXmlColorResource(backgroundColorResId, context))
                    // The check compares resource IDs, not resolved colors, so only
                    // android.R.color.transparent itself skips the stroke; the shape keeps
                    // whatever border its XML defines.
                    if (enableBorderColor != android.R.color.transparent) {
                        setStroke(
                            borderWidth,
                            ColorStateList.valueOf(getXmlColorResource(enableBorderColor, context))
                        )
                    }
                }

                activeDrawable.run {
                    setColor(getXmlColorResource(backgroundActiveColorResId, context))
                    if (activeBorderColor != android.R.color.transparent) {
                        setStroke(
                            borderWidth,
                            ColorStateList.valueOf(getXmlColorResource(activeBorderColor, context))
                        )
                    }
                }

                unableDrawable.run {
                    setColor(getXmlColorResource(backgroundUnableColorResId, context))
                    if (unableBorderColor != android.R.color.transparent) {
                        setStroke(
                            borderWidth,
                            ColorStateList.valueOf(getXmlColorResource(unableBorderColor, context))
                        )
                    }
                }

                // 建立一個狀態的背景，並把安卓的狀態（pressed / unpressed）加入物件中
                StateListDrawable().apply {
                    // Entries are matched in order. Pressed-enabled comes first, so it wins over
                    // the plain enabled entry when both would match.
                    addState(
                        intArrayOf(
                            android.R.attr.state_enabled,
                            android.R.attr.state_pressed
                        ), // pressed
                        activeDrawable
                    )
                    addState(
                        intArrayOf(
                            android.R.attr.state_enabled,
                            -android.R.attr.state_pressed
                        ), // unpressed
                        enableDrawable
                    )
                    // Matches any state without state_enabled, whether or not the view is pressed.
                    addState(
                        intArrayOf(
                            -android.R.attr.state_enabled
                        ), // unable
                        unableDrawable
                    )
                }
            }
        }
    }
}
