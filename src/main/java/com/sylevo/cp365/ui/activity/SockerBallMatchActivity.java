/*
 * Shows one football match's details. The intent extras built by newIntent are read in onCreate,
 * which sets up a two-page ViewPager with message and match fragments tied to an icon-only
 * TabLayout, a live statistics fragment in its own container, and an analysis button that opens
 * ForcastActivity. A one-time guide overlay is inflated from a ViewStub on the first visit.
 * Several setup steps are posted to run after layout, so the pager opens on the match page and the
 * statistics view can shrink once real sizes are known. Leaving by the back key or the toolbar
 * sends a broadcast before finishing.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.caibo.activity.ForcastActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.databinding.SocketBallMatchBinding;
import com.sylevo.cp365.ui.fragment.LiveStatisticsFragment;
import com.sylevo.cp365.ui.fragment.SockerBallMatchFragment;
import com.sylevo.cp365.ui.fragment.SockerBallMessageFragment;
import com.valrovo.corelib.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SockerBallMatchActivity extends BaseActivity {

    SocketBallMatchBinding binding;
    SockerBallMessageFragment messageFragment;
    SockerBallMatchFragment matchFragment;
    /**
     * The adapter keeps this same list. Index 0 is the message page and index 1 the match page, an
     * order the tab icons and setCurrentItem(1) rely on.
     */
    List<Fragment> fragments = new ArrayList<>();
    String playId, eventId, hostName, guestName, leagueName, eventTime, hostLogo, guestLogo;
    @BindView(R.id.vs_guide)
    ViewStub vsGuide;

    /**
     * Bundle keys here must match the ones read back in onCreate. playId only feeds the analysis
     * button, while eventId feeds every fragment.
     */
    public static Intent newIntent(Context context, String playId, String eventId, String hostName, String
        guestName, String leagueName, String eventTime, String hostLogo, String guestLogo) {
        Intent intent = new Intent(context, SockerBallMatchActivity.class);
        Bundle b = new Bundle();
        b.putString("PLAYID", playId);
        b.putString("EVENTID", eventId);
        b.putString("hostname", hostName);
        b.putString("guestname", guestName);
        b.putString("leaguename", leagueName);
        b.putString("eventtime", eventTime);
        b.putString("hostlogo", hostLogo);
        b.putString("guestlogo", guestLogo);
        intent.putExtras(b);
        return intent;
    }

    /**
     * Shows the four-step, tap-to-dismiss guide only while the preference flag is true. It needs
     * vsGuide already bound, since it inflates that stub.
     */
    private void initComponent() {
        if (PreferenceUtil.getBoolean(this, "key_sockerballmatch_isfirst")) {
            // The flag is cleared before inflating, so the guide appears once even if the user
            // leaves without dismissing it.
            PreferenceUtil.putBoolean(SockerBallMatchActivity.this, "key_sockerballmatch_isfirst", false);
            final View view = vsGuide.inflate();
            final ImageView guideIv1 = (ImageView) view.findViewById(R.id.sockerballmatch_guide_iv1);
            final ImageView guideIv2 = (ImageView) view.findViewById(R.id.sockerballmatch_guide_iv2);
            final ImageView guideIv3 = (ImageView) view.findViewById(R.id.sockerballmatch_guide_iv3);
            final ImageView guideIv4 = (ImageView) view.findViewById(R.id.sockerballmatch_guide_iv4);

            // Each of the first three taps hides only its own image and leaves the rest of the
            // guide visible.
            guideIv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideIv1.setVisibility(View.GONE);
                }
            });
            guideIv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideIv2.setVisibility(View.GONE);
                }
            });
            guideIv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideIv3.setVisibility(View.GONE);
                }
            });
            // The last guide step hides the whole guide layout
            guideIv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.setVisibility(View.GONE);
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setAction("boradcast_cocos");
        sendBroadcast(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("比赛详情");
        // getExtras() is used without a null check, so launching without the bundle that newIntent
        // builds fails here.
        playId = getIntent().getExtras().getString("PLAYID");
        eventId = getIntent().getExtras().getString("EVENTID");
        hostName = getIntent().getExtras().getString("hostname");
        guestName = getIntent().getExtras().getString("guestname");
        leagueName = getIntent().getExtras().getString("leaguename");
        hostLogo = getIntent().getExtras().getString("hostlogo");
        guestLogo = getIntent().getExtras().getString("guestlogo");
        eventTime = getIntent().getExtras().getString("eventtime");


        // The content view is set before initComponent inflates the guide stub and before any
        // binding field is used.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sockerballmatch);
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initComponent();
        messageFragment = SockerBallMessageFragment.newInstance(eventId);
        matchFragment = SockerBallMatchFragment.newInstance(eventId, "", "");
        fragments.add(messageFragment);
        fragments.add(matchFragment);
        // getItem hands out these new instances only when the fragment manager holds no fragment
        // for that position.
        binding.viewPager.setAdapter(new SockerBallAdapter(getSupportFragmentManager(), fragments));
        if (savedInstanceState != null) {
            // The pager reuses the fragments restored by the fragment manager, so point the
            // fields at those instances.
            SockerBallAdapter adapter = (SockerBallAdapter) binding.viewPager.getAdapter();
            adapter.startUpdate(binding.viewPager);
            messageFragment = (SockerBallMessageFragment) adapter.instantiateItem(binding.viewPager, 0);
            matchFragment = (SockerBallMatchFragment) adapter.instantiateItem(binding.viewPager, 1);
            adapter.finishUpdate(binding.viewPager);
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // There is one icon per page, so this array must grow with the fragments list or the loop
        // indexes past its end.
        int[] iconarry = {R.drawable.sockerball_message_bg, R.drawable.sockerball_match_bg};
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            binding.tabLayout.getTabAt(i).setIcon(iconarry[i]);
        }

        binding.analysisImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ForcastActivity.newIntent(v.getContext(), playId));
            }
        });
        // Posted so the switch to the match page runs after the tab layout is attached and laid
        // out, opening the screen on index 1 without a scroll animation.
        binding.tabLayout.post(new Runnable() {
            @Override
            public void run() {
                binding.viewPager.setCurrentItem(1, false);
            }
        });
        final LiveStatisticsFragment statisticsFragment = LiveStatisticsFragment.newInstance(eventId, "",
                false, hostName, hostLogo, guestName, guestLogo, leagueName, eventTime, false, "1");
        getSupportFragmentManager().beginTransaction().replace(R.id.statisticscontainer, statisticsFragment).commit();
        // Hides the analysis button when playId is missing or shorter than two characters. For
        // example, "7" hides it and "12" keeps it.
        if (TextUtils.isEmpty(playId) || playId.length() < 2)
            binding.analysisImage.setVisibility(View.GONE);

        binding.bottomContent.post(new Runnable() {
            @Override
            public void run() {
                // Margin is scaled from a 750px-wide design
                float ratio = ViewUtils.getScreenWidth() / 750f;
                ((ViewGroup.MarginLayoutParams) binding.bottomContent.getLayoutParams()).topMargin = (int) (ratio *
                        340f + 60f * ratio);
                binding.bottomContent.requestLayout();
                // Posted again so the pager height is read after the new margin has been laid out.
                // Below 230dp the statistics fragment is told to shrink.
                binding.viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.viewPager.getHeight() < ViewUtils.dpToPx(230)) {
                            statisticsFragment.shrinkLayout();
                        }
                    }
                });
            }
        });
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Runs on every tab selection, so messageFragment must point at the live instance,
                // which is why it is reassigned after a restore.
                messageFragment.resetInput();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Pager adapter over a fixed fragment list. Page titles are empty, so the tabs show only the
     * icons set in onCreate.
     */
    static class SockerBallAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;

        public SockerBallAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            fragments = fragmentList;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return "";
        }
    }
}
