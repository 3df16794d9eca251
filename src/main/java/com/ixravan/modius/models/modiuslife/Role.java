package com.ixravan.modius.models.modiuslife;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * A forum member's role. The server sends it in lowercase, and toString gives the same lowercase
 * name, which NVUserProfile.resourceForRole compares against.
 */
public enum Role {
    @SerializedName("user")
    USER,
    @SerializedName("admin")
    ADMIN,
    @SerializedName("mentor")
    MENTOR,
    @SerializedName("coach")
    COACH;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
