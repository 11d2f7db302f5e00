/*
 * Binder subclass that carries a byte array set through setBigBinder.
 */
package com.xt.camera.moment.model

import android.os.Binder

class BigBinder :Binder() {
    /**
     * Reading this before setBigBinder runs throws UninitializedPropertyAccessException.
     */
    lateinit var bytes:ByteArray
        private set

    fun setBigBinder(bytes:ByteArray){
        this.bytes = bytes
    }
}
