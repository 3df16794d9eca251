/*
 * This is the seventh question of a sleep score questionnaire hosted by AddSleepScoreActivity. A
 * slider sets an interference score from 0 to 4, which is written into the activity's shared
 * sleepScoreQuestions map under INTERFERENCE_LEVEL when the user lifts their finger, presses Back
 * or presses Done. Done adds up every answer in that map, builds a timestamped NVSleepScore and
 * sends it through SleepApiService. On success the returned score is saved locally, per-user
 * preference flags are set and a success dialog appears, which may lead to a reminder prompt
 * before the activity finishes. On error the user is offered a retry or an exit.
 */
package com.ixravan.modius.ui.fragments.sleep

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVSleepScoreDao
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.FragmentSleepScoreQuestion7Binding
import com.ixravan.modius.models.NVSleepScore
import com.ixravan.modius.models.NVSleepScoreQuestion
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.services.SleepApiService
import com.ixravan.modius.ui.activities.logs.AddSleepScoreActivity
import com.ixravan.modius.ui.activities.preferences.ReminderSettingsActivity
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import io.realm.RealmList
import java.util.Locale
import org.joda.time.DateTime

class FragmentSleepScoreQuestion7 : Fragment() {
    /**
     * Current answer, 0 to 4. The slider callbacks set it, setUpQuestion restores it, and
     * setCurrentSelection and onStopTrackingTouch copy it into question7.
     */
    private var interferenceScore = 0
    private lateinit var binding: FragmentSleepScoreQuestion7Binding

    /**
     * Shadows Fragment's own activity property; holds the typed host whose sleepScoreQuestions map
     * is shared by all the question fragments.
     */
    private lateinit var activity: AddSleepScoreActivity

    /**
     * The single question object this fragment puts into the shared map. Each save re-puts this
     * same instance under its name, so the map holds one entry for this question.
     */
    private var question7 = NVSleepScoreQuestion()

    /**
     * Kept in a field so the success dialog's confirm callback can dismiss it before showing the
     * reminder prompt.
     */
    var successDialog: SweetAlertDialog? = null

    /**
     * Read once when the fragment is constructed; its id is appended to the per-user preference
     * keys below.
     */
    val user = NVUserDao().currentUser

    companion object {
        const val TAG = "FragmentSleepScoreQuestion7"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentSleepScoreQuestion7Binding.inflate(inflater, container, false)

        val view = binding.root

        // The cast throws ClassCastException if any other activity hosts this fragment. It must
        // run before setUpQuestion, which reads the activity's map.
        activity = requireActivity() as AddSleepScoreActivity

        binding.q7DoneButton.setOnClickListener(doneListener)

        binding.q7BackButton.setOnClickListener(backListener)

        // Written before setUpQuestion runs, so it always reads "Interference Score_0" here;
        // onResume rewrites it with any restored score.
        binding.interferenceSeeker.setContentDescription(String.format(Locale.getDefault(), "%s_%d", "Interference Score", interferenceScore))

        // Restores a score saved on an earlier visit into interferenceScore. setUpSeeker then
        // resets the slider to 0, and onResume moves it back to the restored value.
        setUpQuestion()

        setUpSeeker()

        return view
    }

