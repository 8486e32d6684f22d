/*
 * Prefix search over colleges by name, emitted sorted through an RxJava Single.
 */
package com.zenletia.galtabex.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.zenletia.galtabex.database.entity.College

import io.reactivex.Single

@Dao
interface CollegeDao {

    /**
     * An empty name becomes just '%' and matches every college.
     */
    @Query("SELECT * FROM college WHERE `name` LIKE :name || '%' ORDER BY name")
    fun search(name: String): Single<List<College>>
}
