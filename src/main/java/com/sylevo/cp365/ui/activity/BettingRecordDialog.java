/*
 * Shows a dialog that lists a user's live-guess betting records. show inflates the layout and
 * wraps the row adapter in a header/footer adapter with a load-more controller. It then creates
 * the API client and calls loadRecords before showing the dialog. loadRecords requests records
 * with fixed arguments "1" and "20" and fills the shared records list on the main thread, and the
 * inner adapter reads that list for its count and rows. The load-more and refresh callbacks are
 * empty, so only this one request is made.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.LiveGuessBallRecordData;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.error.ErrorConsumer;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.customview.LoadMoreController;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BettingRecordDialog {

    private Context context;
    private String userId;
    /**
     * An empty betType selects request code "0003"; any other value selects "0002".
     */
    private String betType;

    private AlertDialog dialog;
    private TextView emptyView;

    private HeaderFooterAdapter wrapperAdapter;
    LoadMoreController loadMoreHelper;
    /**
     * Replaced by each loadRecords call and read by the adapter for both the count and the rows.
     */
    List<LiveGuessBallRecordData.DataBean> records;

    private CaiboApi apiService;

    public BettingRecordDialog(Context context, String userId, String betType) {
        this.context = context;
        this.userId = userId;
        this.betType = betType;
    }

    /**
     * Values above 9999 are divided by 10000, formatted with two decimals and given "万": "12345"
     * becomes "1.23万" and "9999" stays "9999". Empty input is returned as is, and non-numeric text
     * makes parseDouble throw.
     */
    private String formatAmount(String before) {
        if (!TextUtils.isEmpty(before)) {
            double b = Double.parseDouble(before);
            if (b > 9999) {
                DecimalFormat df = new DecimalFormat("##0.00");
                return df.format(b / 10000) + "万";
            }
        }
        return before;
    }

    private void loadRecords() {
        // A fresh list keeps records from an earlier call from mixing with the new ones.
        records = new ArrayList<>();

        String code;
        if (TextUtils.isEmpty(betType)) {
            code = "0003";
        } else {
            code = "0002";
        }
        // apiService must exist before this call, which is why show creates it first; the request
        // code is captured for the callback below.
        apiService.getLiveGuessRecords(userId, code, "1", "20").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<LiveGuessBallRecordData>() {
                    @Override
                    public void accept(LiveGuessBallRecordData data) {
                        // An empty result shows the empty text and trims the footers. A non-empty
                        // one hides the empty text and has the controller show the record link for
                        // the same code and dialog.
                        if (data.getData().size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            wrapperAdapter.trimFooters(0);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            loadMoreHelper.showGameRecordLink(true, context, dialog, code);
                        }
                        // Rows are appended after the empty or link state is chosen, then the
                        // wrapper adapter is refreshed.
                        records.addAll(data.getData());
                        wrapperAdapter.notifyDataSetChanged();
                    }
                }, new ErrorConsumer(context) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                    }
                });
    }

    /**
     * Everything else is set up before loadRecords, and the dialog field is assigned last. The
     * main-thread delivery posts the response, so the callback runs after this method returns and
     * sees that field set.
     */
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.NoBgDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_betrecord, null);

        ImageView btnClose = (ImageView) view.findViewById(R.id.btn_close);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        RecyclerView myRecyclerview=(RecyclerView)view.findViewById(R.id.recyclerview);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the dialog field assigned at the end of show.
                dialog.dismiss();
            }
        });

        builder.setView(view);

        BettingRecordAdapter adapter = new BettingRecordAdapter();
        // Callers refresh this wrapper rather than the inner adapter.
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {

            }

            @Override
            public void doRefresh() {

            }
        }, myRecyclerview, wrapperAdapter);
        apiService = new CaiboApi();

        loadRecords();

        dialog = builder.show();
    }

    class BettingRecordAdapter extends RecyclerView.Adapter<BettingRecordAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_liveguessball, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        /**
         * create_time is split at the space into date and time, and the date at "-". A value like
         * year-MM-dd time shows as "MM月dd日 time". A value without a space or with fewer than two
         * dashes throws ArrayIndexOutOfBoundsException.
         */
        public void bindHolder(MyViewHolder holder, int position) {
            LiveGuessBallRecordData.DataBean record = records.get(position);

            String arr[] = record.getCreate_time().split(" ");
            String[] arrTime = arr[0].split("-");
            String time = arr[1];
            String value = arrTime[1] + "月" + arrTime[2] + "日";

            holder.tv_time.setText(value + " " + time);
            // The arrow is hidden for every row in this dialog.
            holder.iv_arrow.setVisibility(View.GONE);
            holder.tv_type.setText(record.getPlay_type_code_explain());
            holder.tv_team_vs.setText(record.getHome_name() + " VS " + record.getAway_name());

            // Only bonus_status "2" shows the formatted amount as "+…金币" in red; any other status
            // shows its explanation text in the grey colour instead.
            if (record.getBonus_status().equals("2")) {
                holder.tv_winNum.setVisibility(View.VISIBLE);
                holder.tv_winState.setVisibility(View.GONE);
                String winNum = formatAmount(record.getBonus_amount());
                holder.tv_winNum.setText("+" + winNum + "金币");
                holder.tv_winNum.setTextColor(holder.itemView.getResources().getColor(R.color.red_ff3b30));
            } else {
                holder.tv_winNum.setVisibility(View.GONE);
                holder.tv_winState.setVisibility(View.VISIBLE);
                holder.tv_winState.setText(record.getBonus_status_explain());
                holder.tv_winState.setTextColor(holder.itemView.getResources().getColor(R.color.black_54));
            }
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        /**
         * Its fields are filled by ButterKnife.bind in the constructor, so they are ready once the
         * holder exists.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_time)
            TextView tv_time;
            @BindView(R.id.tv_team_vs)
            TextView tv_team_vs;
            @BindView(R.id.tv_winState)
            TextView tv_winState;
            @BindView(R.id.tv_type)
            TextView tv_type;
            @BindView(R.id.tv_winNum)
            TextView tv_winNum;
            @BindView(R.id.item_record_line)
            View line;
            @BindView(R.id.rl_item)
            RelativeLayout rl_item;
            @BindView(R.id.item_iv_right_arrow)
            ImageView iv_arrow;


            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
