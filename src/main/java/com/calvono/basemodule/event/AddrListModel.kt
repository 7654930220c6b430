/*
 * Address record passed between Android components as a Parcelable. The parcel constructor reads
 * fields in the same order that writeToParcel writes them, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.calvono.basemodule.event

import android.os.Parcel
import android.os.Parcelable

data class AddrListModel(var addressId:Int,//地址id
                         var address:String?,//地址
                         var linkman:String?,//联系人
                         var mobile:String?,//手机号码
                         var provName:String?,//省名称
                         var cityName:String?,//市名称
                         var countyName:String?,//区县名称
                         var postalCode:String?,//邮编
                         var addressType:String?,//地址类型
                         var defaultShow:Int//默认地址
)
    : Parcelable{
    /**
     * Reads mirror the writeToParcel sequence: an int, then eight nullable strings, then an int.
     * Reordering either side puts values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(addressId)
        parcel.writeString(address)
        parcel.writeString(linkman)
        parcel.writeString(mobile)
        parcel.writeString(provName)
        parcel.writeString(cityName)
        parcel.writeString(countyName)
        parcel.writeString(postalCode)
        parcel.writeString(addressType)
        parcel.writeInt(defaultShow)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds it when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<AddrListModel> {
        override fun createFromParcel(parcel: Parcel): AddrListModel {
            return AddrListModel(parcel)
        }

        override fun newArray(size: Int): Array<AddrListModel?> {
            return arrayOfNulls(size)
        }
    }
}
