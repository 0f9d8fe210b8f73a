/*
 * Gives MVP activities a shared shell: every page layout is inflated into the content frame of
 * activity_base, whose toolbar carries back, title and right-menu text views. Subclasses call
 * setupToolbar to install that toolbar as the action bar, then adjust it with hideBack, the title
 * setters, setNavigationIcon or setRightMenu. Progress uses one loading dialog that is created
 * lazily and then reused, and toasts go through ToastUtil.
 */
package com.velvilin.jxbfield.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import com.velvilin.jxbfield.R
import com.velvilin.jxbfield.ui.dialog.LoadingDialog
import com.velvilin.jxbfield.utils.ToastUtil
import com.elvaren.support.mvp.BasePresenterImpl
import com.elvaren.support.mvp.BaseView
import com.elvaren.support.mvp.MVPBaseActivity

abstract class BaseActivity<V : BaseView, P : BasePresenterImpl<V>> : MVPBaseActivity<V, P>() {

    /**
     * Created on the first showProgress call and reused afterwards; it stays null if construction
     * threw, so the next call tries again.
     */
    var mLoadingDialog: LoadingDialog? = null

    // The views of activity_base: the toolbar and its three text views.
    private val tool_bar: Toolbar get() = findViewById(R.id.tool_bar)
    /**
     * Each access looks the view up again and gives null if the toolbar has no view with that id.
     */
    private val Toolbar.tv_back: TextView? get() = findViewById(R.id.tv_back)
    private val Toolbar.tv_title: TextView? get() = findViewById(R.id.tv_title)
    private val Toolbar.tv_right: TextView? get() = findViewById(R.id.tv_right)

    override fun showProgress() {
        // The first call only constructs the dialog; later calls show the existing instance.
        if (mLoadingDialog == null) {
            try {
                mLoadingDialog = LoadingDialog(this)
            } catch (ignored: Exception) {
            }

        } else {
            mLoadingDialog!!.show()
        }
    }

    override fun dismissProgress() {
        try {
            mLoadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // The base layout wraps every page; the subclass layout goes into its content frame
    override fun setContentView(layoutResID: Int) {
        // The base layout is set first so that page_content exists before layoutId is inflated
        // into it.
        super.setContentView(R.layout.activity_base)
        LayoutInflater.from(context).inflate(layoutId, findViewById<FrameLayout>(R.id.page_content))
    }

    /**
     * Call only after setContentView, because tool_bar is looked up in the base layout.
     */
    fun setupToolbar() {
        setSupportActionBar(tool_bar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        tool_bar.visibility = View.VISIBLE
    }

    fun hideBack() {
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * The resource title goes into the back text view, which calls back() when tapped, while the
     * CharSequence overload fills the title view instead.
     */
    override fun setTitle(resId: Int) {
        super.setTitle(resId)
        tool_bar.tv_back?.setText(resId)
        tool_bar.tv_back?.setOnClickListener { back() }
    }

    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        tool_bar.tv_title?.text = title
        tool_bar.tv_title?.visibility = View.VISIBLE
    }

    override fun setTitleColor(resId: Int) {
        // Passing a null theme resolves the colour without theme attributes.
        tool_bar.tv_title?.setTextColor(ResourcesCompat.getColor(resources, resId, null))
    }

    fun setTitleBackgroundColor(resId: Int) {
        tool_bar.setBackgroundResource(resId)
    }

    fun setNavigationIcon(resId: Int, onClick: () -> Unit) {
        tool_bar.setNavigationIcon(resId)
        tool_bar.setNavigationOnClickListener {
            onClick.invoke()
        }
    }

    fun setRightMenu(resId: Int, onClick: () -> Unit) {
        tool_bar.tv_right?.setText(resId)
        tool_bar.tv_right?.setOnClickListener {
            onClick.invoke()
        }
    }

    fun setRightMenu(right: CharSequence, onClick: () -> Unit) {
        tool_bar.tv_right?.text = right
        tool_bar.tv_right?.setOnClickListener {
            onClick.invoke()
        }
    }

    fun setRightMenuColor(resId: Int) {
        tool_bar.tv_right?.setTextColor(ResourcesCompat.getColor(resources, resId, null))
    }

    override fun showToast(msg: String) =
        ToastUtil.show(this, msg)

    override fun showToast(resId: Int) =
        ToastUtil.show(this, getString(resId))
}
