package com.calvono.usermodule.wallet.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * 银行卡列表每一项
 */
@Parcelize
data class BankCardModel(
    val id: Int,
    val cardholder: String?,
    val mobile: String?,
    val bankNo: String?,
    val bankCode: String?,
    val bankName: String?,
    val bankLogo: String?,
    val cardType: String?,
    val belong: String?,
    val message: String?
) : Parcelable
