/*
 * Turns integer result codes from the login flows into enum constants. Each constant can set up a
 * caller-supplied AlertDialog.Builder as the dialog for that event. A caller usually resolves a
 * raw code with getEventCode, then calls setDialog on the result with a builder and optional
 * button listeners, and shows the Dialog it returns. Each constant also exposes eventName, a
 * string resource id that some constants use as their dialog text and the rest set to 0. It also
 * exposes errorCode, which maps the constant to an ErrorCode by name, or to NON_ERROR for prompts
 * that are not failures. The builder is the only state involved: setDialog mutates it and then
 * calls create, so anything already on it that is not overwritten carries into the dialog.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.view.LayoutInflater

import com.privovio.loginlibrary.R

/**
 * 錯誤統一回傳碼
 */
enum class EventCode(val code: Int) : IShowDialog{
    /**
     * Code 1. The title comes from a fixed resource rather than from eventName, which is why
     * eventName below is 0.
     */
    LOGIN_FAILED(1){
        // Sets a title and one confirm button wired to positiveClickListener and ignores
        // negativeClickListener. It returns builder.create(), which builds the dialog but does not
        // show it, so the caller still has to call show(). Most constants follow this same shape.
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_login_unexception_error_message).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        // 0 is not a string resource here. Code that reads eventName for this constant gets 0,
        // while the dialog text comes from the hard-coded resource above.
        override val eventName: Int
            get() = 0
    },
    /**
     * Code 2. It uses a single confirm button with a cancel-titled message, so there is no
     * separate cancel action even though the event is a cancellation.
     */
    LOGIN_CANCEL(2){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_login_cancel_title).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 3. The title is read through eventName, so editing the getter below changes both the
     * dialog text and the value callers see as eventName.
     */
    WRONG_ACCOUNT_OR_PASSWORD(3){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_wrong_account_password_input
    },
    REGISTRATION_UNFINISHED(4){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            // This is the only single-button constant that puts its text in the message area and
            // sets no title. A fresh builder gives a body-only dialog; a builder that already has
            // a title keeps it.
            dialogBuilder.setMessage(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_registration_has_not_finish
    },
    /**
     * Code 5. The title comes from eventName. The forgot-password wording is separate from
     * MEMBER_IS_NOT_EXISTED_MOBILE_LOGIN (42), so the two flows show different text for a missing
     * member.
     */
    MEMBER_IS_NOT_EXISTED_MOBILE_FORGOT(5){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_member_not_existed_mobile_forgot
    },
    /**
     * Code 6. It uses a hard-coded title resource and one confirm button, and eventName stays 0.
     */
    ALREADY_APPLIED(6){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_already_applied_title)
                .setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 7. The title comes from eventName, which points at the unknown-host resource.
     */
    NETWORK_ERROR(7){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_unknown_host_error
    },
    /**
     * Code 8. It uses loginlibrary_server_error directly. SERVICE_NOT_INIT (19) and
     * ARGUMENTS_WRONG (20) return the same resource through eventName, so all three show identical
     * text while keeping distinct codes.
     */
    SERVER_ERROR(8){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_server_error).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 9. It is one of the two-button dialogs, and it is the first constant that uses
     * negativeClickListener.
     */
    APPLICATION_CLOSE(9){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            // The positive and negative buttons each get their own listener. If the negative
            // listener is null, the cancel button only closes the dialog and the caller receives
            // no callback.
            dialogBuilder.setTitle(R.string.loginlibrary_application_close_title).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
                .setNegativeButton(R.string.login_library_dialog_cancel,negativeClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 10. It shows a format-error title with one confirm button, and eventName is 0.
     */
    WRONG_FORMAT(10){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_wrong_format_title).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 11. It sets both a title and a message. GET_FORGOTPASSWORD_EMAIL_LINK (36) uses the
     * same title with an email message, so only the message tells the two apart.
     */
    GET_FORGOTPASSWORD_CELLPHONE_LINK(11){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_get_forgotPassword_link_title)
                .setMessage(R.string.loginlibrary_get_forgotPassword_link_cellphone_msg).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }
        override val eventName: Int
            get() = 0
    },
    /**
     * Code 12. This is also what getEventCode returns for any code that matches no constant, so
     * getEventCode(12) and getEventCode(999) both give this dialog.
     */
    DEFAULT_ERROR(12){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_default_error).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 13. The title comes from eventName. ALREADY_REGISTRY_EMAIL (51) instead sets its title
     * directly and leaves eventName 0.
     */
    ALREADY_REGISTRY_MOBILE(13){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_already_registry_mobile
    },
    /**
     * Code 14. It uses a hard-coded title for the failed verification-code request and one confirm
     * button.
     */
    GET_VERIFYCODE_FAILED(14){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_registry_get_verifyCode_failed_text).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 15. It uses a hard-coded title for a failed send and one confirm button.
     */
    SEND_LETTER_FAILED(15){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_send_letter_failed_text).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 16. This is a success notice with title, message and confirm button. errorCode maps it
     * to NON_ERROR rather than to a same-named ErrorCode.
     */
    REGISTRY_EMAIL_SUCCESS(16){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_registry_email_success_title)
                .setMessage(R.string.loginlibrary_registry_email_success_text).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 17. It uses a hard-coded title with one confirm button, and eventName is 0.
     */
    IS_IN_BLACKLIST(17){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_is_in_blackList_text).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 18. It is the only constant that calls setCancelable(false).
     */
    OPERATION_OVERTIME(18){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            // The positive button uses the resend label and the negative button uses the go-back
            // label. With setCancelable(false), the back key and touches outside the dialog do not
            // dismiss it, so one of the two buttons is the only way out. That makes both listeners
            // meaningful. Because the setter is applied to the passed builder, a builder reused
            // after this call stays non-cancelable.
            dialogBuilder.setTitle(R.string.loginlibrary_operation_is_overTime_text)
                .setMessage(R.string.loginlibrary_operation_is_overtime_message).setPositiveButton(R.string.loginlibrary_reSend_verifyCode_dialog_confirm,positiveClickListener)
                .setNegativeButton(R.string.loginlibrary_back_to_before_page_text,negativeClickListener).setCancelable(false)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 19. Through eventName it shows the same server-error text as SERVER_ERROR (8).
     */
    SERVICE_NOT_INIT(19){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_server_error
    },
    /**
     * Code 20. It uses the same server-error resource via eventName as SERVICE_NOT_INIT (19), so
     * the user cannot tell the two apart.
     */
    ARGUMENTS_WRONG(20){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_server_error
    },
    /**
     * Code 21. It uses a hard-coded title for a wrong verification code.
     */
    VERIFY_CODE_WRONG(21){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_verify_code_wrong).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 22. It uses a hard-coded title and one confirm button.
     */
    CANNOT_GET_REGISTER_INFO(22){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_cannot_get_register_info).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 23. It uses a hard-coded title and one confirm button.
     */
    CHECK_REGISTER_FAILED(23){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_check_register_failed).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 24. Its title resource differs from ALREADY_REGISTRY_MOBILE (13) and
     * CELLPHONE_HAS_REGISTER_NOT_VERIFY (32), even though all three concern an already-used phone
     * number.
     */
    CELLPHONE_IS_ALREADY_REGISTRY(24){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_cellphone_is_already_registry).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 25. It uses a hard-coded title and one confirm button.
     */
    REGISTER_FAILED(25){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_register_failed).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 26. It uses a hard-coded title and one confirm button.
     */
    UPDATE_REGISTER_STATUS_FAILED(26){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_update_register_status_failed).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 27. eventName points at loginlibrary_get_member_data_failed. Codes 29, 30, 31, 47 and
     * 48 return the same resource, so these six show identical text.
     */
    GET_AUTH_FAILED(27){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_get_member_data_failed
    },
    /**
     * Code 28. Although the name resembles DEFAULT_ERROR, this constant is not the getEventCode
     * fallback and uses its own resource.
     */
    DEFAULT_EXCEPTION(28){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_default_exception_text).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 29. It shares the member-data-failed text with code 27 through eventName.
     */
    GET_MEMBERPROFILE_FAILED(29){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_get_member_data_failed
    },
    /**
     * Code 30. It shares the member-data-failed text with code 27 through eventName.
     */
    INCORRECT_IDENTITY_RECOGNITION(30){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_get_member_data_failed
    },
    /**
     * Code 31. It shares the member-data-failed text with code 27 through eventName.
     */
    GET_LOGIN_ACCOUNT_FAILED(31){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_get_member_data_failed
    },
    /**
     * Code 32. The title comes from eventName.
     */
    CELLPHONE_HAS_REGISTER_NOT_VERIFY(32){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_cellphone_has_register_not_verify_text
    },
    /**
     * Code 33. eventName points at loginlibrary_server_error_mobile_login, the same resource
     * GET_FOLLOWUP_CHANNEL_ERROR (34) uses.
     */
    APPID_IS_NOT_PRESENCE(33){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_server_error_mobile_login
    },
    /**
     * Code 34. It shows the same text as code 33 through eventName.
     */
    GET_FOLLOWUP_CHANNEL_ERROR(34){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_server_error_mobile_login
    },
    /**
     * Code 35. setDialog configures nothing.
     */
    NOT_ACTION(35){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            // The builder is returned as received. A fresh builder produces a dialog with no
            // title, message or buttons; a reused builder produces whatever was set on it before.
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 36. It uses the same title as code 11 and differs only in its email-specific message.
     */
    GET_FORGOTPASSWORD_EMAIL_LINK(36){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_get_forgotPassword_link_title)
                .setMessage(R.string.loginlibrary_get_forgotPassword_link_email_msg).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 37. It is a two-button prompt, and errorCode maps it to NON_ERROR.
     */
    READ_SMS_PERMISSION(37){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            // The positive button uses the continue label and the negative button uses the not-now
            // label. Each button gets its own listener, so the caller distinguishes the choices by
            // which listener fires.
            dialogBuilder.setTitle(R.string.loginlibrary_read_sms_permission_title).setMessage(R.string.loginlibrary_read_sms_permission_message)
                .setPositiveButton(R.string.loginlibrary_dialog_continue,positiveClickListener).setNegativeButton(R.string.loginlibrary_dialog_now_cancel,negativeClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 38. It uses a hard-coded title and one confirm button.
     */
    CREATE_MEMBER_FAILED(38){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_create_member_failed_text).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 39. It is the only constant that adds an inflated custom view, and errorCode maps it to
     * NON_ERROR.
     */
    GIVE_UP_REGISTRY_VERIFY(39){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            // Without a context the custom view cannot be inflated, so return a bare dialog
            val context = dialogBuilder.context ?: return dialogBuilder.create()
            // Inflating with the builder's context lets the view pick up the same theme as the
            // dialog.
            val layoutInflater = LayoutInflater.from(context)
            // Title, message and custom view are combined. Passing null as root with attachToRoot
            // false returns a detached view, and the dialog places it through setView. The
            // positive button means continue registering and the negative button means give up.
            dialogBuilder.setTitle(R.string.loginlibrary_give_up_registry_title)
                .setMessage(R.string.loginlibrary_give_up_registry_verify_message)
                .setView(layoutInflater.inflate(R.layout.layout_customview_give_up_tip_loginlibrary,null,false))
                .setPositiveButton(R.string.loginlibrary_dialog_continue_registry,positiveClickListener)
                .setNegativeButton(R.string.loginlibrary_dialog_give_up,negativeClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 40. It has the same title and buttons as code 39 but a password-specific message and no
     * custom view.
     */
    GIVE_UP_REGISTRY_PASSWORD(40){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_give_up_registry_title).setMessage(R.string.loginlibrary_give_up_registry_password_message)
                .setPositiveButton(R.string.loginlibrary_dialog_continue_registry,positiveClickListener).setNegativeButton(R.string.loginlibrary_dialog_give_up,negativeClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 41. The title comes from eventName.
     */
    WRONG_ACCOUNT_PASSWORD_MOBILE(41){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_wrong_password_input
    },
    /**
     * Code 42. The title comes from eventName.
     */
    MEMBER_IS_NOT_EXISTED_MOBILE_LOGIN(42){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_member_not_existed_mobile_login
    },
    /**
     * Code 44. No constant uses 43, so getEventCode(43) finds no match and returns DEFAULT_ERROR.
     */
    GET_MEMBERPROFILE_FAILED_MOBILE_LOGIN(44){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_get_member_profile_mobile_login
    },
    /**
     * Code 45. The title comes from eventName.
     */
    FACEBOOK_EMAIL_NOT_GET(45){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_facebook_email_not_get
    },
    /**
     * Code 46. The title comes from eventName.
     */
    FACEBOOK_LOGIN_FAILED(46){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_facebook_login_failed
    },
    /**
     * Code 47. It shares the member-data-failed text with code 27 through eventName.
     */
    ARGUMENTS_WRONG_ACCOUNT_INFO(47){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_get_member_data_failed
    },
    /**
     * Code 48. It shares the member-data-failed text with code 27 through eventName.
     */
    GET_ACCOUNT_INFO_FAILED(48){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_get_member_data_failed
    },
    /**
     * Code 49. The title comes from eventName.
     */
    ACCOUNT_IS_NOT_EXISTED(49){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_account_is_not_existed
    },
    /**
     * Code 50. The title comes from eventName.
     */
    SMS_SEND_FAILED(50){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(eventName).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = R.string.loginlibrary_sms_send_failed
    },
    /**
     * Code 51. It sets the title resource directly, unlike ALREADY_REGISTRY_MOBILE (13), so
     * eventName here is 0.
     */
    ALREADY_REGISTRY_EMAIL(51){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_already_registry_mail).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 52. loginlibrary_anonymous_login_fail is also the title for codes 53, 54 and 55, so
     * these four failures look identical to the user and differ only in code and errorCode.
     */
    FIREBASE_ANONYMOUS_TOKEN_VERIFY_FAILED(52){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_anonymous_login_fail).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 53. It uses the same title as code 52.
     */
    CHECK_CREATED_ACCOUNT_FAILED(53){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_anonymous_login_fail).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 54. It uses the same title as code 52.
     */
    GET_ANONYMOUS_ACCOUNT_PASSWORD_FAILED(54){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_anonymous_login_fail).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 55. It uses the same title as code 52.
     */
    ANONYMOUS_REGISTER_FAILED(55){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_anonymous_login_fail).setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 56. It uses a hard-coded title asking for the email again and one confirm button.
     */
    EMAIL_CHECKING_FAILURE(56){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_dialog_wrong_email_please_re_enter)
                .setPositiveButton(R.string.login_library_dialog_confirm, positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 57. It is a two-button prompt whose positive button means continue verifying and whose
     * negative button means give up. errorCode maps it to NON_ERROR.
     */
    GIVE_UP_VERIFY(57){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_give_up_verify_title)
                .setMessage(R.string.loginlibrary_give_up_verify_message)
                .setPositiveButton(R.string.loginlibrary_dialog_continue_verify,positiveClickListener)
                .setNegativeButton(R.string.loginlibrary_dialog_give_up,negativeClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    },
    /**
     * Code 58. Despite the failure name, errorCode maps it to NON_ERROR like the prompt constants.
     */
    CAPTCHA_VERIFY_FAILED(58){
        override fun setDialog(dialogBuilder: AlertDialog.Builder,
                               positiveClickListener: DialogInterface.OnClickListener?,
                               negativeClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.login_library_captcha_verify_failed)
                .setPositiveButton(R.string.login_library_dialog_confirm,positiveClickListener)
            return dialogBuilder.create()
        }

        override val eventName: Int
            get() = 0
    };

    /**
     * Computed on each access; nothing is cached.
     */
    val errorCode: ErrorCode
        get() {
            // Six constants (16, 57, 37, 39, 40 and 58) map to NON_ERROR. Every other constant is
            // looked up in ErrorCode by its own name, so NETWORK_ERROR becomes
            // ErrorCode.valueOf("NETWORK_ERROR"). Enum valueOf throws IllegalArgumentException
            // when no constant has that name, so renaming or adding an EventCode outside the
            // NON_ERROR list requires a matching ErrorCode name.
            return when (this) {
                REGISTRY_EMAIL_SUCCESS,
                GIVE_UP_VERIFY,
                READ_SMS_PERMISSION,
                GIVE_UP_REGISTRY_VERIFY,
                GIVE_UP_REGISTRY_PASSWORD,
                CAPTCHA_VERIFY_FAILED -> ErrorCode.NON_ERROR

                //-----------------------以下是一般-------------------------------------------------------------------------------
                else -> ErrorCode.valueOf(name)
            }
        }

    /**
     * Holds the reverse lookup from an integer code to a constant.
     */
    companion object{
        /**
         * Never returns null. An unknown code, such as 0, a negative number or 43, becomes
         * DEFAULT_ERROR.
         */
        fun getEventCode(code:Int):EventCode{
            // values() returns a new array on each call, and the loop scans it in declaration
            // order, so the cost grows linearly with the number of constants.
            for (eventCode in values()){
                // Returns the first constant whose code matches. Because the shown codes are
                // unique, that is the only match.
                if (eventCode.code == code) return eventCode
            }
            // This is reached only when no constant matched, so unrecognised codes still produce a
            // dialog.
            return DEFAULT_ERROR
        }

    }
}
