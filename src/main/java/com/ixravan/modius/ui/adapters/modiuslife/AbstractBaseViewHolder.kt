package com.ixravan.modius.ui.adapters.modiuslife

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Abstract base view holder whose subclasses bind their own content.
 */
abstract class AbstractBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Takes no arguments, so each subclass must already hold the data it shows.
     */
    abstract fun bind()
}
