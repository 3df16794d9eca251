/*
 * Sets the stress score generation layout as content. Its base context, declared nullable here, is
 * wrapped by Calligraphy before onCreate, so the layout's views get the configured fonts.
 */
package com.ixravan.modius.ui.activities.preferences

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixravan.modius.R
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class GenerateStressScoresActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generate_stress_scores)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }
}
