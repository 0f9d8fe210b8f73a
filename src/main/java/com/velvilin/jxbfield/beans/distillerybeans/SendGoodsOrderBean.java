/*
 * Read-only view of one delivery order: sender and receiver name, code and address, the order and
 * own serial numbers, the receipt flag and timestamps, status and remark. Every field is a String,
 * and only getters are declared, with no constructor or setter. Values can therefore reach the
 * private fields only through means outside ordinary calls, such as reflection; otherwise each
 * getter returns null.
 */
package com.velvilin.jxbfield.beans.distillerybeans;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 送货单详情
 */

public class SendGoodsOrderBean extends BaseBean {
    private String id;
    private String user_id;
    private String sn;
    private String type;
    private String order_sn;
    private String from_name;
    private String from_address;
    private String from_code;
    private String to_name;
    private String to_code;
    private String to_address;
    /**
     * is_received and the time fields are text, not boolean or date types, so callers must parse
     * or compare them as strings.
     */
    private String is_received;
    private String received_time;
    private String insert_time;
    private String update_time;
    private String status;
    private String remark;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getSn() {
        return sn;
    }

    public String getType() {
        return type;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getFrom_name() {
        return from_name;
    }

    public String getFrom_address() {
        return from_address;
    }

    public String getFrom_code() {
        return from_code;
    }

    public String getTo_name() {
        return to_name;
    }

    public String getTo_code() {
        return to_code;
    }

    public String getTo_address() {
        return to_address;
    }

    public String getIs_received() {
        return is_received;
    }

    public String getReceived_time() {
        return received_time;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }
}
