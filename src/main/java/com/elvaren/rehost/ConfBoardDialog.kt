/*
 * Edits the url list of the case at editConfIdx by copying it into a ConfAdapter's ten slots, then
 * copying all ten back on save. Closing the dialog discards the edits.
 */
package com.elvaren.rehost

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ConfBoardDialog(context: Context, val editConfIdx: Int) : Dialog(context, R.style.confBoardDialog) {
    lateinit var adapter: ConfAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle()
        setContentView(R.layout.conf_board)
        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.btn_save).setOnClickListener {
            dismiss()
            // Saving replaces the list with every slot, blanks included, so a saved case always
            // holds ten urls.
            ReHost.cases[editConfIdx].urls.clear()
            ReHost.cases[editConfIdx].urls.addAll(adapter.urls)
        }
        adapter = ConfAdapter(context)
        // The list is preloaded by index, so the case must hold at most ten urls; an eleventh
        // would throw here.
        ReHost.cases[editConfIdx].urls.forEachIndexed { index, s ->
            adapter.urls[index] = s
        }
        findViewById<RecyclerView>(R.id.confs).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ConfBoardDialog.adapter
        }
    }

    /**
     * Centers a full-width window whose height fits its content, removes the decor padding, and
     * keeps outside touches from closing the dialog.
     */
    private fun setStyle() {
        window!!.apply {
            setGravity(Gravity.CENTER)
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
        setCanceledOnTouchOutside(false)
    }
}
