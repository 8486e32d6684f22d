package com.zenletia.galtabex.lesson.lessondetail.model.bean

/**
 * Description:供Adapter使用的接口
 */

interface TyingParentAdapterInterface {
	/**
	 * 父项的title
	 */
	fun getParentName(): String

	/**
	 * 父项的价格
	 */
	fun getParentPrice(): Int


	/**
	 * 子项的list
	 */
	fun getParentTyingList(): ArrayList<TyingItem>?
}
