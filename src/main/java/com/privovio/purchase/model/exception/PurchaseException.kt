package com.privovio.purchase.model.exception

/**
 * 購買可能的例外
 */
sealed class PurchaseException : Exception() {

    /**
     * Google 會產生的各種例外
     */
    sealed class Google(code: Int) : PurchaseException() {

        /**
         * 服務結束連線
         */
        object ServiceTimeout : Google(-3)

        /**
         * 功能不支援
         */
        object FeatureNotSupported : Google(-2)

        /**
         * 尚未連接服務
         */
        object ServiceDisconnected : Google(-1)

        /**
         * 使用者取消
         */
        object UserCancel : Google(1)

        /**
         * 服務無法使用
         */
        object ServiceUnavailable : Google(2)

        /**
         * 不支援 API 版本
         */
        object BillingUnavailable : Google(3)

        /**
         * 找不到商品
         */
        object ItemUnavailable : Google(4)

        /**
         * Google Play Console 設定有問題
         */
        object DeveloperError : Google(5)

        /**
         * 其他錯誤
         * @param message [String] 錯誤訊息
         */
        data class Error(override val message: String) : Google(6)

        /**
         * 物品已持有
         */
        object ItemAlreadyOwned : Google(7)

        /**
         * 物品尚未持有
         */
        object ItemAlreadyNotOwned : Google(8)
    }

    /**
     * 若要進行購買，公司尚未申請
     */
    object CompanyNotApply : PurchaseException()

    /**
     * 該購買商品在公司尚未有資料
     */
    object CompanyProductNotExist : PurchaseException()

    /**
     * 該購買商品在 Google Console 不存在
     */
    object GoogleProductNotExist : PurchaseException()
}
