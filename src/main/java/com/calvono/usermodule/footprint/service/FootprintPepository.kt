/*
 * Model layer that passes footprint paging and delete requests straight to FootprintServiceApi and
 * returns its Observables unchanged.
 */
package com.calvono.usermodule.footprint.service

import com.calvono.basemodule.basevo.BaseVo
import com.calvono.usermodule.footprint.model.FootprintModel

import io.reactivex.Observable

import me.jessyan.art.mvp.IModel
import me.jessyan.art.mvp.IRepositoryManager

class FootprintPepository   (val manager: IRepositoryManager) : IModel {
    /**
     * The getter asks the manager for the Retrofit service on each access; no instance is kept in
     * a field.
     */
    private val footprintServiceApi: FootprintServiceApi
        get() = manager.createRetrofitService(FootprintServiceApi::class.java)
    fun getFootprintData(pageNumber :Int, pageSize :Int) : Observable<BaseVo<FootprintModel>>{
        return footprintServiceApi.getFootprintData(pageNumber,pageSize)
    }
    fun deleteFootprint(productId : Long) : Observable<BaseVo<Any>>{
        return footprintServiceApi.deleteFootprint(productId)
    }
    /**
     * Empty because this class holds no resources of its own.
     */
    override fun onDestroy() {

    }
}
