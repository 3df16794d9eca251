package com.ixravan.modius.models.modiuslife;

/**
 * Base of NVFollowerList. Nothing reads a list through it yet, so it has no members.
 */
public class NVFollowingList {
}
