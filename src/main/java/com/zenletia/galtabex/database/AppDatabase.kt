/*
 * Provides the app's main Room database of data packets, data parts, lesson caches, lesson
 * records, courses and course-lesson cache beans, at schema version 25. One shared instance is
 * built lazily from the application context on the first getDefault call, and DAOs are taken from
 * it. On upgrade, files at versions 1 to 12 are dropped and recreated empty, while 13 and later
 * step through the migration chain up to 25.
 */
package com.zenletia.galtabex.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.database.dao.CourseDao
import com.zenletia.galtabex.database.dao.DataPacketDao
import com.zenletia.galtabex.database.dao.DataPartDao
import com.zenletia.galtabex.database.dao.LessonCacheDao
import com.zenletia.galtabex.database.dao.LessonRecordDao
import com.zenletia.galtabex.database.migration.Migration13to14
import com.zenletia.galtabex.database.migration.Migration14to15
import com.zenletia.galtabex.database.migration.Migration15to16
import com.zenletia.galtabex.database.migration.Migration16to17
import com.zenletia.galtabex.database.migration.Migration17to18
import com.zenletia.galtabex.database.migration.Migration18to19
import com.zenletia.galtabex.database.migration.Migration19to20
import com.zenletia.galtabex.database.migration.Migration20to21
import com.zenletia.galtabex.database.migration.Migration21to22
import com.zenletia.galtabex.database.migration.Migration22to23
import com.zenletia.galtabex.database.migration.Migration23to24
import com.zenletia.galtabex.database.migration.Migration24to25
import com.zenletia.galtabex.lesson.db.DataPartDb
import com.zenletia.galtabex.database.entity.LessonRecord as LessonRecordDb
import com.zenletia.galtabex.lesson.db.CourseDb as Course
import com.zenletia.galtabex.lesson.db.DataPacketDb
import com.zenletia.galtabex.lesson.db.LessonDb as LessonCacheDb
import com.zenletia.galtabex.lesson.db.StringLongTypeConverter as KTypeConverter

/**
 * Versions 13 and up are not in the destructive list, so raising this number needs a matching
 * migration in createDatabase, or Room fails to open existing files.
 */
@Database(
    entities = [
        DataPacketDb::class,
        DataPartDb::class,
        LessonCacheDb::class,
        LessonRecordDb::class,
        Course::class,
        CacheCourseLessonBean::class
    ],
    version = 25
)
@TypeConverters(*[KTypeConverter::class])
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room's generated subclass implements these accessors, and DownloadPartsChecker reads every
     * part through geDataPartDao.
     */
    abstract fun geDataPartDao(): DataPartDao
    abstract fun getLessonCacheDao(): LessonCacheDao
    abstract fun getDataPacketDao(): DataPacketDao
    abstract fun getLessonRecordDao(): LessonRecordDao
    abstract fun getCourseDao(): CourseDao

    companion object {
        /**
         * Changing this name opens a new empty file and leaves the old data unused.
         */
        const val APP_DB_NAME = "galtabex.db"
        /**
         * Built once, on first access, and KcApplicationDelegate.sApp must already be set by then.
         */
        private val appDatabase by lazy {
            createDatabase(KcApplicationDelegate.sApp)
        }

        @JvmStatic
        fun getDefault(): AppDatabase {
            return appDatabase
        }

        /**
         * Each call builds a separate instance on the same file; only getDefault returns the
         * shared one.
         */
        fun createDatabase(context: Context): AppDatabase {
            // A file at version 13 runs all twelve migrations in order, 13 to 14 through 24 to 25.
            // A file at version 5 is wiped instead and loses all rows.
            return Room.databaseBuilder(context, AppDatabase::class.java, APP_DB_NAME)
                .allowMainThreadQueries()
                //这些旧版本直接清空重建
                .fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5, 6,7,8,9,10,11,12)
                .addMigrations(Migration13to14(),
                    Migration14to15(),
                    Migration15to16(),
                    Migration16to17(),
                    Migration17to18(),
                    Migration18to19(),
                    Migration19to20(),
                    Migration20to21(),
                    Migration21to22(),
                    Migration22to23(),
                    Migration23to24(),
                    Migration24to25())
                .build()
        }
    }
}
