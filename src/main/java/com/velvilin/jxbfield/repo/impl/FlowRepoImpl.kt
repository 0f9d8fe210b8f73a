/*
 * Submits a branch application to the process platform and returns the platform's message. The
 * request is one WebsiteApplyRequestParamBean wrapping a single data item, serialized to JSON
 * before it is sent.
 */
package com.velvilin.jxbfield.repo.impl

import com.google.gson.Gson
import com.velvilin.jxbfield.apis.FlowApi
import com.velvilin.jxbfield.apis.RetrofitService
import com.velvilin.jxbfield.apis.check
import com.velvilin.jxbfield.dto.flow.WebsiteApplyRequestParamBean
import com.velvilin.jxbfield.exception.ApplyBranchException
import javax.inject.Inject

/**
 * 流程平台：网点申请
 */
class FlowRepoImpl @Inject constructor(val service: RetrofitService) {

    /**
     * Built with createBPMApi, unlike the other repositories, which use createJXBApi.
     */
    private val api by lazy { service.createBPMApi(FlowApi::class.java) }

    /**
     * 流程平台返回 code 1000 为成功，返回其 message；其他 code 抛出 ApplyBranchException
     */
    suspend fun applyBranch(data: WebsiteApplyRequestParamBean.DataBeanX): String {
        val param = WebsiteApplyRequestParamBean("YOUR_ACCESS_KEY", "YOUR_SECRET", listOf(data))
        val result = api.apply(Gson().toJson(param)).check()
        if (result.code != 1000) {
            // Uses message first, then msg, then an empty string, so the exception text is never
            // null.
            throw ApplyBranchException(result.message ?: result.msg ?: "")
        }
        return result.message ?: ""
    }
}
