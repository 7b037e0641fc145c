/*
 * Connects this fragment's list view, pull-to-refresh frame and empty-state layout to its fields
 * when constructed, and releases them on unbind. The constructor lets the base binding bind its
 * own views first, then looks up each view by id as a required view of the expected type.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MatchDetailsRecommendFragment_ViewBinding<T extends MatchDetailsRecommendFragment> extends BaseFragment_ViewBinding<T> {
    public MatchDetailsRecommendFragment_ViewBinding(T t, View view) {
        super(t, view);
        t.mListView = (ListView) Utils.findRequiredViewAsType(view, R.id.lv_recommend_scheme, "field 'mListView'", ListView.class);
        t.mPtrFrameLayout = (PtrFrameLayout) Utils.findRequiredViewAsType(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
        t.emptyLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.emptylayout, "field 'emptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is held in a local before the base unbind runs, so the three fields can still
        // be cleared through it afterwards.
        MatchDetailsRecommendFragment matchDetailsRecommendFragment = (MatchDetailsRecommendFragment) this.target;
        super.unbind();
        matchDetailsRecommendFragment.mListView = null;
        matchDetailsRecommendFragment.mPtrFrameLayout = null;
        matchDetailsRecommendFragment.emptyLayout = null;
    }
}
