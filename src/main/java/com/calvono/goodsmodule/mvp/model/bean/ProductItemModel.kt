/*
 * Holds one product entry's name, image resource, dimension ratio and price.
 */
package com.calvono.goodsmodule.mvp.model.bean

data class ProductItemModel(
    var goodName: String,
    var imagRes: Int,
    var dimensionRatio: Float,
    var price: String
)
