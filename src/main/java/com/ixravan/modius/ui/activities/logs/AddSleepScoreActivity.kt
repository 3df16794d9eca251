package com.ixravan.modius.ui.activities.logs

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixravan.modius.R
import com.ixravan.modius.databinding.ActivityAddSleepScoreBinding
import com.ixravan.modius.models.NVSleepScoreQuestion
import com.ixravan.modius.ui.fragments.sleep.FragmentSleepScoreIntoScreen
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

/**
 * Hosts the sleep score screens: the intro, then the question fragments, which replace each other
 * in sleep_score_questions_container and keep their answers here.
 */
class AddSleepScoreActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAddSleepScoreBinding

    // Answers of the question fragments, keyed by question name
    val sleepScoreQuestions = LinkedHashMap<String, NVSleepScoreQuestion>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Answers kept across a configuration change, before the fragments are restored
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (lastCustomNonConfigurationInstance as? Map<String, NVSleepScoreQuestion>)?.let { sleepScoreQuestions.putAll(it) }
        super.onCreate(savedInstanceState)
        binding = ActivityAddSleepScoreBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On recreation the fragment manager restores the shown fragment.
        if (savedInstanceState != null) {
            return
        }
        // The intro reads launched_from_Settings from its arguments.
        val fragment = FragmentSleepScoreIntoScreen()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .add(R.id.sleep_score_questions_container, fragment, FragmentSleepScoreIntoScreen.TAG)
            .commit()
    }

    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun onRetainCustomNonConfigurationInstance(): Any = sleepScoreQuestions

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }
}
