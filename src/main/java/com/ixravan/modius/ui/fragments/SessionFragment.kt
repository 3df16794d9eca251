/*
 * Shows the user's session logs as a week-grouped list beside a month calendar that marks each
 * day's activity level. List data comes from the host activity's shared Realm through
 * `UIUtils.groupByWeekForUI` into the adapter. Calendar indicators are built off the main thread
 * by `CalendarUpdateTask` on its own Realm, then applied on the main thread. `onResume` reloads
 * both views, and EventBus subscriptions scroll the list to the top or rebuild it. Every data load
 * casts the host to `MainActivity`, so the fragment only works inside that activity.
 */
package com.ixravan.modius.ui.fragments

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.github.sundeepk.compactcalendarview.domain.Event
import com.ixravan.modius.R
import com.ixravan.modius.databinding.FragmentSessionBinding
import com.ixravan.modius.models.events.ScrollToTopEvent
import com.ixravan.modius.models.events.SessionElapsedEvent
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.preferences.ReminderSettingsActivity
import com.ixravan.modius.ui.activities.sessions.SessionDetailActivity
import com.ixravan.modius.ui.adapters.SessionListRecyclerViewAdapter
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.RecyclerItemClickListener
import com.ixravan.modius.utils.UIUtils
import com.ixravan.nibs.dao.DailyActivityLevel
import com.ixravan.nibs.dao.NIBSSessionLogDao
import com.ixravan.nibs.models.NIBSSession
import io.realm.RealmResults
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.joda.time.LocalDate

class SessionFragment : Fragment() {

    /**
     * Set in onCreateView; every other method reads binding, adapter or manager, so none of them
     * may run before the view is created.
     */
    private lateinit var binding: FragmentSessionBinding
    private lateinit var adapter: SessionListRecyclerViewAdapter
    private lateinit var manager: GridLayoutManager

    companion object {
        const val TAG = "SessionFragment"
        fun newInstance(): SessionFragment {
            return SessionFragment()
        }
    }

    /**
     * Builds the list, calendar and reminder card, and registers for EventBus here; the matching
     * unregister is in onDestroy.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSessionBinding.inflate(inflater, container, false)

        EventBus.getDefault().register(this)

        binding.sessionsRecyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        // A span count of 1 makes the grid lay rows out as a single-column list.
        manager = GridLayoutManager(context, 1)
        adapter = SessionListRecyclerViewAdapter(UIUtils.groupByWeekForUI(getAllLogs()), requireContext())
        adapter.notifyDataSetChanged()
        adapter.setLayoutManager(manager)

        binding.sessionsRecyclerView.layoutManager = manager
        binding.sessionsRecyclerView.adapter = adapter

        // Each row view must carry a String tag under R.id.sessionDate; the cast throws if the tag
        // is missing or not a String.
        binding.sessionsRecyclerView.addOnItemTouchListener(RecyclerItemClickListener(context, object: RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val date = view?.getTag(R.id.sessionDate) as String
                val detailIntent = Intent(activity, SessionDetailActivity::class.java)
                detailIntent.putExtra("session_date", date)
                startActivity(detailIntent)
            }
        }))

        // After jumping to today, the headers and indicators are refreshed here for the month now
        // shown.
        binding.btnViewToday.setOnClickListener {
            val now = Date()
            binding.compactcalendarView.setCurrentDate(now)
            updateCalendarHeaders(now)
            reloadCalendarEvents(binding.compactcalendarView.firstDayOfCurrentMonth)
        }

        checkEmptyState()
        initCalendar()

        setUpReminderView()
        return binding.root
    }

    /**
     * The card shows only while the session reminder is off and the card has never been dismissed.
     * Both tapping the card and tapping close set the dismissed flag, so it stays hidden on later
     * views.
     */
    private fun setUpReminderView() {
        if (!NVPreferenceManager.isEnabled("reminder_session", false) && !NVPreferenceManager.isEnabled("session_reminder_dismissed", false)) {
            binding.reminderView.sessionsWeightReminderFragment.visibility = View.VISIBLE
            binding.reminderView.sessionsWeightReminderFragment.setOnClickListener {
                NVPreferenceManager.setBoolean("session_reminder_dismissed", true)
                startActivity(Intent(context, ReminderSettingsActivity::class.java))
            }
            binding.reminderView.sessionsWeightReminderFragment.findViewById<Button>(R.id.btn_close).setOnClickListener {
                NVPreferenceManager.setBoolean("session_reminder_dismissed", true)
                binding.reminderView.sessionsWeightReminderFragment.visibility = View.GONE
            }
        }
    }

