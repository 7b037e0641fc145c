package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.sylevo.cp365.adapter.MatchDetailViewPagerAdapter;
import com.sylevo.cp365.customview.TreasureTopicIndicator;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The treasure (夺宝) home as one page: a topic banner and a winners line on top, and below them
 * the goods in two tabs, 全部商品 and 即将揭晓. Pulling down reloads the shown tab.
 */
public class TreasureFragment extends BaseFragment {
    AutoScrollViewPager mTopicViewPager;
    TextView mTvLunbo;
    ViewPager mFragmentViewPager;
    TabLayout mTabLayout;
    TreasureTopicIndicator mTreasureTopicIndicator;
    FrameLayout fl;
    LinearLayout ll;
    PtrFrameLayout mPtrFrameLayout;
    AppBarLayout mAppBarLayout;

    AllGoodsFragment allGoodsFragment;
    DrawSoonFragment drawSoonFragment;
    int appBarOffset;

    public static TreasureFragment newInstance() {
        TreasureFragment fragment = new TreasureFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_treasure, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        allGoodsFragment = AllGoodsFragment.newInstance();
        drawSoonFragment = DrawSoonFragment.newInstance();
        List<Fragment> fragments = Arrays.<Fragment>asList(allGoodsFragment, drawSoonFragment);
        List<String> titles = new ArrayList<>(Arrays.asList("全部商品", "即将揭晓"));
        mFragmentViewPager.setAdapter(new MatchDetailViewPagerAdapter(getChildFragmentManager(), fragments, titles));
        mTabLayout.setupWithViewPager(mFragmentViewPager);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
            }
        });
        setupRefreshHeader(mPtrFrameLayout);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return appBarOffset == 0 && super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mFragmentViewPager.getCurrentItem() == 0) {
                    allGoodsFragment.loadGoods(false);
                } else {
                    drawSoonFragment.loadData(false);
                }
                frame.refreshComplete();
            }
        });
    }
}
