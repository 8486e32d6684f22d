/*
 * Saves an image shown in a web page to device storage once the host activity grants the needed
 * permission. It builds a timestamped path under Constants.FILE_PATH_D3D/webImage, taking the
 * extension from the URL. Base64 data URLs are decoded and written through RxUtils, and other URLs
 * are fetched by DownloadSmallFileUtil. Both branches end in onSaveImageSuccess, which registers
 * the file with the media store and asks for a media scan, or in onSaveImageError, which shows a
 * failure toast.
 */
package com.zenletia.galtabex.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.galtabex.library.base.kc.PermissionRequestInterface
import com.galtabex.library.base.kc.ToastUtils
import com.umeng.socialize.sina.helper.Base64
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.common.doInTryCatch
import com.zenletia.galtabex.common.constant.Constants
import com.zenletia.galtabex.utils.DownloadSmallFileUtil
import com.zenletia.galtabex.utils.RegexUtils
import com.zenletia.galtabex.utils.RxUtils
import java.io.File
import java.util.regex.Pattern
import okio.buffer
import okio.sink

/**
 * Returns silently when either argument is null. The safe-call chain does nothing unless the
 * activity implements PermissionRequestInterface and returns a delegate.
 */
fun downloadImage(context: Activity?, imgUrl: String?) {
    if (context == null || imgUrl == null) {
        return
    }

    (context as? PermissionRequestInterface)
            ?.createPermissionDelegate()
            ?.checkNecessaryPermission(
                    context,
                    onGranted = {

                ToastUtils.show(msg = "正在保存图片...")
                val path = Constants.FILE_PATH_D3D + File.separator +
                        "webImage" + File.separator +
                        "galtabex_" + System.currentTimeMillis() + "." +
                        getFileExtensionFromUrl(imgUrl)

                if (imgUrl.startsWith("data:")) {
                    // A data URL that fails RegexUtils.verify against this pattern is not decoded
                    // and shows the unsupported-format toast instead.
                    val pattern = "^data:image\\/(.*);base64,"
                    if (RegexUtils.verify(pattern, imgUrl)){
                        RxUtils.createRxSubscribe<Boolean>(object : RxUtils.OnSubscribeProcess<Boolean> {
                            val base64DataHeader = "base64,"
                            // These properties are computed when the object is created, before the
                            // background call. indexOf finds the first "base64,", so the payload
                            // is everything after it: "data:image/png;base64,xyz" gives "xyz".
                            val base64Flag = imgUrl.indexOf(base64DataHeader)
                            val base64Data = imgUrl.substring(base64Flag + base64DataHeader.length)
                            // Returns true only when the parent directory exists or can be created
                            // and the decoded bytes were written. buffer.use closes the sink even
                            // when the write throws.
                            override fun onThreadCall(): Boolean {
                                val file = File(path)
                                if (file.parentFile.exists() || file.parentFile.mkdirs()) {
                                    try {
                                        val buffer = file.sink().buffer()
                                        buffer.use {
                                            it.write(Base64.decode(base64Data.toByteArray()))
                                        }
                                        // Decode and write exceptions are swallowed and become
                                        // false, which shows the error toast.
                                        return true
                                    } catch (e: Exception) {
                                    }
                                }
                                return false
                            }

                            // The boolean returned by onThreadCall chooses between the success
                            // handler and the error handler.
                            override fun onMainThreadComplete(success: Boolean) {
                                if (success) {
                                    onSaveImageSuccess(path)
                                } else {
                                    onSaveImageError()
                                }
                            }

                            // Any throwable that RxUtils reports is handled the same way as a
                            // failed write.
                            override fun onError(throwable: Throwable) {
                                onSaveImageError()
                            }
                        })
                    }else{
                        ToastUtils.show(msg = "不支持的图片格式...")
                    }

                } else {
                    // Non-data URLs are downloaded to the same path, and the listener reports a
                    // single success flag.
                    DownloadSmallFileUtil.download(imgUrl,
                            path,
                            object : DownloadSmallFileUtil.DownloadListener {

                                override fun onCompleted(success: Boolean) {
                                    if (success) {
                                        onSaveImageSuccess(path)
                                    } else {
                                        onSaveImageError()
                                    }
                                }
                            })
                }
            })
}

private fun onSaveImageError() {
    ToastUtils.show(msg = "图片保存失败，请检查网络和存储空间")
}

private fun onSaveImageSuccess(path: String) {
    // The file name is the last "/" segment, e.g. "galtabex_123.png".
    val split = path.split("/")
    val fileName = split[split.size - 1]
    doInTryCatch {
        MediaStore.Images.Media.insertImage(
                KcApplicationDelegate.sApp.contentResolver,
                path,
                fileName,
                null)
    }
    KcApplicationDelegate.sApp.sendBroadcast(
            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://$path")))
    ToastUtils.show(msg = "图片保存完成，您可以在图库或者相册中找到这张图片")
}

/**
 * Chooses the extension for the saved file. For a data URL it lowercases the image subtype: "PNG"
 * gives "png", a dotted subtype such as "vnd.microsoft.icon" gives "icon", and "x-icon" maps to
 * "ico". An unmatched data URL falls through to "jpg".
 */
private fun getFileExtensionFromUrl(imgUrl: String): String {
    if (imgUrl.startsWith("data")) {
        val pattern = Pattern.compile("^data:image\\/(.*);", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(imgUrl)
        if (matcher.find()) {
            val group = matcher.group(1).toLowerCase()
            if (group.contains(".")) {
                return group.substringAfterLast(".")
            } else if (group == "x-icon") {
                return "ico"
            } else {
                return group
            }
        }
    } else {
        try {
            val fileExtension: String
            // Uri.parse leaves the query out of the path, so ".../b.JPEG?x=1" gives the segment
            // "b.JPEG" and the extension "jpeg". A missing segment, or one without a dot, gives
            // "png", and a parse exception gives "jpg".
            val lastSegment = Uri.parse(imgUrl).lastPathSegment
            if (lastSegment != null && lastSegment.contains(".")) {
                fileExtension = lastSegment.substringAfterLast(".").toLowerCase()
            } else {
                fileExtension = "png"
            }
            return fileExtension
        } catch (e: Exception) {
            return "jpg"
        }
    }
    return "jpg"
}
