package com.ixlevel.whochat.imlib.remote

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcel field order here must match createFromParcel exactly: UUID, message, then isCache as an
 * int.
 */
data class Envelope(val messageUUID: String, val message: String, var isCache: Boolean = true): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageUUID)
        parcel.writeString(message)
        parcel.writeInt(if (isCache) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Envelope> {
        override fun createFromParcel(parcel: Parcel): Envelope {
            // A null string in the parcel throws here, because both fields are non-null.
            val messageUUID: String = parcel.readString()!!
            val message: String = parcel.readString()!!
            val isCache: Int = parcel.readInt()
            // Any nonzero int reads back as true.
            return Envelope(messageUUID, message, isCache != 0)
        }

        override fun newArray(size: Int): Array<Envelope?> {
            return arrayOfNulls(size)
        }
    }
}
