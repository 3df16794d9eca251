/*
 * Sets the sleep score generation layout as content and wraps the base context with Calligraphy,
 * so views inflated from that layout get the configured fonts.
 */
package com.ixravan.modius.ui.activities.preferences

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixravan.modius.R
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class GenerateSleepScoresActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generate_sleep_scores)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }
}
