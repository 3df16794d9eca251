package com.ixravan.modius.models.events;

/**
 * Tells the screens showing a post that its comments or likes changed. The id is the post pk as
 * text.
 */
public class RefreshCommentAndLikeEvent {
    private final String id;

    public RefreshCommentAndLikeEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
