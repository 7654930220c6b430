package com.calvono.cartmodule.mvp.model.vo;

/**
 * The data type the cart holders are bound with; they read none of its fields.
 */
public class CartGoodsVo {
}
