/*
 * Room database in the file gpt_msg_db that holds only gpt_msg_table and exposes GptMessageDao,
 * through a lazily created process-wide singleton.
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
import com.ixlevel.whochat.data.local.dao.GptMessageDao
import com.ixlevel.whochat.data.local.entity.GptChatMessageEntity

/**
 * Version 1 with no migrations, so changing GptChatMessageEntity requires a version bump together
 * with a matching Migration.
 */
@Database(entities = [GptChatMessageEntity::class], version = 1, exportSchema = false)
@TypeConverters(
    value = [StringListConverters::class, JsonConverters::class, FileInfoConverters::class]
)
abstract class GptMessageDatabase : RoomDatabase() {

    abstract fun gptMessageDao(): GptMessageDao

    companion object {

        /**
         * Volatile, so the reference written under the lock is visible to threads that read it
         * without locking.
         */
        @Volatile
        private var INSTANCE: GptMessageDatabase? = null

        fun getInstance(context: Context): GptMessageDatabase {

            if (INSTANCE == null) {//null时加锁
                synchronized(this) {
                    // Second null check under the lock: threads that passed the first check
                    // together still create only one instance.
                    if (INSTANCE == null) INSTANCE = Room.databaseBuilder(
                        context.applicationContext,
                        GptMessageDatabase::class.java,
                        "gpt_msg_db"
                    )
                        .build()
                }
            }
            // Cannot be null here, because the locked block assigned it if it was still null.
            return INSTANCE!!
        }

    }

}
