/*
 * Runs wallet and bank-card requests through the WalletPepository repository and returns their
 * results to the caller through the Message it passes in. Each method follows the same RxJava
 * pattern. It subscribes on the io scheduler, registers the subscription with addDispose, and
 * observes on the Android main thread. A BaseResponseObserver then fills in the Message and calls
 * handleMessageToTarget. No state is shared between calls beyond the presenter's disposables, so
 * the methods can be called in any order.
 */
package com.calvono.usermodule.login.presenter

import android.content.Context

import com.calvono.usermodule.login.service.WalletPepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.calvono.basemodule.basevo.BaseVo
import com.calvono.basemodule.error.BaseResponseObserver
import com.calvono.usermodule.wallet.model.BankCardListModel
import com.calvono.usermodule.wallet.model.BankCardModel
import com.calvono.usermodule.wallet.model.MyWalletModel
import com.calvono.usermodule.wallet.model.WalletFollowModel

import me.jessyan.art.di.component.AppComponent
import me.jessyan.art.mvp.BasePresenter
import me.jessyan.art.mvp.Message

/**
 * The repository given to BasePresenter comes from the app component's repository manager, and
 * every method below reaches it as mModel.
 */
class WalletPresenter(private var context: Context, appComponent: AppComponent) :
    BasePresenter<WalletPepository>(appComponent.repositoryManager().createRepository(
    WalletPepository::class.java)) {
    fun myWallet(message: Message) {
        mModel.myWallet()
                .doOnSubscribe {
                    // The subscription is handed to addDispose so the presenter holds it alongside
                    // those of its other requests.
                    addDispose(it)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseObserver<MyWalletModel>() {
                    override fun onSuccess(body: BaseVo<MyWalletModel>) {
                        // Only the payload is sent, not the BaseVo wrapper, so the receiver casts
                        // obj to MyWalletModel.
                        message.obj = body.data
                        message.handleMessageToTarget()
                    }
                })


    }

    fun bankList(message: Message) {
        mModel.bankList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    addDispose(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                }
                .subscribe(object : BaseResponseObserver<Any>() {
                    override fun onSuccess(data: BaseVo<Any>) {
                        message.obj = data.data
                        message.handleMessageToTarget()
                    }
                })
    }

    fun bindBank(bankNo: String, belong: String, cardholder: String, mobile: String, message: Message) {
        mModel.bindBank(bankNo, belong, cardholder, mobile)
                .doOnSubscribe {
                    addDispose(it)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseObserver<Any>() {
                    override fun onSuccess(body: BaseVo<Any>) {
                        // No obj is set, so the target learns only that the bind succeeded.
                        message.handleMessageToTarget()
                    }
                })
    }

    fun checkBankNo(bankNo: String, message: Message) {
        mModel.checkBankNo(bankNo)
                .doOnNext {
                    // Any code other than 100 is reported as a failure
                    if (it.code != 100)
                        // The code is rewritten before the response observer sees it, so every
                        // non-100 value, such as 0 or 200, reaches it as -1.
                        it.code = -1
                }
                .doOnSubscribe {
                    addDispose(it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseObserver<BankCardModel>() {
                    override fun onSuccess(body: BaseVo<BankCardModel>) {
                        message.obj = body.data
                        // arg1 tells the receiver which branch fired: 100 here and 101 in onFail.
                        // Only this branch sets obj, so the receiver should branch on arg1 rather
                        // than on obj.
                        message.arg1 = 100
                        message.handleMessageToTarget()
                    }

                    // Unlike the other methods, a failure here still produces a message, so the
                    // caller is notified in both outcomes.
                    override fun onFail(t: Throwable?) {
                        message.arg1 = 101
                        message.handleMessageToTarget()
                    }
                })

    }

    fun bindBankList(pageNumber: Int, pageSize: Int, message: Message) {
        // The paging values are passed through unchanged and are not checked, so a zero or
        // negative page is left for the server to handle.
        mModel.bindBankList( pageNumber, pageSize)
                .doOnSubscribe {
                    addDispose(it)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseObserver<BankCardListModel>() {
                    override fun onSuccess(body: BaseVo<BankCardListModel>) {
                        message.obj = body.data
                        message.handleMessageToTarget()
                    }
                })

    }

    fun getWalletFlow(message: Message, map: MutableMap<String, String>) {
        mModel.getWalletFlow(map)
                .doOnSubscribe {
                    addDispose(it)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseObserver<WalletFollowModel>() {
                    override fun onSuccess(body: BaseVo<WalletFollowModel>) {

                        // Here the whole BaseVo is sent rather than body.data, unlike the other
                        // methods, so the receiver must unwrap it itself.
                        message.obj = body
                        message.handleMessageToTarget()
                    }
                })
    }

    fun deleteBank(message: Message,bankId:String) {
        mModel.deleteBank(bankId)
                .doOnSubscribe {
                    addDispose(it)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseObserver<Any>() {
                    override fun onSuccess(body: BaseVo<Any>) {
                        message.handleMessageToTarget()
                    }
                })
    }

    /**
     * amountFee, bankId and bankNo are passed to the repository unchanged, and success is
     * signalled without any obj.
     */
    fun withdrawal(message: Message, amountFee: Int, bankId: Int, bankNo: String) {
        mModel.withdrawal(amountFee ,bankId ,bankNo)
                .doOnSubscribe {
                    addDispose(it)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseObserver<Any>() {
                    override fun onSuccess(body: BaseVo<Any>) {
                        message.handleMessageToTarget()
                    }
                })
    }
}
