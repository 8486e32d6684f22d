package com.zenletia.galtabex.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.database.dao.CollegeDao
import com.zenletia.galtabex.database.dao.MajorDao
import com.zenletia.galtabex.database.entity.College as CollegeDb
import com.zenletia.galtabex.database.entity.Major as MajorDb
import okio.buffer
import okio.sink
import okio.source
import java.io.IOException

/**
 * 学校和专业列表数据库
 */
@Database(
    entities = [CollegeDb::class, MajorDb::class],
    version = 1
)
/**
 * Version 1 with no migrations. A later version bump needs a migration, or Room fails to open an
 * existing file.
 */
abstract class CollegeAndMajorDatabase : RoomDatabase() {

    abstract fun getCollegeDao(): CollegeDao

    abstract fun getMajorDao(): MajorDao

    companion object {
        private const val DB_NAME = "college&major.db"

        private val database by lazy {
            createDatabase(KcApplicationDelegate.sApp)
        }

        @JvmStatic
        fun getDefault(): CollegeAndMajorDatabase {
            return database
        }

        private fun createDatabase(context: Context): CollegeAndMajorDatabase {
            val databasePath = context.getDatabasePath(DB_NAME)
            // The asset is copied only when no file exists yet. A failed copy is removed, so a
            // later run copies the asset again.
            if (!databasePath.exists()) {
                //从 assets 复制预置数据库
                try {
                    context.assets.open(DB_NAME).source().use { source ->
                        databasePath.sink().buffer().use { buffer ->
                            buffer.writeAll(source)
                        }
                    }
                } catch (ioException: IOException) {
                    // If the copy fails, the error is logged and the partial file removed. Room then
                    // uses an in-memory database, so no file is left at this path.
                    XLoggerUtils.e("CollegeAndMajorDatabase", "初始化[学校/专业]数据库失败", ioException)
                    databasePath.delete()
                    return Room.inMemoryDatabaseBuilder(context, CollegeAndMajorDatabase::class.java)
                        .build()
                }
            }
            // There is no allowMainThreadQueries, so Room rejects queries made on the main thread.
            return Room.databaseBuilder(context, CollegeAndMajorDatabase::class.java, DB_NAME)
                .build()
        }
    }

}
