/*
 * Tests IdentityProviderWeb's token endpoints against a mock server: login by cellphone, anonymous
 * login, refresh, revocation and the latest-token check. Each test queues replies, makes its calls
 * in order, and then reads the recorded requests. takeRequest is given the expected method, path
 * and bearer value, and the token calls are checked with no bearer. Form bodies are compared as
 * whole maps through formFields, so an extra or a missing field fails the test.
 */
package com.privovio.backend2.identityprovider

import com.privovio.backend2.Backend2WebTest
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.identityprovider.di.identityProviderServiceModule
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class IdentityProviderWebTest : Backend2WebTest(identityProviderServiceModule) {

    /**
     * A getter, so each access resolves the web from the current koin container instead of holding
     * one instance across tests.
     */
    private val web: IdentityProviderWeb get() = koin.get()

    @Test
    fun cellphoneLoginSendsTheClientAndGivesTokensWhoseIdentityNamesTheMember() = runBlocking<Unit> {
        // jwt wraps these claims as a token payload, and IdentityToken reads memberGuid, memberId
        // and isNewUser back out of it below.
        val idToken = jwt("""{"memberGuid":"guid-7","memberId":"7","isNewUser":true}""")
        enqueue(200, """{"id_token":"$idToken","access_token":"access-7","refresh_token":"refresh-7"}""")

        val tokens = web.loginByCellphone("+886912345678", "md5-hex").getOrThrow()

        val fields = takeRequest("POST", "identity/token", bearer = null).formFields()
        assertEquals(
            mapOf(
                "grant_type" to "password",
                "client_id" to "cmflowbii",
                "login_method" to "cellphone",
                "account" to "+886912345678",
                "hashed_password" to "md5-hex"
            ),
            fields
        )
        assertEquals("access-7", tokens.accessToken)
        assertEquals("refresh-7", tokens.refreshToken)
        // The "{}" fallback only keeps IdentityToken constructible if idToken comes back null. The
        // member assertions would then fail.
        val identity = IdentityToken(tokens.idToken ?: "{}")
        assertEquals("guid-7", identity.memberGuid)
        assertEquals("7", identity.getMemberId())
        assertTrue(identity.isNewUser)
    }

    @Test
    fun refreshRevokeAndLatestCheckUseTheStoredTokens() = runBlocking<Unit> {
        // Three replies for three calls in order: new tokens for the refresh, a 204 for the
        // revocation, and a bare JSON false for the latest check.
        enqueue(200, """{"id_token":"{}","access_token":"access-2","refresh_token":"refresh-2"}""")
        enqueue(204)
        enqueue(200, "false")

        assertEquals("refresh-2", web.refreshToken("refresh-1").getOrThrow().refreshToken)
        assertTrue(web.revokeToken("refresh-2").isSuccess)
        assertEquals(false, web.isTokenLatest().getOrThrow())

        // The refresh form carries the refresh token passed to refreshToken, here "refresh-1",
        // together with the fixed client_id.
        val refresh = takeRequest("POST", "identity/token", bearer = null).formFields()
        assertEquals(
            mapOf("grant_type" to "refresh_token", "client_id" to "cmflowbii", "refresh_token" to "refresh-1"),
            refresh
        )
        // Revocation sends only client_id and the token to revoke.
        val revoke = takeRequest("POST", "identity/token/revocation", bearer = null).formFields()
        assertEquals(mapOf("client_id" to "cmflowbii", "token" to "refresh-2"), revoke)
        // The latest check is a GET and is checked with the default bearer argument, unlike the
        // token calls.
        takeRequest("GET", "identity/token/latest")
    }

    @Test
    fun aRefusedAnonymousLoginGivesTheServerErrorCode() = runBlocking<Unit> {
        // A 400 with an Error body becomes a ServerException that carries both Code and Message.
        enqueue(400, """{"Error":{"Code":3,"Message":"account check failed"}}""")

        val error = web.loginByFirebaseAnonymousToken("firebase-1").exceptionOrNull()

        assertEquals(3, (error as ServerException).code)
        assertEquals("account check failed", error.message)
        // The anonymous login uses the firebase_anonymous grant type on the same token endpoint.
        assertEquals("firebase_anonymous", takeRequest("POST", "identity/token", null).formFields()["grant_type"])
    }
}
