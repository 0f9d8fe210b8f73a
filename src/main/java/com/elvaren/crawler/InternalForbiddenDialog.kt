/*
 * Shows a non-cancelable modal with an update message and two buttons that call the caller's skip
 * and update callbacks. Neither button dismisses the dialog itself, so closing it is left to those
 * callbacks.
 */
package com.elvaren.crawler

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class InternalForbiddenDialog(cxt : Context, val content: String = "", val isForce : Boolean = false, val skip:()->Unit = {}, val update : () -> Unit) : Dialog(cxt, R.style.internalDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle()
        setContentView(R.layout.dialog_update)

        // An empty content keeps whatever text the layout already defines.
        if (content.isNotEmpty()){
            findViewById<TextView>(R.id.tv_upgrade_content).text = content
        }

        // When isForce is true the cancel button is hidden, which leaves update as the only
        // action.
        findViewById<TextView>(R.id.tv_cancel).visibility = if(isForce) View.GONE else View.VISIBLE

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            skip.invoke()
        }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            update.invoke()
        }
    }

    private fun setStyle(){
        this.window!!.apply {
            setGravity(Gravity.CENTER)
            decorView.setPadding(0,0,0,0)
            val p = attributes
            p.width = ViewGroup.LayoutParams.MATCH_PARENT
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = p
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
