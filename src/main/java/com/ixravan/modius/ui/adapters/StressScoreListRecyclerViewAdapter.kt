/*
 * Shows stress scores grouped into sections, with a header per section giving its title and record
 * count and one row per score giving date, score and a severity band. Headers and rows read
 * straight from the shared mutable data list, which the adapter edits in place when a score is
 * deleted. A long press on a row asks for confirmation, then asks StressApiService to delete the
 * score. Only on success does it remove the score from the local DAO and the list, drop a section
 * left empty, redraw, post RefreshStatsEvent and ask the fragment to reload.
 */
package com.ixravan.modius.ui.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.pedant.SweetAlert.SweetAlertDialog
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVStressScoreDao
import com.ixravan.modius.databinding.BodyMeasurementsListSectionBinding
import com.ixravan.modius.databinding.StressScoreListItemBinding
import com.ixravan.modius.models.ListViewSection
import com.ixravan.modius.models.NVStressScore
import com.ixravan.modius.models.events.RefreshStatsEvent
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.services.StressApiService
import com.ixravan.modius.ui.fragments.stress.StressScoresFragment
import com.ixravan.modius.utils.NVUtil
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

/**
 * The caller's list is held as is, so removals made here are visible to anyone else holding it,
 * and the fragment is only called back after a successful delete.
 */
