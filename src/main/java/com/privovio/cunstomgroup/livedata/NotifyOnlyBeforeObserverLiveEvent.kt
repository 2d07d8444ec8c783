/*
 * Wraps each observer in a filter that compares the count of set values with the count at
 * registration, so LiveData's replay of its current value to a new observer is swallowed while
 * later values still pass.
 */
package com.privovio.cunstomgroup.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * One-shot event: a value reaches only the observers that were registered before it was set, so an
 * observer that starts later (e.g. a recreated view) does not receive the old event again.
 */
open class NotifyOnlyBeforeObserverLiveEvent<T> : LiveData<T>() {

    /**
     * Counts the values set so far; each observer remembers the count at the time it registered.
     */
    private var version = 0

    /**
     * Maps each caller's observer to its wrapper, because LiveData only knows the wrapper while
     * removeObserver receives the original.
     */
    private val wrappers = mutableMapOf<Observer<in T>, Observer<T>>()

    private fun wrap(observer: Observer<in T>): Observer<T> {
        // Example: after two values, startVersion is 2. The replay of the current value sees
        // version 2 and is dropped; the next setValue raises it to 3 and is delivered.
        val startVersion = version
        return Observer<T> { value ->
            if (version > startVersion) {
                observer.onChanged(value)
            }
        }.also { wrappers[observer] = it }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrap(observer))
    }

    override fun removeObserver(observer: Observer<in T>) {
        // LiveData itself removes the wrapper when the owner is destroyed.
        val wrapper = wrappers.remove(observer)
        if (wrapper != null) {
            super.removeObserver(wrapper)
        } else {
            // Here the argument is itself a wrapper, as when LiveData drops it on its own, so the
            // map entry pointing to it goes too.
            wrappers.values.removeAll { it === observer }
            super.removeObserver(observer)
        }
    }

    override fun setValue(value: T) {
        // The count is raised before super.setValue because LiveData dispatches to observers
        // synchronously inside it.
        version++
        super.setValue(value)
    }
}

/**
 * [NotifyOnlyBeforeObserverLiveEvent] whose value can be set from outside.
 */
class NotifyOnlyBeforeObserverMutableLiveEvent<T> : NotifyOnlyBeforeObserverLiveEvent<T>() {

    public override fun setValue(value: T) {
        super.setValue(value)
    }

    public override fun postValue(value: T) {
        super.postValue(value)
    }
}
