/*
 * Room database in the file msg_db that holds msg_table through MessageDao. It is separate from
 * OCEGDataBase's file, so messages written through one database are not seen through the other.
 * getInstance builds one instance per process through createInstance.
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
import com.ixlevel.whochat.data.local.dao.MessageDao
import com.ixlevel.whochat.data.local.entity.MessageEntity

@Database(entities = [MessageEntity::class], version = 1, exportSchema = false)
@TypeConverters(
    value = [StringListConverters::class, JsonConverters::class, FileInfoConverters::class]
)
abstract class MessageDatabase : RoomDatabase() {

    abstract fun messageDao(): MessageDao

    companion object {
        /**
         * Volatile, so the instance published under the lock is fully visible to readers that skip
         * the lock.
         */
        @Volatile
        private var INSTANCE: MessageDatabase? = null

        fun getInstance(context: Context): MessageDatabase {
            // 1.null判定
            if (INSTANCE == null) {
                // 2.同步锁
                synchronized(this) {
                    // Re-checked inside the lock so that concurrent first callers still produce
                    // only one instance.
                    if (INSTANCE == null) {
                        INSTANCE = createInstance(context)
                    }
                }
            }
            return INSTANCE!!
        }

        /**
         * Turning off Room's main-thread check here is what lets MessageDao's blocking
         * loadMessageByRoomID run on the UI thread for this database only.
         */
        private fun createInstance(context: Context) = Room.databaseBuilder(
            context.applicationContext, MessageDatabase::class.java, "msg_db"
        )
            // 允许主线程查询
            .allowMainThreadQueries()
            .build()
    }

}
