/*
 * User profile model bound to JSON keys, with accessors for identity, image URLs, ban state,
 * location, contact and relationship counts. Country and metadata are kept as untyped Gson maps.
 * The helper methods derive values from the stored data: an unread notification count read from
 * metadata, and staff status taken from the Role enum. A static method maps a role name string to
 * a drawable resource ID, reading Role's string forms so that API text and the enum agree.
 */
package com.ixravan.modius.models.modiuslife;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.ixravan.modius.R;

public class NVUserProfile {
    /**
     * Distinct from userId, which is bound to core_user_id.
     */
    private long pk;

    @SerializedName("core_user_id")
    private long userId;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("profile_image_url")
    private String profileImageUrl;

    /**
     * Left unannotated, so the JSON key is role; isStaffMember switches on it and needs it to be
     * non-null.
     */
    private Role role;

    @SerializedName("s3_profile_image_url")
    private String s3ProfileImageUrl;

    @SerializedName("ban_expires")
    private String banExpires;

    @SerializedName("is_banned")
    private boolean isBanned;

    @SerializedName("date_joined")
    private String dateJoined;

    /**
     * Kept as a raw map, so country fields are reached by key lookup.
     */
    @SerializedName("country")
    private LinkedTreeMap<Object, Object> country;

    @SerializedName("city")
    private String city;

    @SerializedName("contact_email")
    private String email;

    @SerializedName("follower_count")
    private int followerCount;

    @SerializedName("following_count")
    private int followingCount;

    @SerializedName("blocked_count")
    private int blockedCount;

    /**
     * Read by getUnreadNotificationCount for unread_notification_count.
     */
    private LinkedTreeMap<Object, Object> metadata;

    @SerializedName("bio")
    private String bio;

    public long getPk() {
        return pk;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public String getS3ProfileImageUrl() {
        return s3ProfileImageUrl;
    }

    public void setS3ProfileImageUrl(String s3ProfileImageUrl) {
        this.s3ProfileImageUrl = s3ProfileImageUrl;
    }

    public String getBanExpires() {
        return banExpires;
    }

    public void setBanExpires(String banExpires) {
        this.banExpires = banExpires;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public void setBanned(boolean banned) {
        isBanned = banned;
    }

    public String getDateJoined() {
        return dateJoined;
    }

    public void setDateJoined(String dateJoined) {
        this.dateJoined = dateJoined;
    }

    public LinkedTreeMap<Object, Object> getCountry() {
        return country;
    }

    public void setCountry(LinkedTreeMap<Object, Object> country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public int getBlockedCount() {
        return blockedCount;
    }

    public void setBlockedCount(int blockedCount) {
        this.blockedCount = blockedCount;
    }

    public LinkedTreeMap<Object, Object> getMetadata() {
        return metadata;
    }

    public void setMetadata(LinkedTreeMap<Object, Object> metadata) {
        this.metadata = metadata;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    /**
     * Gson stores untyped JSON numbers as Double, so the value is cast and truncated: 5.0 gives 5.
     * It returns 0 when the key is absent. Metadata must be non-null.
     */
    public int getUnreadNotificationCount()
    {
        if (metadata.containsKey("unread_notification_count"))
            return ((Double)metadata.get("unread_notification_count")).intValue();
        else
            return 0;
    }

    /**
     * ADMIN, MENTOR and COACH count as staff, and every other Role value falls to default and
     * yields false. A null role throws NullPointerException at the switch.
     */
    public boolean isStaffMember()
    {
        boolean is_staff_member = false;

        switch(role)
        {
            case ADMIN:
            case MENTOR:
            case COACH:
                is_staff_member = true;
                break;
            default:
                break;
        }

        return is_staff_member;
    }

    /**
     * Returns a drawable resource ID for a role name, or -1 when the name matches no staff role.
     * The name must be non-null.
     */
    public static int resourceForRole(String role_name)
    {
        int res = -1;

        // Lowercased first, so "Coach" becomes "coach"; a match then needs Role's toString to give
        // that same lowercase text.
        role_name = role_name.toLowerCase();

        if (role_name.equals(Role.COACH.toString()))
        {
            res = R.drawable.coach_icon_with_cirlce;
        }
        else if (role_name.equals(Role.ADMIN.toString()))
        {
            res = R.drawable.admin_icon_with_circle;
        }
        else if (role_name.equals(Role.MENTOR.toString()))
        {
            res = R.drawable.mentor_icon_with_circle;
        }

        return res;
    }
}
