/*
 * Maps four tab positions to ranking pages and their titles: 0 teams, 1 batsmen, 2 bowlers and 3
 * all-rounders. WomanRankingTabLayoutAdapter extends this class and overrides only getItem, so the
 * count, titles and resume behaviour set here hold for both adapters. Changing a title or the
 * count here therefore changes the women's tabs too.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter.TabAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixlavex.khuddaormuhabbatseason3.Fragment.ManRanking.TeamsFragment;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.ManRanking.BatsmanFragment;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.ManRanking.BowlersFragment;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.ManRanking.AllRoundersFragment;

/**
 * Tabs of ICCRankingManActivity: men's team and player rankings.
 */
public class RankingTabLayoutAdapter extends FragmentPagerAdapter {

    public RankingTabLayoutAdapter(@NonNull FragmentManager fm) {
        // Only the visible tab is resumed; the neighbours the pager keeps alive stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TeamsFragment();
            case 1:
                return new BatsmanFragment();
            case 2:
                return new BowlersFragment();
            // The default branch serves position 3 and any other index, so getItem always returns
            // a fragment.
            default:
                return new AllRoundersFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Teams";
            case 1:
                return "Batsmen";
            case 2:
                return "Bowlers";
            case 3:
                return "All-Rounders";
            // Outside 0..3 getPageTitle returns null, while getItem still returns the all-rounders
            // page for such an index.
            default:
                return null;
        }
    }
}
