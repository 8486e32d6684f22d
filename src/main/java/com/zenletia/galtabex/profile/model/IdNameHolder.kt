package com.zenletia.galtabex.profile.model

/**
 * Ids are Long here, unlike the Int ids of GradeItemEntity and Objective.
 */
interface IdNameHolder {
    fun getId():Long
    fun getName():String
    fun getCode():String
}
