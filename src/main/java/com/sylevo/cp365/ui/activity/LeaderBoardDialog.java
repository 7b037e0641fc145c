/*
 * Shows a leaderboard popup and fills it from the server. showRankDialog inflates the rank layout
 * and stores the header views in fields. It wires tab buttons that set rankType, period and
 * showToday and then call loadRank. loadRank requests a page of 20 entries on an IO thread and,
 * back on the main thread, updates the user's own row, the shared dataList and RankAdapter.
 * showRuleDialog opens a second dialog whose text arrives after it is shown. loadRank relies on
 * showRankDialog having assigned the view fields and rankAdapter first, and RankAdapter reads
 * myRank to highlight the user's row.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.LeaderBoardData;
import com.sylevo.cp365.caibodata.LeaderBoardRuleData;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LeaderBoardDialog {

    private AlertDialog rankDialog;
    private TextView rankNumView;
    private TextView nameView;
    private TextView amountView;
    private RankAdapter rankAdapter;
    private AlertDialog ruleDialog;
    private ImageView headIconView;
    /**
     * Page index sent with every request; loadRank(true) resets it to 1 before requesting.
     */
    private int pageNum;
    private Context context;
    private String rankType; //pay=土豪榜;profit=盈利榜
    /**
     * Chooses how the this/last buttons map to a period: true gives today/yesterday, false gives
     * week/last_week.
     */
    private boolean showToday;//pay 为false   是否是今日收益
    private String period;//统计周期 枚举：today=今日;yesterday=昨日;week=本周;last_week=上周
    private String userId, userToken;
    /**
     * Backing list for RankAdapter; loadRank clears it on a full reload and otherwise appends. It
     * is only modified inside the main-thread callback.
     */
    List<LeaderBoardData.DataListBean> dataList = new ArrayList<>();
    /**
     * Rank string of the current user from the last successful response; bindItem compares each
     * row's rank against it to pick the highlight.
     */
    private String myRank;
    CaiboApi rankApi = new CaiboApi();

    public LeaderBoardDialog(Context context, String userId, String userToken) {
        this.context = context;
        this.userId = userId;
        this.userToken = userToken;
    }

    /**
     * Amounts above 9999 are shown in units of 万 with two decimals, e.g. "123456" becomes 12.3456
     * and then "12.35万". Smaller values keep the original string unchanged. A non-numeric string
     * makes parseDouble throw NumberFormatException, and null throws NullPointerException.
     */
    private void setGoldText(TextView goldText, String gold) {
        double goldd = Double.parseDouble(gold);
        if (goldd > 9999) {
            DecimalFormat df = new DecimalFormat("##0.00");
            String format = df.format(goldd / 10000);
            goldText.setText(format + "万");
        } else {
            goldText.setText(gold);
        }
    }

    /**
     * Uses the current rankType and period, so callers set those fields before calling. Results
     * are observed on the main thread, so the header views, dataList and adapter are updated on
     * the UI thread.
     */
    private void loadRank(final boolean isAll) {  //isAll  true=从第一页重新加载并替换列表    false=追加到列表
        if (isAll) {
            pageNum = 1;
        }
        // Page size and page number are sent as strings: "20" per page and the current pageNum.
        rankApi.getGoldRankList(rankType, userId, userToken, "20", "" + pageNum, period).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<LeaderBoardData>() {
                    @Override
                    public void accept(LeaderBoardData leaderBoardData) {
                        // "0000" is the success code. Any other response shows the server's
                        // message if it has one, or a generic error toast otherwise.
                        if (leaderBoardData != null && leaderBoardData.getCode().equals("0000")) {
                            // myRank is updated before notifyDataSetChanged so the rebinding rows
                            // are highlighted against the new rank.
                            myRank = leaderBoardData.getMyRank().getRank();
                            // Ranks 1 to 3 get a medal background with empty text, and every other
                            // rank shows its number on a plain badge; bindItem repeats the same
                            // rule for list rows.
                            if (myRank.equals("1")) {
                                rankNumView.setBackgroundResource(R.drawable.bg_leaderboard_1);
                                rankNumView.setText("");
                            } else if (myRank.equals("2")) {
                                rankNumView.setBackgroundResource(R.drawable.bg_leaderboard_2);
                                rankNumView.setText("");
                            } else if (myRank.equals("3")) {
                                rankNumView.setBackgroundResource(R.drawable.bg_leaderboard_3);
                                rankNumView.setText("");
                            } else {
                                rankNumView.setBackgroundResource(R.drawable.icon_bg_tv_rank);
                                rankNumView.setText(myRank);
                            }
                            nameView.setText(leaderBoardData.getMyRank().getNick_name());
                            setGoldText(amountView, leaderBoardData.getMyRank().getGold());

                            ImageLoader.loadImage(context, leaderBoardData.getMyRank().getMid_image(), headIconView, -1, -1);

                            // Only a full reload drops the old rows, so an append keeps earlier
                            // pages in front of the new entries.
                            if (isAll) {
                                dataList.clear();
                            }
                            dataList.addAll(leaderBoardData.getDataList());
                            // A full refresh rebinds every row, which also reapplies the own-rank
                            // highlight.
                            rankAdapter.notifyDataSetChanged();

                        } else if (leaderBoardData != null && !TextUtils.isEmpty(leaderBoardData.getMessage())) {
                            Toast.makeText(context, leaderBoardData.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "系统异常，请稍后重试...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new ErrorConsumer(context) {
                    // Failures such as network errors go to ErrorConsumer's own handling; nothing
                    // here changes the list or the header.
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                    }
                });
    }

    /**
     * Each call builds a new rule dialog and starts a new rule request. The dialog is shown right
     * away and its text is filled in when the response arrives.
     */
    private void showRuleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialog);
        View ruleView = LayoutInflater.from(context).inflate(R.layout.dialog_leaderboard_rule, null);
        // Final so the asynchronous callback can set the rule text after the dialog is already
        // visible.
        final TextView ruleText = (TextView) ruleView.findViewById(R.id.dialog_tv_rule);
        Button closeBtn = (Button) ruleView.findViewById(R.id.dialog_iv_rule_close);
        rankApi.getGoldRankListRule().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LeaderBoardRuleData>() {
            @Override
            public void accept(LeaderBoardRuleData leaderBoardRuleData) {
                if (leaderBoardRuleData != null && leaderBoardRuleData.getCode().equals("0000")) {
                    ruleText.setText(leaderBoardRuleData.getRule());
                } else if (leaderBoardRuleData != null && !TextUtils.isEmpty(leaderBoardRuleData.getMessage())) {
                    Toast.makeText(context, leaderBoardRuleData.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "系统异常，请稍后重试...", Toast.LENGTH_SHORT).show();
                }
            }
        }, new ErrorConsumer(context) {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
            }
        });
        builder.setView(ruleView);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses whichever dialog is currently stored in ruleDialog.
                ruleDialog.dismiss();
            }
        });
        // The dialog is stored so the close listener can dismiss it.
        ruleDialog = builder.show();
    }

    /**
     * Must run before any loadRank call, because it assigns rankNumView, headIconView, nameView,
     * amountView and rankAdapter that the load callback writes to.
     */
    public void showRankDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.NoBgDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rank, null);
        final TextView tuhaoBtn = (TextView) view.findViewById(R.id.leaderboard_tv_tuhao);
        final TextView profitBtn = (TextView) view.findViewById(R.id.leaderboard_tv_profit);
        final TextView dayBtn = (TextView) view.findViewById(R.id.leaderboard_tv_day);
        RecyclerView rankRView = (RecyclerView) view.findViewById(R.id.leaderboard_recyclerView);
        Button btn_rule = (Button) view.findViewById(R.id.leaderboard_btn_rule);
        ImageView closeBtn = (ImageView) view.findViewById(R.id.dialog_rank_close);
        // These header views reuse the list item's ids and show the user's own rank, name, amount
        // and avatar.
        rankNumView = (TextView) view.findViewById(R.id.item_tv_num);
        headIconView = (ImageView) view.findViewById(R.id.rank_iv_headicon);
        nameView = (TextView) view.findViewById(R.id.item_tv_name);
        amountView = (TextView) view.findViewById(R.id.item_tv_amount);
        final TextView thisBtn = view.findViewById(R.id.rank_tv_this);
        final TextView lastBtn = view.findViewById(R.id.rank_tv_last);
        /**
         * 土豪榜
         */
        tuhaoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dayBtn.setBackgroundResource(R.drawable.ic_rank_day);
                profitBtn.setBackgroundResource(R.drawable.icon_bg_tuhao);
                tuhaoBtn.setBackgroundResource(R.drawable.icon_bg_profit_sel);
                thisBtn.setBackgroundResource(R.drawable.icon_bg_tuhao_this_sel);
                lastBtn.setBackgroundResource(R.drawable.icon_bg_tuhao_last);
                thisBtn.setText("本周土豪");
                lastBtn.setText("上周土豪");
                // Switching tabs always resets to the "this" period and reloads from page 1, which
                // replaces the current list.
                rankType = "pay";
                period = "week";
                showToday = false;
                loadRank(true);
            }
        });
        /**
         * 盈利榜
         */
        profitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dayBtn.setBackgroundResource(R.drawable.ic_rank_day);
                profitBtn.setBackgroundResource(R.drawable.icon_bg_tuhao_sel);
                tuhaoBtn.setBackgroundResource(R.drawable.icon_bg_profit);
                thisBtn.setBackgroundResource(R.drawable.icon_bg_tuhao_this_sel);
                lastBtn.setBackgroundResource(R.drawable.icon_bg_tuhao_last);
                thisBtn.setText("本周盈利");
                lastBtn.setText("上周盈利");
                // The profit tab uses the same weekly periods as the pay tab and differs only in
                // rankType and labels.
                rankType = "profit";
                period = "week";
                showToday = false;
                loadRank(true);
            }
        });
        /**
         *日榜
         */
        dayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dayBtn.setBackgroundResource(R.drawable.ic_rank_day_sel);
                profitBtn.setBackgroundResource(R.drawable.icon_bg_tuhao);
                tuhaoBtn.setBackgroundResource(R.drawable.icon_bg_profit);
                thisBtn.setBackgroundResource(R.drawable.icon_bg_tuhao_this_sel);
                lastBtn.setBackgroundResource(R.drawable.icon_bg_tuhao_last);
                thisBtn.setText("今日收益");
                lastBtn.setText("昨日收益");
                // The daily tab keeps rankType "profit" and sets showToday, so the this/last
                // buttons then switch between today and yesterday.
                rankType = "profit";
                period = "today";
                showToday = true;
                loadRank(true);
            }
        });
        /*
         * 本周 本周土豪 本周盈利 今日收益
         */
        thisBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thisBtn.setBackgroundResource(R.drawable.icon_bg_tuhao_this_sel);
                lastBtn.setBackgroundResource(R.drawable.icon_bg_tuhao_last);
                // Only the period changes here; rankType stays as set by the last tab, so one pair
                // of buttons serves both the weekly and the daily tabs.
                if (showToday) {
                    period = "today";
                } else {
                    period = "week";
                }
                loadRank(true);
            }
        });
        /**
         * 上周 上周土豪 昨日收益 上周盈利
         */
        lastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thisBtn.setBackgroundResource(R.drawable.icon_bg_tuhao_this);
                lastBtn.setBackgroundResource(R.drawable.icon_bg_tuhao_last_sel);
                // The last-period mapping follows showToday the same way: yesterday for the daily
                // tab, last_week for the weekly tabs.
                if (showToday) {
                    period = "yesterday";
                } else {
                    period = "last_week";
                }
                loadRank(true);
            }
        });
        /**
         * 规则点击事件
         */
        btn_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRuleDialog();
            }
        });
        /**
         * 关闭榜单弹窗
         */
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // rankDialog is assigned at the end of showRankDialog, after this listener is
                // attached.
                rankDialog.dismiss();
            }
        });
        builder.setView(view);
        // The adapter must exist before loadRank runs, because the callback calls
        // notifyDataSetChanged on it.
        rankAdapter = new RankAdapter();
        rankRView.setLayoutManager(new LinearLayoutManager(context));
        rankRView.setAdapter(rankAdapter);
        // The first load uses the same values the profit tab sets: profit, week, showToday false.
        rankType = "profit";
        period = "week";
        showToday = false;
        // The request starts before the dialog is shown. Its callback arrives later on the main
        // thread and fills views that are already inflated.
        loadRank(true);
        rankDialog = builder.show();
    }

    /**
     * Renders dataList. onCreateViewHolder and onBindViewHolder delegate to createItemHolder and
     * bindItem.
     */
    class RankAdapter extends RecyclerView.Adapter {

        /**
         * 返回itemView的ViewHolder
         */
        public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_leaderboard_tuhao, parent, false));
        }

        /**
         * 将ViewHolder中的元素显示出来
         */
        public void bindItem(ItemHolder holder, int position) {
            // Position indexes dataList directly, so the list and getItemCount must agree, which
            // notifyDataSetChanged keeps in step.
            LeaderBoardData.DataListBean dataListBean = dataList.get(position);
            String rank = dataListBean.getRank();
            if (rank.equals("1")) {
                holder.rankView.setBackgroundResource(R.drawable.bg_leaderboard_1);
                holder.rankView.setText("");
            } else if (rank.equals("2")) {
                holder.rankView.setBackgroundResource(R.drawable.bg_leaderboard_2);
                holder.rankView.setText("");
            } else if (rank.equals("3")) {
                holder.rankView.setBackgroundResource(R.drawable.bg_leaderboard_3);
                holder.rankView.setText("");
            } else {
                holder.rankView.setBackgroundResource(R.drawable.icon_bg_tv_rank);
                holder.rankView.setText(rank);
            }
            // 高亮自己的排名
            if (rank.equals(myRank)) {
                holder.itemLayout.setBackgroundResource(R.drawable.icon_bg_rank_mea);
            } else {
                // Resetting is needed because holders are recycled; without it a row reused from
                // the highlighted position would keep the highlight.
                holder.itemLayout.setBackground(holder.defaultBackground);
            }
            holder.nameView.setText(dataListBean.getNick_name());
            ImageLoader.loadImage(context, dataListBean.getMid_image(), holder.headView, -1, -1);
            setGoldText(holder.amountView, dataListBean.getGold());

        }

        /**
         * 取得数据数量
         */
        @Override
        public int getItemCount() {
            // The count changes only when loadRank changes dataList and calls
            // notifyDataSetChanged.
            return dataList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns ItemHolder instances.
            ItemHolder hold = (ItemHolder) holder;
            bindItem(hold, position);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        /**
         * 自定义的ViewHolder
         */
        class ItemHolder extends RecyclerView.ViewHolder {
            private TextView rankView;
            private ImageView headView;
            private TextView nameView;
            private TextView amountView;
            private RelativeLayout itemLayout;
            private Drawable defaultBackground;

            public ItemHolder(View itemView) {
                super(itemView);
                rankView = itemView.findViewById(R.id.item_tv_num);
                headView = itemView.findViewById(R.id.rank_iv_headicon);
                nameView = itemView.findViewById(R.id.item_tv_name);
                amountView = itemView.findViewById(R.id.item_tv_amount);
                itemLayout = itemView.findViewById(R.id.item_rank_rl);
                // The layout's own background is captured once, before any highlight is applied,
                // so bindItem can restore it on a later bind.
                defaultBackground = itemLayout.getBackground();
            }

        }
    }
}
