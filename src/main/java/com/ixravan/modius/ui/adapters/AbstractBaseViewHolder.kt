/*
 * Base RecyclerView holder; subclasses implement bind() to fill their itemView.
 */
package com.ixravan.modius.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class AbstractBaseViewHolder(itemView: View):
    RecyclerView.ViewHolder(itemView) {
    /**
     * Takes no arguments, so any data to show must reach the subclass another way.
     */
    abstract fun bind()
}
