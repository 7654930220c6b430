/*
 * Wraps a root view and another BaseViewHolder while itself implementing BaseViewHolder and
 * View.OnClickListener.
 */
package com.calvono.usermodule.login.model

import android.view.View

import com.calvono.usermodule.login.holder.BaseViewHolder

class SetPasswordLoginView(
    var view: View,
    var holder: BaseViewHolder
) : BaseViewHolder,View.OnClickListener {

    override fun onClick(v: View?) {
        TODO("not implemented")
    }
}
