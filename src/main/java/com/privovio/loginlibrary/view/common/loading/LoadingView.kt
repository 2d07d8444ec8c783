package com.privovio.loginlibrary.view.common.loading

/**
 * Loading 畫面
 */
internal interface LoadingView {

    /**
     * 顯示 Loading
     */
    fun show()

    /**
     * 關閉 Loading
     */
    fun dismiss()
}
