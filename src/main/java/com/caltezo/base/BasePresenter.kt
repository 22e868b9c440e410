/*
 * Holds a view reference and runs RxJava work for it: startTask subscribes on the io scheduler,
 * delivers results on the Android main thread and collects each subscription in a
 * CompositeDisposable. detachView drops the view and disposes that container, cancelling work
 * still in flight.
 */
package com.caltezo.base

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

open class BasePresenter<V>  {
    @JvmField protected var mvpView: V? =null
    private var mCompositeDisposable: CompositeDisposable? =null
    fun getMvpView():V? {
        return mvpView
    }
    fun setMvpView(mvpView: V?) {
        this.mvpView = mvpView
    }
    fun getMCompositeDisposable():CompositeDisposable? {
        return mCompositeDisposable
    }

    fun setMCompositeDisposable(mCompositeDisposable:CompositeDisposable?) {
        this.mCompositeDisposable = mCompositeDisposable
    }

    fun attachView(view:V) {
        mvpView = view
    }
    /**
     * Once disposed, a CompositeDisposable disposes anything added later, so tasks started after
     * this call are cancelled at once.
     */
    fun detachView() {
        mvpView = null
        onUnSubscribe()
    }

    private fun onUnSubscribe() {
        mCompositeDisposable?.let {
            it.dispose()
            it.clear()
        }
    }

    fun <D> startTask(single: Single<D>, onSuccess: Consumer<in D>, onError: Consumer<in kotlin.Throwable>) {
        // The container is created lazily on the first task.
        if (mCompositeDisposable==null){
            mCompositeDisposable = CompositeDisposable()
        }
        // Callbacks arrive on the main thread, so they can touch views directly.
        mCompositeDisposable!!.add(single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess,onError))
    }
    fun <D> startTask(single: Observable<D>, onNext: Consumer<in D>, onError: Consumer<in kotlin.Throwable>) {
        if (mCompositeDisposable==null){
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable!!.add(single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext,onError))
    }
}
