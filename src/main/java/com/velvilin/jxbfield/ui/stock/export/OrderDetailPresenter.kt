/*
 * Presenter that loads, creates, edits and deletes an order's delivery record through a
 * Room-backed repository, running each operation as a coroutine in the view's lifecycle scope.
 * Every public method goes through launch, so nothing runs once mView is null. The cached
 * stockInfo holds the last loaded or inserted record. The update methods copy it with new fields,
 * write it back through insertOrderDelivery and push it to the view when the view implements
 * OrderDetailView. Load or insert must therefore run first; otherwise the updates find a null
 * cache and do nothing.
 */
package com.velvilin.jxbfield.ui.stock.export

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.room.Room
import com.velvilin.jxbfield.JXBApplication
import com.velvilin.jxbfield.domin.stock.export.OrderDeliveryStock
import com.velvilin.jxbfield.navigation.Navigator
import com.velvilin.jxbfield.repo.db.AppDataBase
import com.velvilin.jxbfield.repo.impl.StockRepoImpl
import com.velvilin.jxbfield.utils.ToastUtil
import com.elvaren.support.helper.GlobalErrHandler
import com.elvaren.support.subcribers.CoroutineObserver
import kotlinx.coroutines.launch
import android.content.Context

class OrderDetailPresenter(var mView: LifecycleOwner?) {
    /**
     * All presenters share one database handle; on a schema version change without a
     * migration, Room drops and recreates the tables, losing stored deliveries.
     */
    private val repo: StockRepoImpl = StockRepoImpl(database)

    companion object {
        // Built on first access; the !! throws if the application instance is not yet available.
        private val database: AppDataBase by lazy {
            Room.databaseBuilder(JXBApplication.getInstance()!!, AppDataBase::class.java, "jxb.db")
                .fallbackToDestructiveMigration().build()
        }
    }

    // Runs the block in the view's lifecycle scope; errors go to the global handler and the observer.
    fun launch(
        block: suspend CoroutineObserver.() -> Unit
    ) {
        val owner = mView ?: return
        owner.lifecycleScope.launch {
            val observer = CoroutineObserver()
            try {
                observer.block()
            } catch (e: Exception) {
                GlobalErrHandler.handle(e)
                observer.errInvoker(e)
            } finally {
                // Runs after both success and failure, so the done callback always follows the
                // error callback.
                observer.doneInvoker()
            }
        }
    }

    private var stockInfo: OrderDeliveryStock? = null

    fun load(orderId: String) {
        launch {
            // The cache is replaced even with null, which disables later updates for a missing
            // order.
            stockInfo = repo.getOrderDelivery(orderId)
            stockInfo?.let {
                (mView as? OrderDetailView)?.setDeliveryInfo(it)
            }
        }
    }

    fun insert(
        orderId: String?,
        code: String?,
        name: String?,
        carrier: String?,
        carrierCode: String?,
        ladingCode: String?
    ) {
        launch {
            // Null arguments become empty strings, so a record is always built. stockInfo is
            // assigned only after apply returns, so a failed insert leaves the previous cache in
            // place.
            stockInfo = OrderDeliveryStock(
                orderId ?: "",
                code ?: "",
                name ?: "",
                carrier ?: "",
                carrierCode ?: "",
                ladingCode ?: ""
            ).apply {
                repo.insertOrderDelivery(this)
            }
        }
    }

    fun deleteAndReturn(msg: String) {
        launch {
            stockInfo?.let {
                repo.deleteOrderDelivery(it)
            }
            // Assumes the view is also a Context; the toast and navigation happen even when
            // nothing was cached to delete.
            ToastUtil.show(mView as Context, msg)
            Navigator.toDistilleryOutStorage(mView!!)
        }
    }

    fun delete(orderId: String) {
        launch {
            // Looks the record up by id instead of using the cache, and leaves stockInfo
            // unchanged.
            val deliveryStock = repo.getOrderDelivery(orderId)
            if (deliveryStock != null) {
                repo.deleteOrderDelivery(deliveryStock)
            }
        }
    }

    fun updateCarrier(carrier: String, carrierCode: String) {
        launch {
            // copy keeps every other field, e.g. orderId and ladingCode, from the cached record.
            stockInfo = stockInfo?.copy(carrier = carrier, carrierCode = carrierCode)
            stockInfo?.let {
                repo.insertOrderDelivery(it)
                (mView as? OrderDetailView)?.setDeliveryInfo(it)
            }

        }
    }

    fun updateLadingCode(code: String) {
        launch {
            stockInfo = stockInfo?.copy(ladingCode = code)
            stockInfo?.let {
                repo.insertOrderDelivery(it)
                (mView as? OrderDetailView)?.setDeliveryInfo(it)
            }
        }
    }

    fun updateDeliveryStock(code: String, name: String) {
        launch {
            stockInfo = stockInfo?.copy(code = code, name = name)
            stockInfo?.let {
                repo.insertOrderDelivery(it)
                (mView as? OrderDetailView)?.setDeliveryInfo(it)
            }
        }
    }

}
