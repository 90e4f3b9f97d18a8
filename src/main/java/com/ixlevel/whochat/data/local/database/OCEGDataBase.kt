/*
 * Main Room database of this layer, exposing one DAO for each of its seven entities: messages,
 * sessions, users, groups, sticky sessions, AI chat and audio. getInstance creates a single
 * process-wide instance with double-checked locking over a volatile field. The schema is at
 * version 2. A file still at version 1 is upgraded through MIGRATION_1_2, which adds the at column
 * to msg_table that MessageDao's loadMessagesFlow searches.
 */
package com.ixlevel.whochat.data.local.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixlevel.whochat.data.local.converter.FileInfoConverters
import com.ixlevel.whochat.data.local.converter.JsonConverters
import com.ixlevel.whochat.data.local.converter.StringListConverters
import com.ixlevel.whochat.data.local.dao.AiChatDao
import com.ixlevel.whochat.data.local.dao.GroupDao
import com.ixlevel.whochat.data.local.dao.ImAudioDao
import com.ixlevel.whochat.data.local.dao.MessageDao
import com.ixlevel.whochat.data.local.dao.SessionDao
import com.ixlevel.whochat.data.local.dao.StickySessionDao
import com.ixlevel.whochat.data.local.dao.UserDao
import com.ixlevel.whochat.data.local.entity.AiChatEntity
import com.ixlevel.whochat.data.local.entity.GroupEntity
import com.ixlevel.whochat.data.local.entity.ImAudioEntity
import com.ixlevel.whochat.data.local.entity.MessageEntity
import com.ixlevel.whochat.data.local.entity.SessionEntity
import com.ixlevel.whochat.data.local.entity.StickySessionEntity
import com.ixlevel.whochat.data.local.entity.UserEntity

/**
 * Raising the version again requires adding another Migration to the builder. No fallback is
 * configured, so Room throws when it finds no migration path from the file's version.
 */
@Database(
    entities = [MessageEntity::class, SessionEntity::class,
        UserEntity::class, GroupEntity::class, StickySessionEntity::class,
        AiChatEntity::class, ImAudioEntity::class], version = 2, exportSchema = false
)
@TypeConverters(
    value = [StringListConverters::class, JsonConverters::class, FileInfoConverters::class]
)
/**
 * All seven tables share the single file "oceg_db".
 */
abstract class OCEGDataBase : RoomDatabase() {

    /**
     * Same DAO type as MessageDatabase uses, but here it reads and writes this database's
     * msg_table, which does not allow main-thread queries.
     */
    abstract fun messageDao(): MessageDao

    abstract fun sessionDao(): SessionDao

    abstract fun userDao(): UserDao

    abstract fun groupDao(): GroupDao

    abstract fun stickySessionDao(): StickySessionDao

    abstract fun aiChatDao(): AiChatDao

    abstract fun imAudioDao(): ImAudioDao

    companion object {

        /**
         * Volatile, so a thread reading the field without the lock sees a fully built database.
         */
        @Volatile
        private var INSTANCE: OCEGDataBase? = null

        fun getInstance(context: Context): OCEGDataBase {
            // 1.null判定
            if (INSTANCE == null) {
                // 2.同步锁
                synchronized(this) {
                    // Second check under the lock, so only the first of several concurrent callers
                    // builds the database.
                    if (INSTANCE == null) {
                        // The migration must be registered here; without it, a version 1 file
                        // opened by this code has no upgrade path.
                        INSTANCE = Room.databaseBuilder(
                            context.applicationContext,
                            OCEGDataBase::class.java,
                            "oceg_db"
                        ).addMigrations(MIGRATION_1_2)
                            .build()
                    }
                }
            }
            return INSTANCE!!
        }

        /**
         * Adds the at column that MessageEntity declares. Room compares the migrated table with
         * the entity when opening it, so this definition must stay consistent with the entity.
         */
        private const val SQL_MIGRATION_1_2 =
            "ALTER TABLE msg_table ADD COLUMN `at` TEXT DEFAULT ``"
        /**
         * Runs once when a version 1 file is opened, after which Room records the file as version
         * 2.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(SQL_MIGRATION_1_2)
            }
        }
    }
}
