// Stand-in for the BRV library's RecyclerView helpers (com.drake.brv.utils, not served).
package com.drake.brv.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

/** Lays the list out as a vertical linear list. */
fun RecyclerView.linear(): RecyclerView {
    layoutManager = LinearLayoutManager(context)
    return this
}

/** Makes a BindingAdapter, lets block add its types and binders, and sets it on this list. */
fun RecyclerView.setup(block: BindingAdapter.() -> Unit): BindingAdapter {
    val bindingAdapter = BindingAdapter()
    bindingAdapter.block()
    adapter = bindingAdapter
    return bindingAdapter
}
