/*
 * Keeps the user's chosen exam objectives, grade and ordered home tabs in one file-backed store
 * object that is loaded once at startup. Every change builds a new store copy and writes it back
 * to the file. Objectives exist both as tab titles and as wsType numbers, converted in either
 * direction through the cached tab list. Uploading sends the wsType list to the user-info service
 * once the user is logged in.
 */
package com.zenletia.galtabex.objective

import com.google.gson.annotations.SerializedName
import com.zenletia.common.isNullOrEmpty
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.account.AccountManager
import com.zenletia.galtabex.account.UserInfoUtil
import com.zenletia.galtabex.common.constant.Constants
import com.zenletia.galtabex.main.model.HomeTab
import com.zenletia.galtabex.profile.model.GradeItemEntity
import com.zenletia.galtabex.profile.model.UserEntity
import com.zenletia.galtabex.utils.FileUtils
import com.zenletia.galtabex.utils.SpUtils

object ObjectiveManager {
    const val FILE_NAME = "ObjectiveManagerFile"

    const val GENDER_MAN = "小哥哥"

    const val GENDER_WOMAN = "小姐姐"

    const val KEY_OBJECT_IS_SAVE = "KEY_OBJECT_IS_SAVE"

    /**
     * Current in-memory copy of the persisted store; saveFileStore replaces it.
     */
    private var fileStore: ObjectiveFileStore

    val gender by lazy {
        arrayListOf(GradeItemEntity(1, GENDER_MAN), GradeItemEntity(2, GENDER_WOMAN))
    }

    val gradeList by lazy {
        arrayListOf(
            GradeItemEntity(11, "大一"),
            GradeItemEntity(12, "大二"),
            GradeItemEntity(13, "大三"),
            GradeItemEntity(14, "大四"),
            GradeItemEntity(15, "大五"),
            GradeItemEntity(21, "研一"),
            GradeItemEntity(22, "研二"),
            GradeItemEntity(23, "研三"),
            GradeItemEntity(31, "在职"),
            GradeItemEntity(32, "其他"),
        )
    }

    private val defaultObjectiveList: ArrayList<HomeTab> by lazy {
        arrayListOf(
            HomeTab("四六级", 2),
            HomeTab("考研", 1),
            HomeTab("公考", 7),
            HomeTab("教师", 9),
            HomeTab("雅思", 3),
            HomeTab("医考", 12),
            HomeTab("财会", 13),
            HomeTab("美研", 14),
            HomeTab("多语种", 15),
        )
    }

    /**
     * A failed read or a missing file starts from an empty store, so the object can always be
     * used.
     */
    init {
        fileStore = try {
            FileUtils.readBeanFromFile(KcApplicationDelegate.sApp, FILE_NAME, ObjectiveFileStore::class.java)
                ?: ObjectiveFileStore()
        } catch (e: Exception) {
            ObjectiveFileStore()
        }
    }


    /**
     * Runs only when wsTypes are already stored; it rebuilds titles from them and rewrites the
     * store, keeping the grade, before uploading.
     */
    fun uploadObjectives() {
        if (!checkNonWriteObjectives()) {
            val list = getSavedWsType()
            if (list.isNotEmpty()) {
                setSavedObjectives(generateObjectives(list), fileStore.saveGradeItem, isUpload = true)
            }
        }
    }

    /**
     * saveGradeItem defaults to null, so a call without a grade clears the saved grade. wsTypes
     * follow the cached tab order, not the argument order: with the default tabs, ["雅思","考研"]
     * gives [1, 3].
     */
    fun setSavedObjectives(
        savedObjectives: List<String>,
        saveGradeItem: GradeItemEntity? = null,
        isUpload: Boolean = false
    ) {
        ObjectiveFileStore(
            cachedObjectives = fileStore.cachedObjectives,
            savedObjectives = savedObjectives,
            savedWsType = generateSavedWsType(savedObjectives),
            saveGradeItem = saveGradeItem,
        ).also {
            saveFileStore(it)
        }
        if (isUpload) {
            uploadSelectedObjective()
        }
    }

    /**
     * The file is written first, then the new copy becomes the current store.
     */
    private fun saveFileStore(newCopy: ObjectiveFileStore) {
        FileUtils.writeBeanToFile(KcApplicationDelegate.sApp, FILE_NAME, newCopy)
        fileStore = newCopy
    }


    /**
     * An empty cache falls back to the built-in default tabs.
     */
    fun getCachedObjective(): List<HomeTab> {
        return if (fileStore.cachedObjectives.isNullOrEmpty()) {
            defaultObjectiveList
        } else {
            fileStore.cachedObjectives
        }
    }

