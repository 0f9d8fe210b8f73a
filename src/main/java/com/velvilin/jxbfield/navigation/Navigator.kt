/*
 * Starts screens with the Intent extras each target reads. Plain jumps call startActivity
 * directly, while screens that report back go through startForResult. That helper adds a
 * ResultFragment with no view to the caller's FragmentActivity. The fragment launches the Intent
 * from its onCreate, and its onActivityResult passes the returned extras to the lambda before
 * removing itself. The Intent and the lambda live only in the fragment's fields, so they last only
 * as long as this process.
 */
package com.velvilin.jxbfield.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.velvilin.jxbfield.activities.BatchModifyActivity
import com.velvilin.jxbfield.activities.OrgFrameworkActivity
import com.velvilin.jxbfield.activities.WebsiteApplyGroupActivity
import com.velvilin.jxbfield.activities.distillery.DistilleryOutStorageActivity
import com.velvilin.jxbfield.ui.attendance.statistic.StatisticsActivity
import com.velvilin.jxbfield.ui.attendance.vacation.RecordsActivity
import com.velvilin.jxbfield.ui.client.tag.TagsActivity
import java.io.Serializable

/**
 * 页面跳转入口
 */
object Navigator {

    /**
     * 某人某月的请假记录；month 形如 2024-05
     */
    fun toVacationRecords(context: Context, month: String, userId: String) {
        // Both vacation screens read the date under the same ATTENDANCE_VACATION_RECORD_DATE key;
        // only the format of the string differs, a month here and a day in toVacationStatistics.
        context.startActivity(Intent(context, RecordsActivity::class.java)
                .putExtra("ATTENDANCE_VACATION_RECORD_DATE", month)
                .putExtra("userId", userId))
    }

    /**
     * 某天下属的请假统计；day 形如 2024-05-20
     */
    fun toVacationStatistics(context: Context, day: String, userId: String) {
        context.startActivity(Intent(context, StatisticsActivity::class.java)
                .putExtra("ATTENDANCE_VACATION_RECORD_DATE", day)
                .putExtra("userId", userId))
    }

    /**
     * 批量修改客户（供应商、进货频率、分组或标签，见 BatchModifyActivity 的 EXTRA_CHOOSE_* ）；
     * 回到本页时 onResult 收到返回的数据（返回键时为 null）
     */
    fun toBatchModify(context: Context, enterFlag: Int, onResult: (Bundle?) -> Unit) {
        startForResult(context, Intent(context, BatchModifyActivity::class.java)
                .putExtra("enterFlag", enterFlag), onResult)
    }

    /**
     * 给选中的分组（整组）和客户批量打标签
     */
    fun toTags(context: Context, groupIds: List<Int>, clientIds: ArrayList<String>) {
        // putIntegerArrayListExtra takes an ArrayList, so the List is copied into one; clientIds
        // is already an ArrayList and is passed as it is.
        context.startActivity(Intent(context, TagsActivity::class.java)
                .putIntegerArrayListExtra("GROUP_LIST", ArrayList(groupIds))
                .putStringArrayListExtra("checkedClientList", clientIds))
    }

    /**
     * 网点申请选网点：按申请类型 bizType 列分组，checkedList 为已选的分组；
     * 选好后 onResult 收到 "checkedClientList"
     */
    fun toBranchGroup(context: Context, bizType: Int, checkedList: Serializable?, onResult: (Bundle?) -> Unit) {
        // checkedList may be null, which putExtra stores as a null Serializable.
        startForResult(context, Intent(context, WebsiteApplyGroupActivity::class.java)
                .putExtra("type", bizType)
                .putExtra("checkedClientList", checkedList), onResult)
    }

    /**
     * 组织架构选人，orgBin 为 OrgFrameworkActivity 的进入方式（EXTRA_*）；选好后 onResult 收到 "userId"、"userName" 等
     */
    fun toOrgFramework(context: Context, orgBin: Int, onResult: (Bundle?) -> Unit) {
        startForResult(context, Intent(context, OrgFrameworkActivity::class.java)
                .putExtra("enterFlag", orgBin), onResult)
    }

    /**
     * 回到出库列表并刷新销售出库单
     */
    fun toDistilleryOutStorage(owner: LifecycleOwner) {
        // The owner must itself be a Context, such as an activity, or this cast throws
        // ClassCastException.
        val context = owner as Context
        context.startActivity(Intent(context, DistilleryOutStorageActivity::class.java)
                .putExtra("enterFlag", -1))
    }

    /**
     * 经一个不可见的 Fragment 打开页面并等它返回，再把返回的数据交给 onResult
     */
    private fun startForResult(context: Context, intent: Intent, onResult: (Bundle?) -> Unit) {
        // The context must be a FragmentActivity or the cast below throws. commitNow runs the
        // transaction synchronously, so the fragment's onCreate, and with it the launch, happens
        // before startForResult returns. The nanoTime suffix keeps two pending requests from
        // sharing a tag.
        val fragment = ResultFragment()
        // Intent and callback are set before the fragment is added, because its onCreate reads
        // intent at once.
        fragment.intent = intent
        fragment.onResult = onResult
        (context as FragmentActivity).supportFragmentManager.beginTransaction()
                .add(fragment, "navigator_result_" + System.nanoTime())
                .commitNow()
    }

    /**
     * Fragment with no view that holds one pending request: the Intent to launch and the callback
     * to run when the result comes back.
     */
    class ResultFragment : Fragment() {
        /**
         * Null after the system recreates the fragment, because these fields are not saved in its
         * state.
         */
        var intent: Intent? = null
        var onResult: ((Bundle?) -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val target = intent
            if (target == null) {
                // 进程重建后没有可回调的对象，直接移除
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            // Launching from the fragment sends the result to this fragment's onActivityResult
            // instead of the host activity's.
            @Suppress("DEPRECATION")
            startActivityForResult(target, REQUEST_CODE)
        }

        @Suppress("DEPRECATION")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // Results under other request codes are ignored, so only the launch made in onCreate
            // triggers the callback.
            if (requestCode != REQUEST_CODE) {
                return
            }
            // data is null when the target sets no result, for example on back, so onResult gets
            // null; otherwise it gets the Intent's extras, which can also be null.
            onResult?.invoke(data?.extras)
            // The fragment is removed only after the callback has run; commitAllowingStateLoss
            // lets the removal go through even if the host has already saved its state.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        companion object {
            /**
             * One fixed code serves every ResultFragment, since each fragment launches a single
             * request.
             */
            private const val REQUEST_CODE = 0x4E41
        }
    }
}
