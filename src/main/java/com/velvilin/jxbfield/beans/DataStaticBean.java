/*
 * Summary statistics bean: an order count, a total, two day counts and a list of top goods rows
 * held as GoodsTopBean. The counts are ints that read 0 when unset. total is a String, so any
 * arithmetic on it needs parsing first, for example Double.parseDouble("12.50") gives 12.5.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

public class DataStaticBean extends BaseBean {
    private int orderNums;
    private String total;
    private int averageDays;
    private List<GoodsTopBean> goodsTop;

    public int getOrderNums() {
        return orderNums;
    }

    public void setOrderNums(int orderNums) {
        this.orderNums = orderNums;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * usedDays is declared here, between the methods, but it behaves like any other field: an int
     * that reads 0 until set.
     */
    private int usedDays;

    public int getUsedDays() {
        return usedDays;
    }

    public void setUsedDays(int usedDays) {
        this.usedDays = usedDays;
    }

    public int getAverageDays() {
        return averageDays;
    }

    public void setAverageDays(int averageDays) {
        this.averageDays = averageDays;
    }

    public List<GoodsTopBean> getGoodsTop() {
        return goodsTop;
    }

    public void setGoodsTop(List<GoodsTopBean> goodsTop) {
        this.goodsTop = goodsTop;
    }

    /**
     * Static nested row type for goodsTop; it does not extend BaseBean, and the outer getter
     * returns the list without copying.
     */
    public static class GoodsTopBean{
        private String title;
        private int totalNums;
        private String guid;
        private String img;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotalNums() {
            return totalNums;
        }

        public void setTotalNums(int totalNums) {
            this.totalNums = totalNums;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
