package com.velvilin.jxbfield.exception

/**
 * 网点申请被流程平台拒绝，message 为平台返回的原因
 */
class ApplyBranchException(message: String) : Exception(message)
