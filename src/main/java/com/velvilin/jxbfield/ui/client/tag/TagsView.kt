/*
 * Declares what a tag screen must do: show add or delete dialogs, update page index and items,
 * open clients.
 */
package com.velvilin.jxbfield.ui.client.tag

import com.velvilin.jxbfield.domin.client.tag.TagItem
import com.elvaren.support.mvp.BaseView

interface TagsView : BaseView{

    fun popAddDialog(tags: List<TagItem>)

    fun popDelDialog(tags: List<TagItem>)

    fun updatePageIndex(index:Int)

    fun updateItems(items: List<TagItem>)

    fun toClients()

}
