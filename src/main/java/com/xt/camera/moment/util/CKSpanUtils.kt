/*
 * Wraps a SpannableStringBuilder and a TextView so calls can be chained with with, append, the
 * setters and create.
 */
package com.xt.camera.moment.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds styled text piece by piece; each set* call styles the piece appended last. create()
 * puts the text on the TextView.
 */
class CKSpanUtils private constructor(private val textView: TextView) {

    private val builder = SpannableStringBuilder()
    /**
     * The offset where the last appended piece starts.
     */
    private var start = 0

    fun append(text: CharSequence): CKSpanUtils {
        // Records the start before appending, so each style covers only this piece.
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int): CKSpanUtils {
        // The exclusive bounds keep text appended later from growing the span.
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setClickSpan(span: ClickableSpan): CKSpanUtils {
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Clickable spans only receive taps when the TextView has LinkMovementMethod.
        textView.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    fun create(): SpannableStringBuilder {
        // The builder is put on the view as it is, and the same object is returned.
        textView.text = builder
        return builder
    }

    companion object {
        fun with(textView: TextView) = CKSpanUtils(textView)
    }
}
