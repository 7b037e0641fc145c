/*
 * Shows purchased items in three swipeable tabs, each an AlreadyBoughtBettingFragment created with
 * its own code, and moves a separate indicator view under the selected tab. The tab layout takes
 * its tabs from the pager adapter, after which each tab gets a custom TextView so the selected
 * title is drawn at size 17 and the others at 14. The tab listener keeps text size and indicator
 * position in step with each later selection.
 */
package com.pridavio.expert.recommend.app.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.base.ExpertBaseActivity;
import com.pridavio.expert.recommend.app.databinding.ActivityHadBoughtSportsBinding;
import com.pridavio.expert.recommend.app.fragment.AlreadyBoughtBettingFragment;
import com.valrovo.corelib.util.ViewUtils;

public class SportsHadBoughtActivity extends ExpertBaseActivity {

    ActivityHadBoughtSportsBinding binding;

    /**
     * Its length sets the page count, the tab titles and the number of custom tab views built
     * below.
     */
    String[] tabTitles = {"竞足", "篮彩", "2串1"};

    int indicatorStartX;
    int indicatorMidX;
    int indicatorEndX;

    int screenWidth;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        screenWidth = ViewUtils.getScreenWidth();
        binding = DataBindingUtil.setContentView( this, R.layout.activity_had_bought_sports );
        binding.viewPager.setAdapter( new BoughtPagerAdapter( getSupportFragmentManager() ) );
        binding.tabLayout.setupWithViewPager( binding.viewPager );

        binding.returnIv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        } );
        // Centres a 352 dp strip and steps 52 dp into it; with screenWidth 1080, dpToPx(352) 1056
        // and dpToPx(52) 156, start is 12 + 156 = 168, and if dpToPx(100) is 300 the other two
        // slots are 468 and 768.
        indicatorStartX = ( screenWidth - ViewUtils.dpToPx( 352 ) ) / 2 + ViewUtils.dpToPx( 52 );
        binding.tabIndicator.setX( indicatorStartX );
        indicatorMidX = indicatorStartX + ViewUtils.dpToPx( 100 );
        indicatorEndX = indicatorMidX + ViewUtils.dpToPx( 100 );

        binding.tabLayout.addOnTabSelectedListener( new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected( TabLayout.Tab tab ) {
                if ( tab.getPosition() == 0 ) {
                    binding.tabIndicator.setX( indicatorStartX );
                } else if ( tab.getPosition() == 1 ) {
                    binding.tabIndicator.setX( indicatorMidX );
                } else {
                    // Any position past 1 uses the last slot.
                    binding.tabIndicator.setX( indicatorEndX );
                }
                if ( tab.getCustomView() instanceof TextView ) {
                    ( (TextView) tab.getCustomView() ).setTextSize( 17 );
                }
            }

            @Override
            public void onTabUnselected( TabLayout.Tab tab ) {
                if ( tab.getCustomView() instanceof TextView ) {
                    ( (TextView) tab.getCustomView() ).setTextSize( 14 );
                }
            }

            @Override
            public void onTabReselected( TabLayout.Tab tab ) {

            }
        } );
        // Custom views are set after setupWithViewPager because that call rebuilds the tabs from
        // the adapter; the first selected tab gets size 17 here since the listener only reacts to
        // later changes.
        for ( int i = 0; i < binding.tabLayout.getTabCount(); i++ ) {
            TextView textView = new TextView( this );
            textView.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
            if ( i == binding.viewPager.getCurrentItem() ) {
                textView.setTextSize( 17 );
                textView.setTextColor( getResources().getColor( R.color.white ) );
            } else {
                textView.setTextSize( 14 );
                textView.setTextColor( getResources().getColor( R.color.white ) );
            }
            textView.setText( tabTitles[i] );
            binding.tabLayout.getTabAt( i ).setCustomView( textView );
        }

    }


    class BoughtPagerAdapter extends FragmentStatePagerAdapter {

        public BoughtPagerAdapter( FragmentManager fm ) {
            super( fm );
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle( int position ) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem( int position ) {
            // FragmentStatePagerAdapter may ask again after a page's fragment was destroyed, so a
            // new instance is built each time: position 0 gets "-201", 1 gets "204", and any other
            // "201".
            return position == 0 ? AlreadyBoughtBettingFragment.newInstance( "-201" ) : 1 == position ? AlreadyBoughtBettingFragment.newInstance( "204" ) : AlreadyBoughtBettingFragment.newInstance( "201" );
        }
    }
}
