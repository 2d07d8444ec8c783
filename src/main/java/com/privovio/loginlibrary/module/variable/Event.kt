package com.privovio.loginlibrary.module.variable

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * The class for that LiveData is an event.
 *
 * Note: Only call [setValue] or [observe] on the main thread.
 */
open class Event<T> : LiveData<T> {

    /**
     * To determine the function can work or not.
     * Because if the data send before the observer active.
     * That the data will send to the observe immediately when it becomes active.
     * So, need to know the latest update is after the observer active or not.
     */
    private var lastUpdateTime: Long = System.nanoTime()

    /**
     * The wrappers registered through [observeForever], keyed by the caller's observer.
     */
    private val foreverWrappers = HashMap<Observer<in T>, Observer<in T>>()

    constructor() : super()
    /**
     * The initial value predates every observer's createdTime, so it is never delivered. Only
     * later setValue or postValue calls reach observers.
     */
    constructor(value: T) : super(value)

    /**
     * Assigns a new value and sends it to the observer. If you will call the other thread rather than the main thread, please use [postValue].
     * In that function to update the [lastUpdateTime], then trigger the events.
     * @param value The new value to update and send to target observe.
     */
    @MainThread
    override fun setValue(value: T?) {
        // Stamped before super.setValue because dispatch runs synchronously and each wrapper reads
        // lastUpdateTime in onChanged.
        lastUpdateTime = System.nanoTime()
        super.setValue(value)
    }

    /**
     * Posts a new value into the [LiveData].
     * In that function will update the [lastUpdateTime], then trigger the events.
     * @param value The new value to update and send to target observe.
     */
    override fun postValue(value: T) {
        // Stamped at post time, not at delivery, so an observer that subscribes before the main
        // thread dispatches the value will skip it.
        lastUpdateTime = System.nanoTime()
        super.postValue(value)
    }

    /**
     * Adds the given observer to the observers list within the specified owner's lifecycle.
     * @param owner The LifecycleOwner which controls the observer.
     * @param observer The observer that will receive the events.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Each observer is wrapped at subscription, fixing its createdTime. LiveData replays
        // earlier values, but the wrapper filters them out.
        super.observe(owner, TimestampedObserver(observer))
    }

    /**
     * Adds the given observer to the observers list.
     * @param observer The observer that will receive the events.
     */
    override fun observeForever(observer: Observer<in T>) {
        val wrapper = TimestampedObserver(observer)
        foreverWrappers[observer] = wrapper
        super.observeForever(wrapper)
    }

    /**
     * Removes the given observer, or the wrapper registered for it through [observeForever].
     * @param observer The observer to remove.
     */
    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        val wrapper: Observer<in T> = foreverWrappers.remove(observer) ?: observer
        super.removeObserver(wrapper)
    }

    /**
     * A set of [Observer] to record the created time that it is when be set up(subscribe).
     * Then compared with the [lastUpdateTime] from [Event].
     * If the time of update is after the subscribe, therefore, need to trigger the event of observe.
     * On the other way,
     * if the time of subscribe is less than the time of update,
     * the event is out aging.
     */
    private inner class TimestampedObserver<T>(private val observer: Observer<in T>) : Observer<T> {

        /**
         * The time that observer subscribe.
         */
        private val createdTime = System.nanoTime()

        override fun onChanged(o: T) {
            // Nanosecond times, so an update right after subscription, even in the same
            // millisecond, still comes later.
            if (lastUpdateTime > createdTime) {
                observer.onChanged(o)
            }
        }
    }
}
