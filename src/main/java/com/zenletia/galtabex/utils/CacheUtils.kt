/*
 * Keeps Boolean flags in one JSON object stored in a file under the app cache directory, reading
 * and rewriting the whole file on every access. On first load, if that file is missing, only the
 * "is_show_newpackage" flag is copied over from an older location, and the old file is then
 * deleted.
 */
package com.zenletia.galtabex.utils

import android.text.TextUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.common.constant.Constants
import java.io.File

object CacheUtils {

    private const val cacheFileName = "kc.cache"
    val CACHE_FILE_PATH:String
    /**
     * This block must run before infoFile is first read, because that lazy value builds its File
     * from CACHE_FILE_PATH.
     */
    init {
        CACHE_FILE_PATH = KcApplicationDelegate.sApp.cacheDir.absolutePath + File.separator + cacheFileName
    }

    private val infoFile:File by lazy { File(CACHE_FILE_PATH) }

    init {
        if(!infoFile.exists()) {
            //迁移旧目录下的缓存文件
            val abandonCacheFile=File(Constants.FILE_PATH_D3D+File.separator+cacheFileName)
            if(FileUtils.isExist(abandonCacheFile)){
                val cacheData=readBooleanData("is_show_newpackage",false,abandonCacheFile)
                writeBooleanData("is_show_newpackage", cacheData, infoFile)
                FileUtils.delete(abandonCacheFile)
            }
        }
    }

    fun readBooleanData(key:String, default:Boolean=false):Boolean {
        return readBooleanData(key, default, infoFile)
    }

    private fun readBooleanData(key:String, default:Boolean, cacheFile:File):Boolean {
        var result = default
        val json = FileUtils.readStringFromFile(KcApplicationDelegate.sApp.application, cacheFile)
        // Empty content, invalid JSON, a non-object root, a missing key or a value that can't be
        // read as Boolean all fall back to default.
        if (TextUtils.isEmpty(json)) {
            return result
        }

        try {
            val element = JsonParser().parse(json)
            val returnData = element.asJsonObject
            if (returnData.has(key)) {
                result = returnData.get(key).asBoolean
            }
        } catch (e: Exception) {

        }

        return result
    }

    fun writeBooleanData(key:String, value:Boolean){
        writeBooleanData(key, value, infoFile)
    }

    private fun writeBooleanData(key:String, value:Boolean, cacheFile:File){
        val json = FileUtils.readStringFromFile(KcApplicationDelegate.sApp.application, cacheFile)
        var returnData:JsonObject
        if (TextUtils.isEmpty(json)) {
            returnData = JsonObject()
        } else {
            try {
                val element = JsonParser().parse(json)
                returnData = element.asJsonObject
            } catch (e:Exception) {
                // Unparsable content is replaced by a fresh object, so this write keeps only the
                // current key and drops all others.
                returnData = JsonObject()
            }
        }

        // addProperty replaces an existing key, so writing the same key twice keeps only the
        // latest value.
        returnData.addProperty(key, value)
        FileUtils.writeStringToFile(returnData.toString(), infoFile)
    }
}
