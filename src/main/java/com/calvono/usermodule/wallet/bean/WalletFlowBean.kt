package com.calvono.usermodule.wallet.bean

/**
 * 资金流水每一项：type 1 收入，-1 支出
 */
data class WalletFlowBean(
        val type: Int,
        val amount: String?,
        val description: String?,
        val createTimeStr: String?
)
