package com.galtabex.classroom.model.bean

/**
 * 单个直播间的列表项数据
 */
interface IClassroomItem
