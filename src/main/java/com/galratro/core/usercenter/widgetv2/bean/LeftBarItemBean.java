package com.galratro.core.usercenter.widgetv2.bean;

/**
 * Has no setters. Gson fills the fields by name, as the adapter test does.
 */
public class LeftBarItemBean {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
