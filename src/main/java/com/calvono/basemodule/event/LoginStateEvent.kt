/*
 * Event object carrying whether the user is now logged in.
 */
package com.calvono.basemodule.event

class LoginStateEvent(isLogin: Boolean) {
    val isLogin: Boolean

    init {
        this.isLogin = isLogin
    }
}
