/*
 * Reports how much score remains to distribute, as one overall figure and a list of remainders for
 * each user keyed by userId.
 */
package com.velvilin.jxbfield.beans.task;

import java.util.List;
import com.velvilin.jxbfield.beans.BaseBean;

/**
 * The score still free to give out (channelTask/performance/getUserScore), in total and per user.
 */
public class ResidueScoreBean extends BaseBean {
    /**
     * The overall figure is a double while each user's figure is an int, so fractional remainders
     * can only appear at the top level. Nothing here checks that the per-user values add up to it.
     */
    private double residueScore;
    private List<UserListBean> userList;

    public double getResidueScore() {
        return residueScore;
    }

    public void setResidueScore(double residueScore) {
        this.residueScore = residueScore;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public static class UserListBean {
        private String userId;
        private int residueScore;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getResidueScore() {
            return residueScore;
        }

        public void setResidueScore(int residueScore) {
            this.residueScore = residueScore;
        }
    }
}
