/*
 * Declares the Koin module that tells the dependency container how to build each screen's view
 * model. Each get() fills one constructor argument by its type from other loaded modules, so those
 * modules must be loaded alongside this one. Entries made with viewModel give one instance per
 * owning screen, while single entries give one shared instance.
 */
package com.ixlevel.whochat.di

import com.ixlevel.whochat.imkit.appservice.AppServiceViewModel
import com.ixlevel.whochat.imkit.chat.UserChatViewModel
import com.ixlevel.whochat.imkit.chat.session.SessionSettingViewModel
import com.ixlevel.whochat.imkit.contact.viewmodel.ContactSubViewModel
import com.ixlevel.whochat.imkit.session.SessionListViewModel
import com.ixlevel.whochat.ui.activity.chatbot.AIChatViewModel
import com.ixlevel.whochat.ui.activity.contact.ContactMemberDetailViewModel
import com.ixlevel.whochat.ui.activity.contact.ExternalContactViewModel
import com.ixlevel.whochat.ui.activity.login.LoginViewModel
import com.ixlevel.whochat.ui.activity.main.MainViewModel
import com.ixlevel.whochat.ui.activity.moment.MomentViewModel
import com.ixlevel.whochat.ui.activity.setting.SettingViewModel
import com.ixlevel.whochat.ui.activity.splash.SplashViewModel
import com.ixlevel.whochat.ui.activity.user.UserInfoViewModel
import com.ixlevel.whochat.ui.compose.report.ReportViewModel
import com.ixlevel.whochat.ui.fragment.contact.ContactViewModel
import com.ixlevel.whochat.ui.fragment.contact.ShareContactViewModel
import com.ixlevel.whochat.ui.fragment.dashboard.DashboardViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModels = module {
    // If no definition for a parameter's type is loaded, resolution fails when the view model is
    // first requested, not when the module loads.
    viewModel { SplashViewModel(get()) }
    viewModel { SessionListViewModel() }
    viewModel { LoginViewModel(get()) }
    viewModel { ContactViewModel(get()) }
    viewModel { ShareContactViewModel(get()) }
    viewModel { ContactMemberDetailViewModel(get()) }
    viewModel { MainViewModel(get(), get(), get()) }
    viewModel { SettingViewModel(get(), get()) }
    viewModel { AIChatViewModel(get(), get(), get()) }
    viewModel { UserInfoViewModel(get()) }
    viewModel { UserChatViewModel(get(), get(), get()) }
    viewModel { AppServiceViewModel(get(), get(), get()) }
    viewModel { ContactSubViewModel(get()) }
    viewModel { SessionSettingViewModel(get(), get()) }
    viewModel { MomentViewModel(get()) }

    // These view models are shared as singletons
    single { ExternalContactViewModel(get()) }
    // A single is held by the container rather than a screen's ViewModelStore, so its state
    // outlives closed screens.
    single { DashboardViewModel(get()) }
    single { ReportViewModel(get(), get()) }
}
