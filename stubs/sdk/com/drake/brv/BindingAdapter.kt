// Stand-in for the BRV library's adapter (com.drake.brv, not served; the app uses its own variant of the
// API). Each model class is given a layout with addType; the adapter inflates that layout for the
// model's rows and runs the bind blocks registered for the class (addType's and onBind's, in the order
// given) with the row's ItemLayoutContainer as receiver. Setting models refreshes the list.
package com.drake.brv

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    @PublishedApi
    internal val typeLayouts = LinkedHashMap<Class<*>, () -> Int>()

    @PublishedApi
    internal val typeBinders = LinkedHashMap<Class<*>, MutableList<ItemLayoutContainer.(Any?, Int) -> Unit>>()

    var models: List<Any?>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** Rows of model class M use the layout that layout returns. */
    inline fun <reified M : Any> addType(noinline layout: () -> Int) {
        typeLayouts[M::class.javaObjectType] = layout
    }

    /** Rows of model class M use layoutRes and are filled by bind. */
    inline fun <reified M : Any> addType(@LayoutRes layoutRes: Int, noinline bind: ItemLayoutContainer.(M, Int) -> Unit) {
        typeLayouts[M::class.javaObjectType] = { layoutRes }
        addBinder(M::class.javaObjectType, bind)
    }

    /** bind also fills the rows of model class M. */
    inline fun <reified M : Any> onBind(noinline bind: ItemLayoutContainer.(M, Int) -> Unit) {
        addBinder(M::class.javaObjectType, bind)
    }

    @PublishedApi
    internal fun <M> addBinder(type: Class<*>, bind: ItemLayoutContainer.(M, Int) -> Unit) {
        typeBinders.getOrPut(type) { mutableListOf() }.add { model, position ->
            @Suppress("UNCHECKED_CAST")
            bind(this, model as M, position)
        }
    }

    override fun getItemCount(): Int = models?.size ?: 0

    /** The view type is the row's layout id. */
    override fun getItemViewType(position: Int): Int {
        val model = models!![position]
        val layout = typeLayouts.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw IllegalStateException("No type added for model ${model?.javaClass?.name} at $position")
        return layout()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        BindingViewHolder(ItemLayoutContainer(LayoutInflater.from(parent.context).inflate(viewType, parent, false)))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val model = models!![position]
        for ((type, binders) in typeBinders) {
            if (type.isInstance(model)) {
                binders.forEach { holder.container.it(model, position) }
            }
        }
    }

    class BindingViewHolder(val container: ItemLayoutContainer) : RecyclerView.ViewHolder(container.containerView)
}
