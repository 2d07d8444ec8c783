/*
 * Gives login-library screens shared plumbing. Services registered through addService are
 * cancelled and dropped in onPause. Login type and the UI responder are forwarded to the hosting
 * LoginLibraryMainActivity's loginModule. Error and result dialogs are shown as a
 * CustomDialogFragment with this fragment as the callback target. Under any other host activity,
 * these lookups yield null and the forwarding is skipped.
 */
package com.privovio.loginlibrary.view.base

import android.content.Intent
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.module.callback.IDoWithLogin
import com.privovio.loginlibrary.module.callback.IShowCustomDialog
import com.privovio.loginlibrary.module.service.base.GetServiceContract
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment

open class BaseFragment :
    Fragment(),
    ServiceManager,
    IShowCustomDialog,
    IDoWithLogin {

    /**
     * 設定欲隨著Fragment生命週期作為取消Service的資料集合
     * @see cancelServices
     */
    private val serviceCollection: MutableList<GetServiceContract<*, *>> = mutableListOf()

    /**
     * Reads fall back to LoginType.DEFAULT, and writes are silently dropped, when the host
     * activity, its loginModule or its loginManager is missing.
     */
    protected var loginType: LoginType
        get() = getParentActivity()?.loginModule?.loginManager?.loginType ?: LoginType.DEFAULT
        set(type) {
            getParentActivity()?.loginModule?.loginManager?.loginType = type
        }

    protected fun setModuleUiResponse() {
        // Makes this fragment the module's uiResponser; being protected, only subclasses can
        // trigger this handover.
        getParentActivity()?.loginModule?.uiResponser = this
    }

    override fun onPause() {
        // Services are cancelled before the superclass pause runs, so requests started on this
        // screen end whenever it leaves the foreground.
        cancelServices()
        super.onPause()
    }

    override fun addService(service: GetServiceContract<*, *>) {
        getServiceCollection().add(service)
    }

    /**
     * 取消當前Fragment中註冊的所有Service
     * @see addService
     */
    override fun cancelServices() {
        getServiceCollection().forEach { it.cancelService() }
        // Clearing after cancelling keeps a later onPause from cancelling the same service twice;
        // services added afterwards go into an empty list.
        getServiceCollection().clear()
    }

    override fun getServiceCollection(): MutableList<GetServiceContract<*, *>> {
        return serviceCollection
    }

    /**
     * The dialog and loading hooks here are empty, so a screen reacts to them only if it overrides
     * them.
     */
    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
    }

    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
    }

    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
    }

    override fun startLoading() {
    }

    override fun closeLoading() {
    }

    /**
     * 顯示Dialog事件
     * @param[code] [EventCode]
     * @param[apiAction] [ApiAction]
     */
    override fun showCustomDialog(code: EventCode, apiAction: ApiAction) {
        // The two-argument form always reports failure (isSuccess false) and takes the UI-thread
        // path.
        showCustomDialogOnUi(code, apiAction, false)
    }

    /**
     * 顯示Dialog事件
     * @param[code] [EventCode]
     * @param[apiAction] [ApiAction]
     */
    override fun showCustomDialogOnUi(code: EventCode, apiAction: ApiAction) {
        showCustomDialogOnUi(code, apiAction, false)
    }

    /**
     * 轉到指定的ActivityIntent
     * @param[intent] [Intent]
     */
    override fun startActivityIntent(intent: Intent) {
        // Does nothing when the fragment is detached and activity is null.
        activity?.let { it.startActivity(intent) }
    }

    /**
     * A safe cast, so any other host activity gives null instead of throwing.
     */
    internal fun getParentActivity(): LoginLibraryMainActivity? = activity as? LoginLibraryMainActivity

    /**
     * The same as [getParentActivity], read as a property.
     */
    internal val parentActivity: LoginLibraryMainActivity?
        @JvmName("parentActivityOrNull") get() = getParentActivity()

    private fun showCustomDialogFragment(
        fragment: BaseFragment,
        code: EventCode,
        isSuccess: Boolean,
        apiAction: ApiAction
    ) {
        // The keyboard closes before the dialog appears; requireActivity throws if the fragment is
        // detached when the posted block runs.
        fragment.requireActivity().let {
            LoginLibraryCommandMethod.closeKeyBoard(it)
        }
        CustomDialogFragment
            .newInstance(code, isSuccess, apiAction, this)
            .show(fragment.parentFragmentManager, "Error_CustomDialog", true)
    }

    /**
     * 顯示Dialog事件
     * @param[code] [EventCode]
     * @param[apiAction] [ApiAction]
     */
    override fun showCustomDialog(code: EventCode, apiAction: ApiAction, isSuccess: Boolean) {
        // Unlike showCustomDialogOnUi, this runs on the calling thread with no switch, and
        // requireActivity throws if the fragment is detached.
        requireActivity().let {
            LoginLibraryCommandMethod.closeKeyBoard(it)
        }
        CustomDialogFragment
            .newInstance(code, isSuccess, apiAction, this)
            .show(parentFragmentManager, "Error_CustomDialog", true)
    }

    /**
     * 顯示Dialog事件
     * @param[code] [EventCode]
     * @param[apiAction] [ApiAction]
     */
    override fun showCustomDialogOnUi(code: EventCode, apiAction: ApiAction, isSuccess: Boolean) {
        //如果不是在 ui thread 切換至 ui thread 再繪製
        activity?.let { activity ->
            activity.runOnUiThread {
                // runOnUiThread runs this at once when already on the UI thread and otherwise
                // posts it; with a null activity nothing is shown.
                showCustomDialogFragment(this, code, isSuccess, apiAction)
            }
        }
    }
}
