/*
 * Registers one BindCellphoneRepository in Koin, reachable through visitBindRepositoryModule.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.BindCellphoneRepository
import org.koin.dsl.module

/**
 * 取得驗證碼與驗證實體
 * */
private val bindRepositoryModule = module {
    single<BindCellphoneRepository> {
        // Its profileWeb dependency is resolved by type from the container.
        BindCellphoneRepository(profileWeb = get())
    }
}

/**
 * 取得驗證碼與驗證實體
 * */
val visitBindRepositoryModule get() = bindRepositoryModule
