/*
 * Holds one feedback form: contact details, text, picture paths, the chosen question category and
 * course, and live-lesson ids, serialized by Gson under the @SerializedName names. Gson leaves out
 * the transient fields (compressed paths, zip files, totalSize), which keep upload-side state.
 * checkCommitBtnEnable gates submitting, uploadData clears category and course for type 2, and
 * deleteUploadCache removes the zip files afterwards.
 */
package com.zenletia.galtabex.feedback.bean

import com.google.gson.annotations.SerializedName
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.zenletia.galtabex.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.DecimalFormat

class FeedBack {
    /**
     * 反馈类型，默认=1
     * 为 2 时上传前清空问题分类和课程
     */
    @SerializedName("type")
    var feedbackType: Int = 1

    @SerializedName("tel")
    var phone: String = ""

    @SerializedName("qq")
    var qq: String = ""

    @SerializedName("content")
    var content: String = ""

    @SerializedName("pictures")
    var pictures: ArrayList<String> = arrayListOf()

    var images: ArrayList<String> = arrayListOf()

    @SerializedName("storage")
    var storage: String = ""

    /**
     * 大图压缩后的CompressImagesPath
     */
    @Transient
    val compressImagesPath = arrayListOf<String>()

    /**
     * Zip files to upload; both the size sum and the existence check read this list.
     */
    @Transient
    var zipsFileList: ArrayList<File> = arrayListOf()

    /**
     * 答案的大类
     */
    @SerializedName("optionCategory")
    var optionCategory: Int? = null

    /**
     * 答案的小类
     */
    @SerializedName("optionDetail")
    var optionDetail: Int? = null

    /**
     * 答案的title
     */
    var optionDetailTitle: String? = null

    @SerializedName("courseName")
    var courseName: String? = null

    @SerializedName("courseId")
    var courseId: Int? = null

    // 内部参数：是否要选择课程
    var isNeedCourse: Boolean = false

    var successId: String? = null

    @SerializedName("uid")
    var uid: String? = null

    @SerializedName("roomId")
    var roomId: String? = null

    @SerializedName("lessonId")
    var lessonId: String? = null

    /**
     * 上传文件的总大小（字节）
     */
    @Transient
    var totalSize: Float = 0f

    /**
     * Adds up File.length() of each zip; a missing file adds 0 bytes.
     */
    fun getZipsTotalSize(): Long {
        var totalSize: Long = 0
        for (zip in zipsFileList) {
            totalSize += zip.length()
        }
        return totalSize
    }

    /**
     * Reads totalSize, not the zip list, in megabytes: 1572864 bytes gives "1.5M", and 3145728
     * gives "3M".
     */
    fun formatFeedBackFileSize(): String {
        val todoSize = (totalSize / 1024.0 / 1024.0).toDouble()
        var df = DecimalFormat(".##")
        // Below 1 MB the leading zero is forced, so 524288 bytes shows "0.5M" instead of ".5M".
        if (todoSize < 1) {
            df = DecimalFormat("0.##")
        }
        return df.format(todoSize) + "M"
    }

    /**
     * False for an empty list, or if any zip is missing on disk.
     */
    fun checkUploadFileExists(): Boolean {
        if (zipsFileList.isNullOrEmpty()) {
            return false
        }

        for (file in zipsFileList) {
            if (!file.exists()) {
                return false
            }
        }
        return true
    }

    /**
     * True only when the spinner rules pass and phone and content are both filled; qq is optional.
     */
    fun checkCommitBtnEnable(): Boolean {
        return checkSpinnerPass() && phone.isNotNullAndNotEmpty() && content.isNotNullAndNotEmpty()
    }

    /**
     * 类型为 1 时需已选择问题分类，需要课程时还需已选择课程
     */
    private fun checkSpinnerPass(): Boolean {
        // Only type 1 needs a category and a detail, plus a course when isNeedCourse is set; every
        // other type passes.
        if (feedbackType == 1) {
            if (optionCategory == null || optionDetail == null) {
                return false
            } else if (isNeedCourse) {
                if (courseId == null || !courseName.isNotNullAndNotEmpty()) {
                    return false
                }
            }
        }
        return true
    }

    override fun toString(): String {
        return "FeedBack{" +
            "phone='" + phone + '\''.toString() +
            ", qq='" + qq + '\''.toString() +
            ", content='" + content + '\''.toString() +
            ", images=" + images +
            '}'.toString()
    }

    fun uploadData() {
        if (feedbackType == 2) {
            optionCategory = null
            optionDetail = null
            optionDetailTitle = null
            courseId = null
            courseName = null
        }
    }

    /**
     * Returns at once; deletion runs on the io scheduler, and nothing waits for it.
     */
    fun deleteUploadCache() {
        Observable.fromIterable(zipsFileList).flatMap {
            FileUtils.delete(it)
            Observable.just(Unit)
        }
            .subscribeOn(Schedulers.io()).subscribe()
    }
}
