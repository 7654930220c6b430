package com.calvono.usermodule.wallet.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * desc: MyWalletModel
 */
@Parcelize
data class MyWalletModel(
        /** 提现手续费 */
        val amountFee: Double,
        /** 提现最小额 */
        val withdrawalMinPrice: Int,
        /** 昨日收入 */
        val yesterdayPrice: Double,
        /** 当前时间戳 */
        val currentTimestamp: Long
) : Parcelable
