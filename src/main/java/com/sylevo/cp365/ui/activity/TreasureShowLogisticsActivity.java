/*
 * Displays the shipping details and tracking steps for one issue. createIntent packs the issue
 * into the intent, onCreate reads it back and starts the request, and the response fills four
 * header labels and the step list. logisticsList is the same ArrayList the adapter renders, so the
 * response is copied into it in place and the adapter is told to redraw. LogisticsAdapter styles
 * the first step as the current one and trims the connector lines at both ends of the list.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.ShowLogisticsData;
import com.sylevo.cp365.error.ErrorConsumer;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class TreasureShowLogisticsActivity extends BaseActivity {
    @BindView(R.id.treasurelogistics_tv_name)
    TextView tv_name;
    @BindView(R.id.treasurelogistics_tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.treasurelogistics_tv_address)
    TextView tv_address;
    @BindView(R.id.treasurelogistics_tv_ordernumber)
    TextView tv_ordernumber;

    /**
     * Passed by reference to LogisticsAdapter. It must be changed in place rather than replaced,
     * or the adapter keeps rendering the old list.
     */
    ArrayList<ShowLogisticsData.LogisticsBean.LogisticsListBean> logisticsList = new ArrayList<>();
    LogisticsAdapter adapter;
    String issue;

    /**
     * onCreate reads the issue back under the same "ISSUE" key, so the two keys must stay
     * identical.
     */
    public static Intent createIntent(Context c, String issue) {
        Intent intent = new Intent(c, TreasureShowLogisticsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ISSUE", issue);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * The request runs on the io scheduler and is observed on the main thread. The callback
     * therefore runs only after onCreate has returned, and by then the adapter assigned there
     * already exists when notifyDataSetChanged is called.
     */
    public void initComponent() {
        dataService.getLogistics(issue)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShowLogisticsData>() {

                    @Override
                    public void accept(ShowLogisticsData showLogisticsData) {
                        if (showLogisticsData != null) {
                            // Only code "0000" updates the labels and the list. Any other code
                            // shows getMessage() as a toast and keeps the previous content.
                            if (showLogisticsData.getCode().equals("0000")) {
                                tv_name.setText("收货人 : " + showLogisticsData.getData().getRecv_name());
                                tv_mobile.setText("电话 : " + showLogisticsData.getData().getMobile());
                                tv_address.setText("收货地址 : " + showLogisticsData.getData().getDetail_address());
                                tv_ordernumber.setText("快递单号 : " + showLogisticsData.getData().getLogistics_no());

                                // clear() followed by addAll() replaces the contents; without
                                // clear() a repeated load would append duplicate steps.
                                logisticsList.clear();
                                logisticsList.addAll(showLogisticsData.getData().getLogistics_list());
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(showLogisticsData.getMessage());
                            }
                        }
                    }
                }, new ErrorConsumer(this), new Action() {
                    @Override
                    public void run() {

                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showlogistics);
        // Reads the issue stored by createIntent; it must be set before initComponent uses it on
        // the next line.
        issue = getIntent().getExtras().getString("ISSUE");

        initComponent();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter= new LogisticsAdapter(logisticsList);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Renders the shared step list, drawing position 0 as the current step and every other
     * position in the normal style.
     */
    static class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.LogisticsHolder> {
        ArrayList<ShowLogisticsData.LogisticsBean.LogisticsListBean> items;

        public LogisticsAdapter(ArrayList<ShowLogisticsData.LogisticsBean.LogisticsListBean> items) {
            this.items = items;
        }

        static class LogisticsHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.treasurelogisticsitem_img_current)
            ImageView img_current;
            @BindView(R.id.treasurelogisticsitem_img_normal)
            ImageView img_normal;
            @BindView(R.id.treasurelogisticsitem_tv_logistics)
            TextView tv_logistics;
            @BindView(R.id.treasurelogisticsitem_tv_date)
            TextView tv_date;
            @BindView(R.id.treasurelogisticsitem_topline)
            View topline;
            @BindView(R.id.treasurelogisticsitem_bottomline)
            View bottomline;

            public LogisticsHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(LogisticsHolder holder, int position) {
            bindHolder(holder,position);
        }

        @Override
        public LogisticsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Inflates item_treasurelogistics with attachToRoot false, so RecyclerView attaches the
         * row itself while the parent still supplies layout params.
         */
        public LogisticsHolder createHolder(ViewGroup parent, int viewType){
            View v= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_treasurelogistics,parent,false);
            return new LogisticsHolder(v);
        }

        /**
         * For three steps, position 0 shows img_current, black_87 text and no top line. Position 1
         * shows img_normal, black_54 text and both lines. Position 2 drops its bottom line. A
         * single step gets neither line.
         */
        public void bindHolder(LogisticsHolder holder, int position) {
            ShowLogisticsData.LogisticsBean.LogisticsListBean item = items.get(position);
            holder.img_current.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.img_normal.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.tv_logistics.setText(item.getContent());
            holder.tv_date.setText(item.getTime());
            holder.tv_logistics.setTextColor(position==0? ContextCompat.getColor(holder.itemView.getContext(),R.color.black_87)
                            :ContextCompat.getColor(holder.itemView.getContext(),R.color.black_54));
            holder.tv_date.setTextColor(position==0? ContextCompat.getColor(holder.itemView.getContext(),R.color.black_87)
                    :ContextCompat.getColor(holder.itemView.getContext(),R.color.black_54));
            holder.topline.setVisibility(position==0? View.GONE:View.VISIBLE);
            // Compared against items.size() at bind time, so a row keeps its hidden bottom line
            // until it is rebound. The notifyDataSetChanged after each load rebinds every row.
            holder.bottomline.setVisibility(position==items.size()-1?View.GONE:View.VISIBLE);
        }

    }
}
