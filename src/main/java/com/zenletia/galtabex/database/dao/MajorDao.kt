/*
 * Prefix search over majors by name, emitted sorted through an RxJava Single; an empty name
 * matches all.
 */
package com.zenletia.galtabex.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.zenletia.galtabex.database.entity.Major

import io.reactivex.Single

@Dao
interface MajorDao {

    @Query("SELECT * FROM major WHERE `name` LIKE :name || '%' ORDER BY name")
    fun search(name: String): Single<List<Major>>
}
