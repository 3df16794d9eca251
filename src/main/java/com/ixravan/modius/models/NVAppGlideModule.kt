/*
 * Extends Glide's AppGlideModule with no overrides, so it keeps the default options.
 */
package com.ixravan.modius.models

import com.bumptech.glide.module.AppGlideModule

class NVAppGlideModule : AppGlideModule()
