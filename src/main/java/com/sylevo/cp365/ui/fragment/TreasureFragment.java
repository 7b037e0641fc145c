/*
 * Builds the treasure home from three parts: a paging banner of goods with a dot indicator, a
 * scrolling line of recent winners, and a tabbed pager of three child fragments. The app bar's
 * vertical offset is recorded so that pull-to-refresh starts only when the bar is fully expanded.
 * A refresh goes to the load method of whichever of the first two tabs is showing. Both network
 * loads run on the io scheduler, deliver on the main thread and are held in one
 * CompositeDisposable. Clearing it in onDestroyView stops their callbacks from reaching views that
 * no longer exist.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.sylevo.cp365.adapter.MatchDetailViewPagerAdapter;
import com.sylevo.cp365.caibodata.AllGoods;
import com.sylevo.cp365.caibodata.DrawSoonData;
import com.sylevo.cp365.customview.TreasureTopicIndicator;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.ui.activity.GoodsDetailsActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The treasure (夺宝) home as one page: a banner of the goods and a winners line on top, and below
 * them the goods in two tabs, 全部商品 and 即将揭晓, and the personal centre (个人中心). Pulling down
 * reloads the shown tab.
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

    /**
     * Kept as fields so the refresh handler can call their load methods; the personal-centre page
     * is not kept because a refresh never reaches it.
     */
    AllGoodsFragment allGoodsFragment;
    DrawSoonFragment drawSoonFragment;
    /**
     * AppBarLayout reports 0 when fully expanded and a negative value as it collapses, so any
     * value other than 0 blocks a refresh.
     */
    int appBarOffset;
    /**
     * Written only by loadBanner and read by BannerAdapter; the list instance never changes, so
     * the adapter always sees the current contents.
     */
    final List<AllGoods.GoodsListEntity> bannerGoods = new ArrayList<>();
    private final CompositeDisposable mLoadDisposables = new CompositeDisposable();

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
        // The order here fixes the tab indices: 0 is all goods, 1 is draw-soon and 2 is the
        // personal centre. onRefreshBegin depends on indices 0 and 1.
        List<Fragment> fragments = Arrays.<Fragment>asList(allGoodsFragment, drawSoonFragment, PersonCenterFragment.newInstance());
        // Titles are matched to the fragments by position, so both lists must keep the same order.
        List<String> titles = new ArrayList<>(Arrays.asList("全部商品", "即将揭晓", "个人中心"));
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mFragmentViewPager.setAdapter(new MatchDetailViewPagerAdapter(getChildFragmentManager(), fragments, titles));
        // Creates one tab per adapter page, labelled with that page's title, and keeps the tab
        // selection and the pager in step.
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
                // Needs both an expanded app bar (offset 0) and the library's own check that the
                // content is at its top. Without the offset test, a pull while the bar is
                // collapsed would start a refresh instead of expanding the bar.
                return appBarOffset == 0 && super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The personal-centre tab (index 2) gets no reload, but the header is still closed
                // below.
                if (mFragmentViewPager.getCurrentItem() == 0) {
                    allGoodsFragment.loadGoods(false);
                } else if (mFragmentViewPager.getCurrentItem() == 1) {
                    drawSoonFragment.loadData(false);
                }
                // Closes the header as soon as the load has been started, without waiting for its
                // reply.
                frame.refreshComplete();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must be set before loadBanner, whose callback calls
        // getAdapter().notifyDataSetChanged().
        mTopicViewPager.setAdapter(new BannerAdapter());
        mTopicViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTreasureTopicIndicator.setSelectedPosition(position);
            }
        });
        loadBanner();
        loadWinners();
    }

    @Override
    public void onDestroyView() {
        // clear disposes both subscriptions but leaves the container usable, so a recreated view
        // can add new loads to it.
        mLoadDisposables.clear();
        super.onDestroyView();
    }

    /** The banner shows the goods on offer; a tap opens the goods page. */
    private void loadBanner() {
        // Only a non-null reply with code "0000" changes the banner; any other reply leaves it as
        // it was, and errors go to ErrorConsumer.
        mLoadDisposables.add(mDataManager.getGoodsHome("5", "1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AllGoods>() {
                    @Override
                    public void accept(AllGoods goods) {
                        if (goods != null && "0000".equals(goods.getCode())) {
                            // Clearing first makes each load replace the banner contents rather
                            // than append to them.
                            bannerGoods.clear();
                            bannerGoods.addAll(goods.getGoodsList());
                            mTopicViewPager.getAdapter().notifyDataSetChanged();
                            // Sizes the indicator to the new number of pages so its dots match
                            // what the pager shows.
                            mTreasureTopicIndicator.setIndicatorSize(bannerGoods.size());
                            // Auto-scroll begins only once there are pages to move through.
                            mTopicViewPager.startAutoScroll();
                        }
                    }
                }, new ErrorConsumer(getActivity())));
    }

    /** The winners line: who won which goods in the issues drawn. */
    private void loadWinners() {
        mLoadDisposables.add(mDataManager.getDrawSoonList("1", "20").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DrawSoonData>() {
                    @Override
                    public void accept(DrawSoonData data) {
                        StringBuilder line = new StringBuilder();
                        for (DrawSoonData.DataEntity row : data.getData()) {
                            // Only rows with issue_status "2" are included. For example, two such
                            // rows give "恭喜A获得第5期X    恭喜B获得第6期Y", and each entry ends with four
                            // spaces as a separator.
                            if ("2".equals(row.getIssue_status())) {
                                line.append("恭喜").append(row.getBonus_nick_name()).append("获得第").append(row.getIssue())
                                        .append("期").append(row.getProduct_name()).append("    ");
                            }
                        }
                        // trim removes the final separator; with no matching rows the text becomes
                        // empty.
                        mTvLunbo.setText(line.toString().trim());
                        // A TextView using marquee ellipsizing scrolls only while it is selected.
                        mTvLunbo.setSelected(true);
                    }
                }, new ErrorConsumer(getActivity())));
    }

    /**
     * Builds one ImageView per entry of bannerGoods, and tapping an image opens that goods'
     * details page.
     */
    class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return bannerGoods.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a
            // reloaded list shows its new images instead of the old views.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Held in a final local so the click listener opens the goods that was bound to this
            // position.
            final AllGoods.GoodsListEntity goods = bannerGoods.get(position);
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(container.getContext(), goods.getGoodsURL(), image, -1, -1);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(GoodsDetailsActivity.createIntent(getActivity(), goods.getIssue(), goods.getProduct_no()));
                }
            });
            // instantiateItem has to add the view itself; the returned view is the key that
            // isViewFromObject compares.
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned as its key.
            container.removeView((View) object);
        }
    }
}
