// Stand-in for rxlife's life/lifeOnMain (library not served): disposes the subscription when the owner is destroyed.
package com.rxjava.rxlife

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import java.util.concurrent.atomic.AtomicReference

/**
 * Each subscription is disposed (without onError/onComplete reaching the observer) when [owner]'s
 * lifecycle reaches DESTROYED, or at once if it already has.
 */
fun <T : Any> Observable<T>.life(owner: LifecycleOwner): Observable<T> = LifeObservable(this, owner)

/** [life], with the observer called on the main thread. */
fun <T : Any> Observable<T>.lifeOnMain(owner: LifecycleOwner): Observable<T> =
    observeOn(AndroidSchedulers.mainThread()).life(owner)

private class LifeObservable<T : Any>(
    private val source: Observable<T>,
    private val owner: LifecycleOwner,
) : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) {
        val lifeObserver = LifeObserver(observer, owner.lifecycle)
        source.subscribe(lifeObserver)
        lifeObserver.bind()
    }
}

private class LifeObserver<T : Any>(
    private val downstream: Observer<in T>,
    private val lifecycle: Lifecycle,
) : AtomicReference<Disposable>(), Observer<T>, Disposable, LifecycleEventObserver {

    override fun onSubscribe(d: Disposable) {
        if (DisposableHelper.setOnce(this, d)) {
            downstream.onSubscribe(this)
        }
    }

    override fun onNext(t: T) {
        if (!isDisposed) downstream.onNext(t)
    }

    override fun onError(e: Throwable) {
        if (!isDisposed) {
            lazySet(DisposableHelper.DISPOSED)
            unbind()
            downstream.onError(e)
        }
    }

    override fun onComplete() {
        if (!isDisposed) {
            lazySet(DisposableHelper.DISPOSED)
            unbind()
            downstream.onComplete()
        }
    }

    override fun dispose() {
        if (DisposableHelper.dispose(this)) unbind()
    }

    override fun isDisposed(): Boolean = DisposableHelper.isDisposed(get())

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) dispose()
    }

    /** Starts watching the lifecycle (which is only touched on the main thread). */
    fun bind() = onMain {
        if (isDisposed) return@onMain
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) dispose() else lifecycle.addObserver(this)
    }

    private fun unbind() = onMain { lifecycle.removeObserver(this) }

    private inline fun onMain(crossinline block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block()
        else AndroidSchedulers.mainThread().scheduleDirect { block() }
    }
}
