/*
 * Room database in the file chat_db that holds only room_table and exposes ChatRoomDao.
 * getInstance lazily builds one shared instance per process, using double-checked locking.
 */
package com.ixlevel.whochat.data.local.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ixlevel.whochat.data.local.converter.FileInfoConverters
import com.ixlevel.whochat.data.local.converter.JsonConverters
import com.ixlevel.whochat.data.local.converter.StringListConverters
import com.ixlevel.whochat.data.local.dao.ChatRoomDao
import com.ixlevel.whochat.data.local.entity.ChatRoomEntity

/**
 * Version 1 with no migrations. Changing ChatRoomEntity needs a version bump and a Migration, or
 * Room throws when it opens an older file.
 */
@Database(entities = [ChatRoomEntity::class], version = 1, exportSchema = false)
@TypeConverters(value = [StringListConverters::class, JsonConverters::class, FileInfoConverters::class])
abstract class ChatRoomDataBase : RoomDatabase() {
    abstract fun chatRoomDao(): ChatRoomDao

    companion object {

        /**
         * Volatile, so a thread that sees a non-null value also sees the fully built database.
         */
        @Volatile
        private var INSTANCE: ChatRoomDataBase? = null

        fun getInstance(context: Context): ChatRoomDataBase {

            // The unlocked check skips synchronization once the database exists.
            if (INSTANCE == null) {//null时加锁
                synchronized(this) {
                    // The elvis re-check under the lock stops a thread that waited on the lock
                    // from building a second instance. applicationContext keeps the database from
                    // holding on to an Activity.
                    INSTANCE = INSTANCE ?: Room.databaseBuilder(
                        context.applicationContext,
                        ChatRoomDataBase::class.java,
                        "chat_db"
                    )
                        .build()
                }
            }
            return INSTANCE!!
        }

    }
}
