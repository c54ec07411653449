/*
 * Supplies fragments to a ViewPager, adding each to the FragmentManager on its first display and
 * afterwards only hiding and showing it, so a paged-away fragment keeps its view and state.
 * Fragments and optional titles sit in two lists matched by index, and titles are used only when
 * both lists have the same length. remove and clear take fragments out of the manager as well as
 * the lists, and getItemPosition returning POSITION_NONE makes the pager rebuild every page after
 * each notifyDataSetChanged. Every transaction uses commitAllowingStateLoss, so it can be
 * committed even after state has been saved.
 */
package com.belrovex.tubidy.downloader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that shows and hides its fragments instead of
 * destroying them
 * <p/>
 * fragments can be removed from the adapter
 */

public class FragmentPagerAdapter_tubidy extends PagerAdapter {
    FragmentManager manager;
    /**
     * Public, so direct edits skip notifyDataSetChanged.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public FragmentPagerAdapter_tubidy(FragmentManager manager) {
        this.manager = manager;
    }

    public void add(Fragment fragment) {
        fragmentList.add(fragment);
        notifyDataSetChanged();
    }

    public void addAll(List<Fragment> list) {
        fragmentList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Titles do not notify; getPageTitle reads them when asked.
     */
    public void addTitles(List<String> titles) {
        this.titles.addAll(titles);
    }

    public void addTitle(String title) {
        titles.add(title);
    }

    public void remove(int which) {
        // An index at or past the end is ignored; a negative one makes get throw.
        if (which < fragmentList.size()) {
            Fragment fragment = fragmentList.get(which);
            // Only a fragment already in the manager needs a transaction; one never displayed is
            // just dropped from the list.
            if (fragment.isAdded()) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
            fragmentList.remove(which);
            // The titles list may be shorter, so its removal is guarded separately.
            if (which < titles.size()) {
                titles.remove(which);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragmentList.get(position);
        FragmentTransaction transaction = manager.beginTransaction();
        // First display adds the fragment to the pager's container; later calls only show the
        // fragment added before.
        if (!fragment.isAdded()) {
            transaction.add(container.getId(), fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == ((Fragment) o).getView();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With 3 fragments and 2 titles the sizes differ, so the call falls back to the
        // PagerAdapter default of null.
        if (titles.size() > 0 && titles.size() == fragmentList.size()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After remove shrinks the list, the pager can still destroy an old position past the end;
        // that call is skipped.
        if (position >= getCount()) {
            return;
        }
        Fragment fragment = fragmentList.get(position);
        FragmentTransaction transaction = manager.beginTransaction();
        // Hidden, not removed, so instantiateItem can show it again later.
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
    }

    public void clear() {
        // One transaction removes all added fragments before both lists are emptied.
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : fragmentList) {
            if (fragment.isAdded()) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        fragmentList.clear();
        titles.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so the pager destroys (here, hides) and re-instantiates
        // (shows) them all on each notify.
        return POSITION_NONE;
    }
}
