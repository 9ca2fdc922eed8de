/*
 * Backs a ViewPager2 with a list of fragment instances filled through addFragment. The page count
 * is the list size, and createFragment hands back the stored instance at that index.
 */
package com.ixlavex.khuddaormuhabbatseason3.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * Pages for MainActivity's ViewPager2, in the order they were added.
 */
public class ViewPager2Adapter extends FragmentStateAdapter {
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();

    public ViewPager2Adapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /**
     * Add every page before the adapter is set on the pager: this method sends no change
     * notification, and getItemCount reads the list as it stands.
     */
    public void addFragment(Fragment fragment) {
        fragmentList.add(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than a new one. An index past the end of the list
        // makes ArrayList.get throw IndexOutOfBoundsException.
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }
}
