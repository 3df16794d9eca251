/*
 * Hosts a UserProfileFragment in the shared base layout. The launching intent's extras, such as
 * the USER_ID set by the user list, become the fragment's arguments. The fragment is added under a
 * tag made of UserProfileFragment.TAG plus the pk of ModiusLifeContainerFragment's current user
 * profile.
 */
package com.ixravan.modius.ui.activities.modiuslife;

import android.os.Bundle;

import com.ixravan.modius.R;
import com.ixravan.modius.ui.fragments.modiuslife.ModiusLifeContainerFragment;
import com.ixravan.modius.ui.fragments.modiuslife.UserProfileFragment;
import com.ixravan.modius.utils.NVUtil;

public class UserProfileActivity extends BaseNVActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_nv_activity);

        UserProfileFragment fragment = new UserProfileFragment();
        Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle);
        NVUtil.addModiusLifeFragment(fragment, getSupportFragmentManager(),
                UserProfileFragment.TAG + ModiusLifeContainerFragment.getCurrentUserProfile().getPk());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
