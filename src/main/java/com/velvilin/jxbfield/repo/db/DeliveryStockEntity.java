/*
 * Room maps each public field to a column; orderId is the non-null primary key, starting as an
 * empty string, and the five text columns may hold null.
 */
package com.velvilin.jxbfield.repo.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 一张出库单的发货信息（发货仓库、承运商、提货单号），按订单号存一行；存在 Room 的 jxb.db 里
 */
@Entity(tableName = "order_delivery_stock")
public class DeliveryStockEntity {

    @PrimaryKey
    @NonNull
    public String orderId = "";
    public String code;
    public String name;
    public String carrier;
    public String carrierCode;
    public String ladingCode;
}
