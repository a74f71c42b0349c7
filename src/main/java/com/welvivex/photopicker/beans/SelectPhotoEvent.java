/*
 * Carries one pick result: the requester's flag and the saved image's path, both set at
 * construction.
 */
package com.welvivex.photopicker.beans;

/**
 * 选图结果（EventBus）：flag是发起方给的标记，imagePath是保存好的图片
 */
public class SelectPhotoEvent {

    public String flag;
    public String imagePath;

    public SelectPhotoEvent(String flag, String imagePath) {
        this.flag = flag;
        this.imagePath = imagePath;
    }
}
