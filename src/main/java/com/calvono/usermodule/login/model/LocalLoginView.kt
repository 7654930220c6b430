/*
 * Finds the login button in the given view and makes this object its click listener, and stores
 * holder without using it here.
 */
package com.calvono.usermodule.login.model

import android.view.View
import android.widget.Button

import com.calvono.usermodule.R
import com.calvono.usermodule.login.holder.BaseViewHolder

class LocalLoginView(var view: View, var holder: BaseViewHolder) : BaseViewHolder, View.OnClickListener {

    private var btLogin: Button? = null

    init {
        btLogin = view.findViewById(R.id.bt_login)
        setOnClickListener()
    }

    private fun setOnClickListener() {
        btLogin?.setOnClickListener(this)
    }

    /**
     * Dispatches by view id; only the login button id is matched.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.bt_login ->{
            }
        }
    }

}
