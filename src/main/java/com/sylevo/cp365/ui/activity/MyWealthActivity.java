/*
 * Shows the coin balance passed in the extras and a list of coin records grouped under heading
 * rows. Taps on its buttons open a rules web page, recharge or login, a web game, or the cash flow
 * screen. onCreate reads the extras, then sets up the list, then fetches records; the order
 * matters because the fetch writes into flowList and flowAdapter, which initViews creates. The
 * records come from a single request and are merged on the main thread into a raw flowList that
 * holds both heading markers and record beans. The adapter fills rows only after setViewType has
 * been given 21.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.v1.guess.R;
import com.sylevo.net.response.DataResponse;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.caibodata.CommonGame;
import com.sylevo.cp365.caibodata.GoldFlow;
import com.sylevo.cp365.error.ErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MyWealthActivity extends BaseActivity {
    /**
     * Grouping key of the last heading row added; a new heading is inserted whenever a record's
     * key differs from it.
     */
    private String lastDate="";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_gold_num)
     TextView tvGoldNum;

    private FlowAdapter flowAdapter;

    /**
     * Raw list mixing heading beans (isTitle true) with record beans; flowAdapter reads it
     * directly.
     */
    private List flowList;
    private String type;
    private String goldNum;

    /**
     * Packs the extras that readExtras reads back; type is passed on to the records request and to
     * the cash flow screen.
     */
    public static Intent createIntent(Context context, String username,String type,String goldnum) {
        Intent intent = new Intent(context, MyWealthActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("type", type);
        bundle.putString("goldnum", goldnum);

        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wealth);

        setTitle("");
        readExtras();
        initViews();
        initComponent();
    }

    private void initComponent() {
        setButtonText(type);
    }

    /**
     * Fetches coin records and fills the list. For each record, the grouping key is the part of
     * create_time before the space and before the first hyphen, and a heading bean is added
     * whenever that key changes. For create_time values shaped "YYYY-MM-DD hh:mm:ss", records
     * sharing YYYY fall under one YYYY heading.
     */
    private void setButtonText(String type) {
        dataService.getGoldFlow(getCurrentUserId(), getUserName(), "5", "1", type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new Consumer<GoldFlow>() {
                    @Override
                    public void accept(com.sylevo.cp365.caibodata.GoldFlow data) {
                        if (data != null) {
                            if ("0000".equals(data.getCode())) {
                                for (int i = 0; i < data.getIntegralList().size(); i++) {
                                    GoldFlow.IntegralListBean listBean = data.getIntegralList().get(i);
                                    String date = listBean.getCreate_time().split(" ")[0].split("-")[0];
                                    if (!lastDate.equals(date)) {
                                        GoldFlow.IntegralListBean newIntegraList = new GoldFlow.IntegralListBean();
                                        newIntegraList.setTitle(true);
                                        newIntegraList.setCreate_time(date);
                                        // The added heading bean carries only the key in
                                        // create_time, which bindFlowViewHolder shows as the
                                        // heading text.
                                        flowList.add(newIntegraList);
                                        lastDate = date;
                                    }
                                    flowList.add(listBean);
                                }
                                // Binding fills rows only in mode 21, so this must be set before
                                // the notify or the rows would stay blank.
                                flowAdapter.setViewType((byte) 21);
                                flowAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                },new ErrorConsumer(Cocos2dxHelper.getActivity()));
    }

    private void initViews() {
        tvGoldNum.setText(goldNum);

        flowList = new ArrayList();
        flowAdapter = new FlowAdapter(flowList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(flowAdapter);
    }

    private void readExtras() {
        type = getIntent().getExtras().getString("type");
        goldNum = getIntent().getExtras().getString("goldnum");
    }


    /**
     * One handler for all the listed views; the bindings class forwards each of their clicks here.
     */
    @OnClick({R.id.tv_rule, R.id.btn_recharge, R.id.rl_popular, R.id.rl_50, R.id.rl_100, R.id.rl_jd, R.id.rl_phone, R.id.rl_gold, R.id.rl_watch, R.id.rl_account})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_rule:
                startActivity(new Intent(CustomWebActivity.createWebIntent(this,"http://www.gold-app.example/xieyi/jbsysm.shtml","金币使用规则")));
                break;
            case R.id.btn_recharge:
                // Recharge needs a signed-in user; otherwise the login screen opens instead.
                if (isLoggedIn()) {
                    startActivity(new Intent(this, RechargeActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.rl_popular:
            case R.id.rl_50:
            case R.id.rl_100:
            case R.id.rl_jd:
            case R.id.rl_phone:
            case R.id.rl_gold:
            case R.id.rl_watch:
                // Every reward tile opens the same game type "2", whichever tile was tapped.
                loadGame("2");
                break;
            case R.id.rl_account:
                // Passes the same type extra on to the cash flow screen.
                Intent intent = new Intent(this,CashFlowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", type);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Asks the server for a game page and opens it in the web activity with the returned URL and
     * title, but only when the code is "0000"; other responses are ignored.
     */
    private void loadGame(final String gametype) {
        dataService.getCommonGame(getCurrentUserId(), getUserName(), gametype).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonGame>() {
                    @Override
                    public void accept(com.sylevo.cp365.caibodata.CommonGame commonGame) {
                        if (commonGame != null) {
                            if ("0000".equals(commonGame.getCode())) {
                                Intent intent = new Intent(CustomWebActivity.createWebIntent(MyWealthActivity.this, commonGame.getUrl(), commonGame.getTitle()));
                                startActivity(intent);
                            }
                        }
                    }
                }, new ErrorConsumer(this));
    }


    /**
     * Adapter over flowList that uses one layout for both heading and record rows. Each bind sets
     * the visibility of both titleView and contentLayout, so a recycled view does not keep the
     * other row kind's visibility.
     */
    class FlowAdapter extends RecyclerView.Adapter {
        /**
         * Render mode set by setViewType; only 21 is handled, and any other value leaves rows
         * unbound.
         */
        byte viewType;
        List items ;

        public FlowAdapter(List<DataResponse.CashPaperItem> myCashPaperList) {
            this.items = myCashPaperList;
        }


        class FlowViewHolder extends RecyclerView.ViewHolder {

            TextView dateView, timeView, moneyView, balanceView, forWhatView,titleView;
            ImageView arrowView;

            RelativeLayout contentLayout;

            public FlowViewHolder(View view) {
                super(view);
                titleView =(TextView) view.findViewById(R.id.tv_title_cash);
                contentLayout=(RelativeLayout) view.findViewById(R.id.rl_content);
                dateView = (TextView) view.findViewById(R.id.tv_flow_date);
                timeView = (TextView) view.findViewById(R.id.tv_flow_time);
                moneyView = (TextView) view.findViewById(R.id.tv_flow_money);
                balanceView = (TextView) view.findViewById(R.id.tv_flow_balance);
                forWhatView = (TextView) view.findViewById(R.id.tv_flow_forwhat);
                arrowView = (ImageView) view.findViewById(R.id.img_right_arrow);
            }
        }

        public FlowViewHolder createFlowViewHolder(ViewGroup parent, int viewType) {

            View view = getLayoutInflater().inflate(R.layout.item_cash_flow_new, parent, false);

            return new FlowViewHolder(view);
        }

        public void setViewType(byte viewType) {
            this.viewType = viewType;
        }


        /**
         * Heading rows show the date part of create_time. Record rows split a create_time shaped
         * "YYYY-MM-DD hh:mm:ss" into "MM-DD" for the date view and "hh:mm:ss" for the time view. A
         * record whose create_time has no space, or fewer than three hyphen parts, throws here.
         */
        public void bindFlowViewHolder(FlowViewHolder holder, int position) {

            GoldFlow.IntegralListBean item;
            switch (viewType) {
                case 21:
                    item=(GoldFlow.IntegralListBean) items.get(position);
                    if(item.isTitle()){
                        holder.contentLayout.setVisibility(View.GONE);
                        holder.titleView.setVisibility(View.VISIBLE);
                        holder.titleView.setText(item.getCreate_time().split(" ")[0]);
                    }
                    else{
                        holder.contentLayout.setVisibility(View.VISIBLE);
                        holder.titleView.setVisibility(View.GONE);
                        holder.dateView.setText(item.getCreate_time().split(" ")[0].split("-")[1]+"-"+item.getCreate_time().split(" ")[0].split("-")[2]);
                        holder.timeView.setText(item.getCreate_time().split(" ")[1]);
                        holder.balanceView.setText("余额"+item.getAfter_amount());
                        holder.moneyView.setText(item.getGoal_amount());
                        holder.forWhatView.setText(item.getOpt_type3_info());
                        holder.arrowView.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;

            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates a FlowViewHolder.
            bindFlowViewHolder((FlowViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFlowViewHolder(parent, viewType);
        }
    }
}
