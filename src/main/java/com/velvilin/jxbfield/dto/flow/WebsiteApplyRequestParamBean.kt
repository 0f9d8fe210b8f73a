/*
 * Nested data classes shape a request made of credentials and a list of actions, where each action
 * carries one DataBean whose optional customer list holds customer details.
 */
package com.velvilin.jxbfield.dto.flow

data class WebsiteApplyRequestParamBean(
    val access_key: String?,
    val secret: String?,
    val data: List<DataBeanX>?
) {

    /**
     * Pairs an action name and index string with its payload.
     */
    data class DataBeanX(
        val action: String?, val actionIndex: String?, val data: DataBean?)

    /**
     * Every field defaults to null, so callers name only the values they set.
     */
    data class DataBean(
        val BIZ_ID: String? = null,
        val PROCESSTITLE: String? = null,
        val CREATE_BY: String? = null,
        val TYPE: String? = null,
        val IN_USER: String? = null,
        val REASON: String? = null,
        val GROUP_PROCESS: String? = null,
        val customer: List<CustomerBean>? = null
    )

    data class CustomerBean(
        val NAME: String? = null,
        val IMG_URI: String? = null,
        val TEL: String? = null,
        val ADDRESS: String? = null,
        val CUSTOMER_ID: String? = null,
        val CUSTOMER_CODE: String? = null,
        val CUSTOMER_TYPE: String? = null,
        val SERVICE_CODE: String? = null
    )
}
