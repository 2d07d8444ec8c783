package com.privovio.androidflowbii.service

/**
 * ChipK 的 Retrofit 介面; K線資料由 backend2 的 ChipKWeb 取得, 此處沒有呼叫的方法
 */
interface ChipKAdapterService
