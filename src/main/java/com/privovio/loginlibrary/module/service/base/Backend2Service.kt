/*
 * Runs the subclass's suspend request on the IO dispatcher and delivers its outcome to one
 * listener on the main thread. A success goes to onResponse, a ServerException is wrapped as an
 * ErrorResponse for onServerError, and any other failure goes to onException. Until setResultEvent
 * is called, the listener ignores every event. Each start launches a new job and keeps it in jobs,
 * which cancelService walks to cancel the ones still active.
 */
package com.privovio.loginlibrary.module.service.base

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.loginlibrary.module.response.ErrorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import java.security.NoSuchAlgorithmException

/**
 * 封裝 coroutine 到 service 裡面
 */
abstract class Backend2Service<Param, Result> : GetServiceContract<Param, Result>, KoinComponent {

    /**
     * Read only when a callback fires, so replacing it while a request runs sends that request's
     * outcome to the new listener.
     */
    private var resultEvent: OnServiceResult<Result> = EmptyOnServiceResult()

    private val jobs: MutableList<Job> = mutableListOf()

    /**
     * suspend call request
     */
    @Throws(NoSuchAlgorithmException::class)
    abstract suspend fun request(param: Param) : kotlin.Result<Result>

    private fun launchRequest(param: Param) {
        GlobalScope.launch(Dispatchers.Main) {
            // This try also covers the listener calls, so an exception thrown inside onResponse or
            // onServerError is reported through onException.
            try {
                val result = withContext(Dispatchers.IO) { request(param) }
                if (result.isSuccess) {
                    resultEvent.onResponse(result.getOrThrow())
                } else {
                    val error = result.exceptionOrNull()
                    if (error !is ServerException) {
                        // Non-server failures are rethrown so the catch below hands them to
                        // onException; a Throwable that is not an Exception is wrapped first.
                        throw (error as? Exception) ?: Exception("Unknown exception", error)
                    }
                    resultEvent.onServerError(
                        ErrorResponse(
                            ErrorResponse.Error(
                                error.code,
                                error.message
                            )
                        )
                    )
                }
            } catch (error: Exception) {
                // Listener callbacks run on the main thread.
                resultEvent.onException(error)
            }
        }.also {
            it.start()
            jobs.add(it)
        }
    }

    override fun setResultEvent(event: OnServiceResult<Result>) {
        resultEvent = event
    }

    override fun startGetServiceBackgroundThread(param: Param, serviceManager: ServiceManager) {
        launchRequest(param)
        // The service is handed to the manager only after its request has already been launched.
        serviceManager.addService(this)
    }

    override fun startGetServiceBackgroundThread(param: Param) {
        launchRequest(param)
    }

    override fun cancelService() {
        jobs.forEach { job ->
            if (job.isActive) {
                job.cancel()
            }
        }
    }
}
