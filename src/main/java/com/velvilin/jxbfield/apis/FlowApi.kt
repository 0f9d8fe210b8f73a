/*
 * Declares one form-encoded POST that sends a single "params" string field and returns a BaseDto.
 */
package com.velvilin.jxbfield.apis

import com.velvilin.jxbfield.dto.BaseDto
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FlowApi {
    @FormUrlEncoded
    @POST("r/jd?cmd=com.awspaas.user.apps.centers.channel")
    suspend fun apply(
            @Field("params") param: String
    ): BaseDto
}
