/*
 * Room entity for a major with id and name, exposed as an IdNameHolder.
 */
package com.zenletia.galtabex.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.zenletia.galtabex.profile.model.IdNameHolder

@Entity(indices = [
    Index(value= ["id"], unique = true),
    Index(value= ["name"])
])
data class Major(
    @PrimaryKey
    override val id: Long,
    override val name: String
) : IdNameHolder {

    /**
     * Computed getter with no backing field, so Room stores no column for it.
     */
    override val code: String
        get() = ""
}
