/*
 * Shows the user detail screen. It inflates the bound layout, uses its toolbar as the action bar
 * with the title hidden, and adds the user_detail_menu items. Fonts come through the
 * Calligraphy-wrapped base context.
 */
package com.ixravan.modius.ui.activities.preferences

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.appcompat.app.AppCompatActivity
import com.ixravan.modius.R
import com.ixravan.modius.databinding.ActivityUserDetailBinding
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class UserDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityUserDetailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.user_detail_menu, menu)
        // Returning true makes the inflated menu show.
        return true
    }
}
