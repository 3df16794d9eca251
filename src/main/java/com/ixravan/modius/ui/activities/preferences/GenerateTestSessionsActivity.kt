/*
 * Sets the test session generation layout as content. The base context is wrapped with Calligraphy
 * in attachBaseContext, which runs before onCreate, so that layout's views use the configured
 * fonts.
 */
package com.ixravan.modius.ui.activities.preferences

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixravan.modius.R
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class GenerateTestSessionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generate_sessions)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }
}
