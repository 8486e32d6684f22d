package com.zenletia.galtabex.common.db

import com.zenletia.galtabex.profile.model.IdNameHolder

/**
 * A major row of the address database (table major).
 */
data class MajorEntity(
    override val id: Long,
    override val name: String,
    override val code: String
) : IdNameHolder
