/*
 * Bundles a permission group's title, description and permission names into one Parcelable value
 * that can travel through a Parcel. writeToParcel writes the three fields in a fixed order, and
 * CREATOR reads them back in that same order. equals and hashCode are written by hand so that two
 * groups with equal arrays compare equal, which a data class would not do for an array field.
 */
package com.ixlevel.whochat.utils

import android.os.Parcel
import android.os.Parcelable

data class PermissionParam(
    val title: String,
    val des: String,
    val permissions: Array<String>,
) :Parcelable{
    companion object {

        /**
         * Forwards its named arguments straight to the constructor; it adds no checks or defaults.
         */
        fun instance(title: String, des: String, permissions: Array<String>): PermissionParam {
            return PermissionParam(
                title =title,
                des = des,
                permissions = permissions
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PermissionParam> = object : Parcelable.Creator<PermissionParam> {
            // The read order (title, des, permissions) must match writeToParcel. The !! operators
            // throw if a field was written as null or is missing.
            override fun createFromParcel(`in`: Parcel): PermissionParam {
                return PermissionParam(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.createStringArray()!!
                )
            }

            override fun newArray(size: Int): Array<PermissionParam?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PermissionParam
        if (title != other.title) return false
        if (des != other.des) return false
        return permissions.contentEquals(other.permissions)
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + des.hashCode()
        // contentHashCode keeps hashCode consistent with the content-based equals, so equal groups
        // hash alike in sets and maps.
        result = 31 * result + permissions.contentHashCode()
        return result
    }

    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(des)
        parcel.writeStringArray(permissions)
    }
}
