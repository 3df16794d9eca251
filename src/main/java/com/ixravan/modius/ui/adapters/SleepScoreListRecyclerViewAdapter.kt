/*
 * Shows sleep scores in a sectioned RecyclerView, with a header per section giving its title and
 * count and one row per score giving its date, score and severity label. Every count and bind
 * reads the shared mutable data list, and the bind methods cast holders to the type that
 * onCreateViewHolder chose for that view type. A long press on a row opens a confirm dialog and
 * then calls the server delete. On success it removes the score locally, drops a section left
 * empty, redraws the list, posts a stats refresh event and asks the fragment to reload.
 */
package com.ixravan.modius.ui.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.pedant.SweetAlert.SweetAlertDialog

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.ixravan.modius.R
import com.ixravan.modius.databinding.BodyMeasurementsListSectionBinding
import com.ixravan.modius.databinding.SleepScoreListItemBinding
import com.ixravan.modius.models.ListViewSection
import com.ixravan.modius.models.NVSleepScore
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.services.SleepApiService
import com.ixravan.modius.ui.fragments.sleep.SleepScoresFragment
import com.ixravan.modius.utils.NVUtil
import com.ixravan.modius.dao.NVSleepScoreDao
import com.ixravan.modius.models.events.RefreshStatsEvent

import java.util.Locale

import org.joda.time.DateTime
import org.greenrobot.eventbus.EventBus

/**
 * The adapter removes entries from the data list it was given, so any other holder of that same
 * list object sees those removals.
 */
