/*
 * Registers the visit-bind view models with Koin, resolving their repositories and the shared
 * preference manager from the container through get(). VerifyViewModel is the only one built from
 * a runtime argument.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.variable.VerifyData
import com.privovio.loginlibrary.view.visitbind.base.SmsViewModel
import com.privovio.loginlibrary.view.visitbind.registery.RegisterCellphonePasswordViewModel
import com.privovio.loginlibrary.view.visitbind.registery.RegisterCellphoneViewModel
import com.privovio.loginlibrary.view.visitbind.verify.VerifyViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val visitBindViewModelModule: Module = module {
    viewModel { RegisterCellphoneViewModel(repository = get()) }
    // The VerifyData is taken from the parameters given when this view model is requested, so each
    // caller must supply one.
    viewModel { (verifyData: VerifyData) ->
        VerifyViewModel(
            repository = get(),
            verifyData = verifyData
        )
    }
    viewModel {
        RegisterCellphonePasswordViewModel(
            sharedPreferenceManager = get(),
            repository = get()
        )
    }
    viewModel { SmsViewModel() }
}
