/*
 * Gives a single-page tab pager one PlayerInfoFragment titled "Info", whatever position is asked
 * for.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter.TabAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixlavex.khuddaormuhabbatseason3.Fragment.PlayerProfile.PlayerInfoFragment;

/**
 * Tabs of PlayerProfileActivity: the player's info.
 */
public class PlayerProfileTabAdapter extends FragmentPagerAdapter {

    public PlayerProfileTabAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position is ignored: with getCount at 1 the pager only asks for position 0, and each
        // call builds a fresh fragment instead of reusing one.
        return new PlayerInfoFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "Info";
    }
}
