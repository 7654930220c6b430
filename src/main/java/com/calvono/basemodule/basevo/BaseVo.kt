package com.calvono.basemodule.basevo

/**
 * 接口返回的统一结构：code 为 100 表示成功
 */
class BaseVo<out T>(var code: Int, var message: String, val data: T)
