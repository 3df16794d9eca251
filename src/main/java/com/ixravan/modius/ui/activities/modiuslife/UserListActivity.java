/*
 * Puts a UserListFragment into the base layout, with this activity's launch extras passed on
 * unchanged as its arguments, and reports MainActivity's static connection flag through
 * getIsConnected.
 */
package com.ixravan.modius.ui.activities.modiuslife;

import android.os.Bundle;

import com.ixravan.modius.R;
import com.ixravan.modius.ui.activities.MainActivity;
import com.ixravan.modius.ui.fragments.modiuslife.UserListFragment;
import com.ixravan.modius.utils.NVUtil;

/**
 * Hosts UserListFragment: followers, following, likers or blocked users, as the extras
 * VIEW_TYPE, PK and USER_NAME say.
 */
public class UserListActivity extends BaseNVActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_nv_activity);

        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(getIntent().getExtras());
        NVUtil.addModiusLifeFragment(fragment, getSupportFragmentManager(), UserListFragment.TAG);
    }

    public boolean getIsConnected() {
        // The static flag is read on each call, so it gives the value MainActivity holds now, not
        // one copied when this screen was created.
        return MainActivity.isConnected;
    }
}
