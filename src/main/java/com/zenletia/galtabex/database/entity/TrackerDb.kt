package com.zenletia.galtabex.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room treats an _id of 0 as unset and assigns the next id on insert.
 */
@Entity(tableName = "tracker")
class TrackerDb(
    @PrimaryKey(autoGenerate = true) val _id:Long,

    @ColumnInfo(name = "data_status") var dataStatus:String,

    @ColumnInfo(name = "data") var data:String){

    override fun toString(): String {
        return "TrackerDb(_id=$_id, dataStatus='$dataStatus', data='$data')"
    }
}
