/*
 * View helpers: turn a flag into VISIBLE or GONE, give an EditText an afterTextChanged callback
 * set through a block, and change a button's checked state without running its listener.
 */
package com.elvaren.support.extensions

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText

/**
 * False gives GONE, not INVISIBLE, so the hidden view also gives up its space in the layout.
 */
fun toVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

class TextChange {
    internal var onChange: ((Editable?) -> Unit)? = null

    /**
     * A later call replaces the earlier block.
     */
    fun onChange(action: (Editable?) -> Unit) {
        onChange = action
    }
}

/**
 * Calls the onChange{} block with the new text after every edit.
 */
fun EditText.addTextChange(init: TextChange.() -> Unit) {
    val change = TextChange().apply(init)
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            change.onChange?.invoke(s)
        }
    })
}

/**
 * Sets the checked state without firing [listener], then puts [listener] back.
 */
fun CompoundButton.safeSetChecked(listener: CompoundButton.OnCheckedChangeListener?, checked: () -> Boolean) {
    // Removing the listener first keeps this change from firing it. Passing null leaves the button
    // with no listener afterwards.
    setOnCheckedChangeListener(null)
    isChecked = checked()
    setOnCheckedChangeListener(listener)
}
