package com.zenletia.galtabex.common.db

import com.zenletia.galtabex.profile.model.IdNameHolder

/**
 * A college row of the address database (table college).
 */
data class CollegeEntity(
    override val id: Long,
    override val name: String,
    override val code: String
) : IdNameHolder
