/*
 * Contract for a service: set a listener, start a request with or without a ServiceManager, and
 * cancel its running work.
 */
package com.privovio.loginlibrary.module.service.base

interface GetServiceContract<Param, Result> {

    fun setResultEvent(event: OnServiceResult<Result>)

    fun startGetServiceBackgroundThread(param: Param, serviceManager: ServiceManager)

    fun startGetServiceBackgroundThread(param: Param)

    fun cancelService()
}
