package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.provider.rule.AddAaidProvider
import com.privovio.loginlibrary.module.provider.rule.AddMemberTokenProvider
import com.privovio.loginlibrary.module.provider.rule.AuthProvider
import com.privovio.loginlibrary.module.provider.rule.AutoLoginProvider
import com.privovio.loginlibrary.module.provider.rule.LoginProvider
import com.privovio.loginlibrary.module.provider.rule.MemberProfileProvider
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepositoryImpl
import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.cellphone.finishsignup.FinishCellphoneSignUpUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.getregistrationcode.GetCellphoneRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode.RequestCellphoneVerifyCodeUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword.RequestCellphoneVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.resetpassword.ResetCellphonePasswordUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.verifycodeforgotpassword.VerifyCellphoneCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.finishsignup.FinishEmailSignUpUseCase
import com.privovio.loginlibrary.module.usecase.email.getregistrationcode.GetEmailRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.email.requestverifycode.RequestEmailVerifyCodeUseCase
import com.privovio.loginlibrary.module.usecase.email.requestverifycodeforgotpassword.RequestEmailVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.resetpassword.ResetEmailPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.verifycodeforgotpassword.VerifyEmailCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.login.googlesignin.GoogleSignInUseCase
import com.privovio.loginlibrary.view.bind.cellphone.input.MemberBindCellphoneInputViewModel
import com.privovio.loginlibrary.view.bind.cellphone.verify.MemberBindCellphoneVerifyViewModel
import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel
import com.privovio.loginlibrary.view.flowsuccess.NoOperationFlowSuccessViewModel
import com.privovio.loginlibrary.view.forgotpassword.ForgotPasswordViewModel
import com.privovio.loginlibrary.view.login.LoginViewModel
import com.privovio.loginlibrary.view.password.NoOperationPasswordViewModel
import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.registery.cellphone.RegistryCellphoneViewModel
import com.privovio.loginlibrary.view.registery.email.RegistryEmailViewModel
import com.privovio.loginlibrary.view.verifycode.NoOperationVerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

// Koin definitions of the login library; every entry is a factory, view models are registered as such.
private object LoginModuleDefinitions : Function1<Module, Unit> {

    /**
     * Invoking the object with a module adds every definition below to that module.
     */
    override operator fun invoke(module: Module) {
        declareDefinitions(module)
    }

