package com.velvilin.jxbfield.beans;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * <p>
 * 用户登录信息json字符串—— 用于保存到DB Bean
 * </p>
 * 
 */

@Entity
public class UserInfoJsonBeans extends BaseBean{

    @Id
    private Long userInfoJsonId; //userInfoJson字符串id
    private String userInfoJsonString; //userInfoJson字符串
    private String userToken;

    @Generated(hash = 538531611)
    public UserInfoJsonBeans(Long userInfoJsonId, String userInfoJsonString,
            String userToken) {
        this.userInfoJsonId = userInfoJsonId;
        this.userInfoJsonString = userInfoJsonString;
        this.userToken = userToken;
    }
    @Generated(hash = 750488083)
    public UserInfoJsonBeans() {
    }

    public Long getUserInfoJsonId() {
        return userInfoJsonId;
    }

    public void setUserInfoJsonId(Long userInfoJsonId) {
        this.userInfoJsonId = userInfoJsonId;
    }

    public String getUserInfoJsonString() {
        return userInfoJsonString;
    }

    public void setUserInfoJsonString(String userInfoJsonString) {
        this.userInfoJsonString = userInfoJsonString;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
