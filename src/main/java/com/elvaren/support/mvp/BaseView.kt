package com.elvaren.support.mvp

/**
 * What every MVP screen offers its presenter.
 */
interface BaseView {
    fun showProgress()

    fun dismissProgress()

    fun showToast(msg: String)

    fun showToast(resId: Int)

    fun back()

    fun showRefreshing() {}

    fun hideRefreshing() {}

    fun hideLoadMore() {}
}
