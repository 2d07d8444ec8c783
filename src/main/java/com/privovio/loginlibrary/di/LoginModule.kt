package com.privovio.loginlibrary.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Registers the use cases and providers as Koin factories and the screen view models through the
 * viewModel DSL, then passes the module on to LoginModuleDefinitions. With createdAtStart false
 * nothing is built at load time, and with override false a duplicate binding for one type fails.
 */
val loginModule: Module = module(createdAtStart = false, override = false) {
    factory(definition = ResetCellphonePasswordFactory)
    factory(definition = VerifyCellphoneCodeForgotPasswordFactory)
    factory(definition = RequestEmailVerifyCodeForgotPasswordFactory)
    factory(definition = ResetEmailPasswordFactory)
    factory(definition = VerifyEmailCodeForgotPasswordFactory)
    factory(definition = AddAaidProviderFactory)
    factory(definition = AddMemberTokenProviderFactory)
    factory(definition = RequestCellphoneVerifyCodeFactory)
    viewModel(definition = EmailForgotPasswordVerifyCodeViewModelFactory)
    viewModel(definition = EmailForgotPasswordPasswordViewModelFactory)
    viewModel(definition = EmailForgotPasswordFlowSuccessViewModelFactory)
    // These no-operation definitions are bound to their concrete types, so they do not clash with
    // the email definitions bound to the base view model types.
    viewModel(definition = NoOperationVerifyCodeViewModelFactory)
    viewModel(definition = NoOperationPasswordViewModelFactory)
    viewModel(definition = NoOperationFlowSuccessViewModelFactory)
    LoginModuleDefinitions(this)
}
