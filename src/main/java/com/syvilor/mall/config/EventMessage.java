/*
 * Message object with four independent, optional fields. Unset text fields stay null and unset
 * numbers stay 0, so a receiver tells messages apart by the fields its sender fills in.
 */
package com.syvilor.mall.config;

/**
 * EventBus消息
 */
public class EventMessage {

    private String message;
    private int dataId;
    private String name;
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
