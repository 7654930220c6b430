/*
 * Holds one page of footprint records: paging counters plus a nullable list of product entries,
 * each with its shop and operateTime.
 */
package com.calvono.usermodule.footprint.model

data class FootprintModel(

    val totalSize: Int,
    val pageNumber: Int,
    val totalPage: Int,
    val data: List<DataBase>?

){
    /**
     * type is mutable and defaults to -1. FootprintAdapter shows the time header only when type is
     * 0.
     */
    data class DataBase(

        val productId: Long,
        val productName: String,
        val productCover: String,
        val salePrice: Double,
        val originalPrice: Double,
        val priceTag: String,
        val shopDTO: DataShopDTO,
        val operateTime: String,
        var type:Int = -1
    )
    data class DataShopDTO(

        val shopId: Long,
        val shopLogo: String,
        val shopName: String,
        val shopType: String

    )
}
