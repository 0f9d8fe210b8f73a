/*
 * Receives throwables from GlobalErrHandler and decides how to report each one. An RxJava
 * UndeliverableException is unwrapped to its cause. An InvalidAuthException cause unbinds the push
 * account, clears stored data and shows its message. Any other wrapped cause is only logged.
 * Unwrapped throwables are both toasted and logged.
 */
package com.velvilin.jxbfield

import android.content.Context
import com.velvilin.jxbfield.utils.DataManagerUtil
import com.velvilin.jxbfield.utils.UserInfoUtil
import com.elvaren.slicerouter.SliceRouter
import com.elvaren.support.exceptions.InvalidAuthException
import com.elvaren.support.extensions.popToast
import com.elvaren.support.helper.GlobalErrHandler
import com.tencent.android.tpush.XGPushManager
import io.reactivex.exceptions.UndeliverableException
import timber.log.Timber

/**
 * 网络错误接收器：当出现网络错误、账号失效时，在此处给与友好的提示
 */
class NetErrHandler(val context: Context) : GlobalErrHandler.ErrHandler {

    override fun handle(throwable: Throwable) {
        if (throwable is UndeliverableException) {
            val exception = throwable.cause!!
            if (exception is InvalidAuthException) {
                //如果是登录失效异常
                //解除信鸽推送账号绑定
                XGPushManager.delAccount(SliceRouter.activities.last(), UserInfoUtil.getUserId())
                DataManagerUtil.clearAllData(SliceRouter.activities.last())
                context.popToast(exception.message ?: "")
                Timber.e(throwable)
            } else {
                Timber.e(exception)
            }
        } else {
            context.popToast(throwable.message ?: "")
            Timber.e(throwable)
        }
    }
}
