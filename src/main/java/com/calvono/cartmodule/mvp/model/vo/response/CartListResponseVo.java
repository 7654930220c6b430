/*
 * Payload of the findCart reply: a timestamp plus the per-shop cart groups.
 */
package com.calvono.cartmodule.mvp.model.vo.response;

import com.calvono.cartmodule.mvp.model.vo.CartListModel;

import java.util.List;

public class CartListResponseVo {

    public long currentTimestamp;
    public List<CartListModel> shopListDTO;

}
