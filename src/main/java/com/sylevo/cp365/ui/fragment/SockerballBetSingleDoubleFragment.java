/*
 * Inflates the single/double betting layout through data binding and shows it as is, with no data
 * loading or click handling of its own.
 */
package com.sylevo.cp365.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.FragmentSockerballbetsingledoubleBinding;

public class SockerballBetSingleDoubleFragment extends BaseFragment {

    FragmentSockerballbetsingledoubleBinding binding;

    /**
     * Attaches an empty argument bundle, so getArguments() returns non-null for this fragment.
     */
    public static SockerballBetSingleDoubleFragment newInstance() {
        Bundle args = new Bundle();
        SockerballBetSingleDoubleFragment fragment = new SockerballBetSingleDoubleFragment();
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
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sockerballbetsingledouble, container, false);
        return binding.getRoot();
    }
}
