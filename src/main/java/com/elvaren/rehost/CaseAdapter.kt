/*
 * Shows each entry of ReHost.cases as a row with its name, an edit button and a checkbox that
 * marks ReHost.currentCase. Tapping edit passes the row position to onItemEdit. Checking a
 * different box makes that row current, reports whether its name equals ReHost.RELEASE, and
 * redraws every row.
 */
package com.elvaren.rehost

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class CaseAdapter(context: Context, val onItemEdit: (Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val inflater: LayoutInflater = LayoutInflater.from(context)

    class CaseViewHolder(val container: View) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.item_conf_case, parent, false)
        return CaseViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return ReHost.cases.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CaseViewHolder).container.findViewById<TextView>(R.id.tv_conf_case).text =
            ReHost.cases[position].name
        holder.container.findViewById<TextView>(R.id.btn_edit).setOnClickListener {
            onItemEdit(position)
        }
        // The checkbox works as a single-choice marker, and its tag carries the row index so the
        // click handler can compare it with currentCase.
        holder.container.findViewById<CheckBox>(R.id.ck_conf_case).isChecked = position == ReHost.currentCase
        holder.container.findViewById<CheckBox>(R.id.ck_conf_case).tag = position
        holder.container.findViewById<CheckBox>(R.id.ck_conf_case)
            .setOnClickListener {
                val selectedTag = it.tag as Int
                // Tapping the row that is already current would uncheck it, so the else branch
                // sets it back to checked and some row always stays selected.
                if (selectedTag != ReHost.currentCase) {
                    ReHost.currentCase = selectedTag
                    ReHost.onReleaseSwitch(ReHost.cases[position].name == ReHost.RELEASE)
                    ReHost.currentCaseName = ReHost.cases[position].name
                    // Rebinding every row clears the previous box; for example, moving currentCase
                    // from 0 to 2 unchecks row 0.
                    notifyDataSetChanged()
                } else {
                    (it as CheckBox).isChecked = true
                }
            }
    }
}
