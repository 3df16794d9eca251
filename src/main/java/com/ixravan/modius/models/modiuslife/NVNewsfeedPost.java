/*
 * Newsfeed post model whose fields are bound to JSON keys, several of them kept as untyped Gson
 * maps rather than typed objects. Beyond plain accessors, its helpers read and update that shared
 * data in place. The reported flag and the comment count both live in the metadata map. Image URLs
 * and the video attachment are both found by scanning the attachment maps for the key constants
 * declared at the top. The static index lookup searches a list of posts by pk.
 */
package com.ixravan.modius.models.modiuslife;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.ixravan.modius.utils.NVUtil;

import java.util.ArrayList;
import java.util.List;

public class NVNewsfeedPost {
    /**
     * Keys looked up in each attachment map; only MIME_TYPE and S3_LINK are read in this class.
     */
    public static final String MIME_TYPE = "mime_type";
    public static final String RESOURCE_LINK = "resource_link";
    public static final String S3_LINK = "s3_link";

    /**
     * Compared by exact, case-sensitive equality against an attachment's mime_type in
     * getVideoAttachment.
     */
    public static final String MIME_TYPE_VIDEO_VIMEO = "nv-custom/vimeo";

    private long pk;

    @SerializedName("created")
    private String dateCreated;

    @SerializedName("modified")
    private String dateModified;

    private String content;

    /**
     * Kept as a raw map, so author fields are reached by key lookup rather than typed getters.
     */
    @SerializedName("author")
    private LinkedTreeMap<Object, Object> authorDetails;

    @SerializedName("author_tz")
    private String authorTimeZone;

    @SerializedName("pinned_index")
    private int pinnedIndex;

    /**
     * Each element is one attachment as a key/value map; getImageUrls and getVideoAttachment need
     * this list to be non-null.
     */
    private List<LinkedTreeMap<Object, Object>> attachments;

    /**
     * Holds reported_by_you and comment_count, which the helpers below read and change in place.
     */
    private LinkedTreeMap<Object, Object> metadata;

    private boolean archived;

    public long getPk() {
        return pk;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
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

    public void setAuthorDetails(LinkedTreeMap<Object, Object> authorDetails) {
        this.authorDetails = authorDetails;
    }

    public List<LinkedTreeMap<Object, Object>> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<LinkedTreeMap<Object, Object>> attachments) {
        this.attachments = attachments;
    }

    public LinkedTreeMap<Object, Object> getMetadata() {
        return metadata;
    }

    public void setMetadata(LinkedTreeMap<Object, Object> metadata) {
        this.metadata = metadata;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public int getPinnedIndex() {
        return pinnedIndex;
    }

    public void setPinnedIndex(int pinnedIndex) {
        this.pinnedIndex = pinnedIndex;
    }

    public String getAuthorTimeZone() {
        return authorTimeZone;
    }

    public void setAuthorTimeZone(String authorTimeZone) {
        this.authorTimeZone = authorTimeZone;
    }

    /**
     * Returns false when metadata is null or has no reported_by_you key; otherwise it returns the
     * stored value unboxed from Boolean.
     */
    public boolean isReportedByYou() {
        boolean isReported = false;

        if (metadata != null && metadata.containsKey("reported_by_you")) {
            isReported = (Boolean) metadata.get("reported_by_you");
        }

        return isReported;
    }

    /**
     * Writes into the existing map only; when metadata is null the call does nothing and
     * isReportedByYou keeps returning false.
     */
    public void setIsReportedByYou(boolean isReported) {
        if (metadata != null) {
            metadata.put("reported_by_you", isReported);
        }
    }

    /**
     * Collects the s3_link of each attachment in list order. Attachments whose link
     * NVUtil.isNullOrEmpty rejects are skipped, so two attachments with links and one without give
     * a two-element list.
     */
    public ArrayList<String> getImageUrls() {
        ArrayList<String> urls = new ArrayList<>();

        List<LinkedTreeMap<Object, Object>> attachments = getAttachments();

        for (int i = 0; i < attachments.size(); i++) {
            // The value is cast to String before the check, so an s3_link stored as any other type
            // fails here.
            if (!NVUtil.isNullOrEmpty((String)attachments.get(i).get(NVNewsfeedPost.S3_LINK))) {
                urls.add(attachments.get(i).get(NVNewsfeedPost.S3_LINK).toString());
            }
        }

        return urls;
    }

    /**
     * Returns the first attachment whose mime_type equals MIME_TYPE_VIDEO_VIMEO, or null when none
     * matches, including when the list is empty.
     */
    public LinkedTreeMap<Object, Object> getVideoAttachment() {
        List<LinkedTreeMap<Object, Object>> attachments = getAttachments();

        for (LinkedTreeMap<Object, Object> attachment : attachments) {
            String mimeType = (String) attachment.get(NVNewsfeedPost.MIME_TYPE);

            if (!NVUtil.isNullOrEmpty(mimeType) && mimeType.equals(NVNewsfeedPost.MIME_TYPE_VIDEO_VIMEO)) {
                return attachment;
            }
        }

        return null;
    }

    /**
     * Returns the index of the first post with that pk, not the post itself, and -1 when no post
     * matches or the list is empty.
     */
    public static int getPostByPk(List<NVNewsfeedPost> posts, long id) {
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getPk() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gson reads JSON numbers inside untyped maps as Double, hence the cast; a count of 3.0
     * becomes 4.0. Metadata must be non-null and must already hold comment_count.
     */
    public void incrementCommentCount() {
        metadata.put("comment_count", (Double) metadata.get("comment_count") + 1);
    }

    /**
     * Same contract as incrementCommentCount; no lower bound is applied, so 0.0 becomes -1.0.
     */
    public void decrementCommentCount() {
        metadata.put("comment_count", (Double) metadata.get("comment_count") - 1);
    }
}
