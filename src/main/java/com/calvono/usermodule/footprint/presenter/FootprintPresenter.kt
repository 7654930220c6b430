/*
 * Loads the user's footprint list page by page and deletes single footprints, handing each result
 * back through the Message it was given. getFootprintData first moves pageNumber, then tags each
 * returned entry before it reaches the observer. Every request runs on a new thread, is registered
 * through addDispose, and reports on the main thread. A failed load-more undoes its page step, so
 * pageNumber and the pages really loaded stay in step.
 */
package com.calvono.usermodule.footprint.presenter

import com.calvono.basemodule.basevo.BaseVo
import com.calvono.basemodule.error.BaseResponseObserver
import com.calvono.usermodule.footprint.model.FootprintModel
import com.calvono.usermodule.footprint.service.FootprintPepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.di.component.AppComponent
import me.jessyan.art.mvp.BasePresenter
import me.jessyan.art.mvp.Message

class FootprintPresenter(appComponent : AppComponent) :
    BasePresenter<FootprintPepository>(appComponent.repositoryManager().createRepository(FootprintPepository::class.java)) {
    /**
     * Page used by the last request, shared across calls; it starts at 1.
     */
    var pageNumber = 1
    fun getFootprintData(message: Message) {
        // "refresh" restarts at page 1; any other str, null included, asks for the next page (page
        // 2 becomes page 3).
        if ("refresh" == message.str) {
            pageNumber = 1
        } else pageNumber++
        mModel!!.getFootprintData(pageNumber, 10).doOnNext { footprintModelBaseVo ->
            // The first entry of each operate time gets type 0, the following ones type 1
            val list = footprintModelBaseVo.data!!.data
            if (list != null) {
                // Each entry is compared only with the one before it, so operate times A, A, B
                // give types 0, 1, 0, but A, B, A give 0, 0, 0.
                var date: String? = ""
                for (model in list) {
                    if (date != model.operateTime) {
                        date = model.operateTime
                        model.type = 0
                    } else
                        model.type = 1
                }
            }
        }. subscribeOn(Schedulers.newThread())
            .doOnSubscribe { disposable -> addDispose(disposable) }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                BaseResponseObserver<FootprintModel>() {

                override fun onSuccess(body: BaseVo<FootprintModel>) {
                    // The view reads the FootprintModel payload from obj.
                    message.obj = body.data
                    message.handleMessageToTarget()
                }

                override fun onFail(e: Throwable?) {
                    // A page that failed to load is asked for again next time.
                    if ("refresh" != message.str) pageNumber--
                }
            })

    }
    /**
     * On success the target is told with obj left as it was; failures go only to
     * BaseResponseObserver's own handling.
     */
    fun deleteFootprint(productId : Long, message: Message){
        mModel!!.deleteFootprint(productId).subscribeOn(Schedulers.newThread()).doOnSubscribe { disposable -> addDispose(disposable) }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseResponseObserver<Any>() {
                override fun onSuccess(body: BaseVo<Any>) {
                    message.handleMessageToTarget()
                }
            })
    }
}
