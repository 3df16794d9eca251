/*
 * Takes the string list under the launch extra URLS, gives it to CustomPagerAdapter as the pager's
 * pages, and then binds the dots row to that pager so the row mirrors the pager's pages.
 */
package com.ixravan.modius.ui.activities.modiuslife;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixravan.modius.databinding.ActivityFullScreenImageContainerBinding;
import com.ixravan.modius.ui.adapters.CustomPagerAdapter;

/**
 * Shows the pictures of a post (extra URLS) one per page, with a dot per picture.
 */
public class ModiusFullScreenImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFullScreenImageContainerBinding binding = ActivityFullScreenImageContainerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.multiImageViewPager.setAdapter(new CustomPagerAdapter(this, getIntent().getStringArrayListExtra("URLS")));
        // This runs after setAdapter so the dots are built from the adapter just set; true keeps
        // them in step if that adapter's data changes later.
        binding.multiImageTabDots.setupWithViewPager(binding.multiImageViewPager, true);
    }
}
