/*
 * Holds an order ID with code, name, carrier details and lading code, each defaulting to an empty
 * string.
 */
package com.velvilin.jxbfield.domin.stock.export

data class OrderDeliveryStock (
    val orderId: String = "",
    val code: String = "",
    val name: String = "",
    val carrier: String = "",
    val carrierCode: String = "",
    val ladingCode: String = ""
)
