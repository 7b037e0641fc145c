/*
 * Switches fragments in one container to follow a RadioGroup. The constructor registers itself as
 * the group's listener and shows a first tab; after that, each check change is mapped by indexOf
 * to a child position and passed to showTab. showTab commits one transaction that hides the
 * current fragment and shows or adds the new one, and tracks the visible index in currentIndex.
 */
package com.pridavio.expert.recommend.app.helper;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Shows in containerId the fragment at the index of the checked button of tabGroup; the i-th
 * radio button selects the i-th fragment. Fragments are added once and then hidden or shown,
 * so each keeps its state.
 */
public class TabFragmentController implements RadioGroup.OnCheckedChangeListener {
    private final List<Fragment> fragments;
    private final int containerId;
    private final FragmentManager fragmentManager;
    private final RadioGroup tabGroup;
    /**
     * -1 until the first tab is shown, so showTab then has nothing to hide.
     */
    private int currentIndex = -1;

    public TabFragmentController(List<Fragment> fragments, @IdRes int containerId,
                                 FragmentManager fragmentManager, RadioGroup tabGroup) {
        this.fragments = fragments;
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
        this.tabGroup = tabGroup;
        // Registered before the check below, so setChecked on the first child calls
        // onCheckedChanged, which shows tab 0. The first child must be a RadioButton for that
        // cast.
        tabGroup.setOnCheckedChangeListener(this);
        int checked = indexOf(tabGroup.getCheckedRadioButtonId());
        if (checked < 0) {
            // Nothing checked yet: the first tab is shown.
            ((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
        } else {
            showTab(checked);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = indexOf(checkedId);
        if (index >= 0) {
            showTab(index);
        }
    }

    private int indexOf(int buttonId) {
        // Stops at the shorter of the child count and the fragment list, so a button with no
        // matching fragment yields -1 and its check is ignored.
        for (int i = 0; i < tabGroup.getChildCount() && i < fragments.size(); i++) {
            if (tabGroup.getChildAt(i).getId() == buttonId) {
                return i;
            }
        }
        return -1;
    }

    private void showTab(int index) {
        // Re-checking the visible tab commits nothing.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragments.get(currentIndex));
        }
        Fragment fragment = fragments.get(index);
        // Adding only the first time keeps the fragment's views and state across switches. For
        // example, going from 0 to 2 hides 0 and adds 2, and going back hides 2 and shows 0.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        // Allowing state loss keeps a tab switch after the activity has saved its state from
        // throwing.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }
}
