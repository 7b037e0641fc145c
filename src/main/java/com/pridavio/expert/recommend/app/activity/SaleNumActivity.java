/*
 * Shows the sold plans of one expert, one group per entry of the reply, in an ExpandableListView
 * with every group opened. BaseActivity.onCreate calls initViews, then initData, then loadData, so
 * the adapter and the name are both ready before the request goes out. The reply fills the same
 * groups list the adapter was given, then the list is refreshed and each group is expanded. The
 * empty view is updated only after a reply whose code is "0000"; a failure shows a toast instead.
 */
package com.pridavio.expert.recommend.app.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.adapter.SalesDetailAdapter;
import com.pridavio.expert.recommend.app.base.BaseActivity;
import com.pridavio.expert.recommend.app.helper.ToastUtil;
import com.pridavio.expert.recommend.app.helper.UserInfoHelper;
import com.pridavio.expert.recommend.app.model.SalesDetaliBean;
import com.pridavio.expert.recommend.app.model.UserBaseInfo;
import com.pridavio.expert.recommend.app.util.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的销量: the expert's sold plans, grouped by day, every group open.
 */
public class SaleNumActivity extends BaseActivity {
    private ExpandableListView salesList;
    private View emptyView;
    /**
     * The adapter holds this very list, so it is refilled in place; assigning a new list would
     * leave the adapter showing the old one.
     */
    private final ArrayList<SalesDetaliBean.ResultEntity.DataEntity> groups = new ArrayList<>();
    private SalesDetailAdapter adapter;
    private String userName;

    /**
     * Without a userName extra the cached expert's name is used.
     */
    public static Intent createIntent(Context context, String userName) {
        // The extra key "userName" must match the key initData reads.
        return new Intent(context, SaleNumActivity.class).putExtra("userName", userName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_num;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title_name_tv)).setText(R.string.str_my_sales);
        findViewById(R.id.title_return_iv).setOnClickListener(this);
        salesList = (ExpandableListView) findViewById(R.id.sale_num_list);
        emptyView = findViewById(R.id.sale_num_empty);
        adapter = new SalesDetailAdapter(this, groups);
        salesList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // This runs after initViews and before loadData, so the name is settled before loadData
        // builds its request.
        userName = getIntent().getStringExtra("userName");
        UserBaseInfo.UserInfo userInfo = UserInfoHelper.getUserInfo(this);
        // A missing extra and an empty one both fall back to the cached name; with no cached user
        // either, the empty or null name is sent as it is.
        if (TextUtils.isEmpty(userName) && userInfo != null) {
            userName = userInfo.getExpertsname();
        }
    }

    @Override
    protected void loadData() {
        // Both callback branches call hideLoading, so the dialog closes whichever way the request
        // ends.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("expertsName", userName);
        httpHelper.postRequest("expertService,getSalesDetailList", params, new ApiCallback<SalesDetaliBean>() {
            @Override
            public void onSuccess(SalesDetaliBean result) {
                hideLoading();
                // Only "0000" replaces the list; other codes keep what is shown.
                if (result != null && "0000".equals(result.getResultCode())) {
                    groups.clear();
                    groups.addAll(result.getResult().getData());
                    adapter.notifyDataSetChanged();
                    // The groups are expanded after notifyDataSetChanged, so the list already
                    // knows the new count; with 3 days in the reply, groups 0, 1 and 2 are opened.
                    for (int i = 0; i < groups.size(); i++) {
                        salesList.expandGroup(i);
                    }
                    // An empty "0000" reply shows the empty view, while a failure leaves it as it
                    // was.
                    emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailed() {
                hideLoading();
                // context is the field BaseActivity.onCreate set to this activity.
                ToastUtil.show(context, R.string.str_toast_not_internet);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_return_iv) {
            finish();
        }
    }
}
