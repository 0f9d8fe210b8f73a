/*
 * Lists the cases through a CaseAdapter, lets the user add a case, and opens ConfBoardDialog for
 * the row whose edit button is tapped. A new case is named from a text field in an alert and
 * starts with no urls. The adapter is then told to redraw so the new row appears.
 */
package com.elvaren.rehost

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ConfCaseDialog(context: Context): Dialog(context, R.style.confBoardDialog) {
    lateinit var adapter: CaseAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle()
        setContentView(R.layout.conf_case)
        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
        // The name is used as typed, so empty or duplicate names are added unchanged.
        findViewById<ImageView>(R.id.btn_add).setOnClickListener {
            // new dialog
            val caseName = EditText(context)
            AlertDialog.Builder(context).apply {
                setTitle("新增配置")
                setView(caseName)
                setPositiveButton("确定") { _, _ ->
                    ReHost.cases.add(ConfCase(caseName.text.toString(), mutableListOf()))
                    this@ConfCaseDialog.adapter.notifyDataSetChanged()
                }
            }.create().show()
        }
        // The callback receives the row position, which is also the index into ReHost.cases that
        // ConfBoardDialog edits.
        adapter = CaseAdapter(context) { idx ->
            ConfBoardDialog(context, idx).show()
        }
        findViewById<RecyclerView>(R.id.cases).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ConfCaseDialog.adapter
        }
    }

    /**
     * Uses the same window setup as ConfBoardDialog: centered, full width, height fitted to
     * content, and not cancelled by outside touches.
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
