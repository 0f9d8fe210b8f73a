/*
 * Shows a centered, full-width modal listing a contact's phone, email, QQ and WeChat details,
 * which the user can close only with the confirm button.
 */
package com.elvaren.crawler

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

class InternalContactDialog(cxt : Context, val contact: ElvarenContact.Contact) : Dialog(cxt, R.style.internalDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle()

        setContentView(R.layout.dialog_contact)
        // A null field shows just its label, because the elvis falls back to an empty string.
        findViewById<TextView>(R.id.tv_contact_phone).text = "电话：${contact.phone?:""}"
        findViewById<TextView>(R.id.tv_contact_email).text = "邮箱：${contact.email?:""}"
        findViewById<TextView>(R.id.tv_contact_qq).text = "QQ：${contact.qq?:""}"
        findViewById<TextView>(R.id.tv_contact_wx).text = "微信：${contact.wx?:""}"

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Zero decor padding with MATCH_PARENT width makes the dialog span the screen edge to edge.
     * Back presses and outside taps are both disabled.
     */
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
