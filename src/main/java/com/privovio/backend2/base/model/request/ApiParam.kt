package com.privovio.backend2.base.model.request

/**
 * Parameter of the deprecated api overloads, which ignore it and take every value from the
 * setting.
 */
open class ApiParam
