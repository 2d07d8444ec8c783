/*
 * Asks the identity provider whether the token is the latest one. It takes no real input and
 * returns that call's Result as is, without mapping or wrapping.
 */
package com.privovio.loginlibrary.module.service.mobileservice.normal

import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.module.service.base.Backend2Service

/**
 * 確認身份是否是最新的
 */
class IsLatestService() : Backend2Service<Unit, Boolean>() {
    private val identityProviderWeb: IdentityProviderWeb = getKoin().get()

    override suspend fun request(param: Unit): Result<Boolean> {
        return identityProviderWeb.isTokenLatest()
    }
}
