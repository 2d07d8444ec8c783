package com.privovio.loginlibrary.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

// Koin definitions of the login library that di/LoginModule.kt does not declare itself; every
// entry uses the existing factory and creator objects of this package.
internal object LoginModuleDefinitions : Function1<Module, Unit> {

    /**
     * Invoking the object with a module adds every definition below to that module.
     */
    override operator fun invoke(module: Module) {
        declareDefinitions(module)
    }

    private fun declareDefinitions(module: Module) {
        // Bound to the interfaces, so use cases asking for them with a plain get() resolve to
        // these implementations.
        module.factory(definition = SignUpRepositoryFactory)
        module.factory(definition = ForgotPasswordRepositoryImplFactory)
        module.factory(definition = GetCellphoneRegistrationCodeUseCaseFactory)
        module.factory(definition = FinishCellphoneSignUpUseCaseFactory)
        module.factory(definition = RequestEmailVerifyCodeUseCaseFactory)
        module.factory(definition = GetEmailRegistrationCodeUseCaseFactory)
        module.factory(definition = FinishEmailSignUpUseCaseFactory)
        module.factory(definition = RequestCellphoneVerifyCodeForgotPasswordUseCaseFactory)
        // The providers that LoginLibraryMainActivity builds its LoginModule from.
        module.factory(definition = LoginProviderFactory)
        module.factory(definition = AutoLoginProviderFactory)
        module.factory(definition = MemberProfileProviderFactory)
        module.factory(definition = AuthProviderFactory)
        module.factory(definition = GoogleSignInUseCaseFactory)
        module.viewModel(definition = LoginViewModelFactory)
        module.viewModel(definition = RegistryCellphoneViewModelCreator)
        // Qualified so cellphone and email registry screens each get a VerifyCodeViewModel wired
        // to their own use case; an unqualified lookup of VerifyCodeViewModel finds none of these.
        module.viewModel(
            qualifier = RegistryQualifier.CELLPHONE,
            definition = CellphoneRegistryVerifyCodeViewModelCreator
        )
        // The same qualifier is used for VerifyCodeViewModel, PasswordViewModel and
        // FlowSuccessViewModel; Koin keys a definition by type plus qualifier, so these three do
        // not clash, and a second PasswordViewModel under CELLPHONE would.
        module.viewModel(
            qualifier = RegistryQualifier.CELLPHONE,
            definition = CellphoneRegistryPasswordViewModelCreator
        )
        module.viewModel(
            qualifier = RegistryQualifier.CELLPHONE,
            definition = CellphoneRegistryFlowSuccessViewModelCreator
        )
        module.viewModel(definition = RegistryEmailViewModelCreator)
        module.viewModel(
            qualifier = RegistryQualifier.EMAIL,
            definition = EmailRegistryVerifyCodeViewModelCreator
        )
        module.viewModel(
            qualifier = RegistryQualifier.EMAIL,
            definition = EmailRegistryPasswordViewModelCreator
        )
        module.viewModel(
            qualifier = RegistryQualifier.EMAIL,
            definition = EmailRegistryFlowSuccessViewModelCreator
        )
        module.viewModel(
            qualifier = ForgotPasswordQualifier.CELLPHONE,
            definition = CellphoneForgotPasswordVerifyCodeViewModelCreator
        )
        // Forgot-password variant: the password is reset, not set at sign-up.
        module.viewModel(
            qualifier = ForgotPasswordQualifier.CELLPHONE,
            definition = CellphoneForgotPasswordPasswordViewModelCreator
        )
        module.viewModel(
            qualifier = ForgotPasswordQualifier.CELLPHONE,
            definition = CellphoneForgotPasswordSuccessViewModelFactory
        )
        // The email forgot-password view models are also declared unqualified in LoginModule.kt;
        // the verify page asks for them by this qualifier.
        module.viewModel(
            qualifier = ForgotPasswordQualifier.EMAIL,
            definition = EmailForgotPasswordVerifyCodeViewModelFactory
        )
        module.viewModel(
            qualifier = ForgotPasswordQualifier.EMAIL,
            definition = EmailForgotPasswordPasswordViewModelFactory
        )
        module.viewModel(
            qualifier = ForgotPasswordQualifier.EMAIL,
            definition = EmailForgotPasswordFlowSuccessViewModelFactory
        )
        module.viewModel(definition = ForgotPasswordViewModelFactory)
        module.viewModel(definition = MemberBindCellphoneInputViewModelFactory)
        module.viewModel(definition = MemberBindCellphoneVerifyViewModelFactory)
    }
}
