/*
 * Builds an AlertDialog through a DSL block, then wires chosen content views as buttons. Each
 * click calls its listener with the dialog and the view's position in registration order, starting
 * at 0.
 */
package com.elvaren.support.extensions

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

/**
 * Builds a dialog: title, content view, and views of the content that act as its buttons.
 */
class DialogBuilder(val context: Context) {
    private val builder = AlertDialog.Builder(context)
    private val buttons = mutableListOf<Pair<View, DialogInterface.OnClickListener>>()

    fun setTitle(title: String) {
        builder.setTitle(title)
    }

    fun setView(view: View) {
        builder.setView(view)
    }

    fun setButtonOnClick(view: View, listener: DialogInterface.OnClickListener) {
        buttons.add(view to listener)
    }

    internal fun show(): AlertDialog {
        val dialog = builder.create()
        // Listeners are set after create so that each click has the dialog to pass. The views do
        // not dismiss the dialog themselves; a listener must do that if it is wanted.
        buttons.forEachIndexed { which, (view, listener) ->
            view.setOnClickListener { listener.onClick(dialog, which) }
        }
        dialog.show()
        return dialog
    }
}

fun dialog(context: Context, init: DialogBuilder.() -> Unit): AlertDialog =
        DialogBuilder(context).apply(init).show()

fun Activity.dialog(init: DialogBuilder.() -> Unit): AlertDialog = dialog(this, init)
