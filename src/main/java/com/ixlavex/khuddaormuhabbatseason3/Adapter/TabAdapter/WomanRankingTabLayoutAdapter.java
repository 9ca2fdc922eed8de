/*
 * Reuses the men's ranking adapter's four titles, page count and resume behaviour, and swaps in
 * the women's fragment for each position.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter.TabAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixlavex.khuddaormuhabbatseason3.Fragment.WomanRanking.WomanTeamsFragment;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.WomanRanking.WomanBatsmanFragment;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.WomanRanking.WomanBowlersFragment;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.WomanRanking.WomanAllRoundersFragment;

/**
 * Tabs of ICCRankingWomanActivity: the men's tabs and titles, with the women's rankings.
 */
public class WomanRankingTabLayoutAdapter extends RankingTabLayoutAdapter {

    public WomanRankingTabLayoutAdapter(@NonNull FragmentManager fm) {
        // Passing fm to the parent constructor is what sets BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        // for these tabs.
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new WomanTeamsFragment();
            case 1:
                return new WomanBatsmanFragment();
            case 2:
                return new WomanBowlersFragment();
            // Position 3 and any out-of-range index fall through to the all-rounders page,
            // matching the parent's mapping.
            default:
                return new WomanAllRoundersFragment();
        }
    }
}
