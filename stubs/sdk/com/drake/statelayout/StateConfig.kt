// Stand-in for the StateLayout library's global settings (com.drake.statelayout, not served): the
// layouts every StateLayout shows for its loading and empty states.
package com.drake.statelayout

import android.view.View
import androidx.annotation.LayoutRes

object StateConfig {
    @LayoutRes
    var loadingLayout: Int = View.NO_ID

    @LayoutRes
    var emptyLayout: Int = View.NO_ID
}
