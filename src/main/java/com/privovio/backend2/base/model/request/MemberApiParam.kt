package com.privovio.backend2.base.model.request

/**
 * [ApiParam] of the deprecated member api overloads, which ignore it and take the member from the
 * setting.
 */
class MemberApiParam : ApiParam()
