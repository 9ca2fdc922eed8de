/*
 * Supplies a two-page tab pager. Position 0 builds a new LiveScoreFragment titled "Live", and
 * every other position builds a ScoreCardFragment titled "Scorecard". getCount keeps the pager to
 * positions 0 and 1.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter.TabAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixlavex.khuddaormuhabbatseason3.Fragment.LiveScore.LiveScoreFragment;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.LiveScore.ScoreCardFragment;

/**
 * Tabs of DetailsScoreActivity: live score and scorecard.
 */
public class LiveScoreTabAdapter extends FragmentPagerAdapter {

    public LiveScoreTabAdapter(@NonNull FragmentManager fm) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state; a neighbouring page held by the pager stays started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new LiveScoreFragment();
            // The default branch serves position 1 as well as any out-of-range index, so getItem
            // never returns null, as its @NonNull contract requires.
            default:
                return new ScoreCardFragment();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Live";
            case 1:
                return "Scorecard";
            default:
                return null;
        }
    }
}
