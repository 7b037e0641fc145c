/*
 * Shows a layout whose root scroll view stays hidden until LazyLoadFragment reports the fragment
 * visible, and hides it again when the fragment becomes invisible; lazyLoad loads nothing.
 */
package com.sylevo.cp365.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.FragmentSockerballBetallScoreBinding;

public class SockerballBetAllScoreFragment extends LazyLoadFragment {
    FragmentSockerballBetallScoreBinding binding;

    /**
     * The arguments Bundle is empty, and nothing reads it back.
     */
    public static SockerballBetAllScoreFragment newInstance() {
        Bundle args = new Bundle();

        SockerballBetAllScoreFragment fragment = new SockerballBetAllScoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * binding is only set in onCreateView, so visibility callbacks that come before that skip the
     * toggle.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();

        if (binding != null) {
            binding.rootScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        if (binding != null) {
            binding.rootScrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sockerballbetallscore, container, false);
        // Starts hidden, so the content only appears once onVisible runs.
        binding.rootScrollView.setVisibility(View.GONE);
        return binding.getRoot();
    }

}