class SleepScoreListRecyclerViewAdapter(
    val data: MutableList<ListViewSection<NVSleepScore>>,
    private val context: Context,
    private val fragment: SleepScoresFragment
) : SectionedRecyclerViewAdapter<SectionedViewHolder>() {
    /**
     * One section per ListViewSection entry, so an empty data list shows no rows at all.
     */
    override fun getSectionCount(): Int {
        return this.data.size
    }

    override fun getItemCount(section: Int): Int {
        return this.data[section].itemsInSection.size
    }

    /**
     * Footers show no content, so there is nothing to bind.
     */
    override fun onBindFooterViewHolder(holder: SectionedViewHolder, section: Int) {}

    override fun onBindHeaderViewHolder(holder: SectionedViewHolder, section: Int, expanded: Boolean) {
        val sectionName = this.data[section].headerTitle
        val count = this.data[section].itemsInSection.size
        // The cast holds only because onCreateViewHolder builds a SectionViewHolder for the header
        // view type, and the count shown is the section's current size.
        val sectionViewHolder: SectionViewHolder = holder as SectionViewHolder
        sectionViewHolder.setUpViewHolder(sectionName, count, this.context)
    }

    override fun onBindViewHolder(holder: SectionedViewHolder, section: Int, relativePosition: Int, absolutePosition: Int) {
        val measurementArrayList = this.data[section].itemsInSection
        val curResult = measurementArrayList[relativePosition]
        // Any view type other than the header is given an ItemViewHolder in onCreateViewHolder,
        // which is what makes this cast hold.
        val itemViewHolder = holder as ItemViewHolder
        itemViewHolder.setUpViewHolder(curResult, this.context)
        // Long press asks for confirmation, then deletes the score on the server and locally
        holder.itemView.setOnLongClickListener(View.OnLongClickListener {
            // Each bind sets a new listener in place of the old one, capturing this bind's score
            // and section list for use when the server answers later.
            NVUtil.showWarning(this.context,
                this.context.getString(R.string.sleep_score_list_delete_score_title),
                this.context.getString(R.string.sleep_score_list_delete_score_message),
                this.context.getString(R.string.dialog_cancel),
                this.context.getString(R.string.dialog_delete),
                SweetAlertDialog.WARNING_TYPE,
                listener = { dialog ->
                    var progressMessage: String = this.context.getString(R.string.sleep_score_list_delete_score_progress_message)
                    val pDialog = NVUtil.showProgress(this.context, progressMessage)
                    val deleteScoreListener = object : ApiResponseListener<Boolean> {
                        override fun onSuccess(result: Boolean) {
                            val dao = NVSleepScoreDao()
                            // The score captured when this holder was bound is removed from the
                            // local store only after the server reports success.
                            dao.delete(curResult)

                            // The list's remove drops the first element equal to the captured
                            // score and leaves the list unchanged if none matches.
                            measurementArrayList.remove(curResult)

                            // The section is found again by list identity rather than by the bound
                            // section index, since earlier deletions may have shifted section
                            // positions; -1 means it is no longer present.
                            val sectionIndex = this@SleepScoreListRecyclerViewAdapter.data.indexOfFirst {
                                it.itemsInSection === measurementArrayList
                            }

                            // An emptied section is removed so that no header with a zero count
                            // remains; if the section was not found, nothing is removed.
                            if (measurementArrayList.size == 0) {
                                if (sectionIndex >= 0) {
                                    this@SleepScoreListRecyclerViewAdapter.data.removeAt(sectionIndex)
                                }
                            } else if (sectionIndex >= 0) {
                                this@SleepScoreListRecyclerViewAdapter.data.get(sectionIndex).itemsInSection = measurementArrayList
                            }

                            // A full refresh is used because removing one row, or a whole section,
                            // shifts the positions of everything after it.
                            this@SleepScoreListRecyclerViewAdapter.notifyDataSetChanged()
                            EventBus.getDefault().post(RefreshStatsEvent())
                            this@SleepScoreListRecyclerViewAdapter.fragment.reloadData()
                            pDialog.dismissWithAnimation()
                        }

                        // On failure the local store and the list are left as they were, and only
                        // the progress dialog is closed before the error is shown.
                        override fun onError(error: ApiErrorResponse) {
                            pDialog.dismissWithAnimation()
                            // Only the error code network_error picks the offline message, and any
                            // other code gets the generic could-not-delete text.
                            val errorMsg = if (error.errorCode == "network_error") this@SleepScoreListRecyclerViewAdapter.context.getString(
                                R.string.connection_offline
                            ) else {
                                this@SleepScoreListRecyclerViewAdapter.context.getString(
                                    R.string.could_not_delete_sleep_score
                                )
                            }
                            NVUtil.showError(
                                this@SleepScoreListRecyclerViewAdapter.context,
                                this@SleepScoreListRecyclerViewAdapter.context.getString(R.string.unable_to_delete),
                                errorMsg
                            )
                        }
                    }
                    val deleteSvc = SleepApiService(this.context)
                    deleteSvc.deleteSleepScore(
                        sleepScore = curResult,
                        listener = deleteScoreListener
                    )

                    dialog.dismiss()
                },
                cancelListener = { dialog ->
                    dialog.dismiss()

                }
            )
            // Returning false reports the long click as not consumed to the view system.
            false
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedViewHolder {
        val holder: SectionedViewHolder

        // VIEW_TYPE_HEADER comes from the sectioned adapter base, and every other view type,
        // footers included, gets the sleep score item layout.
        if (viewType == VIEW_TYPE_HEADER) {
            val binding = BodyMeasurementsListSectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            holder = SectionViewHolder(binding)
        } else {
            val binding = SleepScoreListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            holder = ItemViewHolder(binding)
        }
        return holder
    }

    /**
     * Header rows reuse the body measurements section layout, filling its title, divider and count
     * views.
     */
    class SectionViewHolder(val binding: BodyMeasurementsListSectionBinding)
        : SectionedViewHolder(binding.root) {
        /**
         * Typefaces are set once when the holder is created, so rebinding a recycled holder does
         * not set them again.
         */
        init {
            binding.measurementListSectionCount.typeface =
                Typeface.create("sans-serif", Typeface.NORMAL)
            binding.measurementListSectionTitle.typeface =
                Typeface.create("sans-serif", Typeface.BOLD)
        }

        fun setUpViewHolder(sectionName: String?, count: Int, context: Context) {
            with(binding) {
                measurementListSectionTitle.text = sectionName
                // The divider's content description joins name and count, e.g. a section named
                // Week with 3 scores gives Week_3, and a null name formats as null.
                measurementListSectionDivider.contentDescription = String.format(
                    Locale.getDefault(), "%s_%d", sectionName, count
                )

                // A count of 1 uses the singular string with no number, while any other count, 0
                // included, fills the plural format, e.g. 4.
                if (count == 1) {
                    measurementListSectionCount.text = context.getString(
                        R.string.sleep_score_list_section_header_single
                    )
                } else {
                    measurementListSectionCount.text = String.format(
                        Locale.getDefault(),
                        context.getString(R.string.sleep_score_list_section_header_plural),
                        count
                    )
                }

            }
        }
    }

    class ItemViewHolder(val binding: SleepScoreListItemBinding) :
        SectionedViewHolder(binding.root) {
        init {
            binding.sleepScoreListItemDate.typeface =
                Typeface.create("sans-serif", Typeface.BOLD)
            binding.itemSleepScore.typeface =
                Typeface.create("sans-serif", Typeface.NORMAL)
            binding.itemCurrentSeverity.typeface =
                Typeface.create("sans-serif", Typeface.NORMAL)
        }

        fun setUpViewHolder(sleepScore: NVSleepScore, context: Context) {
            val score = sleepScore.overallScore

            // Scores from 22 to 28 are severe, 15 to 21 moderately severe and 8 to 14 moderate.
            // Any other value, including 29 or more and anything below 8, gets the fine label; for
            // example 18 is moderately severe.
            var severity = if (sleepScore.overallScore in 22 until 29)
                context.getString(R.string.sleep_score_severity_severe)
            else if (sleepScore.overallScore in 15..21)
                context.getString(R.string.sleep_score_severity_moderately_severe)
            else if (sleepScore.overallScore in 8..14)
                context.getString(R.string.sleep_score_severity_moderate)
            else
                context.getString(R.string.sleep_score_severity_fine)

            with(binding) {
                // The date is rendered as day number and short month name, then uppercased, such
                // as 5 MAR in an English locale.
                sleepScoreListItemDate.text = DateTime(sleepScore.getWhen())
                    .toString("d MMM").uppercase(Locale.getDefault())

                itemSleepScore.text = String.format(
                    Locale.getDefault(),
                    context.getString(R.string.sleep_score_item_title), score
                )

                itemCurrentSeverity.text = String.format(
                    Locale.getDefault(),
                    context.getString(R.string.sleep_score_item_severity), severity
                )

                // The container's content description joins the three displayed texts with
                // underscores, so it always matches what the row shows.
                listItemContainer.contentDescription = String.format(
                    "%s_%s_%s",
                    sleepScoreListItemDate.text,
                    itemSleepScore.text,
                    itemCurrentSeverity.text
                )
            }
        }
    }
}
