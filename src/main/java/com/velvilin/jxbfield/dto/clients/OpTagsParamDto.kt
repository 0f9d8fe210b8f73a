/*
 * Gson request body holding optional group, label and merchant id lists and a type, plus the
 * user's id and name.
 */
package com.velvilin.jxbfield.dto.clients

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velvilin.jxbfield.utils.UserInfoUtil

/**
 * The userId and userName defaults call UserInfoUtil at each construction that omits them, so they
 * capture the user at that moment.
 */
data class OpTagsParamDto(
        @SerializedName("groupIds") @Expose val groupIds: List<Int>?,
        @SerializedName("labels") @Expose val labels: List<Int>?,
        @SerializedName("merchantIds") @Expose val merchantIds: List<String>?,
        @SerializedName("type") @Expose val type: Int?,
        @SerializedName("userId") @Expose val userId: String = UserInfoUtil.getUserId(),
        @SerializedName("userName") @Expose val userName: String = UserInfoUtil.getUserName())
