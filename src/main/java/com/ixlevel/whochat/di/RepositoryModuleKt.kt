/*
 * Registers the app's repositories in a Koin module. Each repository interface is bound to one
 * implementation, built from DAOs and HTTP API objects that the container resolves with get. Every
 * definition is a single, so the first request builds the repository and later requests in the
 * same Koin application reuse that instance. The DAO and API types requested here must come from
 * other modules loaded into the same container, or resolution throws when the repository is first
 * requested.
 */
package com.ixlevel.whochat.di

import com.ixlevel.whochat.data.local.dao.AiChatDao
import com.ixlevel.whochat.data.local.dao.GroupDao
import com.ixlevel.whochat.data.local.dao.ImAudioDao
import com.ixlevel.whochat.data.local.dao.MessageDao
import com.ixlevel.whochat.data.local.dao.SessionDao
import com.ixlevel.whochat.data.local.dao.StickySessionDao
import com.ixlevel.whochat.data.local.dao.UserDao
import com.ixlevel.whochat.network.http.api.BotApi
import com.ixlevel.whochat.network.http.api.ChatApi
import com.ixlevel.whochat.network.http.api.ExternalContactApi
import com.ixlevel.whochat.network.http.api.FriendsApi
import com.ixlevel.whochat.network.http.api.LoginApi
import com.ixlevel.whochat.network.http.api.MomentApi
import com.ixlevel.whochat.network.http.api.ReportApi
import com.ixlevel.whochat.network.http.api.STSTokenApi
import com.ixlevel.whochat.network.http.api.ServiceAppApi
import com.ixlevel.whochat.network.http.api.SignInApi
import com.ixlevel.whochat.network.http.api.UpdateApi
import com.ixlevel.whochat.network.http.api.UserApi
import com.ixlevel.whochat.repository.AiChatRepository
import com.ixlevel.whochat.repository.AiChatRepositoryImpl
import com.ixlevel.whochat.repository.ExternalContactRepository
import com.ixlevel.whochat.repository.ExternalContactRepositoryImpl
import com.ixlevel.whochat.repository.FriendsRepository
import com.ixlevel.whochat.repository.FriendsRepositoryImpl
import com.ixlevel.whochat.repository.ImAudioRepository
import com.ixlevel.whochat.repository.ImAudioRepositoryImpl
import com.ixlevel.whochat.repository.MainRepository
import com.ixlevel.whochat.repository.MainRepositoryImpl
import com.ixlevel.whochat.repository.MessageRepository
import com.ixlevel.whochat.repository.MessageRepositoryImpl
import com.ixlevel.whochat.repository.MomentRepository
import com.ixlevel.whochat.repository.MomentRepositoryImpl
import com.ixlevel.whochat.repository.ReportRepository
import com.ixlevel.whochat.repository.ReportRepositoryImpl
import com.ixlevel.whochat.repository.ServiceAppRepository
import com.ixlevel.whochat.repository.ServiceAppRepositoryImpl
import com.ixlevel.whochat.repository.SessionRepository
import com.ixlevel.whochat.repository.SessionRepositoryImpl
import com.ixlevel.whochat.repository.SignInRepository
import com.ixlevel.whochat.repository.SignInRepositoryImp
import com.ixlevel.whochat.repository.UserRepository
import com.ixlevel.whochat.repository.UserRepositoryImpl
import org.koin.dsl.module

/**
 * Top-level value so an application setup can load it into Koin alongside its other modules.
 */
val repository = module {
    // The type argument is the interface, so callers must inject SessionRepository; asking for
    // SessionRepositoryImpl directly finds no definition.
    single<SessionRepository> {
        // Arguments are passed by name, so renaming a constructor parameter breaks compilation
        // here instead of silently swapping dependencies of the same position.
        SessionRepositoryImpl(
            chatRoomDao = get<SessionDao>(),
            groupDao = get<GroupDao>(),
            chatApi = get<ChatApi>(),
            stickySessionDao = get<StickySessionDao>()
        )
    }

    // Local-only wiring: this repository gets a DAO and no API.
    single<ImAudioRepository> {
        ImAudioRepositoryImpl(
            imAudioDao = get<ImAudioDao>()
        )
    }

    single<SignInRepository> {
        SignInRepositoryImp(
            loginApi = get<LoginApi>(),
            signInApi = get<SignInApi>(),
        )
    }

    single<FriendsRepository> {
        FriendsRepositoryImpl(
            friendsApi = get<FriendsApi>()
        )
    }

    single<UserRepository> {
        UserRepositoryImpl(
            userApi = get<UserApi>(),
            userDao = get<UserDao>(),
        )
    }

    single<MomentRepository> {
        MomentRepositoryImpl(
            momentApi = get<MomentApi>()
        )
    }

    // Built from network APIs only, so creating it resolves no local database object.
    single<MainRepository> {
        MainRepositoryImpl(
            stsTokenApi = get<STSTokenApi>(),
            updateApi = get<UpdateApi>(),
        )
    }

    // ChatApi is also requested for the session repository; whether both receive one object
    // depends on ChatApi's own Koin definition.
    single<MessageRepository> {
        MessageRepositoryImpl(
            messageDao = get<MessageDao>(),
            chatApi = get<ChatApi>(),
        )
    }

    // Like every single here, this is created lazily on first injection, not when the module is
    // loaded.
    single<AiChatRepository> {
        AiChatRepositoryImpl(
            aiChatDao = get<AiChatDao>(),
            botApi = get<BotApi>(),
        )
    }

    single<ExternalContactRepository> {
        ExternalContactRepositoryImpl(
            api = get<ExternalContactApi>(),
        )
    }

    single<ServiceAppRepository> {
        ServiceAppRepositoryImpl(
            serviceAppApi = get<ServiceAppApi>(),
        )
    }

    // New repositories follow this pattern: a single block inside the module braces, typed by the
    // interface and given its dependencies through get.
    single<ReportRepository> {
        ReportRepositoryImpl(
            api = get<ReportApi>(),
        )
    }
}
