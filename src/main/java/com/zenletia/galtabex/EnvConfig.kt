/*
 * Chooses which backend environment the app calls and derives each service host from that choice.
 * On first use, init settles a config file in the app cache directory. The file's text names a key
 * of BuildConfig.API_URLS. The host getters look up that environment's map, or fall back to
 * compiled defaults when the file or key is missing. saveEnvConfig writes a new choice, clears
 * cached data, logs out and ends the process, so the choice takes effect only when init runs again
 * on the next launch.
 */
package com.zenletia.galtabex

import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.common.utils.MainHandler
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.common.constant.Constants
import com.zenletia.galtabex.common.ui.widget.dialog.EnvConfigDialog
import com.zenletia.galtabex.utils.CacheUtils
import com.zenletia.galtabex.utils.FileUtils
import com.zenletia.galtabex.utils.RxUtils
import java.io.File
import kotlin.system.exitProcess

object EnvConfig {

    /**
     * This is read from the file only in init, and the getters consult it only while the file
     * exists.
     */
    private var currentEnvConfig: String = "release"
    private const val envConfigFileName = ".evnConfig"
    private var envFile: File
    private val envConfigMap: Map<String, HashMap<String, String>> = BuildConfig.API_URLS

    init {
        envFile = File(KcApplicationDelegate.sApp.cacheDir.absolutePath + File.separator + envConfigFileName)
        // The old location is cleaned only when the new location holds no file yet.
        if (FileUtils.isExist(envFile).not()) {
            // 清理旧位置遗留的配置文件
            val abandonEnvFile = File(Constants.FILE_PATH_D3D + File.separator + envConfigFileName)
            if (FileUtils.isExist(abandonEnvFile)) {
                FileUtils.delete(abandonEnvFile)
            }
        }
        // -Dkc.host=<address> selects the "local" environment of BuildConfig.API_URLS: every host
        // on that machine, where the stand-in servers run.
        if (System.getProperty("kc.host") != null) {
            // This is written before the read below, so the property overrides any saved choice
            // for this launch and for later ones.
            FileUtils.writeStringToFile("local", envFile)
        }
        if (isEnvConfigExist()) {
            currentEnvConfig = FileUtils.readStringFromFile(KcApplicationDelegate.sApp, envFile)
            XLoggerUtils.notToFileLog("ccc","currentEnvConfig = $currentEnvConfig")
        }
    }

    /**
     * 本地是否存在 evnConfig 配置文件
     */
    private fun isEnvConfigExist() = FileUtils.isExist(envFile)

    val envType: String
        get() = if (isEnvConfigExist()) currentEnvConfig else "debug"

    /**
     * Every environment in API_URLS must hold the requested key, or the !! below fails. For
     * example, a file saying "local" with a "local" entry yields that map's value, while an
     * unknown name yields defaultCompileHost.
     */
    private fun getHost(type: String, defaultCompileHost: String): String {
        var host: String = defaultCompileHost
        if (isEnvConfigExist()) {
            if (envConfigMap.keys.contains(currentEnvConfig)) {
                val envConfig: HashMap<String, String> = envConfigMap[currentEnvConfig]!!
                host = envConfig[type]!!
            }
        }
        return host
    }

    /**
     * @return 接口地址
     */
    val apiHost: String
        get() {
            return getHost("API_HOST", "https://main.rdtest.example")
        }

    val webHost: String
        get() {
            return getHost("WEB_HOST", "https://main.rdtest.example")
        }

    val classWebHost: String
        get() {
            // With no config file this returns the teaching web host; with a file it does the same
            // lookup as webHost.
            return if(envType == "debug"){
                "https://teaching-web.rdtest.example"
            }else{
                getHost("WEB_HOST", "https://main.rdtest.example")
            }
        }

    /**
     * @return 题库配置
     */
    val qBankHost: String
        get() {
            return getHost("QBANK_HOST", "https://main.qatest.example")
        }

    /**
     * @return 数据上报地址
     */
    val trackerHost: String
        get() {
            return getHost("TRACKER_HOST", "http://log.rdtest.example")
        }

    val classRoomHost: String
        get() {
            return getHost("CLASSROOM_HOST", "https://teaching.rdtest.example")
        }

    fun saveEnvConfig(dialog: EnvConfigDialog, envConfig: String) {
        RxUtils.createRxSubscribe(object : RxUtils.OnSubscribeProcess<Boolean> {

            override fun onThreadCall(): Boolean? {
                return FileUtils.writeStringToFile(envConfig, envFile)
            }

            override fun onMainThreadComplete(data: Boolean?) {
                // The dialog closes on success, failure and error alike, and only a true write
                // result leads to a restart.
                closeDialog()
                if (data == true) {
                    // 清空缓存
                    FileUtils.deleteFile(CacheUtils.CACHE_FILE_PATH)
                    FileUtils.deleteFile(KcApplicationDelegate.sApp.filesDir.absolutePath + "/user_center_data")
                    FileUtils.deleteFile(KcApplicationDelegate.sApp.filesDir.absolutePath + "/ObjectiveManagerFile")
                    // 退出登录
                    LoginModel.getInstance().logout()
                    showSuccess(KcApplicationDelegate.sApp, "重启成功后切换至${envConfig}环境")
                    // The half-second delay lets the toast appear before the process ends.
                    MainHandler.postDelayed({
                        exitProcess(0)
                    }, 500)
                }
            }

            override fun onError(e: Throwable?) {
                closeDialog()
            }

            private fun closeDialog() {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }

        })
    }

    val wormHoleHost: String
        get() = getHost("WORM_HOLE_HOST", "https://wormhole.rdtest.example")

    // Kotlin callers also read these hosts through their getter names.
    @JvmName("apiHostOf")
    fun getApiHost(): String = apiHost

    @JvmName("webHostOf")
    fun getWebHost(): String = webHost

    @JvmName("qBankHostOf")
    fun getQBankHost(): String = qBankHost

    @JvmName("trackerHostOf")
    fun getTrackerHost(): String = trackerHost

    @JvmName("envTypeOf")
    fun getEnvType(): String = envType
}
