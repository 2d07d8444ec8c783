/*
 * Registers a single shared DtnoRepository in whatever Koin module applies this block.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.dtno.DtnoRepository
import com.privovio.androidflowbii.model.dtno.DtnoRepositoryImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import org.koin.core.module.Module

val DtnoRepositoryDefinition: Module.() -> Unit = {
    single<DtnoRepository> {
        // Gson must come from the BACKEND2_GSON qualifier; marketWeb resolves by type.
        DtnoRepositoryImpl(
            marketWeb = get(),
            gson = get(BACKEND2_GSON)
        )
    }
}
