package com.calvono.usermodule.wallet.model

import com.calvono.usermodule.wallet.bean.WalletFlowBean

/**
 * desc: WalletFollowModel
 */
data class WalletFollowModel(
        val totalSize: Int,
        val pageNumber: Int,
        val totalPage: Int,
        val data: List<WalletFlowBean>
)