    /**
     * Sends the user's Sleep Score data to the server.
     *
     * @param nvSleepScore object containing a list of the questions and corresponding scores and an overall score.
     */
    fun recordSleepScore(nvSleepScore: NVSleepScore) {
        // Shown before the request starts; both callbacks dismiss it after their 200 ms delay.
        val recordingProgress = NVUtil.showProgress(
            this.context,
            getString(R.string.record_sleep_score_calculating_score)
        )

        recordingProgress.show()

        SleepApiService(requireContext()).recordSleepScore(nvSleepScore, object : ApiResponseListener<NVSleepScore> {
            override fun onSuccess(result: NVSleepScore) {
                // Add sleep score to DB
                NVSleepScoreDao().createOrUpdate(result)

                // All UI work is posted to the main looper with a 200 ms delay, whatever thread
                // the callback ran on.
                android.os.Handler(Looper.getMainLooper()).postDelayed(
                    {
                        recordingProgress.dismissWithAnimation()

                        // Keys end with the user id: for id 42 this is
                        // "previously_recorded_sleep_score_42". These flags are written before the
                        // isAdded check, so they persist even if the fragment has gone.
                        NVPreferenceManager.setBoolean(String.format(Locale.getDefault(), "%s_%d", "previously_recorded_sleep_score", user.id), true)
                        NVPreferenceManager.setBoolean("dev_option_sleep_score_prompt", false)

                        // When the fragment is detached, no success dialog is shown and the
                        // activity is not finished from here.
                        if (!isAdded) return@postDelayed

                        // The message is formatted with the overallScore the server returned.
                        successDialog = NVUtil.showSuccess(
                            requireContext(),
                            String.format(
                                Locale.getDefault(),
                                getString(R.string.record_sleep_score_success_message), result.overallScore
                            ),
                            SweetAlertDialog.OnSweetClickListener {
                                // Check if the user has enabled Sleep Score reminders
                                val hasEnabledReminders = NVPreferenceManager.isEnabled(String.format(Locale.getDefault(), "%s_%d", "reminder_sleep_score", user.id), false)
                                val dontAskAgain = NVPreferenceManager.isEnabled(String.format(Locale.getDefault(), "%s_%d", "dont_ask_again_sleep_score_reminders", user.id), false)

                                // The reminder prompt appears only when reminders are off and the
                                // user has not opted out; otherwise the activity simply finishes.
                                if (!hasEnabledReminders && !dontAskAgain) {
                                    successDialog!!.dismiss()

                                    // Prompt the user to enable reminders.
                                    requestReminders()
                                } else
                                    activity.finish()
                            },
                        )

                    },
                    200L
                )
            }

            override fun onError(error: ApiErrorResponse) {
                android.os.Handler(Looper.getMainLooper()).postDelayed(
                    {
                        if (!isAdded) return@postDelayed
                        // "network_error" gets a retry-or-exit warning; every other error code
                        // gets a single error dialog that exits.
                        when (error.errorCode) {
                            "network_error" -> {
                                NVUtil.showWarning(
                                    context,
                                    getString(R.string.save_sleep_score_error),
                                    getString(R.string.connection_offline),
                                    getString(R.string.exit),
                                    getString(R.string.dialog_retry),
                                    1,
                                    SweetAlertDialog.OnSweetClickListener { sDialog ->
                                        recordSleepScore(nvSleepScore)
                                        // Retry sends the same nvSleepScore again, which shows a
                                        // new progress dialog and registers a fresh listener.
                                        sDialog.dismissWithAnimation()
                                    },
                                    SweetAlertDialog.OnSweetClickListener {
                                        activity.finish()
                                    }
                                )
                            }
                            else -> {
                                NVUtil.showError(
                                    requireContext(),
                                    getString(R.string.unable_to_calculate),
                                    getString(R.string.try_again_later),
                                    SweetAlertDialog.OnSweetClickListener {
                                        activity.finish()
                                    } )
                            }
                        }

                        // The progress dialog is dismissed after the error dialog has been shown.
                        recordingProgress.dismissWithAnimation()
                    },
                    200L
                )
            }
        })
    }

    /**
     * Prompts the user to enable Sleep Score reminders in Settings.
     *
     */
    fun requestReminders() {
        // The first callback opens ReminderSettingsActivity. The second stores the per-user
        // opt-out flag, so later successes skip this prompt. Both callbacks finish the activity.
        NVUtil.showDialog(
            requireContext(),
            getString(R.string.get_sleep_score_reminders_title),
            getString(R.string.get_sleep_score_reminders_body),
            getString(R.string.get_sleep_score_reminders_cancel),
            getString(R.string.get_sleep_score_reminders_confirm),
            SweetAlertDialog.NORMAL_TYPE,
            { sweetAlertDialog ->
                startActivity(Intent(this.context, ReminderSettingsActivity::class.java))
                sweetAlertDialog.dismiss()
                activity.finish()
            },
            { sweetAlertDialog ->
                NVPreferenceManager.setBoolean(String.format(Locale.getDefault(), "%s_%d", "dont_ask_again_sleep_score_reminders", user.id), true)
                sweetAlertDialog.dismiss()
                activity.finish()
            }
        )
    }

    /***************************************************************FUNCs/Event Handlers***********************************************************/
    /**
     * Handles when the user clicks to view Sleep Score
     *
     */
    private val doneListener = View.OnClickListener {
        // Disabled first so a second tap cannot send a second request.
        binding.q7DoneButton.isEnabled = false

        // Saves this question's answer first so the total below includes it.
        setCurrentSelection()

        // Calculate the sleep score
        var overallScore = 0
        // Every question stored in the shared map is counted, including answers made in earlier
        // fragments.
        val questions = activity.sleepScoreQuestions
        val sleepScoreQuestions = RealmList<NVSleepScoreQuestion>()
        // The total is the plain sum: earlier answers 2, 1 and 3 plus this question's 4 give
        // overallScore 10. The list follows the map's iteration order, and each lookup uses a key
        // taken from the map itself.
        for (question in questions.keys) {
            overallScore += questions[question]!!.score
            sleepScoreQuestions.add(questions[question])
        }
        val sleepScore = NVSleepScore()
        sleepScore.sleepScoreQuestions = sleepScoreQuestions
        sleepScore.overallScore = overallScore
        // The timestamp is the moment Done was pressed, not the moment the server replies.
        val `when` = DateTime.now()
        sleepScore.setWhen(`when`)

        recordSleepScore(sleepScore)
    }

