package com.privovio.backend2.chipk.service

import com.privovio.backend2.base.model.response.dtno.DtnoData

/**
 * 籌碼K線
 */
interface ChipKWeb {
    /**
     * 取得日、週K線資料表
     *
     * @param stockKey 商品代號
     * @param period K線週期
     */
    suspend fun getIndexKData(stockKey: String, period: Int): Result<DtnoData>
}
