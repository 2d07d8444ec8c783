/*
 * Supplies the action string for an API operation; ApiAction implements it once per constant.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

interface IApi {
    fun getAction(): String
}
