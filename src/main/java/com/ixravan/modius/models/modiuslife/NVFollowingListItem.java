/*
 * Plain data holder for one entry of a following list: an integer key, a display name, a profile
 * image URL and a role string, each with a getter and setter. The @SerializedName annotations bind
 * the JSON keys display_name and s3_profile_image_url to fields with different Java names when
 * Gson maps the object.
 */
package com.ixravan.modius.models.modiuslife;

import com.google.gson.annotations.SerializedName;

public class NVFollowingListItem {
    /**
     * Held as an int, while NVNewsfeedPost and NVUserProfile hold their pk as a long.
     */
    private int pk;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("s3_profile_image_url")
    private String s3ImageUrl;

    private String role;

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getS3ImageUrl() {
        return s3ImageUrl;
    }

    public void setS3ImageUrl(String s3ImageUrl) {
        this.s3ImageUrl = s3ImageUrl;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
