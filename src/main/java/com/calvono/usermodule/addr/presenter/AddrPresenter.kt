/*
 * Drives the address screens by calling AddrPepository to list, add, delete, default and update
 * addresses. Each call subscribes on a new thread, registers its Disposable through addDispose,
 * and delivers the result on the Android main thread. List, delete and default results go back to
 * the view by sending the caller's Message to its target, while add and update show a save toast
 * and finish the hosting Activity. The repository comes from the AppComponent's repository
 * manager, and the context kept here is needed for that finishing step.
 */
package com.calvono.usermodule.addr.presenter

import android.app.Activity
import android.content.Context

import com.calvono.basemodule.basevo.BaseVo
import com.calvono.basemodule.error.BaseResponseObserver
import com.calvono.basemodule.utils.toast.ToastUtils
import com.calvono.usermodule.addr.service.AddrPepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.di.component.AppComponent
import me.jessyan.art.mvp.BasePresenter
import me.jessyan.art.mvp.Message

class AddrPresenter : BasePresenter<AddrPepository> {
    /**
     * Kept so a successful save can finish the screen; it must be an Activity, or the cast in
     * addAddress and updateAddress throws ClassCastException.
     */
    private var context: Context?

    constructor(context: Context, appComponent: AppComponent) : super(appComponent.repositoryManager().createRepository(
        AddrPepository::class.java)) {
        this.context = context
    }

    /**
     * Puts the response's data payload into message.obj before handing the message to its target,
     * so the receiver reads the result from obj.
     */
    fun addrList(message: Message) {
        mModel.addrList().subscribeOn(Schedulers.newThread())
            .doOnSubscribe { disposable: Disposable ->
                addDispose(disposable)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseResponseObserver<Any>() {
            override fun onSuccess(data: BaseVo<Any>) {
                message.obj = data.data
                message.handleMessageToTarget()

            }
        })
    }

    fun addAddress(
        address: String, addressType: String, provName: String, cityName: String, countyName: String,
        defaultShow: Int, linkman: String, mobile: String, postalCode: String
    ) {

        // The repository receives provName after postalCode, not in the order this method takes
        // its parameters.
        mModel.addAddress(
            address,
            addressType,
            cityName, countyName, defaultShow, linkman, mobile, postalCode, provName
        ).subscribeOn(Schedulers.newThread()).doOnSubscribe { disposable: Disposable ->
            addDispose(disposable)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseResponseObserver<String>() {
            override fun onSuccess(body: BaseVo<String>) {
                ToastUtils.show("保存成功")
                (context as Activity).finish()
            }
        })

    }

    /**
     * Only the success path is overridden here; the target is notified with the message unchanged,
     * carrying no response data.
     */
    fun deleteAddress(message: Message, addressId: Int) {
        mModel.deleteAddress(addressId).subscribeOn(Schedulers.newThread()).doOnSubscribe {
            disposable ->
            addDispose(disposable)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(object:BaseResponseObserver<Any>(){
            override fun onSuccess(body: BaseVo<Any>) {
                message.handleMessageToTarget()
            }
        })
    }

    fun defaultAddress(message: Message, addressId: Int) {
        mModel.defaultAddress(addressId).subscribeOn(Schedulers.newThread()).doOnSubscribe {
                disposable ->
            addDispose(disposable)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(object:BaseResponseObserver<Any>(){
            override fun onSuccess(body: BaseVo<Any>) {
                message.handleMessageToTarget()
            }
        })

    }

    /**
     * Same flow as addAddress, with addressId appended last; success shows the toast and finishes
     * the Activity.
     */
    fun updateAddress(
        address: String, addressType: String, provName: String, cityName: String, countyName: String,
        defaultShow: Int, linkman: String, mobile: String, postalCode: String, addressId: Int
    ) {
        mModel.updateAddress(
            address,
            addressType,
            cityName,
            countyName,
            defaultShow,
            linkman,
            mobile,
            postalCode,
            provName,
            addressId
        )
            .subscribeOn(Schedulers.newThread()).doOnSubscribe {
                disposable ->
                addDispose(disposable)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(object:BaseResponseObserver<String>(){
                override fun onSuccess(body: BaseVo<String>) {
                    ToastUtils.show("保存成功")
                    (context as Activity).finish()
                }
            })
    }
}
