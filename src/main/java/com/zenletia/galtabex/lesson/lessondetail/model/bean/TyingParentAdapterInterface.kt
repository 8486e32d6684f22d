package com.zenletia.galtabex.lesson.lessondetail.model.bean

/**
 * Description:供Adapter使用的接口
 */

interface TyingParentAdapterInterface {
	/**
	 * 父项的title
	 */
	val parentName: String

	/**
	 * 父项的价格
	 */
	val parentPrice: Int


	/**
	 * 子项的list
	 */
	val parentTyingList: ArrayList<TyingItem>
}