    /**
     * Runs each time the fragment becomes visible, so changes made elsewhere show up in the list
     * and the calendar. The card click opens settings without hiding the card, so the dismissed
     * check below hides it when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        reloadData()
        (requireActivity() as MainActivity).synchronizeData()

        if (NVPreferenceManager.isEnabled("session_reminder_dismissed", false)) {
            binding.reminderView.sessionsWeightReminderFragment.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread with the activity's shared Realm; the list adapter works from these
     * results.
     */
    private fun getAllLogs(): RealmResults<NIBSSession> {
        val realm = (requireActivity() as MainActivity).sharedRealm
        return NIBSSessionLogDao().getAll(realm)
    }

    /**
     * Refills the existing adapter's list in place instead of replacing the adapter, then
     * refreshes the empty view and the current month's indicators.
     */
    fun reloadData() {
        adapter.data.clear()
        adapter.data.addAll(UIUtils.groupByWeekForUI(getAllLogs()))
        adapter.notifyDataSetChanged()
        checkEmptyState()
        reloadCalendarEvents(binding.compactcalendarView.firstDayOfCurrentMonth)
    }

    /**
     * Weeks start on Monday, and days from neighbouring months are drawn too.
     */
    private fun initCalendar() {
        binding.compactcalendarView.setUseThreeLetterAbbreviation(true)
        binding.compactcalendarView.setFirstDayOfWeek(Calendar.MONDAY)
        binding.compactcalendarView.displayOtherMonthDays(true)
        binding.compactcalendarView.shouldDrawIndicatorsBelowSelectedDays(true)
        val now = Date()
        updateCalendarHeaders(now)
        binding.compactcalendarView.setListener(object: CompactCalendarView.CompactCalendarViewListener {
            override fun onDayClick(dateClicked: Date) {
                val events = binding.compactcalendarView.getEvents(dateClicked)
                // Days without an indicator have no sessions, so there is nothing to scroll to.
                if (events.isEmpty()) {
                    return
                }

                // Adapter position of the current section's header. Each section takes one header
                // row plus its items, so with sections of 3 and 2 items, the second header is at 4
                // and the third at 7.
                var scrollTo = 0
                adapter.data.forEach { s ->
                    if (s.containsItemWithDate(DateTime(dateClicked))) {
                        // For the first section the app bar is expanded and the list goes to the
                        // top; otherwise the app bar is collapsed to leave room for the target
                        // row. The offset is 50 pixels below the top.
                        if (scrollTo == 0) {
                            binding.sessionAppBarLayout.setExpanded(true, true)
                            manager.scrollToPositionWithOffset(0, 50)
                        } else {
                            binding.sessionAppBarLayout.setExpanded(false)
                            manager.scrollToPositionWithOffset(scrollTo, 50)
                        }
                        // The 250 ms delay gives the layout time to place the scrolled-to row; if
                        // findViewByPosition still returns null, no highlight is shown.
                        Handler(Looper.getMainLooper()).postDelayed({
                            val viewToChange = manager.findViewByPosition(scrollTo)
                            if (viewToChange != null) {
                                val defaultBackground = ContextCompat.getColor(requireContext(), R.color.nvHighlightGreen)
                                val colorTo = ContextCompat.getColor(requireContext(), R.color.nvGreen)
                                viewToChange.setBackgroundColor(defaultBackground)

                                // Fades the row from the highlight colour to green over two
                                // seconds.
                                val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), defaultBackground, colorTo)
                                colorAnimation.duration = 2_000
                                colorAnimation.startDelay = 0
                                colorAnimation.addUpdateListener { animator -> viewToChange.setBackgroundColor(animator.animatedValue as Int) }
                                colorAnimation.start()
                            }
                        }, 250)
                        // A non-local return out of onDayClick, so only the first matching section
                        // is scrolled to.
                        return
                    }
                    // Skip the section's items plus its header row
                    scrollTo += (s.itemsInSection.size + 1)
                }
            }

            // Swiping to another month refreshes the headers and loads that month's indicators.
            override fun onMonthScroll(firstDayOfNewMonth: Date) {
                updateCalendarHeaders(firstDayOfNewMonth)
                reloadCalendarEvents(firstDayOfNewMonth)
            }
        })
    }

    /**
     * Colours are resolved here, where the context is needed, so the task only carries plain ints.
     */
    private fun reloadCalendarEvents(firstDayOfMonth: Date) {
        val completedColor = ContextCompat.getColor(requireContext(), R.color.nvGreen)
        val startedColor = ContextCompat.getColor(requireContext(), R.color.sessionStartedIndicator)

        val task = CalendarUpdateTask(firstDayOfMonth, completedColor, startedColor)
        task.update()
    }

    private fun updateCalendarHeaders(date: Date) {
        val now = Date()
        val sdfMonth = SimpleDateFormat("MMMM", Locale.getDefault())
        val sdfYear = SimpleDateFormat("yyyy", Locale.getDefault())
        // The month name and year are compared. The Today button is hidden when both match the
        // current month.
        val todaySelected = sdfMonth.format(date) == sdfMonth.format(now) && sdfYear.format(date) == sdfYear.format(now)
        if (todaySelected) {
            binding.btnViewToday.visibility = View.INVISIBLE
        } else {
            binding.btnViewToday.visibility = View.VISIBLE
        }
        // The month name is shown in upper case in the device locale.
        binding.txtMonth.text = sdfMonth.format(date).uppercase(Locale.getDefault())
        binding.txtYear.text = sdfYear.format(date)
    }

    private fun checkEmptyState() {
        // Empty means no week groups came back from groupByWeekForUI.
        binding.sessionsEmpty.visibility = if (adapter.data.size == 0) View.VISIBLE else View.GONE
    }

    /**
     * Computes one calendar event per active day of a month on defaultDispatcher, then swaps them
     * into the calendar on the main thread. firstDayOfMonth must be day 1, as the callers pass the
     * calendar's first day of month.
     */
    inner class CalendarUpdateTask(
            private val firstDayOfMonth: Date,
            val nvGreen: Int,
            private val sessionStartedIndicator: Int,
            val externalScope: CoroutineScope = GlobalScope,
            val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
            val mainDispatcher: CoroutineDispatcher = Dispatchers.Main) {

        /**
         * Stays null until update has built the list; updateUI skips when it is null.
         */
        var events: ArrayList<Event>? = null

        fun update() {
            externalScope.launch(defaultDispatcher) {
                activity?.let {
                    // Checked once at the start of the background work, so no Realm is opened if
                    // the fragment is no longer attached.
                    if (isAdded) {
                        val dao = NIBSSessionLogDao()
                        // Realm instances are confined to the thread that opened them, so this
                        // background work opens its own and closes it after the loop.
                        val realm = dao.getRealm()
                        val calendar = Calendar.getInstance()
                        calendar.time = firstDayOfMonth
                        // A 30-day month gives i = 0..29, added to day 1 to reach each day of the
                        // month.
                        val maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

                        events = ArrayList()
                        val monthJoda = LocalDate(firstDayOfMonth)
                        (0 until maxDays).forEach { i ->
                            val loopDate = monthJoda.plusDays(i)
                            val activityLevel = dao.getActivityLevel(loopDate.toDate(), realm)
                            // Days with no activity get no event. Complete days get the green dot,
                            // and any other level gets the started colour.
                            if (activityLevel != DailyActivityLevel.None) {
                                val color = if (activityLevel == DailyActivityLevel.Complete) {
                                    nvGreen
                                } else {
                                    sessionStartedIndicator
                                }
                                // Each event is stamped at the start of its day in the default
                                // time zone.
                                events!!.add(Event(color, DateTime(loopDate.toDate()).millis))
                            }
                        }
                        realm.close()

                        // View updates must happen on the main thread.
                        externalScope.launch(Dispatchers.Main) {
                            updateUI()
                        }
                    }
                }
            }
        }

        /**
         * All old events are removed first, so the previous month's indicators are not kept
         * alongside the new ones.
         */
        private fun updateUI() {
            if (events == null) {
                return
            }
            binding.compactcalendarView.removeAllEvents()
            binding.compactcalendarView.addEvents(events!!)
        }
    }

    /**
     * Sticky delivery means the last posted event also reaches this subscriber when it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun scrollToTop(event: ScrollToTopEvent) {
        binding.sessionAppBarLayout.setExpanded(true, true)
        binding.sessionsRecyclerView.scrollToPosition(0)
    }

    /**
     * Builds a new adapter from a fresh query instead of refilling the old one, and reattaches the
     * shared layout manager to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun updateLatestSessionTime(event: SessionElapsedEvent) {
        adapter = SessionListRecyclerViewAdapter(UIUtils.groupByWeekForUI(getAllLogs()), requireContext())
        binding.sessionsRecyclerView.layoutManager = manager
        adapter.setLayoutManager(manager)
        binding.sessionsRecyclerView.adapter = adapter
        checkEmptyState()
    }
}
