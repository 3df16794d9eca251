/*
 * Shows a fixed list of sessions as rows with a start time, an end time, a duration and,
 * sometimes, a device-type icon. onCreateViewHolder inflates one row binding for each holder.
 * onBindViewHolder reads the session at the given position and formats its times with Joda
 * DateTime. A session with no end shows dashes in place of its end time and duration. The type
 * icon shows only when the device info DAO reports more than one device type, and that DAO is
 * queried again on every bind.
 */
package com.ixravan.modius.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixravan.modius.R
import com.ixravan.modius.databinding.SessionLogDetailItemBinding
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import com.ixravan.nibs.models.NIBSSession
import com.ixravan.nibs.models.devices.NIBSDeviceType
import org.joda.time.DateTime
import java.util.Locale

class SessionDetailListRecyclerViewAdapter(private val sessions: List<NIBSSession>): RecyclerView.Adapter<SessionDetailListRecyclerViewAdapter.ViewHolder>() {

    class ViewHolder(val binding: SessionLogDetailItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(SessionLogDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val session = sessions[position]

        val start = DateTime(session.start)
        // The time is split into an "h:mm" part and a lowercased am/pm marker. For example, 14:05
        // becomes "2:05" and "pm".
        holder.binding.txtSessionStarted.text = start.toString("h:mm").lowercase(Locale.getDefault())
        holder.binding.startedTimeSuffix.text = start.toString("a").lowercase(Locale.getDefault())

        // A session with no end counts as unfinished. Both suffixes are cleared explicitly because
        // a recycled holder may still hold a previous row's "mins" or "pm".
        if (session.end == null) {
            holder.binding.txtSessionEnded.text = "-"
            holder.binding.endedTimeSuffix.text = ""
            holder.binding.txtItemDuration.text = "-"
            holder.binding.durationSuffix.text = ""
        } else {
            // The displayed end comes from getSanitizedEnd, not from the raw end field that the
            // null check reads.
            val end = DateTime(session.getSanitizedEnd())
            holder.binding.txtSessionEnded.text = end.toString("h:mm").lowercase(
                Locale.getDefault())
            holder.binding.endedTimeSuffix.text = end.toString("a").lowercase(
                Locale.getDefault())
            holder.binding.txtItemDuration.text = session.getDuration().toString()
            holder.binding.durationSuffix.setText(R.string.mins)
        }

        // A new DAO is built and queried on each bind. With zero or one device types the icon is
        // GONE and frees its space. Only the sleep, slim and stress types set an image and a
        // content description.
        if (NIBSDeviceInfoDao().getAllDeviceTypes().size > 1) {
            if (session.deviceType() == NIBSDeviceType.SLEEP) {
                holder.binding.sessionDetailItemTypeIcon.setImageResource(R.drawable.ic_sleep_icon)
                holder.binding.sessionDetailItemTypeIcon.contentDescription = "Sleep Session Detail Icon"
            }
            else if (session.deviceType() == NIBSDeviceType.SLIM) {
                holder.binding.sessionDetailItemTypeIcon.setImageResource(R.drawable.ic_scales)
                holder.binding.sessionDetailItemTypeIcon.contentDescription = "Slim Session Detail Icon"
            }
            else if (session.deviceType() == NIBSDeviceType.STRESS) {
                holder.binding.sessionDetailItemTypeIcon.setImageResource(R.drawable.ic_stress_icon_big)
                holder.binding.sessionDetailItemTypeIcon.contentDescription = "Stress Session Detail Icon"
            }
            holder.binding.sessionDetailItemTypeIcon.visibility = View.VISIBLE
        }
        else {
            holder.binding.sessionDetailItemTypeIcon.visibility = View.GONE
        }
    }

    override fun getItemCount() = sessions.size
}
