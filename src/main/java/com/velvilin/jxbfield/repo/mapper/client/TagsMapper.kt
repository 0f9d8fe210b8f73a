/*
 * Maps the rows of a wrapped list response to tag items; null data or rows give an empty list, and
 * null fields take defaults.
 */
package com.velvilin.jxbfield.repo.mapper.client

import com.velvilin.jxbfield.beans.FiltrateGroupingSupplierBean
import com.velvilin.jxbfield.domin.client.tag.TagItem
import com.velvilin.jxbfield.dto.DataDto
import com.velvilin.jxbfield.dto.ListDto

fun mapTags(dto: DataDto<ListDto<FiltrateGroupingSupplierBean>>) = dto.data?.rows?.map {
    TagItem(it?.id ?: 0, it?.name ?: "")
} ?: emptyList()
