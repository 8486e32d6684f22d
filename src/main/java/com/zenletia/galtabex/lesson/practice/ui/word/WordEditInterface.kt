package com.zenletia.galtabex.lesson.practice.ui.word

/**
 * An input for one word of a known length, one box per letter.
 */
interface WordEditInterface {

    /** Shows figures boxes and accepts at most figures letters. */
    fun setFigures(figures: Int)

    fun setOnWordChangedListener(listener: OnWordChangedListener?)

    interface OnWordChangedListener {
        /** After every change of the letters. */
        fun onWordChanged(s: CharSequence)

        /** When every box holds a letter. */
        fun onInputCompleted(s: CharSequence)
    }
}
