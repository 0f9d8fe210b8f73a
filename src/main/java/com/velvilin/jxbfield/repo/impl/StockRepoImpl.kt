/*
 * Saves, reads and deletes one delivery record per order in the local Room database, converting
 * between OrderDeliveryStock and DeliveryStockEntity. Each call switches to Dispatchers.IO, so
 * callers may invoke it from the main thread.
 */
package com.velvilin.jxbfield.repo.impl

import com.velvilin.jxbfield.domin.stock.export.OrderDeliveryStock
import com.velvilin.jxbfield.repo.db.AppDataBase
import com.velvilin.jxbfield.repo.db.DeliveryStockEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * 出库单的发货信息（发货仓库、承运商、提货单号）：按订单号存在本机 Room 库里，离开详情页再回来时回填
 */
class StockRepoImpl @Inject constructor(val db: AppDataBase) {

    private val dao by lazy { db.deliveryStockDao() }

    /**
     * Returns null when no row exists for orderId; null text columns become empty strings in the
     * domain object.
     */
    suspend fun getOrderDelivery(orderId: String): OrderDeliveryStock? = withContext(Dispatchers.IO) {
        dao.get(orderId)?.let {
            OrderDeliveryStock(it.orderId, it.code ?: "", it.name ?: "", it.carrier ?: "",
                    it.carrierCode ?: "", it.ladingCode ?: "")
        }
    }

    suspend fun insertOrderDelivery(stock: OrderDeliveryStock) = withContext(Dispatchers.IO) {
        dao.insert(entity(stock))
    }

    suspend fun deleteOrderDelivery(stock: OrderDeliveryStock) = withContext(Dispatchers.IO) {
        dao.delete(entity(stock))
    }

    /**
     * Shared by insert and delete, so both build the entity from the same fields.
     */
    private fun entity(stock: OrderDeliveryStock) = DeliveryStockEntity().apply {
        orderId = stock.orderId
        code = stock.code
        name = stock.name
        carrier = stock.carrier
        carrierCode = stock.carrierCode
        ladingCode = stock.ladingCode
    }
}
