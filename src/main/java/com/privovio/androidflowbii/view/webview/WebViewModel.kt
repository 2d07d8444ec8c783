/*
 * Turns a page URL into the URL the web view should load, and publishes it through accessWebUrl. A
 * URL that already carries an access token is passed on unchanged. Otherwise a token is fetched
 * from commonWeb, and the original URL is appended to the token login address as an encoded
 * redirect.
 */
package com.privovio.androidflowbii.view.webview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.common.service.CommonWeb
import kotlinx.coroutines.launch
import java.net.URLEncoder
import java.util.Locale

class WebViewModel(private val commonWeb: CommonWeb) : ViewModel() {

    private val accessWebUrlLive = MutableLiveData<String>()
    private val accessTokenHeader =
        "https://www.finance-portal.example/datasite/Ashx/AccessTokenLogin/AccessTokenLogin.ashx?action=login&accesstoken="

    // URL 中已帶有 access token (GUID 格式) 的判斷
    private val accessTokenRegex =
        Regex("&access[s]?token=[a-z0-9]{8}-([a-z0-9]{4}-){3}[a-z0-9]{12}")

    fun fetchAccessToken(url: String) {
        viewModelScope.launch {
            // Lower-casing lets the lower-case-only pattern match upper-case tokens, but the
            // unchanged url is what gets published.
            val lowerCaseUrl = url.lowercase(Locale.getDefault())
            if (accessTokenRegex.containsMatchIn(lowerCaseUrl)) {
                accessWebUrlLive.value = url
                return@launch // 有Access Token 即不需要向server取得
            }
            val tokenResult = commonWeb.getAccessToken()
            // When the fetch fails or returns no token, nothing is posted, so observers keep their
            // previous value.
            tokenResult.getOrNull()?.accessToken?.let { token ->
                val tokenUrl =
                    "$accessTokenHeader${token}&redirect=${URLEncoder.encode(url, "UTF-8")}"
                accessWebUrlLive.value = tokenUrl
            }
        }
    }

    val accessWebUrl: LiveData<String>
        get() = accessWebUrlLive

}
