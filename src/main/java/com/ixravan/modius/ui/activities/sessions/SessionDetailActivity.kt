/*
 * Shows the sessions logged on one date, which arrives as an ISO date-time string in the
 * SESSION_DATE extra. onCreate parses that date, and setupLogDetails loads the sessions for it and
 * fills the title, subtitle, times, duration, trophy banner and power levels. On days with more
 * than one session, tapping the total-time row expands or collapses an animated list of those
 * sessions. onPause sets shouldRefreshPowerLevels and refreshPowerLevels clears it, so power
 * levels are recomputed on a resume that follows a pause.
 */
package com.ixravan.modius.ui.activities.sessions

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixravan.modius.R
import com.ixravan.modius.databinding.FragmentSessionDetailBinding
import com.ixravan.modius.ui.adapters.SessionDetailListRecyclerViewAdapter
import com.ixravan.modius.utils.UIUtils
import com.ixravan.nibs.dao.DailyActivityLevel
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import com.ixravan.nibs.dao.NIBSSessionLogDao
import com.ixravan.nibs.models.NIBSSession
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class SessionDetailActivity : AppCompatActivity() {

  private lateinit var binding: FragmentSessionDetailBinding
  /**
   * Assigned only in setupLogDetails; onResume reads it, so setupLogDetails must have run in
   * onCreate first.
   */
  private lateinit var sessionLogs: List<NIBSSession>
  private lateinit var sessionDate: Date

  /**
   * Divisor for the duration weights in getAveragePowerLevel, which recomputes it only while it is
   * zero.
   */
  private var totalDuration: Long = 0L
  private var isMultiSession = false
  private var isSessionActive = false
  private var isSessionListShowing = false
  /**
   * Starts true; refreshPowerLevels sets it false and onPause sets it true again, so the first
   * onResume after onCreate skips a second refresh.
   */
  private var shouldRefreshPowerLevels = true

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = FragmentSessionDetailBinding.inflate(layoutInflater)
    val root: View = binding.root

    // Event Listeners
    binding.totalTimeContainer.setOnClickListener { view ->
      if (!isMultiSession) return@setOnClickListener
      // Passes the negated flag; showSessionList flips isSessionListShowing itself.
      showSessionList(!isSessionListShowing)
    }

    setContentView(root)

    // The extra must match ISODateTimeFormat.dateTime(); other text makes parseDateTime throw.
    sessionDate =
      ISODateTimeFormat.dateTime().parseDateTime(getIntent().getStringExtra(SESSION_DATE)).toDate()

    binding.sessionLogRecyclerview.layoutManager = LinearLayoutManager(this)
    // Must follow the sessionDate assignment, because getSessionLogs queries by that date.
    setupLogDetails()
  }

  private fun getSessionLogs(): List<NIBSSession> {
    val sessionLogDao = NIBSSessionLogDao()
    return sessionLogDao.getSessionsForDate(sessionDate)
  }

  override fun onResume() {
    super.onResume()

    if (sessionLogs.isNotEmpty() && shouldRefreshPowerLevels)
      refreshPowerLevels(sessionLogs)
  }

  override fun onPause() {
    super.onPause()

    shouldRefreshPowerLevels = true
  }

  private fun setupLogDetails() {
    sessionLogs = getSessionLogs()
    isMultiSession = sessionLogs.size > 1
    totalDuration = NIBSSession.totalSessionDuration(sessionLogs)

    val sessionLogDao = NIBSSessionLogDao()
    // The trophy is shown only when the day's activity level is Complete.
    val trophyVisible = sessionLogDao.getActivityLevel(sessionDate) == DailyActivityLevel.Complete

    // Title, start time and times of day come from the first session; the active state comes from
    // whether the last session has no end.
    val session = sessionLogs[0]
    val startTime = DateTime(session.start)
    val endTime =
      if (session.end == null) null
      else DateTime(session.getSanitizedEnd())
    isSessionActive = sessionLogs[sessionLogs.size - 1].end == null

    // The suffix is quoted as a literal in the pattern, so day 22 gives "d'nd' MMMM", which
    // formats as "22nd" plus the locale's month name.
    val sdf = SimpleDateFormat("d'${getDayNumberSuffix(startTime.dayOfMonth)}' MMMM", Locale.getDefault())

    val hasMultipleDevices = NIBSDeviceInfoDao().numberOfDevices() > 1
    binding.apply {
      if (isMultiSession) {
        val durations = UIUtils.durationsByDevice(sessionLogs)
        // mixedTypes means the sessions span more than one device type; deviceType is just the
        // first key and is used only when not mixed.
        val mixedTypes = durations.keys.size > 1
        val duration = durations.entries.iterator().next()
        val deviceType = duration.key

        // The device is named only when more than one device is registered and every session is of
        // one type.
        if (!hasMultipleDevices || mixedTypes)
          txtSessionDetailSubtitle.text = String.format(
            getString(R.string.subtitle_plural_mixed),
            startTime.toString("EEEE"),
          )
        else
          txtSessionDetailSubtitle.text = String.format(
            getString(R.string.subtitle_plural_single_session_type),
            startTime.toString("EEEE"),
            " ${deviceType.deviceName()}"
          )

        sessionLogDetails.visibility = View.GONE
        expandChevron.contentDescription = "Collapsed"
      }
      else {
        val timeOfDay = getTimeOfDay(startTime.hourOfDay)
        if (hasMultipleDevices)
          txtSessionDetailSubtitle.text = String.format(
            getString(R.string.subtitle_singular_multi_device),
            "${startTime.toString("EEEE")} ${timeOfDay}",
            " ${session.deviceType().deviceName()}"
          )
        else
          txtSessionDetailSubtitle.text = String.format(
            getString(R.string.subtitle_singular),
            "${startTime.toString("EEEE")} ${timeOfDay}",
          )

        // Times are shown as "h:mm" with a separate lowercase am/pm suffix; an open session shows
        // " - " and an empty end suffix.
        txtSessionStarted.text = startTime.toString("h:mm")
        txtSessionEnded.text = if (endTime == null) " - " else endTime.toString("h:mm")
        startedTimeSuffix.text = startTime.toString("a").lowercase(Locale.getDefault())
        endedTimeSuffix.visibility = View.VISIBLE
        endedTimeSuffix.text = endTime?.toString("a")?.lowercase(Locale.getDefault()) ?: ""
        sessionLogDetails.visibility = View.VISIBLE
        expandChevron.visibility = View.GONE
        // Disables the row; the click listener also returns early for a single session.
        totalTimeContainer.isClickable = false
      }

      txtSessionDetailTitle.text = sdf.format(startTime.toDate())
      txtSessionDuration.text = totalDuration.toString()

      sessionLogRecyclerview.adapter = SessionDetailListRecyclerViewAdapter(sessionLogs)

      showHideTrophy(trophyVisible)

      // Joins title, duration, trophy flag and count with underscores, e.g. "22nd
      // March_1800_true_single".
      sessionDetailContainer.contentDescription = String.format(
        Locale.getDefault(), "%s_%s_%s_%s",
        txtSessionDetailTitle.text, totalDuration,
        if (trophyVisible) "true" else "false",
        if (isMultiSession) "multiple" else "single"
      )
    }

    refreshPowerLevels(sessionLogs)
  }

  private fun showHideTrophy(show: Boolean) {
    binding.apply {
      // The success banner and the blue line are always shown one at a time.
      successContainer.visibility = if (!show) View.GONE else View.VISIBLE
      blueLine.visibility = if (show) View.GONE else View.VISIBLE

      if (!show) return

      val durations = UIUtils.durationsByDevice(sessionLogs)
      // Keeps device types whose summed duration reaches their targetSessionLength.
      val congratzedDevices = durations.filter { entry ->
        entry.value >= entry.key.targetSessionLength()
      }.keys.toList()
      val hasMultipleDevices = NIBSDeviceInfoDao().getAllDeviceTypes().size > 1

      // Two or more congratulated devices with several device types gives the all-devices text;
      // several types otherwise name the first congratulated device; a single type gives the
      // generic message.
      successMessage.text =
        if (congratzedDevices.size > 1 && hasMultipleDevices)
          getString(R.string.session_all_devices_congrats_message)
        else if (hasMultipleDevices) {
          val completedDeviceType = congratzedDevices[0]
          String.format(
            getString(R.string.session_single_device_congrats_message),
            completedDeviceType.deviceName()
          )
        }
        else
          getString(R.string.session_congrats_message)
    }
  }

  private fun refreshPowerLevels(sessionLogs: List<NIBSSession>) {
    binding.apply {
      // Returns before clearing shouldRefreshPowerLevels, so the flag keeps its value.
      if (isSessionActive) {
        txtAveragePower.text = "-"
        txtMaxPower.text = "-"
        return
      }
      // Starts from 0, so a day whose session maxima are all 0 or lower stays 0 and shows "-".
      val maxPower = sessionLogs.fold(0f) { max, session ->
        val sessionMax = session.maxPowerLevel()
        if (sessionMax > max) sessionMax else max
      }
      val avgPower = getAveragePowerLevel(sessionLogs).toInt()

      txtAveragePower.text = if (avgPower == 0) "-" else String.format(Locale.getDefault(), "%d", avgPower)
      txtMaxPower.text = if (maxPower == 0f) "-" else String.format(Locale.getDefault(), "%d", maxPower.toInt())
    }

    shouldRefreshPowerLevels = false
  }

  /**
   * A single session uses its own average; several are weighted by duration. Example: 60 and 30
   * units at averages 10 and 40 give 10*60/90 + 40*30/90 = 20. A NaN result becomes 0, which
   * refreshPowerLevels shows as "-"; other results are rounded to a whole number.
   */
  private fun getAveragePowerLevel(sessionLogs: List<NIBSSession>): Float {
    if (totalDuration == 0L)
      totalDuration = NIBSSession.totalSessionDuration(sessionLogs)

    val averagePowerLevel =
      if (sessionLogs.size == 1)
        sessionLogs[0].averagePowerLevel()
      else
        sessionLogs.fold(0f) { avg, session ->
          val durationWeight = session.getDuration().toFloat() / totalDuration
          avg + session.averagePowerLevel() * durationWeight
        }

    return if (averagePowerLevel.isNaN()) 0f else averagePowerLevel.roundToInt().toFloat()
  }

  private fun showSessionList(shouldShow: Boolean) {
    val binding = this.binding

    var animation: Animation?
    if (shouldShow) {
      // Measuring at the parent's exact width with unspecified height gives the full content
      // height to expand to.
      val listParent = binding.sessionLogRecyclerview.parent as View
      /* Measure the view for the correct width based on it's parent */
      val parentWidthSpec = View.MeasureSpec.makeMeasureSpec(listParent.width, View.MeasureSpec.EXACTLY)
      val parentHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
      binding.sessionLogRecyclerview.measure(parentWidthSpec, parentHeightSpec)

      val height = binding.sessionLogRecyclerview.measuredHeight
      // The list starts at 1 pixel and grows from there.
      binding.sessionLogRecyclerview.layoutParams.height = 1
      binding.sessionLogRecyclerview.visibility = View.VISIBLE

      animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
          // Height grows linearly toward the measured value; the last frame switches to
          // WRAP_CONTENT so the list is no longer pinned to that height.
          binding.sessionLogRecyclerview.layoutParams.height =
            if (interpolatedTime == 1f)
              ViewGroup.LayoutParams.WRAP_CONTENT
            else
              (height * interpolatedTime).toInt()
          binding.sessionLogRecyclerview.requestLayout()
          binding.expandChevron.contentDescription = "Expanded"
        }
      }
    } else {
      // Collapse starts from the last measured height, shrinks toward 0 and hides the list on the
      // final frame.
      val rvHeight = binding.sessionLogRecyclerview.measuredHeight
      animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
          if (interpolatedTime == 1f) {
            binding.sessionLogRecyclerview.visibility = View.GONE
          } else {
            binding.sessionLogRecyclerview.layoutParams.height = rvHeight - (rvHeight * interpolatedTime).toInt()
            binding.sessionLogRecyclerview.requestLayout()
          }
          binding.expandChevron.contentDescription = "Collapsed"
        }
      }

      // The end listener also hides the list after the animation completes.
      animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
          binding.sessionLogRecyclerview.visibility = View.GONE
        }
      })
    }

    // The list animates over 200 ms, while the chevron turns 90 degrees over 100 ms, forward on
    // expand and back on collapse.
    animation.duration = 200L
    binding.sessionLogRecyclerview.startAnimation(animation)
    binding.expandChevron.animate().rotationBy(if (shouldShow) 90f else -90f).setDuration(100L).start()

    // Flipped rather than set from shouldShow; the click handler always passes the negation, so
    // the two stay in step.
    isSessionListShowing = !isSessionListShowing
  }

  /**
   * 11 to 13 take "th" even though they end in 1 to 3: 21 gives "st", 12 gives "th", 23 gives
   * "rd".
   */
  private fun getDayNumberSuffix(day: Int): String {
    return when {
      day in 11..13 -> "th"
      day % 10 == 1 -> "st"
      day % 10 == 2 -> "nd"
      day % 10 == 3 -> "rd"
      else -> "th"
    }
  }

  /**
   * Hours 0–11 are morning, 12–16 afternoon, 17–19 evening and 20–23 night.
   */
  private fun getTimeOfDay(hourOfDay: Int): String {
    return when {
      hourOfDay < 12 -> "morning"
      hourOfDay < 17 -> "afternoon"
      hourOfDay < 20 -> "evening"
      else -> "night"
    }
  }

  companion object {
    // Intent Keys
    const val SESSION_DATE = "session_date"

    /**
     * Calls the constructor directly; it neither starts the activity nor sets SESSION_DATE.
     */
    fun newInstance(): SessionDetailActivity {
      return SessionDetailActivity()
    }
  }
}
