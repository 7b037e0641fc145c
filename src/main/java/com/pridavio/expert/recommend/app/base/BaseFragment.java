package com.pridavio.expert.recommend.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.helper.ListFooterHelper;

/**
 * Template of the expert module's tab pages on top of ExpertBaseFragment: the page gives its
 * view in setContentView, then initView, initData and setListener run in that order.
 */
public abstract class BaseFragment extends ExpertBaseFragment {
    protected Activity activity;

    protected abstract View setContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void setListener();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        setListener();
    }

    public void startLogoWaitDialog() {
        showDialog(getString(R.string.str_please_wait));
    }

    public void closeLogoWaitDialog() {
        closeDialog();
    }

    /**
     * Puts the footer under list if it is not there yet; visible shows its spinner, otherwise its
     * loading row is hidden. One footer may serve several lists: it leaves the list that had it.
     */
    public void setFootVisible(ListView list, ListFooterHelper.FooterHolder holder, boolean visible) {
        if (visible) {
            if (list.getFooterViewsCount() == 0) {
                if (holder.footerView.getParent() instanceof ListView) {
                    ((ListView) holder.footerView.getParent()).removeFooterView(holder.footerView);
                }
                list.addFooterView(holder.footerView);
            }
            holder.loadingLayout.setVisibility(View.VISIBLE);
            holder.progressView.setVisibility(View.VISIBLE);
            holder.messageView.setVisibility(View.GONE);
        } else {
            holder.loadingLayout.setVisibility(View.GONE);
        }
    }

    public void removeFooter(ListView list, ListFooterHelper.FooterHolder holder) {
        list.removeFooterView(holder.footerView);
    }
}
