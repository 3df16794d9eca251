/*
 * Hosts the seventh question of a stress-score flow run by AddStressScoreActivity, where a seek
 * bar sets feelingAfraidScore to 0–3. That score is stored as a "FEELING_AFRAID"
 * NVStressScoreQuestion in the activity's shared stressScoreQuestions map when the finger lifts,
 * on Back, or on Done. Done sums every stored question into an NVStressScore and sends it through
 * StressApiService. On success the server result is saved, per-user preference flags are set, and
 * a dialog either offers reminders or finishes the activity; errors show a retry or exit dialog.
 * onCreateView must run first, since it assigns activity and restores any earlier answer, which
 * onResume then shows on the bar.
 */
package com.ixravan.modius.ui.fragments.stress

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVStressScoreDao
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.FragmentStressScoreQuestion7Binding
import com.ixravan.modius.models.NVStressScore
import com.ixravan.modius.models.NVStressScoreQuestion
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.services.StressApiService
import com.ixravan.modius.ui.activities.logs.AddStressScoreActivity
import com.ixravan.modius.ui.activities.preferences.ReminderSettingsActivity
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import io.realm.RealmList
import org.joda.time.DateTime
import java.util.Locale

class FragmentStressScoreQuestion7 : Fragment() {

    private lateinit var binding :FragmentStressScoreQuestion7Binding
    /**
     * Working answer for this question, changed only by the seek listener or by setUpQuestion; it
     * reaches the shared map only through setCurrentSelection or onStopTrackingTouch.
     */
    private var feelingAfraidScore : Int = 0
    var successDialog: SweetAlertDialog? = null
    /**
     * The same instance is put into the shared map, so each later score write also changes the
     * map's entry.
     */
    private var question7 = NVStressScoreQuestion()

    /**
     * Read when the fragment is constructed; its id makes the preference keys per-user.
     */
    val user = NVUserDao().currentUser

    companion object {
        val TAG : String =  "FragmentStressScoreQuestion7"
    }
    /**
     * Assigned in onCreateView, and every listener and callback here uses it, so none can run
     * before the view is created.
     */
    lateinit var activity: AddStressScoreActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentStressScoreQuestion7Binding.inflate(inflater, container, false)
        val view = binding.root
        activity = requireActivity() as AddStressScoreActivity

        binding.q7DoneButton.setOnClickListener(doneListener)
        binding.q7BackButton.setOnClickListener(backListener)

        // With a score of 2 this gives "Feeling Afraid Score_2"; onSeeking and onResume keep it in
        // step with the answer.
        binding.feelingAfraidSeeker.contentDescription = String.format(Locale.getDefault(), "%s_%d", "Feeling Afraid Score", feelingAfraidScore)

        // Restores any saved answer before setUpSeeker resets the bar to 0; onResume then moves
        // the bar to the restored score.
        setUpQuestion()

