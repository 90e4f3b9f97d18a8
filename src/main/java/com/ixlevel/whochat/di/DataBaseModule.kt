/*
 * Registers a Koin module that gives each DAO as a singleton, taken from a database class's
 * getInstance using a dependency that Koin resolves through get(). It also offers a factory for
 * coroutine scopes.
 */
package com.ixlevel.whochat.di

import com.ixlevel.whochat.data.local.dao.AiChatDao
import com.ixlevel.whochat.data.local.dao.ChatRoomDao
import com.ixlevel.whochat.data.local.dao.GptMessageDao
import com.ixlevel.whochat.data.local.dao.GroupDao
import com.ixlevel.whochat.data.local.dao.ImAudioDao
import com.ixlevel.whochat.data.local.dao.MessageDao
import com.ixlevel.whochat.data.local.dao.SessionDao
import com.ixlevel.whochat.data.local.dao.StickySessionDao
import com.ixlevel.whochat.data.local.dao.UserDao
import com.ixlevel.whochat.data.local.database.ChatRoomDataBase
import com.ixlevel.whochat.data.local.database.GptMessageDatabase
import com.ixlevel.whochat.data.local.database.OCEGDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.dsl.module

val database  = module {

    // This is a factory, not a single, so each injection gets its own new scope from appScope.
    factory { appScope() }

    // A single is built once, lazily on the first request, and then shared.
    single <ChatRoomDao> { ChatRoomDataBase.getInstance(get()).chatRoomDao()  }
    single <GptMessageDao> { GptMessageDatabase.getInstance(get()).gptMessageDao()  }
    single <SessionDao> { OCEGDataBase.getInstance(get()).sessionDao()  }
    single <MessageDao> { OCEGDataBase.getInstance(get()).messageDao() }
    single <AiChatDao> { OCEGDataBase.getInstance(get()).aiChatDao()  }
    single <UserDao> { OCEGDataBase.getInstance(get()).userDao()  }
    single <GroupDao> { OCEGDataBase.getInstance(get()).groupDao()  }

    single  <StickySessionDao> { OCEGDataBase.getInstance(get()).stickySessionDao()  }
    single <ImAudioDao> { OCEGDataBase.getInstance(get()).imAudioDao()  }


}
/**
 * SupervisorJob stops one failed child from cancelling the others. No dispatcher is given, so
 * launched coroutines run on Dispatchers.Default.
 */
fun appScope(): CoroutineScope = CoroutineScope(SupervisorJob())
