/*
 * Holds the tag screen's state and forwards its item list and page index to the view through
 * matching update calls.
 */
package com.velvilin.jxbfield.ui.client.tag

import android.os.Bundle
import com.velvilin.jxbfield.domin.client.tag.TagItem
import com.velvilin.jxbfield.domin.client.tag.Tags
import com.elvaren.shadowstate.StateAgent

class TagsAgent: StateAgent<Tags, TagsView>() {
    override fun conf() {
        listen<List<TagItem>>({
            it.items
        }) { view?.updateItems(it) }

        listen<Int>({
            it.pageIndex
        }) { view?.updatePageIndex(it) }
    }

    /**
     * A missing bundle or key yields an empty list.
     */
    override fun initState(bundle: Bundle?) =
        Tags(
            bundle?.getIntegerArrayList("GROUP_LIST") ?: emptyList(),
            bundle?.getStringArrayList("checkedClientList") ?: emptyList()
        )
}
