/*
 * Describes a downloadable frame animation and tracks whether a usable local copy exists. The zip
 * sits at filesDir/animation/<name>.zip, and its frames are read from
 * filesDir/animation/<name>/<name>_<index>.png. saveVersion records the version in SpUtils once
 * that folder holds files. isHasDownload later compares that record with the current version.
 */
package com.zenletia.galtabex.main.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.utils.FileUtils
import com.zenletia.galtabex.utils.SpUtils
import java.io.File
import java.io.Serializable

data class AdviceEntrance(
    @SerializedName("animateName")
    val animateName: String? = "",
    @SerializedName("appTargetUrl")
    val appTargetUrl: String? = "",
    @SerializedName("downloadUrl")
    val downloadUrl: String? = "",
    @SerializedName("frameTime")
    val frameTime: Int? = -1,
    @SerializedName("version")
    val version: Int? = -1
): Serializable {


    /**
     * Version must be above zero, and animateName, downloadUrl and appTargetUrl must all be
     * non-empty; frameTime is not checked, since getDuration supplies a fallback.
     */
    fun isValid(): Boolean {
        return (version ?: -1) > 0 && !animateName.isNullOrEmpty() && !downloadUrl.isNullOrEmpty() && !appTargetUrl.isNullOrEmpty()
    }

    private fun getLocalVersion(): Int {
        return SpUtils.readInt(getKey())
    }

    /**
     * @return true 已下载zip包，且解压到指定文件目录下
     */
    fun isHasDownload(): Boolean {
        if (version != null && version > 0) {
            val localVersion = getLocalVersion()
            // A stored version that differs, for example 3 saved against a config of 4, makes the
            // entry read as not downloaded.
            if (version == localVersion) {
                // A matching version is not enough on its own: the extracted folder must still
                // contain files.
                val array = getAnimationFileDir().listFiles()
                if (!array.isNullOrEmpty()) return true
            }
        }
        return false
    }

    fun getDownloadUrlStr() = downloadUrl ?: ""

    fun getName(): String{
        return animateName ?: ""
    }

    /**
     * A null frameTime falls back to 100; a -1 default is returned unchanged.
     */
    fun getDuration() = frameTime ?: 100

    fun getZipFilePath(): File? {
        // Returns null when makeDir has no context to resolve filesDir.
        makeDir()?.let { return File(it, "${getName()}.zip") }
        return null
    }

    fun getAnimationFileDir(): File {
        return File("${makeDir()?.path}${File.separator}${getName()}")
    }

    fun getAnimationPngFile(index: Int): File {
        return File("${makeDir()?.path}${File.separator}${getName()}${File.separator}${getName()}_${index}.png")
    }

    fun makeDir(): File?{
        getContent()?.let {
            val advanceDir = File(it.filesDir, FILE_DIR_NAME)
            // Creates filesDir/animation on first use; every entry shares this directory and keeps
            // its files apart by animateName.
            if(!FileUtils.isExist(advanceDir.path)) {
                FileUtils.makeDir(advanceDir.path)
            }
            return File(getContent()?.filesDir, FILE_DIR_NAME)
        }
        return null
    }

    fun saveVersion() {
        // The version is only recorded once the extracted folder has content, so an empty or
        // failed unzip leaves isHasDownload returning false.
        if (getAnimationFileDir().exists() && getAnimationFileDir().listFiles().isNotEmpty() && version != null && version > 0) {
            SpUtils.save(getKey(), version)
        }
    }

    private fun getKey(): String{
        // The key is made per animateName, so each animation keeps its own version record.
        return KEY_ADVICE_ENTRANCE_VERSION + animateName
    }

    fun clear() {
        // Passes the whole shared animation directory to FileUtils.deleteFile, not only this
        // entry's folder.
        makeDir()?.run {
            FileUtils.deleteFile(this)
        }
        SpUtils.remove(getKey())
    }

    private fun getContent(): Context? {
        return KcApplicationDelegate.sApp.application.applicationContext
    }

    companion object {
        const val FILE_DIR_NAME = "animation"
        const val KEY_ADVICE_ENTRANCE_VERSION = "KEY_ADVICE_ENTRANCE_VERSION_"
    }
}
