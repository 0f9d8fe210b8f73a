/*
 * Room DAO for order_delivery_stock keyed by orderId: get returns the matching row or null, and
 * delete removes the row with the entity's orderId.
 */
package com.velvilin.jxbfield.repo.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * 出库单发货信息的读写；同一订单号再存一次时覆盖
 */
@Dao
public interface DeliveryStockDao {

    @Query("SELECT * FROM order_delivery_stock WHERE orderId = :orderId")
    DeliveryStockEntity get(String orderId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DeliveryStockEntity entity);

    @Delete
    void delete(DeliveryStockEntity entity);
}
