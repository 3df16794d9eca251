package com.ixravan.modius.ui.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.ixravan.modius.R
import com.ixravan.modius.databinding.SessionListItemBinding
import com.ixravan.modius.databinding.SessionListSectionBinding
import com.ixravan.modius.models.ListViewNIBSSessionItem
import com.ixravan.modius.models.ListViewSection
import com.ixravan.modius.ui.fragments.LogFragment
import com.ixravan.nibs.dao.DailyActivityLevel
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import com.ixravan.nibs.dao.NIBSSessionLogDao
import org.joda.time.format.ISODateTimeFormat
import java.util.Locale

/**
 * Each section binds a header holding its title and item count, followed by one row per item.
 */
class SessionListRecyclerViewAdapter(
    val data: MutableList<ListViewSection<ListViewNIBSSessionItem>>,
    private val context: Context
): SectionedRecyclerViewAdapter<SectionedViewHolder>() {
    /**
     * A single DAO instance is shared by every item binding.
     */
    private val dao = NIBSSessionLogDao()

    override fun getSectionCount(): Int {
        return data.count()
    }

    override fun getItemCount(section: Int): Int {
        return data[section].itemsInSection.size
    }

    override fun onBindFooterViewHolder(holder: SectionedViewHolder, section: Int) {}

    override fun onBindHeaderViewHolder(
        holder: SectionedViewHolder,
        section: Int,
        expanded: Boolean
    ) {
        val sectionTitle = data[section].headerTitle
        val sectionCount = data[section].itemsInSection.count()
        // This cast holds because onCreateViewHolder builds a SectionViewHolder for
        // VIEW_TYPE_HEADER.
        val sectionHolder = holder as SectionViewHolder
        sectionHolder.setUpSectionViewHolder(sectionTitle, sectionCount, context)
    }

    override fun onBindViewHolder(
        holder: SectionedViewHolder,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ) {
        val item: ListViewNIBSSessionItem = data[section].itemsInSection[relativePosition]
        val itemHolder = holder as ItemViewHolder
        itemHolder.setUpHolder(item, context, dao)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedViewHolder {

        val holder: SectionedViewHolder
        // Every view type other than the header gets an ItemViewHolder; the cast in
        // onBindViewHolder depends on this.
        if (viewType == VIEW_TYPE_HEADER) {
            val binding = SessionListSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = SectionViewHolder(
                binding
            )
        } else {
            val binding = SessionListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = ItemViewHolder(
                binding
            )
        }
        return holder
    }

    class ItemViewHolder(val binding: SessionListItemBinding): SectionedViewHolder(binding.root) {

        /**
         * Typefaces are set once per holder at creation, not on every bind.
         */
        init {
            binding.sessionListItemTitle.typeface = Typeface.create("sans-serif", Typeface.BOLD)
            binding.sessionListItemDuration.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        }

        fun setUpHolder(session: ListViewNIBSSessionItem, context: Context, dao: NIBSSessionLogDao) {
            binding.sessionListItemTitle.text = session.date.toString("d MMM").uppercase(
                Locale.getDefault()
            )

            val duration = session.duration
            // The singular string is used only for exactly 1 minute, so 0 uses the plural.
            val durationText = String.format(Locale.getDefault(),
                context.getString(if (duration == 1L) R.string.minute else R.string.minutes),
                duration
            )

            // With more than one session the subtitle shows the count. Otherwise it shows a range
            // such as "9:05 pm - 9:35 pm", and start and end must be non-null or the !! throws.
            val subtitleText = if (session.count > 1) {
                String.format(Locale.getDefault(),
                    context.getString(R.string.num_sessions),
                    session.count
                )
            } else {
                val start = session.start
                val end = session.end
                String.format(Locale.getDefault(),
                    "%s - %s",
                    "${start!!.toString("h:mm ")}${start.toString("a").lowercase(
                        Locale.getDefault()
                    )}",
                    "${end!!.toString("h:mm ")}${end.toString("a").lowercase(
                        Locale.getDefault()
                    )}"
                )
            }

            binding.sessionListItemDuration.text = durationText
            binding.sessionListItemSubtitle.text = subtitleText
            // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
            // the day is complete.
            binding.successIcon.visibility = if (dao.getActivityLevel(
                    session.date.toDate()) == DailyActivityLevel.Complete)
                    View.VISIBLE else View.INVISIBLE
            // The row is tagged with the item date in ISO-8601 form (yyyy-MM-dd'T'HH:mm:ss.SSSZZ)
            // under R.id.sessionDate.
            binding.root.setTag(
                R.id.sessionDate,
                ISODateTimeFormat.dateTime().print(session.date)
            )
            setSessionIcons(session)

            // This reads back the view text and icon visibility, so it must run after they are
            // set. The result looks like "<title>_<duration>_true".
            binding.sessionTileContainer.contentDescription = String.format(Locale.getDefault(),
                "%s_%s_%s",
                binding.sessionListItemTitle.text.toString(),
                binding.sessionListItemDuration.text.toString(),
                if (binding.successIcon.visibility == View.VISIBLE) "true" else "false"
            )
        }

        /**
         * All icons start GONE because holders are recycled and may still show an earlier item's
         * icons.
         */
        private fun setSessionIcons(session: ListViewNIBSSessionItem) {
            binding.sessionListSessionTypeIcon.visibility = View.GONE
            binding.slimIconWithBorderIcon.visibility = View.GONE
            binding.sleepIconWithBorderIcon.visibility = View.GONE
            binding.stressIconWithBorderIcon.visibility = View.GONE

            // With exactly one device type, every type icon stays hidden.
            if (NIBSDeviceInfoDao().getAllDeviceTypes().size == 1)
                return

            val deviceTypesAndDurations = session.deviceTypesAndDurations
            // With two or more types, the large icon keeps its space but is not drawn, and one
            // pill icon is shown per type.
            if (deviceTypesAndDurations.size >= 2) {
                binding.sessionListSessionTypeIcon.visibility = View.INVISIBLE
                binding.sessionListSessionTypeIcon.contentDescription = "Mixed Session Icon"
                val deviceTypes = deviceTypesAndDurations.keys

                for (deviceType in deviceTypes) {
                    val type = LogFragment.LogScreenType.fromDeviceType(deviceType)
                    binding.root.findViewById<View>(type.sessionListPillIconIdentifier())!!.visibility =
                        View.VISIBLE
                }
            } else {
                // This branch needs at least one entry; an empty map throws on [0].
                val deviceType = deviceTypesAndDurations.keys.toTypedArray()[0]
                val type = LogFragment.LogScreenType.fromDeviceType(deviceType)

                binding.sessionListSessionTypeIcon.setImageResource(type.sessionListLargeIconIdentifier())
                binding.sessionListSessionTypeIcon.contentDescription = "${deviceType.deviceName()} Session Icon"
                binding.sessionListSessionTypeIcon.visibility = View.VISIBLE
            }
        }
    }

    class SectionViewHolder(val binding: SessionListSectionBinding): SectionedViewHolder(binding.root) {

        init {
            binding.sessionListSectionCount.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            binding.sessionListSectionTitle.typeface = Typeface.create("sans-serif", Typeface.BOLD)
        }

        /**
         * A count of exactly 1 uses the fixed singular label. Any other count, including 0, is
         * formatted into the plural label.
         */
        fun setUpSectionViewHolder(sectionName: String?, sessionCount: Int, context: Context) {
            binding.sessionListSectionTitle.text = sectionName
            if (sessionCount == 1) {
                binding.sessionListSectionCount.setText(R.string.session_list_header_label)
            }
            else {
                binding.sessionListSectionCount.text = String.format(Locale.getDefault(),
                    context.getString(R.string.session_list_header_label_plural),
                    sessionCount
                )
            }

            // Built from the text already set on both views, joined as "<title>_<count>".
            binding.sessionSectionDividerContainer.contentDescription = String.format(Locale.getDefault(),
                "%s_%s",
                binding.sessionListSectionTitle.text.toString(),
                binding.sessionListSectionCount.text.toString()
            )
        }
    }
}
