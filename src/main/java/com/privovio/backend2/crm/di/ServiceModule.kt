/*
 * Registers two CRM singletons in Koin: a Retrofit-generated CrmService built from the named
 * backend Retrofit, and a CrmWebImpl built from that service plus the named Gson and Setting.
 */
package com.privovio.backend2.crm.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.crm.service.CrmService
import com.privovio.backend2.crm.service.CrmWeb
import com.privovio.backend2.crm.service.CrmWebImpl
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin service module
 */
val crmServiceModule: Module = module {
  single<CrmService> {
    val retrofit: Retrofit = get(BACKEND2_RETROFIT)
    retrofit.create(CrmService::class.java)
  }
  // Resolving CrmWeb pulls in the CrmService single above, so both use one service instance.
  single<CrmWeb> {
    val service: CrmService = get()
    val gson: Gson = get(BACKEND2_GSON)
    val setting: Setting = get(BACKEND2_SETTING)
    CrmWebImpl(setting = setting, gson = gson, service = service)
  }
}
