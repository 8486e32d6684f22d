package com.zenletia.galtabex.lesson.lessondetail.model.bean

/**
 * Description: 课时状态相关
 */

interface LessonStatus {
	/**
	 * Status codes are plain Ints numbered 1 to 7, compared directly rather than through an enum.
	 */
	companion object {
		const val UNLOCK = 1        //即将解锁
		const val NOT_START = 2     //未开课
		const val TODAY = 3         //今日开课
		const val PLAYING = 4       //正在直播
		const val PLAYBACK = 5      //正在回播
		const val RECORD = 6        //视频回顾
		const val FINISHED = 7      //课程结束
	}
}
