/*
 * Adds six int counters to ClientListBean. Only plantId has a setter. The other five have getters
 * alone and no method here assigns them, so they read 0 unless populated elsewhere.
 */
package com.velvilin.jxbfield.beans.activebean;

import com.velvilin.jxbfield.beans.ClientListBean;

public class MarketIngActiveBean extends ClientListBean {
    private int plantId;//还在规划中
    private int underwayNum;//已覆盖
    private int stopNum;//已停用
    private int doneNum;//已完成
    private int availableNum;//可申报
    private int checkNum;//复核中

    public int getPlantId() {
        return plantId;
    }

    public void setPlantId(int plantId) {
        this.plantId = plantId;
    }

    public int getUnderwayNum() {
        return underwayNum;
    }

    public int getStopNum() {
        return stopNum;
    }

    public int getDoneNum() {
        return doneNum;
    }

    public int getAvailableNum() {
        return availableNum;
    }

    public int getCheckNum() {
        return checkNum;
    }
}
