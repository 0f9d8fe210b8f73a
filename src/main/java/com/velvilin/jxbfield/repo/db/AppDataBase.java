/*
 * Declares a Room database at schema version 1 with one entity table and no exported schema file;
 * deliveryStockDao is its only DAO.
 */
package com.velvilin.jxbfield.repo.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Room 数据库 jxb.db（greenDAO 的数据在 jxbfield.db）：出库单的发货信息
 */
@Database(entities = {DeliveryStockEntity.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {

    public abstract DeliveryStockDao deliveryStockDao();
}
