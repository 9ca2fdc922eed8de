package com.ixlavex.khuddaormuhabbatseason3.Adapter.TabAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixlavex.khuddaormuhabbatseason3.Fragment.WomanRanking.WomanTeamsFragment;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.WomanRanking.WomanBatsmanFragment;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.WomanRanking.WomanBowlersFragment;
import com.ixlavex.khuddaormuhabbatseason3.Fragment.WomanRanking.WomanAllRoundersFragment;

/**
 * Tabs of ICCRankingWomanActivity: women's team and player rankings.
 */
public class WomanRankingTabLayoutAdapter extends FragmentPagerAdapter {

    public WomanRankingTabLayoutAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
            default:
                return new WomanAllRoundersFragment();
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
            default:
                return null;
        }
    }
}
