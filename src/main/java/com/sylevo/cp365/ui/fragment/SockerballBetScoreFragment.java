/*
 * Inflates the score-betting layout into a data-binding object and adds no behaviour of its own.
 */
package com.sylevo.cp365.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.BetScoreFragmentBinding;

public class SockerballBetScoreFragment extends BaseFragment {

    BetScoreFragmentBinding binding;

    /**
     * The arguments Bundle is empty, and nothing reads it back.
     */
    public static SockerballBetScoreFragment newInstance() {
        Bundle args = new Bundle();

        SockerballBetScoreFragment fragment = new SockerballBetScoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves the inflated root unattached to container, so the framework adds
        // the returned view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sockerballbetscore, container, false);
        return binding.getRoot();
    }

}
