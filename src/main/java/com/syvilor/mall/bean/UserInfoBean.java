/*
 * User profile and session data, with private fields behind plain getters and setters and no
 * logic. The integral and gold balances are strings and must be parsed before arithmetic. The
 * token is stored exactly as set. isExist and isPayPwd are ints that read 0 when a response leaves
 * them out, so code testing them has to treat 0 as a real value.
 */
package com.syvilor.mall.bean;

/**
 * 用户信息，字段与服务器返回的JSON一致
 */
public class UserInfoBean {

    private String id;
    private String nickname;
    private String phone;
    private String headImgUrl;
    private String token;
    private String integral;
    private String gold;
    private int isExist;
    private int isPayPwd;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public int getIsPayPwd() {
        return isPayPwd;
    }

    public void setIsPayPwd(int isPayPwd) {
        this.isPayPwd = isPayPwd;
    }
}
