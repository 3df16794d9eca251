/*
 * Holds read-only references to an MLFileCapture and a vimeoUrl; the MLFileCapture's var fields
 * stay mutable.
 */
package com.ixravan.modius.models.events

import com.ixravan.modius.models.modiuslife.MLFileCapture

class VideoAddedToPostEvent(val imageUpload: MLFileCapture, val vimeoUrl: String)
