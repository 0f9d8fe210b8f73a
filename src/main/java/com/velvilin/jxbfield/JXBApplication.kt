/*
 * The application class builds its Dagger injector, then configures every SDK and global default
 * in a fixed order in onCreate. super.onCreate must run first because it performs the injection
 * that fills retrofitBuilder, and ReHost.init uses that builder. attachBaseContext installs
 * MultiDex before onCreate runs. The companion object keeps static references to the application,
 * which are set during onCreate and are null until then. Every step in both lifecycle methods sits
 * between a matching pair of NBSAppInstrumentation begin and end calls.
 */
package com.velvilin.jxbfield

import android.content.Context
import android.os.StrictMode
import androidx.multidex.MultiDex
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.drake.statelayout.StateConfig
import com.velvilin.jxbfield.di.components.DaggerAppComponent
import com.velvilin.jxbfield.utils.logutils.CrashHandler
import com.elvaren.rehost.ReHost
import com.elvaren.shadowstate.ShadowState
import com.elvaren.support.helper.GlobalErrHandler
import com.networkbench.agent.impl.NBSAppAgent
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.QbSdk
import com.zhuge.analysis.stat.ZhugeSDK
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import io.flutter.view.FlutterMain
import javax.inject.Inject
import retrofit2.Retrofit

class JXBApplication : DaggerApplication() {

    /**
     * Filled by Dagger inside super.onCreate(), so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var retrofitBuilder: Retrofit.Builder

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        return DaggerAppComponent.builder().create(this)
    }

    override fun onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns()
        // Must stay above ReHost.init, because this call injects retrofitBuilder.
        super.onCreate()
        ShadowState.init(
            context = this,
            enableLog = false,
            useThreadStatsTrace = false,
            stateManagers = arrayOf(AppStateManager())
        )
        // Global layouts that StateLayout shows for its loading and empty states.
        StateConfig.loadingLayout = R.layout.layout_loading
        StateConfig.emptyLayout = R.layout.layout_record_empty

        // Registered globally, so refresh layouts that set no header or footer of their own get
        // these.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            MaterialHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            ClassicsFooter(context)
        }
        ReHost.init(this, false, retrofitBuilder)
        // From here on, getInstance() and mContext are non-null.
        instance = this
        mContext = this
        SDKInitializer.initialize(this)
        // 设置百度地图使用的坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL)

        setStrictMode()

        QbSdk.initX5Environment(this, object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(arg0: Boolean) {
                // x5內核初始化完成的回调
            }

            override fun onCoreInitFinished() {
            }
        })

        // flutter初始化
        FlutterMain.startInitialization(this)

        // 注册全局异常监听器
        CrashHandler.getInstance().init(this)

        var key = resources.getString(R.string.ting_yun_key)
        NBSAppAgent.setLicenseKey(key).withLocationServiceEnabled(true).start(this)
        ZhugeSDK.getInstance().init(this)

        // 全局捕获未捕获异常的catch，捕获后不崩溃
        GlobalErrHandler.install(NetErrHandler(this))
        NBSAppInstrumentation.applicationCreateEndIns()
    }

    override fun attachBaseContext(base: Context) {
        NBSAppInstrumentation. attachBaseContextBeginIns(base)
        super.attachBaseContext(base)
        // Called after super.attachBaseContext, because installing the extra dex files needs the
        // base context attached.
        MultiDex.install(this)
        NBSAppInstrumentation. attachBaseContextEndIns()
    }

    private fun setStrictMode() {
        // permitAll means no thread-policy violations are reported, while the VM policy detects
        // everything but only logs it.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder()
            .detectAll()
            .penaltyLog()  //在Logcat中打印违规异常信息
            .build())
    }

    companion object {
        /**
         * Exposed as a plain static field, so Java callers read it without a getter.
         */
        @JvmField
        var mContext: Context? = null
        private var instance: JXBApplication? = null

        private fun setInstance(application: JXBApplication) {
            instance = application
        }

        /**
         * Returns null if called before onCreate has assigned the instance.
         */
        fun getInstance(): JXBApplication? {
            return instance
        }
    }
}
