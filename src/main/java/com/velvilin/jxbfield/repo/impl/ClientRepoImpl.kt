/*
 * Reads client tags one page at a time and adds or removes tags for groups and clients through
 * ClientApi. The add and delete calls send the same OpTagsParamDto and differ only in the type
 * code from the companion object.
 */
package com.velvilin.jxbfield.repo.impl

import com.velvilin.jxbfield.apis.ClientApi
import com.velvilin.jxbfield.apis.RetrofitService
import com.velvilin.jxbfield.apis.check
import com.velvilin.jxbfield.domin.client.tag.TagItem
import com.velvilin.jxbfield.domin.client.tag.Tags
import com.velvilin.jxbfield.dto.clients.OpTagsParamDto
import com.velvilin.jxbfield.repo.mapper.client.mapTags
import javax.inject.Inject

/**
 * 客户标签：分页读取标签，批量给客户添加或删除标签
 */
class ClientRepoImpl @Inject constructor(val service: RetrofitService) {

    private val api by lazy { service.createJXBApi(ClientApi::class.java) }

    suspend fun getTags(page: Int): Tags {
        val dto = api.getTags(page).check()
        // A response without data gives a total of 0, while the items come from mapTags on the
        // whole response.
        return Tags(totalCount = dto.data?.total ?: 0, items = mapTags(dto))
    }

    suspend fun addTags(groups: List<Int>, clients: List<String>, tags: List<TagItem>) {
        // Only the tag ids are sent, not the TagItem objects.
        api.operateTags(OpTagsParamDto(groups, tags.map { it.id }, clients, TYPE_ADD)).check()
    }

    suspend fun delTags(groups: List<Int>, clients: List<String>, tags: List<TagItem>) {
        api.operateTags(OpTagsParamDto(groups, tags.map { it.id }, clients, TYPE_DEL)).check()
    }

    companion object {
        // batchDealLabel 的操作类型：1 添加，2 删除
        const val TYPE_ADD = 1
        const val TYPE_DEL = 2
    }
}