    private fun declareDefinitions(module: Module) {
        // Registered under its concrete type only; dependants must ask with
        // get<SignUpRepository>() as done below.
        module.factory {
            SignUpRepository()
        }
        // Bound to the interface so that use cases asking for ForgotPasswordRepository with a
        // plain get() resolve to this implementation.
        module.factory<ForgotPasswordRepository> {
            ForgotPasswordRepositoryImpl(authenticationApi = get())
        }
        module.factory {
            // SignUpRepository is requested explicitly for two parameters because they are typed
            // by separate repository roles; each get builds a new factory instance, so the two
            // arguments are distinct objects.
            RequestCellphoneVerifyCodeUseCase(
                forgotPasswordRepository = get(),
                cellphoneRegistryVerifyCodeRepository = get<SignUpRepository>(),
                checkCellphoneRegisteredRepository = get<SignUpRepository>(),
                authenticationApi = get()
            )
        }
        module.factory {
            GetCellphoneRegistrationCodeUseCase(
                repository = get<SignUpRepository>(),
            )
        }
        module.factory {
            FinishCellphoneSignUpUseCase(
                cellphoneRegistryFinishSuccessRepository = get<SignUpRepository>()
            )
        }
        module.factory {
            RequestEmailVerifyCodeUseCase(
                emailRegistryRepository = get<SignUpRepository>(),
                checkEmailRegisteredRepository = get<SignUpRepository>(),
                forgotPasswordRepository = get(),
                authenticationApi = get()
            )
        }
        module.factory {
            GetEmailRegistrationCodeUseCase(
                repository = get<SignUpRepository>()
            )
        }
        module.factory {
            FinishEmailSignUpUseCase(
                emailRegistrySuccessRepository = get<SignUpRepository>()
            )
        }
        module.factory {
            RequestCellphoneVerifyCodeForgotPasswordUseCase(
                forgotPasswordRepository = get()
            )
        }
        module.factory {
            ResetCellphonePasswordUseCase(
                forgotPasswordRepository = get()
            )
        }
        module.factory {
            VerifyCellphoneCodeForgotPasswordUseCase(
                forgotPasswordRepository = get()
            )
        }
        module.factory {
            RequestEmailVerifyCodeForgotPasswordUseCase(
                forgotPasswordRepository = get()
            )
        }
        module.factory {
            ResetEmailPasswordUseCase(
                forgotPasswordRepository = get()
            )
        }
        module.factory {
            VerifyEmailCodeForgotPasswordUseCase(
                forgotPasswordRepository = get()
            )
        }
        module.factory {
            AddAaidProvider(
                accountServiceApi = get(),
                sharedRepository = get(),
                metaDataRepository = get(),
                jwtTokenRepository = get()
            )
        }
        module.factory {
            AddMemberTokenProvider(
                cMoneyAuthenticationUseCase = get(),
                addAAIDProvider = get()
            )
        }
        // LoginProvider depends on AddMemberTokenProvider and AutoLoginProvider, which in turn
        // depend on AddAaidProvider; every level is a factory, so each resolution builds a fresh
        // chain with no shared state between them.
        module.factory {
            LoginProvider(
                metaDataRepository = get(),
                jwtTokenRepository = get(),
                addMemberTokenProvider = get(),
                autoLoginProvider = get()
            )
        }
        module.factory {
            AutoLoginProvider(
                cMoneyAuthenticationUseCase = get(),
                addAAIDProvider = get()
            )
        }
        module.factory {
            MemberProfileProvider(
                sharedRepository = get(),
                addMemberTokenProvider = get(),
                cMoneyAuthenticationUseCase = get()
            )
        }
        module.factory {
            AuthProvider(
                jwtTokenRepository = get()
            )
        }
        module.factory {
            GoogleSignInUseCase()
        }
        // Typed get calls name the provider classes because the constructor parameters may be
        // declared as interfaces that more than one provider implements.
        module.viewModel {
            LoginViewModel(
                loginUseCase = get<LoginProvider>(),
                autoLoginUseCase = get<AutoLoginProvider>(),
                addAAIDProvider = get<AddAaidProvider>(),
                addMemberTokenProvider = get<AddMemberTokenProvider>(),
                metaDataRepository = get(),
                clientRepository = get(),
                authProvider = get<AuthProvider>(),
                sharedRepository = get(),
                googleSignInUseCase = get()
            )
        }
        // The explicit type argument makes the registered key RegistryCellphoneViewModel
        // regardless of the inferred lambda result.
        module.viewModel<RegistryCellphoneViewModel> {
            RegistryCellphoneViewModel(
                useCase = get<GetCellphoneRegistrationCodeUseCase>()
            )
        }
        // Qualified so cellphone and email registry screens each get a VerifyCodeViewModel wired
        // to their own use case; an unqualified lookup of VerifyCodeViewModel finds none of these.
        module.viewModel(qualifier = com.privovio.loginlibrary.di.RegistryQualifier.CELLPHONE) {
            VerifyCodeViewModel(
                useCase = get<RequestCellphoneVerifyCodeUseCase>(),
                cMoneyAuthenticationUseCase = get(),
                analyticsApi = get()
            )
        }
        // The same qualifier is used for VerifyCodeViewModel, PasswordViewModel and
        // FlowSuccessViewModel; Koin keys a definition by type plus qualifier, so these three do
        // not clash, and a second PasswordViewModel under CELLPHONE would.
        module.viewModel(qualifier = com.privovio.loginlibrary.di.RegistryQualifier.CELLPHONE) {
            // account is read from the first parameter passed by the caller, so resolving this
            // without parametersOf(account) fails when the definition runs.
            PasswordViewModel(
                flow = com.privovio.loginlibrary.module.PasswordState.EnumFlow.REGISTRY,
                account = it[0],
                resetPasswordUseCase = null,
                confirmUseCase = get<FinishCellphoneSignUpUseCase>(),
                analyticsApi = get()
            )
        }
        module.viewModel(qualifier = com.privovio.loginlibrary.di.RegistryQualifier.CELLPHONE) {
            FlowSuccessViewModel()
        }
        module.viewModel<RegistryEmailViewModel> {
            RegistryEmailViewModel(
                useCase = get<GetEmailRegistrationCodeUseCase>()
            )
        }
        module.viewModel(qualifier = com.privovio.loginlibrary.di.RegistryQualifier.EMAIL) {
            VerifyCodeViewModel(
                useCase = get<RequestEmailVerifyCodeUseCase>(),
                cMoneyAuthenticationUseCase = get(),
                analyticsApi = get()
            )
        }
        module.viewModel(qualifier = com.privovio.loginlibrary.di.RegistryQualifier.EMAIL) {
            PasswordViewModel(
                flow = com.privovio.loginlibrary.module.PasswordState.EnumFlow.REGISTRY,
                account = it[0],
                resetPasswordUseCase = null,
                confirmUseCase = get<FinishEmailSignUpUseCase>(),
                analyticsApi = get()
            )
        }
        module.viewModel(qualifier = com.privovio.loginlibrary.di.RegistryQualifier.EMAIL) {
            FlowSuccessViewModel()
        }
        // This forgot-password verify step reuses the same RequestCellphoneVerifyCodeUseCase as
        // registry; that use case receives both the forgot-password repository and the sign-up
        // repositories, so one instance serves both flows.
        module.viewModel(qualifier = com.privovio.loginlibrary.di.ForgotPasswordQualifier.CELLPHONE) {
            VerifyCodeViewModel(
                useCase = get<RequestCellphoneVerifyCodeUseCase>(),
                cMoneyAuthenticationUseCase = get(),
                analyticsApi = get()
            )
        }
        // Forgot-password variant: the reset use case is set and confirmUseCase is null, the
        // mirror image of the registry definitions above.
        module.viewModel(qualifier = com.privovio.loginlibrary.di.ForgotPasswordQualifier.CELLPHONE) {
            PasswordViewModel(
                flow = com.privovio.loginlibrary.module.PasswordState.EnumFlow.FORGOT_PASSWORD,
                account = it[0],
                resetPasswordUseCase = get<ResetCellphonePasswordUseCase>(),
                confirmUseCase = null,
                analyticsApi = get()
            )
        }
        module.viewModel(qualifier = com.privovio.loginlibrary.di.ForgotPasswordQualifier.CELLPHONE) {
            FlowSuccessViewModel()
        }
        // Like the cellphone case, email forgot-password reuses RequestEmailVerifyCodeUseCase
        // rather than RequestEmailVerifyCodeForgotPasswordUseCase.
        module.viewModel(qualifier = com.privovio.loginlibrary.di.ForgotPasswordQualifier.EMAIL) {
            VerifyCodeViewModel(
                useCase = get<RequestEmailVerifyCodeUseCase>(),
                cMoneyAuthenticationUseCase = get(),
                analyticsApi = get()
            )
        }
        module.viewModel(qualifier = com.privovio.loginlibrary.di.ForgotPasswordQualifier.EMAIL) {
            PasswordViewModel(
                flow = com.privovio.loginlibrary.module.PasswordState.EnumFlow.FORGOT_PASSWORD,
                account = it[0],
                resetPasswordUseCase = get<ResetEmailPasswordUseCase>(),
                confirmUseCase = null,
                analyticsApi = get()
            )
        }
        module.viewModel(qualifier = com.privovio.loginlibrary.di.ForgotPasswordQualifier.EMAIL) {
            FlowSuccessViewModel()
        }
        // These NoOperation view models take the same four dependencies and have no qualifier, so
        // one definition per type serves every caller.
        module.viewModel {
            NoOperationVerifyCodeViewModel(
                autoLoginUseCase = get(),
                sharedRepository = get(),
                metaDataRepository = get(),
                settingUseCase = get()
            )
        }
        module.viewModel {
            NoOperationPasswordViewModel(
                autoLoginUseCase = get(),
                sharedRepository = get(),
                metaDataRepository = get(),
                settingUseCase = get()
            )
        }
        module.viewModel {
            NoOperationFlowSuccessViewModel(
                autoLoginUseCase = get(),
                sharedRepository = get(),
                metaDataRepository = get(),
                settingUseCase = get()
            )
        }
        module.viewModel {
            // Single positional dependency, resolved by the constructor's declared parameter type.
            ForgotPasswordViewModel(
                get()
            )
        }
        module.viewModel {
            MemberBindCellphoneInputViewModel(
                memberAuthenticationApi = get()
            )
        }
        module.viewModel {
            MemberBindCellphoneVerifyViewModel(
                memberAuthenticationApi = get()
            )
        }
    }
}
