/*
 * Declares a holder that collects started services and cancels them together.
 */
package com.privovio.loginlibrary.module.service.base

interface ServiceManager {

    fun addService(service: GetServiceContract<*, *>)

    fun getServiceCollection() : List<GetServiceContract<*, *>>

    fun cancelServices()
}
