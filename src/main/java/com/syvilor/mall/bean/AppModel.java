/*
 * Holds app-wide state in one shared object: the current user info, the last AMap location, a
 * display flag and a show-type number. Callers reach it through getInstance, so they all read and
 * write the same values.
 */
package com.syvilor.mall.bean;

import com.amap.api.location.AMapLocation;

public class AppModel {
    /**
     * Boxed Boolean starting at true; the setter accepts null, so unboxing what the getter returns
     * can throw.
     */
    private  Boolean isShowSingInBag=true;
    private static AppModel instance;
    private int showType = 1;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppModel getInstance() {
        if (instance == null) {
            instance = new AppModel();
        }
        return instance;
    }

    private UserInfoBean bean;
    public UserInfoBean getBean() {
        return bean;
    }
    public void setBean(UserInfoBean bean) {
        this.bean = bean;
    }

    private AMapLocation aMaplocation;

    public AMapLocation getaMaplocation() {
        return aMaplocation;
    }
    public void setaMaplocation(AMapLocation aMaplocation) {
        this.aMaplocation = aMaplocation;
    }


    public Boolean getShowSingInBag() {
        return isShowSingInBag;
    }

    public void setShowSingInBag(Boolean showSingInBag) {
        isShowSingInBag = showSingInBag;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }


}
