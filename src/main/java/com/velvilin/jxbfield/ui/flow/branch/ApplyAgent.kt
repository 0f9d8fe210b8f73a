/*
 * Keeps an Apply state for an ApplyView, starting from a default Apply, and conf registers
 * listeners that push chosen state fields into view setters.
 */
package com.velvilin.jxbfield.ui.flow.branch

import android.os.Bundle
import com.velvilin.jxbfield.domin.flow.branch.Apply
import com.elvaren.shadowstate.StateAgent

class ApplyAgent : StateAgent<Apply, ApplyView>() {
    /**
     * The bundle is not read, so every agent starts from a fresh Apply.
     */
    override fun initState(bundle: Bundle?): Apply {
        return Apply()
    }

    override fun conf() {

        listen({ it.userName }) {
            // The safe call skips the update while view is null.
            view?.setBelongName(it)
        }

        listen({ it.merchantIds }) {
            view?.setMerchatCount(it.size)
        }

        listen({ it.reason }) {
            view?.setReasonCount(it.length)
        }

        listen({ it.applyType }) {
            view?.setApplyType(it.desc)
        }

        listen({ it.groupType }) {
            view?.setGroupType(it.desc)
        }

    }
}
