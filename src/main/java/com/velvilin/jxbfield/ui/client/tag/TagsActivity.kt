/*
 * Shows a paged list of checkable tags and lets the user batch-add or batch-delete the checked
 * ones after confirming in a dialog. The presenter holds the items, the page index and the hasMore
 * flag. The activity forwards refresh, load-more and checkbox events to the presenter and draws
 * what comes back through the TagsView callbacks. Loading starts when onLoad triggers autoRefresh,
 * whose onRefresh handler asks for page 1.
 */
package com.velvilin.jxbfield.ui.client.tag

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.velvilin.jxbfield.R
import com.velvilin.jxbfield.domin.client.tag.TagItem
import com.velvilin.jxbfield.domin.client.tag.Tags
import com.velvilin.jxbfield.ui.BaseActivity
import com.elvaren.shadowstate_annotation.BindState
import com.elvaren.slicerouter.SliceRouter
import com.elvaren.support.extensions.dialog
import com.elvaren.support.extensions.safeSetChecked

@BindState(agent = TagsAgent::class, state = Tags::class)
class TagsActivity: BaseActivity<TagsView, TagsPresenter>(), TagsView {

    /**
     * Assigned in initViews, so updateItems must not run before initViews or the lateinit access
     * throws.
     */
    lateinit var adapter: BindingAdapter

    override fun initViews() {
        setupToolbar()
        setTitle("修改标签")

        adapter = findViewById<RecyclerView>(R.id.tags_list).linear().setup {
            addType<TagItem>{ R.layout.item_client_modify_tag }
            onBind<TagItem> { item, position ->
                containerView.findViewById<TextView>(R.id.tv_tag_name).text = item.name

                // Rows are recycled, so each bind attaches a listener built for the current
                // position, and check changes reach the right item.
                containerView.findViewById<CheckBox>(R.id.ck_tag).setOnCheckedChangeListener(tagSelectListener(position))
                containerView.findViewById<CheckBox>(R.id.ck_tag).safeSetChecked(tagSelectListener(position)) {
                    item.isSelected
                }
            }
        }
        findViewById<PageRefreshLayout>(R.id.page_box).setEnableAutoLoadMore(true)
        findViewById<PageRefreshLayout>(R.id.page_box).onRefresh {
            presenter.load(1)
        }.onLoadMore {
            // Requests the page after the presenter's current index, so an index of 3 loads page
            // 4.
            presenter.load(presenter.pageIndex + 1)
        }.showLoading()


        findViewById<TextView>(R.id.tv_batch_add).setOnClickListener {
            // With nothing checked, a toast is shown and no dialog opens. Otherwise only the
            // checked items are passed on.
            if(presenter.items.any { it.isSelected}){
                presenter.items.filter { it.isSelected }.run {
                    popAddDialog(this)
                }
            }else {
                showToast("请勾选标签")
            }
        }

        findViewById<TextView>(R.id.tv_batch_del).setOnClickListener {
            if(presenter.items.any { it.isSelected}){
                presenter.items.filter { it.isSelected }.run {
                    popDelDialog(this)
                }
            }else {
                showToast("请勾选标签")
            }
        }
    }
    override fun onLoad() {
        findViewById<PageRefreshLayout>(R.id.page_box).autoRefresh()
    }

    override fun getLayoutId(): Int = R.layout.activity_tags

    override fun showRefreshing() {
        findViewById<PageRefreshLayout>(R.id.page_box).showLoading()
    }

    override fun hideRefreshing() {
        findViewById<PageRefreshLayout>(R.id.page_box).finish()
    }

    override fun hideLoadMore() {
        findViewById<PageRefreshLayout>(R.id.page_box).finishLoadMore()
    }

    override fun updateItems(items: List<TagItem>) {
        adapter.models = items
    }

    override fun updatePageIndex(index: Int) {
        // The lambda lets the layout ask the presenter whether more pages remain.
        findViewById<PageRefreshLayout>(R.id.page_box).updateIndex(index) { presenter.hasMore }
    }

    override fun popAddDialog(tags: List<TagItem>) {
        // Names are joined with "、", so tags A and B read "A、B". batchAdd takes no arguments, so
        // the presenter relies on its own selection state.
        popDialog("确认将对所选客户，批量新增标签：${tags.map { it.name }.joinToString("、")}"){presenter.batchAdd()}
    }

    override fun popDelDialog(tags: List<TagItem>) {
        popDialog("确认将对所选客户，批量删除标签：${tags.map { it.name }.joinToString("、")}"){presenter.batchDel()}
    }

    override fun toClients() {
        // Pops two levels through SliceRouter and passes an empty Bundle.
        SliceRouter.of(this@TagsActivity).pop(2){Bundle()}
    }

    /**
     * Cancel only dismisses the dialog. Confirm dismisses it and then runs onOk.
     */
    private fun popDialog(tips: String, onOk: ()->Unit){
        dialog(this@TagsActivity){
            val view = View.inflate(this@TagsActivity, R.layout.dialog_hint_info, null)
            setButtonOnClick(view.findViewById(R.id.hint_cancel_btn), DialogInterface.OnClickListener { di, _ -> di?.dismiss() })
            setButtonOnClick(view.findViewById(R.id.hint_confirm_btn), DialogInterface.OnClickListener { di, _ -> di?.dismiss();onOk() })
            view.findViewById<TextView>(R.id.hint_content_tv).text = tips
            setView(view)
        }
    }

    /**
     * Maps a row position to a listener that reports each check change as
     * presenter.selectItem(position, isChecked).
     */
    val tagSelectListener = { position: Int ->
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked -> presenter.selectItem(position, isChecked) }
    }

}
