/*
 * Holds one write-off record row with a setter for every field, so a setter-based reader can fill
 * it and a list can read it back unchanged.
 */
package com.velvilin.jxbfield.beans;

/**
 * 核销记录列表的一行（campaign/query/writtenOff 的 rows，fastjson 读入，所以带 setter）。
 */
public class ChargeOffRecordItemBean extends BaseBean {
    /**
     * id is a String while relationId is an int, so the two identifiers come through different
     * types.
     */
    private String id;
    private int relationId;
    private String num;
    /**
     * An absent status reads as 0, which is not among the listed codes.
     */
    private int status;//-1暂存、1待核销、2核销中、3核销终止、4已核销
    private String userId;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
