/*
 * A view contract that receives an order's delivery stock details to display.
 */
package com.velvilin.jxbfield.ui.stock.export

import com.velvilin.jxbfield.domin.stock.export.OrderDeliveryStock

interface OrderDetailView{
    fun setDeliveryInfo(info: OrderDeliveryStock)
}
