/*
 * Holds the SharedPreferences key names used by the question bank as constants in the companion,
 * so callers read them as BankSpKeys.SP_KEY_... without an instance.
 */
package com.galtabex.library.qbank.utils

/**
 * sp 键名
 *
 */
interface BankSpKeys {
  companion object {
    /**
     * 登录相关
     */
    const val SP_KEY_LOGIN_TOKEN = "login_token"
    const val SP_KEY_LOGIN_PHONE = "login_phone"

    /**
     * 当前选择的题库类型
     */
    const val SP_KEY_CURRENT_KNOWLEDGE_MODE = "current_knowledge_mode"

    /**
     * 知识点列表页
     * 知识点列表页第一次进入引导图
     */
    const val SP_KEY_KNOWLEDGE_TREE_BOOT_GUIDE = "knowledge_tree_boot_guide"

    /**
     * 考试列表页第一次进入引导图
     */
    const val SP_KEY_EXAM_BOOT_GUIDE = "exam_boot_guide"

    /**
     * 翻页提醒
     */
    const val SP_KEY_PAGE_TURNING_REMIND = "page_turning_remind"

    /**
     * 科目ID
     */
    const val SP_KEY_SUBJECT_TYPE = "subject_type"

    /**
     * 科目名称
     */
    const val SP_KEY_SUBJECT_NAME = "subject_name"

    /**
     * The %s is a String.format placeholder, so formatting with a value gives a separate key per
     * value; for example, formatting with 3 gives knowledge_tree_boot_guide_3.
     */
    const val SP_KEY_KNOWLEDGE_TREE_BOOT_GUIDE_PLACEHOLDER = "knowledge_tree_boot_guide_%s"
    const val SP_KEY_EXAM_BOOT_GUIDE_PLACEHOLDER = "exam_boot_guide_%s"

    /**
     * 知识点列表页年份
     */
    const val SP_KEY_YEAR_RANGE = "year_range_exam_type_%s"
  }
}
