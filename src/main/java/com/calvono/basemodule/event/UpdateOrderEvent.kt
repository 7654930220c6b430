/*
 * Event object carrying a string flag for an order update.
 */
package com.calvono.basemodule.event

class UpdateOrderEvent(flag:String){
    val flag:String
    init {
        this.flag = flag
    }
}
