/*
 * Holds one entry of a list of services: a description, an int image value and a Class reference.
 * A category code, a status, and a notification count and label are filled in later through the
 * setters. Implementing Serializable lets the whole object be serialized, and Java can serialize
 * the Class reference it holds.
 */
package ats.ksa.staff.entities;

import java.io.Serializable;

public class ActiveServices implements Serializable {
    private int CATEGORY_CODE ;
    private String CATEGORY_DESC;
    private int STATUS;
    private int notification_count;
    private String notification_lable;
    private int image;
    private Class<?> activity;

    /**
     * Only the description, image and class are set here. The code, status and notification count
     * stay 0, and the label stays null, until their setters are called.
     */
    public ActiveServices(String CATEGORY_DESC, int image, Class<?> activity){
        this.CATEGORY_DESC = CATEGORY_DESC;
        this.image = image;
        this.activity = activity;
    }

    public int getCATEGORY_CODE() {
        return CATEGORY_CODE;
    }

    public void setCATEGORY_CODE(int CATEGORY_CODE) {
        this.CATEGORY_CODE = CATEGORY_CODE;
    }

    public String getCATEGORY_DESC() {
        return CATEGORY_DESC;
    }

    public void setCATEGORY_DESC(String CATEGORY_DESC) {
        this.CATEGORY_DESC = CATEGORY_DESC;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    public int getNotification_count() {
        return notification_count;
    }

    public void setNotification_count(int notification_count) {
        this.notification_count = notification_count;
    }

    public String getNotification_lable() {
        return notification_lable;
    }

    public void setNotification_lable(String notification_lable) {
        this.notification_lable = notification_lable;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public Class<?> getActivity() {
        return activity;
    }

    public void setActivity(Class<?> activity) {
        this.activity = activity;
    }
}
