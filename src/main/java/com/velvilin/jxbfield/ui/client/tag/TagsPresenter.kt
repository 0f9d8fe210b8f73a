/*
 * Pages tags in from the repository, tracks which are selected, and adds or removes the selected
 * tags for the groups and clients the screen was opened with. Items, page index and the more-pages
 * flag all live in the agent's state. Each setter replaces the state through a copy, and the
 * agent's listeners then update the view.
 */
package com.velvilin.jxbfield.ui.client.tag

import com.velvilin.jxbfield.repo.impl.ClientRepoImpl
import com.elvaren.shadowstate_annotation.InjectAgent
import com.elvaren.support.mvp.BasePresenterImpl
import javax.inject.Inject

class TagsPresenter @Inject constructor(val repo: ClientRepoImpl) :
    BasePresenterImpl<TagsView>() {

    @InjectAgent
    lateinit var agent: TagsAgent

    val groups get() = agent.state.groups
    val clients get() = agent.state.clients

    var hasMore
        get() = agent.state.hasMore
        set(value) {
            agent.setState { it.copy(hasMore = value) }
        }
    var pageIndex
        get() = agent.state.pageIndex
        set(value) {
            agent.setState { it.copy(pageIndex = value) }
        }
    var items
        get() = agent.state.items
        set(value) {
            agent.setState { it.copy(items = value) }
        }


    /**
     * Page 1 replaces the list and ends the refresh indicator; any later page appends and ends the
     * load-more indicator.
     */
    fun load(page: Int) {
        launch {
            done {
                if (page == 1) {
                    mView?.hideRefreshing()
                } else {
                    mView?.hideLoadMore()
                }
            }
            repo.getTags(page).let {
                // the first page replaces the loaded items, so they don't count
                val loaded = if (page == 1) 0 else items.size
                // With 20 items loaded, page 2 bringing 20 and a total of 45, 40 < 45 leaves more
                // pages.
                hasMore = loaded + it.items.size < it.totalCount
                if (page == 1) {
                    items = it.items.toMutableList()
                } else {
                    items = items.plus(it.items.toMutableList()).toMutableList()
                }
                pageIndex = page
            }
        }
    }

    fun selectItem(index: Int, checked: Boolean) {
        // Builds a new list so a new state is set; an out-of-range index changes no item.
        items = items.mapIndexed { i, it ->
            if (index == i) {
                it.copy(isSelected = checked)
            } else {
                it
            }
        }
    }

    fun batchAdd() {
        launch {
            mView?.showProgress()
            done {
                mView?.dismissProgress()
            }
            items.filter { it.isSelected }.let {
                repo.addTags(groups, clients, it)
            }
            mView?.showToast("修改成功")
            mView?.toClients()
        }
    }

    /**
     * Same flow as batchAdd, but removes the selected tags.
     */
    fun batchDel() {
        launch {
            mView?.showProgress()
            done {
                mView?.dismissProgress()
            }
            items.filter { it.isSelected }.let {
                repo.delTags(groups, clients, it)
            }
            mView?.showToast("修改成功")
            mView?.toClients()
        }
    }
}
