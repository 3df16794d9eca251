package com.ixravan.modius.models;

import com.google.gson.annotations.SerializedName;

/**
 * One choice of an OPTIONS response's choice list: the value to send and the name to show.
 */
public class NVChoice {
    private String value;

    @SerializedName("display_name")
    private String name;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
