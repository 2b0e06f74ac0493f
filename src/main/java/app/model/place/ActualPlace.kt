/*
 * Room entity holding one row with id 1, which stores the chosen place id and its type.
 * getOrCreate reads this row through the DAO and inserts a default one when it is missing. update
 * runs a block on the instance and then inserts it again.
 */
package app.model.place

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import hu.ng.koponyeg.modul.room.db.DatabaseManager

@Entity(tableName = ActualPlace.TABLE)
class ActualPlace {

    @PrimaryKey(autoGenerate = false)
    var id = 1

    @ColumnInfo(name = "place_id")
    var placeId: Int = 2

    @ColumnInfo(name = "type")
    var type: Int = 0

    fun update(block: ActualPlace.() -> Unit) = apply(block).save()

    fun save(): ActualPlace {
        DatabaseManager.getDao().insertActualPlace(this)
        return this
    }

    companion object {

        const val TABLE = "actual_place"

        /**
         * Each read of current queries the database again; the result is never cached.
         */
        val current get() = getOrCreate()

        fun getOrCreate(): ActualPlace {
            var info = DatabaseManager.getDao().getActualPlace()
            if (info == null) {
                info = ActualPlace()
                info.save()
            }

            return info
        }
    }
}
