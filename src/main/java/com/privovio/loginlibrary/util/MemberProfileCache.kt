/*
 * Keeps a member profile in SharedPreferences in step with the in-memory copy held by
 * MemberProfileManager, which is where `data` reads from. At construction the stored fields are
 * read and pushed into the manager, so the manager starts from whatever was last written. The
 * update function chooses the source by its Update case. MemberProfile, AccountInfo and Login take
 * a profile from a manager call and write it to preferences. FromLocal reloads preferences into
 * the manager, and BindCellphone edits the current profile and writes it to both places.
 * clearCache writes a default profile and reloads it the same way.
 */
package com.privovio.loginlibrary.util

import android.content.SharedPreferences
import androidx.core.content.edit
import com.privovio.loginlibrary.module.manager.MemberProfileManager
import com.privovio.loginlibrary.module.variable.MemberProfileData

/**
 * 快取會員資料
 */
internal class MemberProfileCache(
    sharedPreferences: SharedPreferences,
    private val manager: MemberProfileManager
) {

    /**
     * 更新方式
     */
    sealed class Update {
        /**
         * Each case picks one branch in update; the cases holding a value carry the input that
         * branch needs.
         */
        object MemberProfile : Update()
        object AccountInfo : Update()
        data class Login(val memberPk: Int) :Update()
        object FromLocal : Update()
        data class BindCellphone(val cellphone: String) : Update()
    }

    /**
     * Both readProfile and writeProfile are given this same instance, so every read and write goes
     * to one store.
     */
    private val preferences: SharedPreferences =
        sharedPreferences

    /**
     * Runs before any caller can reach data, so the manager already holds the persisted profile;
     * on an empty store every field takes its default from readProfile.
     */
    init {
        this.manager.updateFromSharedPreferences(readProfile(preferences))
    }

    /**
     * Builds a profile from one fixed key per field. Missing keys fall back to -1 for memberPk and
     * channelId, false for every flag, and the value after ?: for most strings, while fbEmail and
     * channelImagePath stay null when absent. Each key must match the one in writeProfile
     * character for character, or that field would always read back as its default.
     */
    private fun readProfile(
        preferences: SharedPreferences
    ): MemberProfileData {
        return MemberProfileData(
            memberPk = preferences.getInt(
                "login_library_member_profile_member_pk_key",
                -1
            ),
            nickName = preferences.getString(
                "login_library_member_profile_nick_name_key",
                ""
            ) ?: "",
            headImagePath = preferences.getString(
                "login_library_member_profile_head_image_path_key",
                ""
            ) ?: "",
            hasBindingLoginEmail = preferences.getBoolean(
                "login_library_member_profile_has_binding_login_email_key",
                false
            ),
            loginEmail = preferences.getString(
                "login_library_member_profile_login_email_key",
                ""
            ) ?: "",
            hasUnverifiedContactEmail = preferences.getBoolean(
                "login_library_member_profile_has_unverified_contact_email_key",
                false
            ),
            contactEmail = preferences.getString(
                "login_library_member_profile_constact_email_key",
                ""
            ) ?: "",
            hasBindFb = preferences.getBoolean(
                "login_library_member_profile_has_bind_fb_key",
                false
            ),
            fbUrl = preferences.getString(
                "login_library_member_profile_fb_url_key",
                ""
            ) ?: "",
            fbEmail = preferences.getString(
                "login_library_member_profile_fb_email_key",
                null
            ),
            isUseFbImage = preferences.getBoolean(
                "login_library_member_profile_is_use_fb_image_key",
                false
            ),
            fbImagePath = preferences.getString(
                "login_library_member_profile_fb_image_path_key",
                ""
            ) ?: "",
            hasBindingCellphone = preferences.getBoolean(
                "login_library_member_profile_has_binding_cellphone_key",
                false
            ),
            cellphone = preferences.getString(
                "login_library_member_profile_cellphone_key",
                ""
            ) ?: "",
            registerTime = preferences.getString(
                "login_library_member_profile_register_time_key",
                ""
            ) ?: "",
            channelId = preferences.getLong(
                "login_library_member_profile_channelId_key",
                -1
            ),
            channelImagePath = preferences.getString(
                "login_library_member_profile_channelImagePath_key",
                null
            )
        )
    }

    /**
     * Writes every field under the keys readProfile uses, so a write followed by a read returns
     * the same values.
     */
    private fun writeProfile(
        preferences: SharedPreferences,
        data: MemberProfileData
    ) {
        // The androidx edit block puts all fields in one batch and applies it by default, so the
        // in-memory values change at once and the disk write happens in the background.
        preferences.edit {
            putInt(
                "login_library_member_profile_member_pk_key",
                data.memberPk
            )
            putString(
                "login_library_member_profile_nick_name_key",
                data.nickName
            )
            putString(
                "login_library_member_profile_head_image_path_key",
                data.headImagePath
            )
            putBoolean(
                "login_library_member_profile_has_binding_login_email_key",
                data.hasBindingLoginEmail
            )
            putString(
                "login_library_member_profile_login_email_key",
                data.loginEmail
            )
            putBoolean(
                "login_library_member_profile_has_unverified_contact_email_key",
                data.hasUnverifiedContactEmail
            )
            putString(
                "login_library_member_profile_constact_email_key",
                data.contactEmail
            )
            putBoolean(
                "login_library_member_profile_has_bind_fb_key",
                data.hasBindFb
            )
            putString(
                "login_library_member_profile_fb_url_key",
                data.fbUrl
            )
            // A null fbEmail is passed straight to putString, and readProfile reads an absent key
            // back as null.
            putString(
                "login_library_member_profile_fb_email_key",
                data.fbEmail
            )
            putBoolean(
                "login_library_member_profile_is_use_fb_image_key",
                data.isUseFbImage
            )
            putString(
                "login_library_member_profile_fb_image_path_key",
                data.fbImagePath
            )
            putBoolean(
                "login_library_member_profile_has_binding_cellphone_key",
                data.hasBindingCellphone
            )
            putString(
                "login_library_member_profile_cellphone_key",
                data.cellphone
            )
            putString(
                "login_library_member_profile_register_time_key",
                data.registerTime
            )
            putLong(
                "login_library_member_profile_channelId_key",
                data.channelId
            )
            putString(
                "login_library_member_profile_channelImagePath_key",
                data.channelImagePath
            )
        }
    }

    /**
     * 清空會員資料快取
     */
    fun clearCache() {
        // Writes before reading so the manager receives the stored defaults as readProfile parses
        // them, such as -1 for memberPk, rather than a separately built object.
        writeProfile(preferences, MemberProfileData())
        manager.updateFromSharedPreferences(readProfile(preferences))
    }

    /**
     * 取得會員資料
     */
    val data: MemberProfileData
        get() = manager.memberProfileData

    /**
     * 更新會員資料
     */
    suspend fun update(update: Update): Result<Unit> {
        // Each branch returns Result<Unit>. A failed manager Result passes its exception through,
        // and on success any exception thrown while writing becomes a failure.
        return when (update) {
            is Update.MemberProfile -> {
                val result = manager.getMemberProfileFromService()
                if (result.isSuccess) {
                    // runCatching catches an exception from getOrThrow or writeProfile and turns
                    // it into a failure; on success the value is Unit.
                    result.runCatching {
                        getOrThrow().let {
                            writeProfile(preferences, it)
                        }
                    }
                } else {
                    // map with an empty block keeps the original exception and only changes the
                    // success type to Unit.
                    result.map { }
                }
            }
            is Update.AccountInfo -> {
                val result = manager.getCellPhoneAccountInfo()
                if (result.isSuccess) {
                    result.runCatching {
                        getOrThrow().let {
                            writeProfile(preferences, it)
                        }
                    }
                } else {
                    result.map { }
                }
            }
            is Update.Login -> {
                // The memberPk carried by the Login case is the only input passed to the manager
                // here.
                val result = manager.updateFromLogin(update.memberPk)
                if (result.isSuccess) {
                    result.runCatching {
                        getOrThrow().let {
                            writeProfile(preferences, it)
                        }
                    }
                } else {
                    result.map { }
                }
            }
            // The branch matches by equality because FromLocal is an object. Nothing here catches
            // an exception from reading, so it reports success whenever readProfile returns.
            Update.FromLocal -> {
                manager.updateFromSharedPreferences(readProfile(preferences))
                Result.success(Unit)
            }
            is Update.BindCellphone -> {
                return try {
                    // Copies from data, the manager's current profile, so only the two cellphone
                    // fields change. The same object is then written to preferences and given to
                    // the manager, keeping both equal, and any exception becomes a failed Result.
                    val bindCellphoneData = data.copy(
                        hasBindingCellphone = true,
                        cellphone = update.cellphone
                    )
                    writeProfile(preferences, bindCellphoneData)
                    manager.updateFromSharedPreferences(bindCellphoneData)
                    Result.success(Unit)
                } catch (error: Throwable) {
                    Result.failure(error)
                }
            }
        }
    }

    companion object
}
