/*
 * Creates Retrofit API instances by handing each interface class to one of two ReHost factories.
 */
package com.velvilin.jxbfield.apis

import com.elvaren.rehost.ReHost
import javax.inject.Inject

class RetrofitService @Inject constructor() {

    fun <T> createBPMApi(clazz: Class<T>): T {
        return ReHost.createApi0(clazz)
    }

    fun <T> createJXBApi(clazz: Class<T>): T {
        return ReHost.createApi1(clazz)
    }
}