    /**
     * Handles when the user clicks the "Back" button
     *
     */
    private val backListener = View.OnClickListener {
        // Saves before popping, so a later visit to this question restores the answer through
        // setUpQuestion.
        setCurrentSelection()

        // Go back to previous fragment
        activity.supportFragmentManager.popBackStack()
    }

    /***************************************************************UTIL FUNCs***********************************************************/
    /**
     * Adds the user's selection to the sleep score questions map.
     *
     */
    private fun setCurrentSelection() {
        question7.score = interferenceScore.toInt()
        // Keyed by question name, so repeated saves overwrite the same entry.
        activity.sleepScoreQuestions[question7.name] = question7
    }

    /**
     * Initializes custom slider that displays the range and value of the user's selection
     *
     */
    private fun setUpSeeker() {
        binding.interferenceSeeker.setProgress(0f)

        binding.interferenceSeeker.setOnSeekChangeListener(object : OnSeekChangeListener{
            override fun onSeeking(seekParams: SeekParams) {
                // Each position from 0 to 4 sets the same number as the score and a matching
                // label. For example, position 3 gives score 3 and the indicator format
                // "${TICK_TEXT}- " followed by the "very" string. The escaped "${TICK_TEXT}" is
                // passed through literally for the seek bar to fill in. Any other position leaves
                // the score and label unchanged.
                if (seekParams.progress == 0) {
                    binding.interferenceSeeker.setIndicatorTextFormat(String.format(
                        Locale.getDefault(), "%s- %s", "\${TICK_TEXT}",
                        getString(R.string.not_at_all)))
                    interferenceScore = 0
                } else if (seekParams.progress == 1) {
                    binding.interferenceSeeker.setIndicatorTextFormat(String.format(
                        Locale.getDefault(), "%s- %s", "\${TICK_TEXT}",
                        getString(R.string.a_little)))
                    interferenceScore = 1
                } else if (seekParams.progress == 2) {
                    binding.interferenceSeeker.setIndicatorTextFormat(String.format(
                        Locale.getDefault(), "%s- %s", "\${TICK_TEXT}",
                        getString(R.string.somewhat)))
                    interferenceScore = 2
                } else if (seekParams.progress == 3) {
                    binding.interferenceSeeker.setIndicatorTextFormat(String.format(
                        Locale.getDefault(), "%s- %s", "\${TICK_TEXT}",
                        getString(R.string.very)))
                    interferenceScore = 3
                } else if (seekParams.progress == 4) {
                    binding.interferenceSeeker.setIndicatorTextFormat(String.format(
                        Locale.getDefault(), "%s- %s", "\${TICK_TEXT}",
                        getString(R.string.extremely)))
                    interferenceScore = 4
                }

                // Refreshed on every move, for example "Interference Score_3" at position 3.
                binding.interferenceSeeker.setContentDescription(String.format(Locale.getDefault(), "%s_%d", "Interference Score", interferenceScore))
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                // A touch at tick 0 gives 0 and its label; otherwise the answer shown is kept.
                // onSeeking then sets the score for the position reached.
                if (seekBar.progress == 0) {
                    binding.interferenceSeeker.setIndicatorTextFormat(String.format(
                        Locale.getDefault(), "%s- %s", "\${TICK_TEXT}",
                        getString(R.string.not_at_all)))
                    interferenceScore = 0
                }
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                // Lifting the finger saves the answer to the shared map just as
                // setCurrentSelection does, so it is kept even if the user never presses Done or
                // Back.
                question7.score = interferenceScore.toInt()
                activity.sleepScoreQuestions[question7.name] = question7
            }
        })
    }

    /**
     * Names the question and restores a previously selected score, if any.
     *
     */
    private fun setUpQuestion() {
        // Must match the key checked below, because setCurrentSelection stores question7 under
        // this name.
        question7.name = "INTERFERENCE_LEVEL"
        if (activity.sleepScoreQuestions.containsKey("INTERFERENCE_LEVEL")) {
            // Only the number is restored; question7 stays a new object until the next save
            // replaces the map entry with it.
            interferenceScore = activity.sleepScoreQuestions["INTERFERENCE_LEVEL"]!!.score
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after setUpSeeker's reset to 0 and moves the slider to the restored score, for
        // example position 2 when INTERFERENCE_LEVEL was saved as 2.
        binding.interferenceSeeker.setProgress(interferenceScore.toFloat())

        binding.interferenceSeeker.setContentDescription(String.format(Locale.getDefault(), "%s_%d", "Interference Score", interferenceScore))
    }
}
