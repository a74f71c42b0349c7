/*
 * Serializable data holder for three strings (a card field, a picture URL and pice), each read and
 * written through a getter and setter with no checks, so any may be null.
 */
package com.syvilor.mall.bean;

import java.io.Serializable;

public class BindCardsBean implements Serializable {

    private String cardField;

    private String pictureUrl;

    private String pice;

    public String getPice() {
        return pice;
    }

    public void setPice(String pice) {
        this.pice = pice;
    }

    public String getCardField() {
        return cardField;
    }

    public void setCardField(String cardField) {
        this.cardField = cardField;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
