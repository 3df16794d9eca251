/*
 * Keeps a comment-edit row's character counter and Save button in step with its edit field after
 * every change; only afterTextChanged does any work, and the other two TextWatcher callbacks are
 * left empty.
 */
package com.ixravan.modius.ui.adapters.modiuslife

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.ixravan.modius.R
import java.util.Locale

class CommentEditTextWatcher(private val holder: CommentListRecyclerViewAdapter.CommentEditViewHolder) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // Remaining characters out of the 700 allowed per comment
        holder.itemView.findViewById<TextView>(R.id.editCommentCharacterCount).text = String.format(Locale.getDefault(), "%d", 700 - s.toString().length)
        // The Save state reads the length of the holder's commentEditField view rather than s.
        // Save is half transparent here and disabled on the next line while that field is empty;
        // for example, 3 typed characters show 697 and a fully opaque, enabled Save.
        holder.itemView.findViewById<TextView>(R.id.editCommentSave).alpha = if (holder.itemView.findViewById<EditText>(R.id.commentEditField).length() == 0) 0.5f else 1.0f
        holder.itemView.findViewById<TextView>(R.id.editCommentSave).isEnabled = holder.itemView.findViewById<EditText>(R.id.commentEditField).length() > 0
    }
}
