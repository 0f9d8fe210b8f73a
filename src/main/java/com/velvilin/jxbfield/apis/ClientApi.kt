/*
 * Declares the channel-label endpoints: a paged GET that lists label groups, and a POST that
 * applies batch label operations from a JSON body.
 */
package com.velvilin.jxbfield.apis

import com.velvilin.jxbfield.beans.FiltrateGroupingSupplierBean
import com.velvilin.jxbfield.constants.Config
import com.velvilin.jxbfield.dto.BaseDto
import com.velvilin.jxbfield.dto.DataDto
import com.velvilin.jxbfield.dto.ListDto
import com.velvilin.jxbfield.dto.clients.OpTagsParamDto
import com.velvilin.jxbfield.utils.UserInfoUtil
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ClientApi {
    /**
     * Kotlin fills in the default arguments at each call, so the province and user ids are read
     * from UserInfoUtil every time. The page size comes from Config.PAGE_SIZE and status defaults
     * to 1.
     */
    @GET("gateway/channel/label/getProvinceList")
    suspend fun getTags(
            @Query("pageNo") page: Int,
            @Query("pageSize") pageSize: Int = Config.PAGE_SIZE,
            @Query("status") status: Int = 1,
            @Query("provinceId") provinceId: Int = UserInfoUtil.getProvinceId(),
            @Query("userId") userId: String = UserInfoUtil.getUserId()
    ): DataDto<ListDto<FiltrateGroupingSupplierBean>>

    @POST("gateway/channel/label/batchDealLabel")
    suspend fun operateTags(@Body param: OpTagsParamDto): BaseDto
}
