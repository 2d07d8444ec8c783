package com.privovio.loginlibrary.di

import org.koin.core.qualifier.named

/**
 * 註冊導向
 * */
object RegistryQualifier {

    /**
     * 信箱註冊
     * */
    val EMAIL = named("registry_email")

    /**
     * 手機註冊
     * */
    val CELLPHONE = named("registry_cellphone")
}
