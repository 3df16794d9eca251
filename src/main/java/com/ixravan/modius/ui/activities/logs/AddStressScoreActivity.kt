package com.ixravan.modius.ui.activities.logs

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixravan.modius.R
import com.ixravan.modius.databinding.ActivityAddStressScoreBinding
import com.ixravan.modius.models.NVStressScoreQuestion
import com.ixravan.modius.ui.fragments.stress.FragmentStressScoreIntoScreen
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

/**
 * Hosts the stress score screens: the intro, then the question fragments, which replace each other
 * in stress_score_questions_container and keep their answers here.
 */
class AddStressScoreActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAddStressScoreBinding

    // Answers of the question fragments, keyed by question name
    val stressScoreQuestions = LinkedHashMap<String, NVStressScoreQuestion>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Answers kept across a configuration change, before the fragments are restored
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (lastCustomNonConfigurationInstance as? Map<String, NVStressScoreQuestion>)?.let { stressScoreQuestions.putAll(it) }
        super.onCreate(savedInstanceState)
        binding = ActivityAddStressScoreBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On recreation the fragment manager restores the shown fragment.
        if (savedInstanceState != null) {
            return
        }
        // The intro reads launched_from_Settings from its arguments.
        val fragment = FragmentStressScoreIntoScreen()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .add(R.id.stress_score_questions_container, fragment, FragmentStressScoreIntoScreen.TAG)
            .commit()
    }

    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun onRetainCustomNonConfigurationInstance(): Any = stressScoreQuestions

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }
}
