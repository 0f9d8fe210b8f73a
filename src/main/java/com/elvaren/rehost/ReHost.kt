package com.elvaren.rehost

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Retrofit

/**
 * The host switcher: cases of base URLs (the release case from res/values rehost_release, others
 * added on the board), the chosen one kept in preferences, and the Retrofit APIs built on it.
 */
object ReHost {
    const val RELEASE = "release"

    private const val PREFS = "rehost"
    private lateinit var app: Application
    private lateinit var builder: Retrofit.Builder
    private var release = true

    val cases: MutableList<ConfCase> = mutableListOf()

    var currentCase: Int
        get() = if (release) 0 else prefs().getInt("currentCase", 0).coerceIn(0, cases.size - 1)
        set(value) {
            prefs().edit().putInt("currentCase", value).apply()
        }

    var currentCaseName: String
        get() = cases[currentCase].name
        set(value) {
            prefs().edit().putString("currentCaseName", value).apply()
        }

    /**
     * With [release] only the release case is used; otherwise the case chosen on the board.
     */
    fun init(app: Application, release: Boolean, builder: Retrofit.Builder) {
        this.app = app
        this.release = release
        this.builder = builder
        cases.clear()
        cases.add(ConfCase(RELEASE, app.resources.getStringArray(R.array.rehost_release).toMutableList()))
        prefs().getString("cases", null)?.let {
            val saved: List<ConfCase> = Gson().fromJson(it, object : TypeToken<List<ConfCase>>() {}.type)
            cases.addAll(saved.filter { c -> c.name != RELEASE })
        }
    }

    /**
     * Called when a case is picked on the board; the added cases and their URLs are saved then.
     */
    fun onReleaseSwitch(isRelease: Boolean) {
        prefs().edit().putBoolean("isRelease", isRelease)
                .putString("cases", JSONS.parseJson(cases.filter { it.name != RELEASE })).apply()
    }

    fun <T> createApi0(clazz: Class<T>): T = create(0, clazz)

    fun <T> createApi1(clazz: Class<T>): T = create(1, clazz)

    private fun <T> create(index: Int, clazz: Class<T>): T =
            builder.baseUrl(cases[currentCase].urls[index]).build().create(clazz)

    fun openBoard(activity: FragmentActivity) {
        ConfCaseDialog(activity).show()
    }

    private fun prefs() = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
