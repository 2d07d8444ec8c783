package com.privovio.data_additionalinformation.model.storage

/**
 * 比較值提供者, 對應資訊類型中標記 [com.privovio.common_additionalinformation.Comparison] 的欄位
 *
 * A config without such a field carries null instead.
 */
interface ComparisonProvider
