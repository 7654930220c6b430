/*
 * Retrofit declaration of the share picture request: a GET to index/sharePic with the code as a
 * query parameter, relative to the base URL.
 */
package com.calvono.basemodule.share;

import com.calvono.basemodule.basevo.BaseVo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ShareServiceApi {
    @GET("index/sharePic")
    Observable<BaseVo<String>> sharePic(@Query("code") String code);
}