class StressScoreListRecyclerViewAdapter(
        val data: MutableList<ListViewSection<NVStressScore>>,
        private val context: Context,
        private val fragment: StressScoresFragment
) : SectionedRecyclerViewAdapter<SectionedViewHolder>() {
    override fun getSectionCount(): Int {
        return data.size // number of sections
    }

    override fun getItemCount(section: Int): Int {
        return data[section].itemsInSection.size // number of items in the given section
    }

    /**
     * Footers get no data bound.
     */
    override fun onBindFooterViewHolder(holder: SectionedViewHolder, section: Int) {}

    override fun onBindHeaderViewHolder(holder: SectionedViewHolder, section: Int, expanded: Boolean) {
        // bind data for the header
        val sectionName = data[section].headerTitle
        // The count is read from the live list on each bind, so after a deletion the header shows
        // the new count once the adapter is redrawn.
        val recordCount = data[section].itemsInSection.size
        (holder as SectionViewHolder).setUpViewHolder(sectionName, recordCount, context)
    }

    override fun onBindViewHolder(holder: SectionedViewHolder, section: Int, relativePosition: Int, absolutePosition: Int) {
        // bind data for the row
        val listSection = data[section]
        val items = listSection.itemsInSection
        val item = items[relativePosition]

        (holder as ItemViewHolder).setUpViewHolder(item, context)

        // The listener is set again on every bind, replacing the previous one, so a recycled view
        // always deletes the score it currently shows.
        holder.itemView.setOnLongClickListener {
            NVUtil.showWarning(
                    context,
                    context.getString(R.string.stress_score_list_delete_score_title),
                    context.getString(R.string.stress_score_list_delete_score_message),
                    context.getString(R.string.dialog_cancel),
                    context.getString(R.string.dialog_delete),
                    SweetAlertDialog.WARNING_TYPE,
                    {
                        // The progress dialog is dismissed in both the success and error
                        // callbacks, so it never outlives the request.
                        val alertDialog = NVUtil.showProgress(context, context.getString(R.string.stress_score_list_delete_score_progress_message))

                        val service = StressApiService(context)
                        // The score is the one this row was bound to, and it is removed from its
                        // section's list by identity rather than by position.
                        service.deleteStressScore(item, object : ApiResponseListener<Boolean> {
                            override fun onSuccess(result: Boolean) {
                                // The local copy is deleted only after the server confirms; on
                                // error, neither the DAO nor the list changes.
                                NVStressScoreDao().delete(item)
                                items.remove(item)

                                // data source change
                                if (items.size == 0) {
                                    data.remove(listSection)
                                } else {
                                    listSection.itemsInSection = items
                                }

                                // A full refresh is used because removing a row or a whole section
                                // shifts the absolute positions of everything after it.
                                notifyDataSetChanged()
                                EventBus.getDefault().post(RefreshStatsEvent())
                                fragment.reloadData()
                                alertDialog.dismissWithAnimation()
                            }

                            override fun onError(error: ApiErrorResponse) {
                                alertDialog.dismissWithAnimation()
                                NVUtil.showError(
                                        context,
                                        context.getString(R.string.unable_to_delete),
                                        if (error.errorCode == "network_error") context.getString(R.string.connection_offline) else context.getString(R.string.could_not_delete_stress_score)
                                )
                            }
                        })

                        // The confirmation dialog closes as soon as the request starts, without
                        // waiting for its result.
                        it.dismiss()
                    },
                    {
                        it.dismiss()
                    }
            )
            // Returning false reports the long press as not consumed, so the view's default
            // long-click handling still runs.
            false
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedViewHolder {
        // viewType is VIEW_TYPE_HEADER (-2) for a header, anything else is a row
        val holder: SectionedViewHolder
        if(viewType == VIEW_TYPE_HEADER) {
            val binding = BodyMeasurementsListSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = SectionViewHolder(binding)
        } else {
            val binding = StressScoreListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = ItemViewHolder(binding)
        }

        return holder
    }

    /**
     * Typefaces are set once when the holder is created rather than on every bind.
     */
    class ItemViewHolder(val binding: StressScoreListItemBinding): SectionedViewHolder(binding.root) {
        init {
            binding.stressScoreListItemDate.typeface = Typeface.create("sans-serif", Typeface.BOLD)
            binding.itemStressScore.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            binding.itemCurrentSeverity.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        }

        fun setUpViewHolder(item: NVStressScore, context: Context) {
            val score = item.overallScore
            var severity:String
            // Bands are checked from highest down: 15 to 21 is severe, 10 to 14 moderate, 5 to 9
            // mild, and every other value falls to normal. For example, 12 maps to moderate, while
            // 22 or a negative score maps to normal.
            if(score in 15..21) {
                severity = context.getString(R.string.stress_score_severity_severe_anxiety)
            } else if(score in 10..14) {
                severity = context.getString(R.string.stress_score_severity_moderate_anxiety)
            } else if(score in 5..9) {
                severity = context.getString(R.string.stress_score_severity_mild_anxiety)
            } else {
                severity = context.getString(R.string.stress_score_severity_normal)
            }

            // The date shows the day number and the short month name in upper case, with no year.
            binding.stressScoreListItemDate.text = DateTime(item.getWhen()).toString("d MMM").uppercase(Locale.getDefault())
            binding.itemStressScore.text = String.format(Locale.getDefault(), context.getString(R.string.stress_score_item_title), score)
            binding.itemCurrentSeverity.text = String.format(Locale.getDefault(), context.getString(R.string.stress_score_item_severity), severity)

            // The content description joins the three displayed texts with underscores, in the
            // order date, score, severity.
            binding.listItemContainer.setContentDescription(String.format("%s_%s_%s", binding.stressScoreListItemDate.text, binding.itemStressScore.text, binding.itemCurrentSeverity.text))
        }
    }

    class SectionViewHolder(val binding: BodyMeasurementsListSectionBinding): SectionedViewHolder(binding.root) {
        init {
            binding.measurementListSectionCount.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            binding.measurementListSectionTitle.typeface = Typeface.create("sans-serif", Typeface.BOLD)
        }

        fun setUpViewHolder(sectionName: String?, recordCount: Int, context: Context) {
            binding.measurementListSectionTitle.text = sectionName
            // The divider's description has the form title_count, and a null title is formatted as
            // the text "null".
            binding.measurementListSectionDivider.setContentDescription(String.format(Locale.getDefault(), "%s_%d", sectionName, recordCount))

            // Exactly one record uses the singular string with no number; zero or two or more use
            // the plural format filled with the count.
            if(recordCount == 1) {
                binding.measurementListSectionCount.text = context.getString(R.string.stress_score_list_section_header_single)
            } else {
                binding.measurementListSectionCount.text = String.format(Locale.getDefault(), context.getString(R.string.stress_score_list_section_header_plural), recordCount)
            }
        }
    }
}
