package com.velvilin.jxbfield.domin.client.tag

/**
 * @param id 标签 ID
 * @param name 标签名称
 * @param isSelected 是否选中
 */
data class TagItem(
	val id: Int = -1,
	val name: String = "",
	val isSelected: Boolean = false
)
