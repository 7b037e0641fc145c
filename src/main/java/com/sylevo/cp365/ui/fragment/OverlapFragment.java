/*
 * Shows one carousel entry as a cover page. newInstance packs the entry into the fragment's
 * arguments and onCreate unpacks it. onCreateView inflates a data-bound layout, and onViewCreated
 * then picks between showing match text and showing a remote image. A tap on the image or on the
 * root layout goes to openCover, which starts a screen chosen from the entry's type and code
 * strings. The entry and binding fields are shared across these callbacks, so onViewCreated
 * depends on onCreate and onCreateView having already run.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.guess.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.databinding.CoverItemMatchBinding;
import com.sylevo.cp365.basketballgame.BasketballGameActivity;
import com.sylevo.cp365.caibodata.CarrouselBean;
import com.sylevo.cp365.footballgame.FootballGameActivity;
import com.sylevo.horse.HorseSplashActivity;

public class OverlapFragment extends BaseFragment {
    private CarrouselBean.DataBean dataBean;

    CoverItemMatchBinding binding;

    /**
     * The entry is stored in the arguments Bundle rather than only in a field, so the framework
     * can restore it when it recreates the fragment. onCreate reads it back with the same
     * "coverbean" key.
     */
    public static OverlapFragment newInstance(CarrouselBean.DataBean dataBean) {
        OverlapFragment fragment = new OverlapFragment();
        Bundle args = new Bundle();
        args.putParcelable("coverbean", dataBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dataBean = getArguments().getParcelable("coverbean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.cover_item_match, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the exact string "1" selects text mode; any other value, including null, takes the
        // image branch. In text mode no image is loaded here, so coverImage keeps whatever the
        // layout gives it.
        if ("1".equals(dataBean.getIsMatchType())) {
            binding.guessMatchHome.setVisibility(View.VISIBLE);
            binding.guessMatchAway.setVisibility(View.VISIBLE);
            binding.guessMatchTime.setVisibility(View.VISIBLE);
            binding.coverTakePart.setVisibility(View.VISIBLE);
            binding.guessMatchHome.setText(dataBean.getHostName());
            binding.guessMatchAway.setText(dataBean.getAwayName());
            binding.guessMatchTime.setText(dataBean.getMatchTime());
            // Fake bold makes the paint draw thicker strokes, so the team names look bold without
            // a bold typeface.
            binding.guessMatchHome.getPaint().setFakeBoldText(true);
            binding.guessMatchAway.getPaint().setFakeBoldText(true);

        } else {
            binding.guessMatchHome.setVisibility(View.GONE);
            binding.guessMatchAway.setVisibility(View.GONE);
            binding.guessMatchTime.setVisibility(View.GONE);
            binding.coverTakePart.setVisibility(View.GONE);
            // The load is tied to the hosting activity, the placeholder shows until the image
            // arrives, and DiskCacheStrategy.ALL caches both the source image and the resized one.
            Glide.with(getActivity()).load(dataBean.getImgUrl()).crossFade().placeholder(R.drawable.bg_guess_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.coverImage);
        }

        // Both listeners call the same method, so a tap anywhere on the cover opens the same
        // target.
        binding.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCover();
            }
        });
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCover();
            }
        });
    }

    /**
     * Type "1" opens linkUrl in the web screen with an empty title. Type "2" picks a game screen
     * by code, and only the football screen receives the play id. Any other code, and any type
     * other than "1" or "2", starts nothing.
     */
    private void openCover() {
        if ("1".equals(dataBean.getType())) {//跳转链接
            startActivity(CustomWebActivity.createWebIntent(getActivity(), dataBean.getLinkUrl(), ""));
        } else if ("2".equals(dataBean.getType())) {//跳转玩法
            if ("1013".equals(dataBean.getCode())) {
                startActivity(FootballGameActivity.createIntent(getActivity(), dataBean.getPlayId()));
            } else if ("1014".equals(dataBean.getCode())) {
                startActivity(new Intent(getActivity(), HorseSplashActivity.class));
            } else if ("2031".equals(dataBean.getCode())) {
                startActivity(new Intent(getActivity(), BasketballGameActivity.class));
            }
        } else if ("3".equals(dataBean.getType())) {

        }
    }
}
