/*
 * Transparent-styled dialog that inflates the loading layout, fills its hint text and shows itself
 * as soon as it is constructed.
 */
package com.velvilin.jxbfield.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

import com.velvilin.jxbfield.R
import com.elvaren.support.extensions.toVisibility

class LoadingDialog(cxt: Context, val info: String) : Dialog(cxt, R.style.DialogTransparentStyle) {

    init {
        val contentView = View.inflate(context, R.layout.dialog_loading, null)
        val hintTv = contentView.findViewById<TextView>(R.id.dialog_loading_hint_tv)
        // An empty info string, which the one-argument constructor passes, hides the hint view.
        hintTv.visibility = toVisibility(info.isNotEmpty())
        hintTv.text = info
        setContentView(contentView)
        show()
    }

    constructor(cxt: Context) : this(cxt, "")


}
