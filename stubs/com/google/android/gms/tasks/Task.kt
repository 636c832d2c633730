// STAND-IN: the part of the Google Play services Tasks API that the Firestore stand-in returns
// (no registry reachable here serves it). A Task here is already complete with its result, and
// its success listeners run asynchronously on the main looper, as the real ones do.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

class Task<TResult>(private val result: TResult) {
    fun addOnSuccessListener(listener: OnSuccessListener<in TResult>): Task<TResult> {
        Handler(Looper.getMainLooper()).post { listener.onSuccess(result) }
        return this
    }

    /** The in-memory writes never fail, so a failure listener is never called. */
    fun addOnFailureListener(listener: OnFailureListener): Task<TResult> = this
}

fun interface OnSuccessListener<TResult> {
    fun onSuccess(result: TResult)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}
