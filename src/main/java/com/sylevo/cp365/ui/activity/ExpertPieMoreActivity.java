/*
 * Shows a more-experts list as a pager of ExpertMoreFragment pages, configured by the integer
 * "type" extra that createIntent puts in. onCreate maps the type to a screen title and a tab title
 * array and hides the tab strip for the single-page types 3, 4 and 5. PiePagerAdapter sizes the
 * pager from that array and builds each page's fragment from the type and the page position.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.FragmentExpertSquareBinding;
import com.sylevo.cp365.ui.fragment.ExpertMoreFragment;

/**
 * 专家列表 更多页面
 */

public class ExpertPieMoreActivity extends BaseActivity {
    FragmentExpertSquareBinding binding;
    private int type;
    private String title;

    /**
     * Fixes both the page count and the page titles, so it must be set before the adapter is
     * attached.
     */
    private String[] tabTitles;

    public static Intent createIntent(Context context,int type) {
        Intent intent = new Intent(context,ExpertPieMoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = DataBindingUtil.setContentView(this, R.layout.fragment_expert_square);
        // A missing extra gives type 0.
        type = getIntent().getIntExtra("type", 0);
        switch (type){
            case 0://名人推荐
                title = "名人推荐";
                tabTitles = new String[]{"竞彩", "二串一"};
                break;
            case 1:
                title = "喂饼广场";
                tabTitles = new String[]{"用户等级","发布时间", "二串一"};
                break;
            case 2://蹿红新秀
                title = "蹿红新秀";
                tabTitles = new String[]{"竞彩", "二串一"};
                break;
            case 3://命中榜
                title = "命中榜";
                tabTitles = new String[]{"命中榜"};
                binding.tabLayout.setVisibility(View.GONE);
                break;
            case 4://回报榜
                title = "回报榜";
                tabTitles = new String[]{"回报榜"};
                binding.tabLayout.setVisibility(View.GONE);
                break;
            case 5:
                title = "串关榜";
                tabTitles = new String[]{"串关榜"};
                binding.tabLayout.setVisibility(View.GONE);
                break;
        }

        setTitle(title);

        binding.viewPager.setAdapter(new PiePagerAdapter(getSupportFragmentManager()));
        // Builds the tabs from the adapter's page titles, so it comes after setAdapter.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    class PiePagerAdapter extends FragmentStatePagerAdapter {

        public PiePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        /**
         * Passes the type together with four position-dependent strings to
         * ExpertMoreFragment.newInstance; for example, type 1 at position 2 gives newInstance(1,
         * "201", "0", "1", "").
         */
        @Override
        public Fragment getItem(int position) {
            if(type == 0){
                return position == 0 ? ExpertMoreFragment.newInstance(type,"-201","","",""):ExpertMoreFragment.newInstance(type,"201","","","");
            }else if(1 == type){
                return position == 0 ? ExpertMoreFragment.newInstance(type,"-201","0","0","") : 1 == position ? ExpertMoreFragment.newInstance(type,"-201","0","1","") : ExpertMoreFragment.newInstance(type,"201","0","1","");
            }else if(2 == type){
                return position == 0 ? ExpertMoreFragment.newInstance(type,"-201","1","2","") : ExpertMoreFragment.newInstance(type,"201","1","3","");
            }else if(3 == type){
                return ExpertMoreFragment.newInstance(type,"-201","","","0");
            }else if(4 == type){
                return ExpertMoreFragment.newInstance(type,"-201","","","1");
            }
            // Reached by type 5, which has one page and takes "201" with a last argument of "0".
            return ExpertMoreFragment.newInstance(type,"201","","","0");
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

}
