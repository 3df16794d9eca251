/*
 * Follower entry that extends the following-list item with a map from string keys to Boolean
 * flags, read and written as a whole through its getter and setter.
 */
package com.ixravan.modius.models.modiuslife;

import com.google.gson.internal.LinkedTreeMap;

public class NVFollowerListItem extends NVFollowingListItem {
    private LinkedTreeMap<String,Boolean> metadata;

    public LinkedTreeMap<String, Boolean> getMetadata() {
        return metadata;
    }

    public void setMetadata(LinkedTreeMap<String, Boolean> metadata) {
        this.metadata = metadata;
    }
}
