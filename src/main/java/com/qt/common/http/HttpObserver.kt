package com.qt.common.http

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

/**
 * Observer of one HTTP call: results arrive in [onNext], any failure in [onError] with the HTTP
 * status (or -1 when no response came: no network, bad body).
 */
abstract class HttpObserver<T> : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        if (e is HttpException) {
            onError(e.code(), e.message())
        } else {
            onError(-1, e.message)
        }
    }

    override fun onComplete() {
    }

    abstract fun onError(code: Int, message: String?)
}
