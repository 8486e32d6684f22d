/*
 * Provides a separate single-entity Room database for TrackerDb rows, with main-thread queries
 * allowed. init must receive the Application before the first getDefault call. The shared instance
 * is then built once, from that application.
 */
package com.zenletia.galtabex.database

import android.app.Application
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zenletia.galtabex.database.dao.TrackerDao
import com.zenletia.galtabex.database.entity.TrackerDb as Tracker

@Database(
    entities = [Tracker::class],
    version = 1
)
abstract class TrackerDatabase:RoomDatabase(){
    abstract fun getTrackerDao():TrackerDao
    companion object {
        private const val APP_TRACKER_NAME="tracker.db"
        /**
         * Reading this before init throws UninitializedPropertyAccessException.
         */
        lateinit var application:Application

        @JvmStatic
        fun init(application: Application) {
            TrackerDatabase.application = application
        }

        /**
         * Captures whichever application is set at first access, so a later init does not change
         * the instance.
         */
        private val appDatabase by lazy {
            createDatabase(application)
        }

        @JvmStatic
        fun getDefault(): TrackerDatabase {
            return appDatabase
        }
        /**
         * Each call opens a separate instance on the same file.
         */
        fun createDatabase(context: Context): TrackerDatabase {
            return Room.databaseBuilder(context, TrackerDatabase::class.java, APP_TRACKER_NAME)
                .allowMainThreadQueries()
                .build()
        }
    }
}
