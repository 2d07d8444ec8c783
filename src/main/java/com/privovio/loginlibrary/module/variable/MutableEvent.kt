/*
 * Makes Event's postValue and setValue public, so the holder can emit values while readers see
 * only Event.
 */
package com.privovio.loginlibrary.module.variable

import androidx.annotation.MainThread

class MutableEvent<T> : Event<T> {

    public override fun postValue(value: T) {
        super.postValue(value)
    }

    @MainThread
    public override fun setValue(value: T?) {
        super.setValue(value)
    }


    constructor() : super()

    constructor(value: T) : super(value)
}
