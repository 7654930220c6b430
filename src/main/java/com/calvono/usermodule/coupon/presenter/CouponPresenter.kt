/*
 * Loads coupon pages through the repository and returns each page to the caller through the
 * Message it passed in. getCenterCoupons chooses the page, runs the request on a new thread and
 * delivers the parsed data on the main thread.
 */
package com.calvono.usermodule.coupon.presenter

import com.calvono.basemodule.basevo.BaseVo
import com.calvono.basemodule.error.BaseResponseObserver
import com.calvono.usermodule.coupon.model.CouponModel
import com.calvono.usermodule.login.service.CouponPepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.di.component.AppComponent
import me.jessyan.art.mvp.BasePresenter
import me.jessyan.art.mvp.Message

class CouponPresenter : BasePresenter<CouponPepository> {

    /**
     * Page last requested; it persists across calls, so each non-refresh call moves one page past
     * it.
     */
    var pageNumber = 1

    constructor(appComponent: AppComponent) : super(appComponent.repositoryManager().createRepository<CouponPepository>(CouponPepository::class.java))


    fun getCenterCoupons(message: Message, type: Int) {
        // Any other str, including null, loads the next page: after a refresh, two more calls
        // request pages 2 and 3.
        if ("refresh".equals(message.str)) {
            pageNumber = 1
        } else {
            pageNumber++
        }
        mModel.getCenterCoupons(type, pageNumber, 10).subscribeOn(Schedulers.newThread())
                .doOnSubscribe({ this.addDispose(it) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseObserver<CouponModel>() {
                    override fun onSuccess(body: BaseVo<CouponModel>) {
                        message.obj = body.data
                        message.handleMessageToTarget()
                    }
                })
    }
}