    /**
     * Moves the tabs whose titles are saved objectives to just after the first remaining tab, in
     * saved-objective order, then caches the result. Example: tabs [A, B, 考研, C] with objectives
     * ["考研"] become [A, 考研, B, C].
     */
    fun sortHomeTabByObjective(tabs: MutableList<HomeTab>) {
        val objectiveList = getSavedObjective()
        if (tabs.isEmpty()) {
            return
        }
        val objectiveMap: MutableMap<String, HomeTab> = hashMapOf()

        val iterator = tabs.listIterator()
        while (iterator.hasNext()) {
            val entity = iterator.next()
            if (objectiveList.contains(entity.title)) {
                objectiveMap[entity.title] = entity
                iterator.remove()
            }
        }


        // Saved titles that match no tab are dropped here.
        val entityList = objectiveList.asSequence().map {
            objectiveMap[it]
        }.filterNotNull().toList()
        // If every tab was an objective, the list is empty and the objectives are simply appended.
        if (tabs.isNotEmpty()) {
            tabs.addAll(1, entityList)
        } else {
            tabs.addAll(entityList)
        }
        ObjectiveFileStore(
            cachedObjectives = tabs,
            savedObjectives = fileStore.savedObjectives,
            savedWsType = fileStore.savedWsType,
            saveGradeItem = fileStore.saveGradeItem,
        ).also {
            saveFileStore(it)
        }
    }

    fun getSavedObjective(): List<String> {
        return fileStore.savedObjectives
    }

    fun getSavedWsType(): List<Int> {
        // generateSavedWsType writes its result into the current store, so the return below sees
        // the regenerated list.
        if (fileStore.savedWsType.isEmpty()) {
            generateSavedWsType(getSavedObjective())
        }
        return fileStore.savedWsType
    }

    fun generateSavedWsType(savedObjectives: List<String>): List<Int> {
        val list = mutableListOf<Int>()
        getCachedObjective().forEach {
            if (savedObjectives.contains(it.title)) {
                list.add(it.wsType)
            }
        }
        // This mutates the current store in place without writing the file.
        fileStore.savedWsType = list
        return list
    }

    fun generateObjectives(savedObjectives: List<Int>): ArrayList<String> {
        val list = arrayListOf<String>()
        getCachedObjective().forEach {
            if (savedObjectives.contains(it.wsType)) {
                list.add(it.title)
            }
        }
        return list
    }

    fun getGradeId(): Int {
        val grade = getGrade()
        // Returns -1 when no grade has been saved.
        return grade?.id ?: -1
    }

    fun getGrade(): GradeItemEntity? {
        return fileStore.saveGradeItem
    }

    fun checkNonWriteObjectives(): Boolean {
        return fileStore.savedWsType.isNullOrEmpty()
    }

    fun checkNonWriteGrade(): Boolean {
        return fileStore.saveGradeItem == null
    }

    fun checkShowGuide(): Boolean {
        // 本地未标记过、且年级和目标都未填写时才显示引导
        return !isSaveObject() && checkNonWriteGrade() && checkNonWriteObjectives() && !Constants.IS_TEST_UCE
    }

    fun saveObject() {
        SpUtils.save(KEY_OBJECT_IS_SAVE, true)
    }

    private fun isSaveObject(): Boolean {
        return SpUtils.readBoolean(KEY_OBJECT_IS_SAVE)
    }


    /**
     * Needs a logged-in user and a non-empty wsType list, otherwise nothing is sent.
     */
    private fun uploadSelectedObjective() {
        if (!AccountManager.hasLogin()) {
            return
        }
        val savedWsType = fileStore.savedWsType
        if (savedWsType.isEmpty()) {
            return
        }

        UserInfoUtil.uploadUserInfo(
            UserEntity.getParams(
                null,
                savedWsType.toMutableList()
            )
        ) {
            // This callback replaces the store with an empty objective list and a null grade,
            // keeping only the cached tabs.
            setSavedObjectives(arrayListOf())
        }
    }

    /**
     * Returns an empty string when no cached tab has this wsType.
     */
    fun getTitleByWsType(wsType: Int): String {
        return getCachedObjective().firstOrNull {
            it.wsType == wsType
        }?.title.orEmpty()
    }

    /**
     * Serialized form of the store; the explicit names fix the JSON keys even if the properties
     * are renamed. savedWsType and saveGradeItem are mutable so that they can be changed in place.
     */
    data class ObjectiveFileStore(
        @SerializedName("cachedObjectives")
        val cachedObjectives: List<HomeTab> = emptyList(),

        @SerializedName("savedObjectives")
        val savedObjectives: List<String> = emptyList(),

        @SerializedName("savedWsType")
        var savedWsType: List<Int> = emptyList(),

        @SerializedName("saveGradeItem")
        var saveGradeItem: GradeItemEntity? = null,
    )

}
