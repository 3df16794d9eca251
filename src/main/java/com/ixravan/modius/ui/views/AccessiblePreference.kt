/*
 * Preference that carries its own content description and applies it to its row view each time the
 * list binds that row.
 */
package com.ixravan.modius.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

class AccessiblePreference : Preference {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    private var contentDescription: String? = null

    fun setContentDescription(contentDescription: String?) {
        this.contentDescription = contentDescription
    }

    override fun onBindViewHolder(view: PreferenceViewHolder) {
        super.onBindViewHolder(view)

        // This runs on every bind because row views are recycled. A null value clears a
        // description left over from another preference. A value set after binding shows up only
        // at the next bind.
        view.itemView.contentDescription = this.contentDescription
    }
}
