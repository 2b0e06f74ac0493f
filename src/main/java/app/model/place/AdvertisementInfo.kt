/*
 * Room entity for one advertising row with id 1 and an optional user id. getOrCreate returns the
 * stored row, or inserts a default one with no user id when there is none. save writes changes
 * back through the DAO.
 */
package app.model.place

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model.base.BaseEntity
import hu.ng.koponyeg.modul.room.db.DatabaseManager

@Entity(tableName = AdvertisementInfo.TABLE)
class AdvertisementInfo : BaseEntity() {

    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    var id: Int = 0

    @ColumnInfo(name = "user_id")
    var userID: String? = null

    /**
     * Uses the DAO update call, not insert, so the row must already exist, which getOrCreate
     * ensures.
     */
    fun save() {
        DatabaseManager.getDao().updateAdvertisement(this)
    }

    companion object {

        const val TABLE = "advertisement_info"

        fun getOrCreate(): AdvertisementInfo {

            val dao = DatabaseManager.getDao()
            var info = dao.getAdvertisement()

            if (info == null) {
                info = AdvertisementInfo()
                info.id = 1
                info.userID = null
                dao.insertAdvertisement(info)
            }

            return info
        }
    }
}
