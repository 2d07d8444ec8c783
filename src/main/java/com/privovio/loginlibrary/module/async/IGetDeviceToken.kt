/*
 * Declares one blocking call that reads and stores the advertising id.
 */
package com.privovio.loginlibrary.module.async

interface IGetDeviceToken {

    /**
     * Reads the device's advertising id and stores it; blocks, so call it off the main thread.
     */
    fun saveDeviceToken()
}
