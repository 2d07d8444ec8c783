/*
 * Runs a background token refresh and reports success or a mapped EventCode through the given
 * callbacks. fire() picks the path: with singleUser it first calls IsLatestService and goes on to
 * RefreshTokenService only on a true result; otherwise it goes straight to the refresh. Each
 * failure is reported with ApiAction.AUTO_LOGIN, and a refresh success invokes callback with no
 * data. The class passes itself as the ServiceManager, but it keeps no services, so nothing
 * started through it is tracked or cancelled here.
 */
package com.privovio.loginlibrary.module

import android.content.Context
import com.privovio.loginlibrary.module.response.ErrorResponse
import com.privovio.loginlibrary.module.service.base.Backend2Service
import com.privovio.loginlibrary.module.service.base.GetServiceContract
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.service.base.SimpleImplOnServiceResult
import com.privovio.loginlibrary.module.service.mobileservice.normal.IsLatestService
import com.privovio.loginlibrary.module.service.mobileservice.normal.RefreshTokenService
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import java.net.UnknownHostException

@Deprecated("建議自行串接相關服務，使用Coroutines進行管理",ReplaceWith("Nothing"))
class TokenRefreshing(private val context: Context,
                      private val singleUser: Boolean,
                      private val callback: () -> Unit,
                      private val errorCallback: (EventCode, ApiAction) -> Unit): ServiceManager {

    /**
     * A false result stops the chain with NOT_ACTION. A true result hands the same manager and
     * callbacks on to refreshToken, so a single fire() reports at most one outcome per service
     * reply.
     */
    private fun autoSingleSignOn(context: Context, manager: ServiceManager, callback: (() -> Unit)?, errorCallback: ((EventCode, ApiAction) -> Unit)?) {
        val isLatestService: Backend2Service<Unit, Boolean> = IsLatestService()
        isLatestService.setResultEvent(object : SimpleImplOnServiceResult<Boolean>(context) {
            override fun onCheckResponse(result: Boolean) {
                if (!result) {
                    errorCallback?.invoke(EventCode.NOT_ACTION, ApiAction.AUTO_LOGIN)
                } else {
                    refreshToken(context, manager, callback, errorCallback)
                }
            }

            override fun onCheckException(exception: Exception) {
                super.onCheckException(exception)
                // An UnknownHostException, a failed host lookup, becomes NETWORK_ERROR, and every
                // other exception becomes NOT_ACTION. For example, having no DNS reaches the
                // caller as NETWORK_ERROR, while a timeout reaches it as NOT_ACTION.
                val code = when(exception) {
                    is UnknownHostException -> EventCode.NETWORK_ERROR
                    else -> EventCode.NOT_ACTION
                }
                errorCallback?.invoke(code, ApiAction.AUTO_LOGIN)
            }

            override fun onCheckServerError(error: ErrorResponse.Error) {
                super.onCheckServerError(error)
                // Every server-side error collapses to NOT_ACTION, so the caller cannot tell it
                // apart from a false latest check.
                errorCallback?.invoke(EventCode.NOT_ACTION, ApiAction.AUTO_LOGIN)
            }
        })
        isLatestService.startGetServiceBackgroundThread(Unit, manager)
    }

    /**
     * Being internal, this can be called directly from the module to skip the latest check. The
     * error mapping below matches autoSingleSignOn's.
     */
    internal fun refreshToken(context: Context, manager: ServiceManager, callback: (() -> Unit)?, errorCallback: ((EventCode, ApiAction) -> Unit)?) {
        val refreshTokenService: Backend2Service<Unit, Unit> = RefreshTokenService()
        refreshTokenService.setResultEvent(object : SimpleImplOnServiceResult<Unit>(context) {
            override fun onCheckException(exception: Exception) {
                super.onCheckException(exception)
                val code = when(exception) {
                    is UnknownHostException -> EventCode.NETWORK_ERROR
                    else -> EventCode.NOT_ACTION
                }
                errorCallback?.invoke(code, ApiAction.AUTO_LOGIN)
            }

            override fun onCheckServerError(error: ErrorResponse.Error) {
                super.onCheckServerError(error)
                errorCallback?.invoke(EventCode.NOT_ACTION, ApiAction.AUTO_LOGIN)
            }

            // A successful refresh returns Unit, so callback takes no arguments and only signals
            // completion.
            override fun onCheckResponse(result: Unit) {
                callback?.invoke()
            }
        })
        refreshTokenService.startGetServiceBackgroundThread(Unit, manager)
    }

    fun fire() {
        if (singleUser) {
            autoSingleSignOn(context, this, callback, errorCallback)
        }else {
            refreshToken(context, this, callback, errorCallback)
        }
    }

    /**
     * Returns a new empty list on every call. addService and cancelServices below do nothing, so
     * services started with this manager are never collected or cancelled through it.
     */
    override fun getServiceCollection(): MutableList<GetServiceContract<Any?, *>> {
        return ArrayList<GetServiceContract<Any?, *>>()
    }

    override fun addService(service: GetServiceContract<*, *>) {

    }

    override fun cancelServices() {

    }
}
