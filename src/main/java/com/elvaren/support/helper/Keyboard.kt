package com.elvaren.support.helper

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object Keyboard {
    /**
     * Focuses the field and opens the soft keyboard on it.
     */
    fun show(editText: EditText) {
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
