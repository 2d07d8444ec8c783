/*
 * When invoked, this starts fetching on the module's idle resource, but only if enabled was true.
 */
package com.privovio.loginlibrary.module

internal class FetchIfEnabledLambda(
    private val enabled: Boolean,
    private val module: LoginModule
) : () -> Unit {
    override fun invoke() {
        if (enabled){
            module.idleResource.beginFetching()
        }
    }
}
