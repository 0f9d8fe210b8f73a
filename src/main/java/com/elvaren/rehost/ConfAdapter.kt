/*
 * Backs an editor of ten numbered text rows with the urls list, which starts as ten empty strings
 * that ConfBoardDialog fills and reads back. Each field's tag holds the row it is currently bound
 * to, and its watcher writes edits into urls at that tag, so typed text lands in the right slot
 * after recycling.
 */
package com.elvaren.rehost

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ConfAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val inflater: LayoutInflater = LayoutInflater.from(context)

    class ConfViewHolder(val container: View) : RecyclerView.ViewHolder(container)

    /**
     * The size must stay ten to match getItemCount, so only indexes 0 to 9 are valid rows.
     */
    val urls = MutableList(10) {""}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        inflater.inflate(R.layout.item_host_conf, parent, false).also {
            return ConfViewHolder(it)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ConfViewHolder)
        holder.container.findViewById<TextView>(R.id.tv_conf_index).text = position.toString()
        holder.container.findViewById<EditText>(R.id.et_conf).apply {
            // The tag is set before setText so that the watchers, which read the tag instead of
            // capturing position, store the restored text into this row's slot.
            tag = position
            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // the tag holds the row currently bound to this field
                        this@ConfAdapter.urls[holder.container.findViewById<EditText>(R.id.et_conf).tag as Int] = s.toString()
                    }
                    override fun afterTextChanged(s: Editable?) = Unit
                }
            )
            setText(this@ConfAdapter.urls[tag as Int])
        }
    }

    override fun getItemCount() = 10
}
