package com.ixravan.modius.ui.adapters

import android.content.Context
import android.widget.ArrayAdapter
import com.ixravan.modius.R

/**
 * One row per string, in the given order, each shown in the row layout's text_label.
 */
class StringListAdapter(
    context: Context,
    items: List<String>,
    layoutId: Int = R.layout.dev_session_list_item
) : ArrayAdapter<String>(context, layoutId, R.id.text_label, items)
