package com.galtabex.library.base.utils

import android.content.Context
import java.io.File

/**
 * Small text files of the library, kept by name in the app's private files directory.
 */
object FileUtils {

    @JvmStatic
    fun getFileByName(context: Context, fileName: String): File = File(context.filesDir, fileName)

    /** The file's text, or "" when it is missing or unreadable. */
    @JvmStatic
    fun readStringFromFile(context: Context, fileName: String): String {
        val file = getFileByName(context, fileName)
        return try {
            if (file.isFile) file.readText() else ""
        } catch (e: Exception) {
            XLoggerUtils.e("FileUtils", "read $fileName failed", e)
            ""
        }
    }

    /** Replaces the file's content; false when it could not be written. */
    @JvmStatic
    fun writeStringToFile(context: Context, content: String, fileName: String): Boolean {
        return try {
            getFileByName(context, fileName).writeText(content)
            true
        } catch (e: Exception) {
            XLoggerUtils.e("FileUtils", "write $fileName failed", e)
            false
        }
    }

    @JvmStatic
    fun deleteByName(context: Context, fileName: String): Boolean = delete(getFileByName(context, fileName))

    @JvmStatic
    fun isExist(path: String?): Boolean = path != null && File(path).exists()

    @JvmStatic
    fun deleteFile(path: String?): Boolean = path != null && delete(File(path))

    /** Deletes a file, or a directory with everything in it. */
    @JvmStatic
    fun delete(file: File?): Boolean = file != null && file.exists() && file.deleteRecursively()
}
