/*
 * One page of tag results; hasMore defaults to true while items start empty.
 */
package com.velvilin.jxbfield.domin.client.tag

data class Tags(
	val groups: List<Int> = emptyList(),
	val clients: List<String> = emptyList(),
	val totalCount: Int = 0,
	val pageIndex: Int = 0,
	val hasMore: Boolean = true,
	val items: List<TagItem> = emptyList()
)
