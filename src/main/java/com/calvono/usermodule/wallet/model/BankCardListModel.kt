/*
 * One page of bank cards, with totals for paging through them.
 */
package com.calvono.usermodule.wallet.model

data class BankCardListModel(
    val data: List<BankCardModel>,
    val totalSize: Int,
    val pageNumber: Int,
    val totalPage:Int,
)
