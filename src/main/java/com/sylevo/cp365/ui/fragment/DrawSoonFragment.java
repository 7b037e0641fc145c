/*
 * Shows a two-column grid of lottery issues that are about to be drawn or were just drawn, and
 * runs a local countdown for the pending ones. loadData asks mDataManager for pages of 20 and
 * fills dataList, which is the same list the nested adapter renders; a first-page load also clears
 * the list and posts a RefreshEvent on the EventBus. While the list is not empty, a 50 ms
 * CountDownTimer moves each status "1" entry's lottery_time 50 ms earlier and redraws that row.
 * The adapter shows the remaining time as lottery_time minus the entry's systime. The timer is
 * restarted after each non-empty load and cancelled in onStop.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.v1.guess.R;
import com.sylevo.cp365.caibodata.DrawSoonData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.model.RefreshEvent;
import com.sylevo.cp365.ui.activity.GoodsDetailsActivity;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.decoration.GridDividerDecoration;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.Interval;
import org.joda.time.Period;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.functions.Action;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DrawSoonFragment extends BaseFragment {

    /**
     * Set to the creation time in milliseconds in onCreate.
     */
    long startTime = 0;

    /**
     * The running ticker, or null after stopCountdown; startCountdown cancels any previous one
     * first, so this field holds at most one live timer.
     */
    CountDownTimer countDownTimer;

    /**
     * The adapter gets this same list object, so a clear or addAll here shows up once the adapter
     * is notified; the countdown also rewrites entries' lottery_time in place.
     */
    List<DrawSoonData.DataEntity> dataList = new ArrayList<>();

    DrawSoonAdapter adapter;

    HeaderFooterAdapter wrapperAdapter;

    LoadMoreController loadMoreHelper;

    /**
     * Next page number to request; reset to 1 on every resume and incremented after each
     * successful response.
     */
    int pageIndex = 1;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static DrawSoonFragment newInstance() {

        Bundle args = new Bundle();

        DrawSoonFragment fragment = new DrawSoonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drawsoon, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 and replaces the list instead of appending to it.
        pageIndex = 1;
        loadData(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Once cancelled here, the countdown starts again only when a later load returns a
        // non-empty list.
        stopCountdown();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startTime = System.currentTimeMillis();
    }

    /**
     * Puts the adapter inside a HeaderFooterAdapter so LoadMoreController can attach its footer,
     * and uses a 2-column grid over both.
     */
    private void setupRecyclerView() {
        adapter = new DrawSoonAdapter(getActivity(), dataList);

        wrapperAdapter = new HeaderFooterAdapter(adapter);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        // 最后一项占满两列
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 7 items, positions 0 to 5 take one column each and position 6 takes both.
                return position == layoutManager.getItemCount() - 1 ? 2 : 1;
            }
        });

        GridDividerDecoration gridDivider = new GridDividerDecoration(getActivity(), 2);
        //禁用默认的条目动画
        mRecyclerView.setItemAnimator(null);
        // Reaching the end of the list appends the next page through loadData(true); the refresh
        // callback does nothing.
        loadMoreHelper = new LoadMoreController(
                new LoadMoreController.LoadMoreListener() {
                    @Override
                    public void doLoadMore() {
                        loadData(true);
                    }

                    @Override
                    public void doRefresh() {

                    }
                },
                mRecyclerView,
                wrapperAdapter);
        loadMoreHelper.setFooterBackground(R.color.background);

        mRecyclerView.addItemDecoration(gridDivider);
    }

    /**
     * isMore=false replaces the whole list, and true appends to it. Both request page pageIndex
     * with a page size of 20, and nothing happens while mDataManager is null.
     */
    public void loadData(final boolean isMore) {
        if (mDataManager != null) {
            mDataManager
                    .getDrawSoonList(String.valueOf(pageIndex), String.valueOf(20))
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DrawSoonData>() {
                        @Override
                        public void accept(DrawSoonData data) {
                            // Incremented before the list is touched, so the next call asks for
                            // the page after the one just received.
                            pageIndex++;
                            if (!isMore) {
                                dataList.clear();
                                // Posted only on a replacing load, after the clear and before the
                                // new items are added.
                                EventBus.getDefault().post(new RefreshEvent());
                            }
                            dataList.addAll(data.getData());
                            adapter.notifyDataSetChanged();

                            // startCountdown cancels the previous timer itself, so calling it on
                            // every non-empty load leaves only one ticker running.
                            if (dataList.size() > 0) {
                                startCountdown();
                            }

                            if (dataList.size() > 0) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                            }
                            // Uses the total list size, not the size of the last page. After the
                            // first full page of 20, pageIndex is 2 and the flag is false; after
                            // the third page, pageIndex is 4 and the flag is true. A first page of
                            // 12 items makes it true right away.
                            loadMoreHelper.showFooterWithBackground(dataList.size() < 20 || pageIndex > 3, R.color.background);
                        }
                    }, new ErrorConsumer(getActivity()), new Action() {
                        @Override
                        public void run() {

                        }
                    });
        }
    }


    /**
     * On each tick, finds every item with issue_status "1" whose lottery_time has the form "date
     * H:M:S" or "date H:M:S:ms". It parses the time parts, stores the value returned by
     * formatCountdown back into the item, and redraws only that row.
     */
    public void startCountdown() {
        stopCountdown();
        // Integer.MAX_VALUE milliseconds is about 24.8 days, so onFinish is effectively never
        // reached; the timer ends through stopCountdown instead.
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 50) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onTick(long millisUntilFinished) {

                // 去找到正在结算的
                for (int i = 0; i < dataList.size(); i++) {
                    DrawSoonData.DataEntity dataEntity = dataList.get(i);
                    // Only pending issues count down; drawn or other statuses are left untouched.
                    if (dataEntity.getIssue_status().equals("1")) {
                        if (!TextUtils.isEmpty(dataEntity.getLottery_time())) {
                            String time = dataEntity.getLottery_time();
                            String[] splits = time.split(" ");
                            if (splits.length > 1) {
                                String timeTo = splits[1];
                                String[] timetos = timeTo.split(":");
                                // The server's first value has three time parts and no
                                // milliseconds; after the first tick the stored value gains a
                                // fourth part, so later ticks take the branch below.
                                if (timetos.length == 3) {
                                    int hour = Integer.parseInt(timetos[0]);
                                    int min = Integer.parseInt(timetos[1]);
                                    int sec = Integer.parseInt(timetos[2]);
                                    String str = formatCountdown(dataEntity.getLottery_time().split(" ")[0], hour, min, sec, 0);
                                    dataEntity.setLottery_time(str);
                                    adapter.notifyItemChanged(i);
                                }
                                // Reads back the milliseconds field that formatCountdown appended
                                // on the previous tick.
                                if (timetos.length == 4) {
                                    int hour = Integer.parseInt(timetos[0]);
                                    int min = Integer.parseInt(timetos[1]);
                                    int sec = Integer.parseInt(timetos[2]);
                                    int tenMills = Integer.parseInt(timetos[3]);
                                    String str = formatCountdown(dataEntity.getLottery_time().split(" ")[0], hour, min, sec, tenMills);
                                    dataEntity.setLottery_time(str);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }

            }
        };
        countDownTimer.start();
    }

    /**
     * Safe to call when no timer exists; nulling the field lets startCountdown tell that nothing
     * is running.
     */
    public void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // 每次回调把时间倒退50毫秒
    private String formatCountdown(String date, int hour, int min, int sec, int mills) {
        // Steps the time back 50 ms. With milliseconds left, only that field drops: 950 becomes
        // 900. At 0 ms it borrows a second and sets 950. "10:0:0" with 0 ms becomes "9:59:59:950".
        // At 0:0:0 it rolls to 23:59:59 of the previous day.
        int left = 950;
        StringBuilder stringBuilder = new StringBuilder();
        // A value of 50 gives 0 here, written as "000"; the next tick reads 0 and borrows a
        // second.
        if (mills > 0) {
            left = mills - 50;
        } else if (sec > 0) {
            sec--;
        } else if (min > 0) {
            min--;
            sec = 59;
        } else if (hour > 0) {
            hour--;
            min = 59;
            sec = 59;
        } else {
            // Midnight crosses into the previous calendar day, so a countdown can run across the
            // day boundary.
            String previous = previousDay(date);
            if (previous != null) {
                date = previous;
                hour = 23;
                min = 59;
                sec = 59;
            } else {
                // If the date part cannot be parsed, the time is pinned at 0:0:0:000, and every
                // later tick lands here again.
                hour = 0;
                min = 0;
                sec = 0;
                left = 0;
            }
        }

        // Hour, minute and second are written without zero padding (for example "9:5:3:050"); only
        // the milliseconds are padded to three digits.
        stringBuilder.append(date).append(" ").append(hour)
                .append(":").append(min)
                .append(":").append(sec)
                .append(":").append(left < 100 ? left < 10 ? "00" + left : "0" + left
                : "" + left);
        return stringBuilder.toString();
    }

    /**
     * Parses "yyyy-MM-dd", subtracts one calendar day and formats the result back the same way. It
     * returns null instead of throwing when the string does not parse.
     */
    private static String previousDay(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return null;
        }
    }


    /**
     * Binds each entry to an item view according to issue_status: "1" shows a countdown, "2" shows
     * the winner block, and any other value hides both.
     */
    static class DrawSoonAdapter extends RecyclerView.Adapter {

        List<DrawSoonData.DataEntity> dataList;

        Context context;

        public DrawSoonAdapter(Context context, List<DrawSoonData.DataEntity> dataEntityList) {
            this.context = context;
            this.dataList = dataEntityList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public DrawSoonViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_drawsoon_fragment, parent, false);
            return new DrawSoonViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((DrawSoonViewHolder) holder, position);
        }

        public void bindHolder(DrawSoonViewHolder viewHolder, int position) {

            final DrawSoonData.DataEntity dataEntity = dataList.get(position);
            ImageLoader.loadImage(context, dataEntity.getProduct_pic(), viewHolder.productImage, -1, -1, new Transformation[0]);
            viewHolder.nameText.setText(dataEntity.getProduct_name());

            viewHolder.issueText.setText("第" + dataEntity.getIssue() + "期");

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    context.startActivity(GoodsDetailsActivity.createIntent(context,
                            dataEntity.getIssue(), dataEntity.getProduct_no()));
                }
            });

            // Only the countdown text and its hint are shown; the result layout is hidden because
            // the item views are recycled.
            if (dataEntity.getIssue_status().equals("1")) {
                viewHolder.drawsoonLayout.setVisibility(View.GONE);
                viewHolder.countdownText.setVisibility(View.VISIBLE);
                viewHolder.revealHintText.setVisibility(View.VISIBLE);
                String sysTime = dataEntity.getSystime();
                String lotteryTime = dataEntity.getLottery_time();

                // This pattern matches the "date H:M:S:ms" form that the countdown writes back
                // into lottery_time, and "date H:M:S" is accepted as well. If parsing fails, the
                // countdown text is cleared.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US);
                try {
                    Date sysDate = parseTime(sdf, sysTime);

                    Date lotteryDate = parseTime(sdf, lotteryTime);

                    // Since systime is fixed and the ticker moves lottery_time earlier, this gap
                    // shrinks by 50 ms per redraw. It becomes null once lottery_time is no longer
                    // after systime.
                    Period period = timeBetween(sysDate, lotteryDate);
                    if (period != null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        if (period.getDays() > 0) {
                            stringBuilder.append(period.getDays()).append("天");
                        }
                        stringBuilder
                                .append(period.getHours() < 10 ? "0" + period.getHours() : period.getHours())
                                .append(":")
                                .append(period.getMinutes() < 10 ? "0" + period.getMinutes() : period.getMinutes())
                                .append(":")
                                .append(period.getSeconds() < 10 ? "0" + period.getSeconds() : period.getSeconds())
                                .append(":").append(period.getMillis() < 10 ? "00" + period.getMillis() : period.getMillis() < 100 ? "0" + period.getMillis() : period.getMillis());

                        // Removes the last character, so the milliseconds show two digits: 1h 2m
                        // 3s 450ms becomes "01:02:03:450" and then "01:02:03:45".
                        viewHolder.countdownText.setText(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
                    } else {
                        // Shown once the lottery time has reached or passed the server time.
                        viewHolder.countdownText.setText("开奖中");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    viewHolder.countdownText.setText("");
                }
                viewHolder.revealHintText.setText("即将揭晓");
            } else if (dataEntity.getIssue_status().equals("2")) {
                viewHolder.drawsoonLayout.setVisibility(View.VISIBLE);
                viewHolder.countdownText.setVisibility(View.GONE);
                viewHolder.revealHintText.setVisibility(View.GONE);

                SpannableStringBuilder winnerStr = new SpannableStringBuilder("获奖者:" + dataEntity.getBonus_nick_name());
                // The span runs from index 3, which is the colon of the four-character label, to
                // the end, so the nickname is drawn in the highlight color.
                winnerStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0c60fd")), 3,
                        ("获奖者:" + dataEntity.getBonus_nick_name()).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.winnerText.setText(winnerStr);
                viewHolder.participantCountText.setText("参与人次:" + dataEntity.getParticipation_time());
                SpannableStringBuilder luckNumberStr = new SpannableStringBuilder("幸运号码:" + dataEntity.getLuck_number());
                // Same approach for the lucky number: the five-character label starts the color at
                // index 4, its colon.
                luckNumberStr.setSpan(new ForegroundColorSpan(Color.parseColor("#d43c33")), 4,
                        ("幸运号码:" + dataEntity.getLuck_number()).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.luckyNumberText.setText(luckNumberStr);
                // lottery_time here is the server's value, because the ticker only rewrites
                // entries with status "1".
                viewHolder.revealTimeText.setText("揭晓时间:" + formatIssueTime(dataEntity.getLottery_time()));
            } else {
                viewHolder.drawsoonLayout.setVisibility(View.GONE);
                viewHolder.countdownText.setVisibility(View.GONE);
                viewHolder.revealHintText.setVisibility(View.GONE);
            }

        }


        /**
         * Turns "YYYY-MM-DD H:M:S:ms" into "MM/DD H:M" by splitting on the space, "-" and ":". Any
         * part that does not split as expected stays empty, so an input with no space gives "/ :".
         */
        public String formatIssueTime(String time) {
            String timeStr = "";

            String month = "";
            String day = "";
            String hour = "";
            String min = "";

            String[] dateStr = time.split(" ");

            if (dateStr.length == 2) {
                String[] dates = dateStr[0].split("-");
                if (dates.length == 3) {
                    month = dates[1];
                    day = dates[2];
                }

                String[] times = dateStr[1].split(":");
                // Requires four time parts; a three-part "H:M:S" leaves hour and minute empty,
                // giving "MM/DD :".
                if (times.length == 4) {
                    hour = times[0];
                    min = times[1];
                }
            }

            timeStr += month + "/" + day + " " + hour + ":" + min;

            return timeStr;
        }

        /**
         * Returns the Joda period from the first date to the second, only when the second is
         * strictly later; otherwise returns null.
         */
        public Period timeBetween(Date bigDate, Date smallDate) {
            if (smallDate.getTime() > bigDate.getTime()) {
                return new Interval(bigDate.getTime(), smallDate.getTime()).toPeriod();
            }
            return null;
        }

        /**
         * Tries the caller's millisecond pattern first, then "yyyy-MM-dd HH:mm:ss". If both fail,
         * the second ParseException reaches the caller.
         */
        private static Date parseTime(SimpleDateFormat sdf, String time) throws ParseException {
            try {
                return sdf.parse(time);
            } catch (ParseException e) {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Holds the item's views, looked up once by id when the holder is created and reused on
         * every bind.
         */
        static class DrawSoonViewHolder extends RecyclerView.ViewHolder {

            ImageView productImage;

            TextView nameText;

            TextView countdownText;

            TextView revealHintText;

            TextView issueText;

            TextView participantCountText;

            TextView winnerText;

            TextView luckyNumberText;

            TextView revealTimeText;

            LinearLayout drawsoonLayout;

            public DrawSoonViewHolder(View itemView) {

                super(itemView);
                productImage = (ImageView) itemView.findViewById(R.id.img_item_allgoods);
                nameText = (TextView) itemView.findViewById(R.id.tv_goodsname);
                countdownText = (TextView) itemView.findViewById(R.id.tv_countdown_time);
                revealHintText = (TextView) itemView.findViewById(R.id.jijiangjiexiao);
                issueText = (TextView) itemView.findViewById(R.id.tv_qihao);
                participantCountText = (TextView) itemView.findViewById(R.id.tv_treasure_count);
                winnerText = (TextView) itemView.findViewById(R.id.tv_treasure_name);
                luckyNumberText = (TextView) itemView.findViewById(R.id.tv_treasure_no);
                revealTimeText = (TextView) itemView.findViewById(R.id.tv_treasure_time);
                drawsoonLayout = (LinearLayout) itemView.findViewById(R.id.ll_drawsoon_item);
            }
        }
    }

}
