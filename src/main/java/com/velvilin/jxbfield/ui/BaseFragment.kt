/*
 * Fragments show and dismiss progress by forwarding to the hosting activity when it is a BaseView;
 * otherwise, or when detached, nothing happens.
 */
package com.velvilin.jxbfield.ui

import com.elvaren.support.mvp.BasePresenterImpl
import com.elvaren.support.mvp.BaseView
import com.elvaren.support.mvp.MVPBaseFragment

abstract class BaseFragment<V : BaseView, P : BasePresenterImpl<V>> : MVPBaseFragment<V, P>() {

    override fun dismissProgress() {
        val view = activity as? BaseView
        view?.dismissProgress()
    }

    override fun showProgress() {
        val view = activity as? BaseView
        view?.showProgress()
    }
}
