package com.ixravan.modius.models.modiuslife;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

/**
 * A comment on a post as parsed by Gson. Author and metadata stay as untyped maps, like those of
 * NVNewsfeedPost.
 */
public class NVUserComment {
    private int pk;

    @SerializedName("created")
    private String dateCreated;

    private String content;

    @SerializedName("author")
    private LinkedTreeMap<Object, Object> authorDetails;

    private LinkedTreeMap<Object, Object> metadata;

    public int getPk() {
        return pk;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public LinkedTreeMap<Object, Object> getAuthorDetails() {
        return authorDetails;
    }

    public LinkedTreeMap<Object, Object> getMetadata() {
        return metadata;
    }

    /**
     * The author's pk is a Gson Double, so it is compared as a long.
     */
    public boolean belongsToUser(long userId) {
        return authorDetails != null && authorDetails.get("pk") != null
                && ((Double) authorDetails.get("pk")).longValue() == userId;
    }
}
