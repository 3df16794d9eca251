/*
 * Follower list model that adds nothing to NVFollowingList and reuses its members as they are.
 */
package com.ixravan.modius.models.modiuslife;

public class NVFollowerList extends NVFollowingList {
}
