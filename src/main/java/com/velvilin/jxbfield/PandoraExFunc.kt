/*
 * Supplies extra entries for the Pandora debug panel. Each instance is bound to one ExType, which
 * provides the entry's icon and label. onClick dispatches on that type to a private handler. The
 * handlers toggle mock mode, open ShadowState watchers, list the activity stack, open the ReHost
 * server board, or edit Config.cdnSwitchDuration through a dialog.
 */
package com.velvilin.jxbfield

import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.velvilin.jxbfield.constants.Config
import com.elvaren.rehost.ReHost
import com.elvaren.shadowstate.ShadowState
import com.elvaren.slicerouter.SliceRouter
import com.elvaren.support.extensions.dialog
import com.elvaren.support.extensions.popToast
import tech.linjiang.pandora.function.IFunc

class PandoraExFunc(val context: Context, val type: PandoraExFunc.ExType) : IFunc {

    /**
     * Pairs each panel entry's icon resource with its displayed label.
     */
    enum class ExType(val icon: Int, val desc: String) {
        MOCK(R.mipmap.ic_mock, "切换mock"),
        WATCHER(R.drawable.ic_debug_console,"打开检查器"),
        SHARE_WATCHER(R.drawable.ic_debug_console,"共享检查器"),
        PAGES(R.drawable.ic_debug_console,"页面栈"),
        REHOST(R.mipmap.ic_rehost,"配置服务器"),
        CDN(R.mipmap.ic_cdn_conf,"CDN设置");
    }

    override fun onClick(): Boolean {
        when (type) {
            ExType.MOCK -> {
                onMockClick()
            }
            ExType.WATCHER -> {
                onWatcherClick()
            }
            ExType.SHARE_WATCHER -> {
                onShareWatcherClick()
            }
            ExType.PAGES -> {
                onPagesClick()
            }
            ExType.REHOST -> {
                onReHostClick()
            }
            ExType.CDN -> {
                onCdnConfClick()
            }
        }
        // Returns false for every type once the handler has run.
        return false
    }

    override fun getIcon() = type.icon

    override fun getName() = type.desc

    private fun onMockClick() {
        // Flips the global mock flag, and the toast shows the new value.
        Config.MOCK = !Config.MOCK
        context.popToast("当前mock：${Config.MOCK}")
    }

    private fun onWatcherClick() {
        ShadowState.openWatcher()
    }

    private fun onShareWatcherClick() {
        ShadowState.openShareWatcher()
    }

    private fun onReHostClick() {
        // findLast picks the topmost FragmentActivity, and the method returns silently if none is
        // tracked.
        val fragmentActivity =
                SliceRouter.activities.findLast { it is FragmentActivity } as FragmentActivity? ?: return
        ReHost.openBoard(fragmentActivity)
    }

    private fun onPagesClick() {
        // Activity class names in SliceRouter's list order, with item clicks ignored.
        val names = SliceRouter.activities.map { it.javaClass.simpleName }.toTypedArray()
        val alert = AlertDialog.Builder(context, R.style.SysDialog)
                .setTitle("")
                .setItems(names) { dlg, which -> }
                .create()
        // TYPE_APPLICATION_OVERLAY is only accepted from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An overlay window type lets the dialog appear even though it was built from a
            // non-activity context.
            alert.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        } else {
            alert.window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
        }
        alert.show()
    }

    private fun onCdnConfClick() {
        // The dialog is attached to the last activity in SliceRouter's list.
        SliceRouter.activities.last().dialog {
            setTitle("配置CDN切换有效时长")
            val contentView = View.inflate(this.context, R.layout.dialog_cdn_conf, null)
            // The duration is stored in milliseconds but shown in whole minutes. For example,
            // 1,800,000 ms / 1000 / 60 gives 30, and integer division drops any remainder, so
            // 90,000 ms shows as 1.
            contentView.findViewById<EditText>(R.id.et_cdn_conf).setText((Config.cdnSwitchDuration / 1000 / 60).toString())
            setButtonOnClick(contentView.findViewById<View>(R.id.conf_ok)) { dlg, pos ->
                dlg.dismiss()
                // Empty or non-numeric text keeps the current duration.
                val duration = contentView.findViewById<EditText>(R.id.et_cdn_conf).text.toString().toIntOrNull() ?: return@setButtonOnClick
                // Converts minutes back to milliseconds, so an entry of 30 stores 1,800,000.
                Config.cdnSwitchDuration = duration * 60 * 1000
            }
            setView(contentView)
        }
    }
}
