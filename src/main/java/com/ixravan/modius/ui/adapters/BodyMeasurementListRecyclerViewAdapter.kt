/*
 * Binds body measurement records, grouped into titled sections, to a sectioned RecyclerView with
 * one header row per section and one row per record. The base adapter maps positions to a section
 * and relative index using getSectionCount and getItemCount, and asks onCreateViewHolder for a
 * holder by view type. The current user is read at construction and can be replaced through
 * refreshUserObject; its height feeds each row's BMI, while isMetric picks kilograms or pounds.
 * Both take effect only when rows are bound again. Tapping a row opens AddBodyMeasurementActivity
 * for that record's local ID.
 */
package com.ixravan.modius.ui.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.BodyMeasurementsListItemBinding
import com.ixravan.modius.databinding.BodyMeasurementsListSectionBinding
import com.ixravan.modius.models.ListViewSection
import com.ixravan.modius.models.NVBodyMeasurement
import com.ixravan.modius.models.NVUser
import com.ixravan.modius.ui.activities.logs.AddBodyMeasurementActivity
import com.ixravan.modius.utils.NVUtil
import java.util.Locale

/**
 * The list is kept by reference, so the caller's changes to it show once rows are rebound.
 */
class BodyMeasurementListRecyclerViewAdapter(@JvmField val data: MutableList<ListViewSection<NVBodyMeasurement>>, private val context: Context) : SectionedRecyclerViewAdapter<SectionedViewHolder>() {
    @JvmField
    var isMetric: Boolean = false

    /**
     * Must be non-null by the time any item row binds, because onBindViewHolder passes it with !!.
     */
    private var user: NVUser? = null

    init {
        user = NVUserDao().currentUser
    }

    fun refreshUserObject(user: NVUser) {
        this.user = user
    }
    override fun getSectionCount(): Int {
        return data.size
    }

    override fun getItemCount(section: Int): Int {
        return data[section].itemsInSection.size
    }

    /**
     * Footers are given no content.
     */
    override fun onBindFooterViewHolder(holder: SectionedViewHolder, section: Int) {}

    override fun onBindHeaderViewHolder(holder: SectionedViewHolder, section: Int, expanded: Boolean) {
        val sectionTitle = data[section].headerTitle
        val count = data[section].itemsInSection.size

        // The cast holds because onCreateViewHolder builds a SectionViewHolder for the header view
        // type.
        val h = holder as SectionViewHolder
        h.setSectionTitleAndCount(sectionTitle, count,context)
    }

    override fun onBindViewHolder(holder: SectionedViewHolder, section: Int, relativePosition: Int, absolutePosition: Int) {
        val record = data[section].itemsInSection[relativePosition]

        val h = holder as ItemViewHolder
        h.setUpViewHolder(record, isMetric, user!!,context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedViewHolder {
        // -2 is the section header view type
        val holder: SectionedViewHolder = if (viewType == -2) {
            val binding = BodyMeasurementsListSectionBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            SectionViewHolder(binding)
        } else {
            val binding = BodyMeasurementsListItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            ItemViewHolder(binding)
        }
        return holder
    }

    class SectionViewHolder(val binding: BodyMeasurementsListSectionBinding): SectionedViewHolder(binding.root) {

        init {
            // Typefaces are set once when the holder is created, not on each bind, because holders
            // are recycled.
            binding.measurementListSectionTitle.typeface = Typeface.create("sans-serif", Typeface.BOLD)
            binding.measurementListSectionCount.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        }

        fun setSectionTitleAndCount(title: String?, count: Int,context: Context) {
            binding.measurementListSectionTitle.text = title
            // Tags the divider with the title and count joined by an underscore; a section titled
            // "June" with 3 records gives "June_3".
            binding.measurementListSectionDivider.contentDescription = String.format(Locale.getDefault(), "%s_%d", title, count)


            // A count of 1 uses the singular label with no number; any other count, including 0,
            // fills the plural format, so 4 is inserted as 4.
            if (count == 1) {
                binding.measurementListSectionCount.text = context.getString(R.string.measurement_list_header_label)
            } else {
                binding.measurementListSectionCount.text = String.format(Locale.getDefault(), context.getString(R.string.measurement_list_header_label_plural), count)
            }
        }
    }

    class ItemViewHolder(val binding: BodyMeasurementsListItemBinding) : SectionedViewHolder(binding.root) {
        /**
         * Held in a field so the click listener, created once in init, opens whichever record is
         * bound to this holder at click time.
         */
        private var measurementID: String? = null

        init {
            binding.measurementListItemTitle.typeface = Typeface.create("sans-serif", Typeface.BOLD)
            binding.measurementListItemWeight.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            binding.measurementListItemBmi.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            // A null or empty ID makes the tap do nothing.
            binding.root.setOnClickListener { v ->
                if (measurementID != null) {
                    if (measurementID!!.isNotEmpty()) {
                        val intent = Intent(v.context, AddBodyMeasurementActivity::class.java)
                        intent.putExtra(EXTRA_ID, measurementID)
                        v.context.startActivity(intent)
                    }
                }
            }
        }

        fun setUpViewHolder(record: NVBodyMeasurement, isMetric: Boolean, user: NVUser, context: Context) {
            measurementID = record.getLocalID()
            // The record date is shown as day and short month in upper case, so 5 March appears as
            // "5 MAR" in an English locale.
            binding.measurementListItemTitle.text = record.getWhen()!!.toString("d MMM").uppercase(Locale.getDefault())

            // The stored weight is treated as pounds: it is converted for metric display and only
            // formatted otherwise.
            if (isMetric) {
                binding.measurementListItemWeight.text = String.format(Locale.getDefault(), context.getString(R.string.measurement_list_item_label_kilograms), NVUtil.kilogramsFromPounds(record.getWeight()))
            } else {
                binding.measurementListItemWeight.text = String.format(Locale.getDefault(), context.getString(R.string.measurement_list_item_label_pounds), NVUtil.weightFormatter.format(record.getWeight()))
            }

            // BMI is computed from the record together with the current user's height.
            binding.measurementListItemBmi.text = String.format(Locale.getDefault(), context.getString(R.string.measurement_list_item_bmi_label), record.bmiForHeight(user.height))

            // Joins the three displayed texts with underscores to form the row's content
            // description.
            binding.listItemContainer.contentDescription = String.format("%s_%s_%s", binding.measurementListItemTitle.text, binding.measurementListItemWeight.text, binding.measurementListItemBmi.text)
        }

        companion object {
            const val EXTRA_ID = "com.ixravan.modius.ID"
        }
    }
}