        setUpSeeker()
        return view
    }

    /**
     * Send the stress score and the associated questions to the API
     */
    fun recordStressScore(nvStressScore: NVStressScore) {
        // Both callbacks dismiss this dialog after a 200 ms delay on the main looper.
        val dialog = NVUtil.showProgress(this.context, getString(R.string.record_stress_score_calculating_score))
        dialog.show()

        val mStressScoreAPI = StressApiService(requireContext())
        mStressScoreAPI.recordStressScore(nvStressScore, object : ApiResponseListener<NVStressScore> {
            override fun onSuccess(result: NVStressScore) {
                val daoStressScore = NVStressScoreDao()
                // The returned object, including its server-side overallScore, is what is
                // persisted, not the one built in doneListener.
                daoStressScore.createOrUpdate(result)
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    dialog.dismissWithAnimation()

                    // For user id 42 the key is "previously_recorded_stress_score_42".
                    val key = String.format(Locale.getDefault(), "%s_%d", "previously_recorded_stress_score", user.id)
                    NVPreferenceManager.setBoolean(key, true)
                    NVPreferenceManager.setBoolean("dev_option_stress_score_prompt", false)
                    // The preference writes above happen even when the fragment is detached; only
                    // the dialog needs it to be added.
                    if (!isAdded) return@postDelayed
                    // The success message is formatted with result.overallScore, the server's
                    // value.
                    successDialog = NVUtil.showSuccess(requireContext(), String.format(Locale.getDefault(),getString(R.string.record_stress_score_success_message),result.overallScore))
                    { _ ->
                        val foundKey = String.format(Locale.getDefault(), "%s_%d", "reminder_stress_score", user.id)
                        val foundValue = NVPreferenceManager.isEnabled(foundKey,false)
                        val dontAskAgainKey =
                            String.format(
                                Locale.getDefault(),
                                "%s_%d",
                                "dont_ask_again_stress_score_reminders",
                                user.id
                            )
                        val dontAskAgainValue = NVPreferenceManager.isEnabled(dontAskAgainKey,false)
                        // The reminder prompt appears only if no stress-score reminder is enabled
                        // and the user has not declined before; otherwise the activity closes.
                        if(!foundValue && !dontAskAgainValue){
                            successDialog!!.dismiss()
                            requestReminders()
                        }
                        else{
                            activity.finish()
                        }
                    }
                }, 200)
            }

            override fun onError(error: ApiErrorResponse) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    if (!isAdded) return@postDelayed
                    // Only the "network_error" code offers a retry, which calls recordStressScore
                    // again with the same NVStressScore and opens a new progress dialog.
                    if (error.errorCode == "network_error") {
                        NVUtil.showWarning(
                            context,
                            getString(R.string.save_stress_score_error),
                            getString(R.string.connection_offline),
                            getString(R.string.exit),
                            getString(R.string.dialog_retry),
                            1,
                            {
                                recordStressScore(nvStressScore)
                                it.dismissWithAnimation()
                            },
                            {
                                activity.finish()
                            }
                        )
                    } else {
                        NVUtil.showError(
                            requireContext(),
                            getString(R.string.unable_to_calculate),
                            getString(R.string.try_again_later)
                        ) {
                            activity.finish()
                        }
                    }

                    // The progress dialog is dismissed after the error dialog is shown, in both
                    // branches.
                    dialog.dismissWithAnimation()
                }, 200)
            }
        })
    }

    /**
     * Once the stress score is recorded prompt the user to enable reminders
     * so that they can remember to record their stress score
     * Show a dialog that navigates to the reminders selection screen
     */
    fun requestReminders() {
        NVUtil.showDialog(requireContext(),
            getString(R.string.get_stress_score_reminders_title),
            getString(R.string.get_stress_score_reminders_body),
            getString(R.string.get_stress_score_reminders_cancel),
            getString(R.string.get_stress_score_reminders_confirm),
            0,
            {
                // Confirming opens reminder settings, then finishes the host activity.
                startActivity(Intent(this.context, ReminderSettingsActivity::class.java))
                it.dismiss()
                getActivity()?.finish()
            },
            { it: SweetAlertDialog ->
                val dontAskAgainKey = String.format(Locale.getDefault(), "%s_%d", "dont_ask_again_stress_score_reminders", user.id)
                // Declining sets the key checked in the success callback, so this prompt is
                // skipped on later submissions for this user.
                NVPreferenceManager.setBoolean(dontAskAgainKey, true)
                it.dismiss()
                activity.finish()
            })
    }


    private val doneListener = View.OnClickListener { v: View ->
        binding.q7DoneButton.isEnabled = false
        // Puts this question's current answer into the map, so it is counted in the sum below.
        setCurrentSelection()
        var totalScore = 0
        val questions = activity.stressScoreQuestions
        val stressScoreQuestions = RealmList<NVStressScoreQuestion>()
        // One entry per question name, so with stored scores 1, 0, 2 and 3 the overall score is 6.
        for (key in questions.keys) {
            val question = questions[key]
            totalScore += question!!.score
            stressScoreQuestions.add(question)
        }
        val stressScore = NVStressScore()
        stressScore.stressScoreQuestions = stressScoreQuestions
        stressScore.overallScore = totalScore
        // The timestamp is taken at submission, not when the questions were answered.
        stressScore.setWhen(DateTime.now())

        recordStressScore(stressScore)
    }

    /**
     * Back saves the answer first, so returning to this question lets setUpQuestion restore it.
     */
    private val backListener = View.OnClickListener { v: View? ->
        setCurrentSelection()
        val fm = activity.supportFragmentManager
        fm.popBackStack()
    }

    private fun setCurrentSelection() {
        question7.score = feelingAfraidScore
        activity.stressScoreQuestions[question7.name] = question7
    }

    private fun setUpSeeker(){
        binding.feelingAfraidSeeker.setProgress(0f)
        binding.feelingAfraidSeeker.onSeekChangeListener = object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // The four progress values select an answer label and a score; any other value
                // leaves both as they were.
                when (seekParams.progress) {
                    0 -> {
                        // The escaped "${TICK_TEXT}" keeps Kotlin from interpolating, so the
                        // seek-bar library receives it literally and puts the tick text in its
                        // place.
                        binding.feelingAfraidSeeker.setIndicatorTextFormat(String.format(Locale.getDefault(),"%s- %s", "\${TICK_TEXT}", getString(R.string.stress_not_at_all)))
                        feelingAfraidScore = 0
                    }
                    1 -> {
                        binding.feelingAfraidSeeker.setIndicatorTextFormat(String.format(Locale.getDefault(),"%s- %s", "\${TICK_TEXT}", getString(R.string.stress_several_days)))
                        feelingAfraidScore = 1
                    }
                    2 -> {
                        binding.feelingAfraidSeeker.setIndicatorTextFormat(String.format(Locale.getDefault(),"%s- %s", "\${TICK_TEXT}", getString(R.string.stress_more_than_half)))
                        feelingAfraidScore = 2
                    }
                    3 -> {
                        binding.feelingAfraidSeeker.setIndicatorTextFormat(String.format(Locale.getDefault(),"%s- %s", "\${TICK_TEXT}", getString(R.string.stress_nearly_every_day)))
                        feelingAfraidScore = 3
                    }
                }
                binding.feelingAfraidSeeker.contentDescription = String.format(Locale.getDefault(), "%s_%d", "Feeling Afraid Score", feelingAfraidScore)
            }

            // A touch at tick 0 gives 0; otherwise the answer shown is kept until onSeeking reports
            // the actual position.
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                if (seekBar.progress == 0) {
                    binding.feelingAfraidSeeker.setIndicatorTextFormat(String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.stress_not_at_all)))
                    feelingAfraidScore = 0
                }
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                // Saves the answer as soon as the finger lifts, so it is kept even if the user
                // leaves without pressing Back or Done.
                question7.score = feelingAfraidScore
                activity.stressScoreQuestions[question7.name] = question7
            }
        }
    }

    private fun setUpQuestion(){
        question7 = NVStressScoreQuestion()
        question7.name = "FEELING_AFRAID"
        //get previous working answer
        if(activity.stressScoreQuestions.containsKey("FEELING_AFRAID")){
            val question5 = activity.stressScoreQuestions[question7.name]
            feelingAfraidScore = question5!!.score
        }
    }

    override fun onResume() {
        super.onResume()
        // Moves the bar to the restored answer; for example, after Back with a score of 2, tick 2
        // is shown on return.
        binding.feelingAfraidSeeker.setProgress(feelingAfraidScore.toFloat())
        binding.feelingAfraidSeeker.contentDescription = String.format(Locale.getDefault(), "%s_%d", "Feeling Afraid Score", feelingAfraidScore)
    }
}
