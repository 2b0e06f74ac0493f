/*
 * Keeps one row, given id 1 when read() creates it, recording the push token last sent and when it
 * was sent. A sentToServerWhen of -1 means never sent. read() returns the stored row or inserts a
 * new one marked unsent, and save() then updates that row in place.
 */
package app.model.place

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model.base.BaseEntity
import hu.ng.koponyeg.modul.room.db.DatabaseManager

/**
 * Locally stored data about the Firebase registration.
 * sentToServerWhen: -1 if not sent
 */
@Entity(tableName = "firebase_local_info")
class PushLocalInfo : BaseEntity() {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = false)
    var id: Int = 0

    @ColumnInfo(name = "sent_to_server_when")
    var sentToServerWhen: Long = 0

    @ColumnInfo(name = "sent_token")
    var sentToken: String? = null

    fun hasSentToken(): Boolean {
        // A null token and an empty token both count as not sent.
        return sentToken?.isNotEmpty() ?: false
    }

    fun wasSentToServer(): Boolean {
        // Any value except -1 counts as sent, including the field default 0, so only rows made by
        // read() start out unsent.
        return sentToServerWhen != -1L
    }

    fun isRegistered(): Boolean {
        return hasSentToken() && wasSentToServer();
    }

    suspend fun save() {
        // Updates rather than inserts, so it relies on the row that read() inserted.
        DatabaseManager.getDao().updateFirebaseLocalInfo(this)
    }

    companion object {

        suspend fun read(): PushLocalInfo {

            var result: PushLocalInfo?
            val dao = DatabaseManager.getDao()

            result = dao.getFirebaseLocalInfo()
            if (result == null) {
                result = PushLocalInfo()
                result.id = 1
                result.sentToServerWhen = -1
                dao.insertFirebaseLocalInfo(result)
            }

            return result
        }

    }

}
