/*
 * Searches betting stations by typed text and keeps a short search history in preferences.
 * Submitting the editor sends the query through RequestSender. Reply 864 fills nearbyStations and
 * installs a fresh NearbyStationAdapter, and reply 849 repeats the current query. History is
 * stored oldest-first as one comma-joined string; loadHistory reverses it so the newest term comes
 * first and trims the oldest. Focus and text changes switch between the history list and the
 * result list, and tapping a result row, or its info area, opens that station's details.
 */
package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.caibo.adapter.BettingShopAdapter;
import com.sylevo.caibo.adapter.HistoryAdapter;
import com.sylevo.caibo.data.NearbyStationList;
import com.sylevo.caibo.db.NearbyStation;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.cp365.customview.EditTextWithCloseIcon;
import com.sylevo.cp365.ui.activity.StationInfoActivity;
import com.sylevo.horse.FlowLayout;
import com.zentarex.common.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 投注站搜索界面
 *
 */

public class SearchBettingShopActivity extends BaseActivity {
    /**
     * historyList shows past terms and contentList shows the station results; the two take turns
     * on screen.
     */
    private ListView historyList, contentList;
    private EditTextWithCloseIcon searchEdit;
    private TextView cancelView;
    /**
     * Both hold the last submitted text; query is the one requestStations sends, including when a
     * 849 reply repeats the search.
     */
    private String keyword, query;
    /**
     * Shared by NearbyStationAdapter and the result click listener, so a row's position indexes
     * this list; a non-empty 864 reply replaces its contents in place.
     */
    private ArrayList<NearbyStation> nearbyStations = new ArrayList<NearbyStation>();
    private HistoryAdapter historyAdapter;
    private BettingShopAdapter contentAdapter;
    private NearbyStationAdapter nearbyAdapter;
    private String filterText = "";
    private String filterHint = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_betting_shop_activity);
        layout.titleBar.setVisibility(View.GONE);
        bindViews();
        setupListeners();
    }

    private void bindViews() {
        searchEdit = (EditTextWithCloseIcon) findViewById(R.id.search_edit);
        historyList = (ListView) findViewById(R.id.search_history);
        contentList = (ListView) findViewById(R.id.search_content);
        cancelView = (TextView) findViewById(R.id.search_cancel);
        historyList.setVisibility(View.VISIBLE);
        contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The station is looked up in nearbyStations by position rather than through the
                // adapter.
                StationInfoActivity.start(SearchBettingShopActivity.this, nearbyStations.get(position).getUsername());
            }
        });
    }

    private void setupListeners() {
        historyAdapter = new HistoryAdapter(getHistory());
        // The adapter starts with the stored history and reports deletions and picks through
        // historyListener.
        historyAdapter.setHistoryListener(historyListener);
        historyList.setAdapter(historyAdapter);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty input is refused with a toast; otherwise the query is sent, the history
                // list is hidden and the term is recorded.
                String text = v.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    keyword = text;
                    query = text;
                    requestStations();
                    historyList.setVisibility(View.GONE);
                    addHistory(text);
                } else {
                    Toast.makeText(SearchBettingShopActivity.this, "请输入投注站编号", Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the event unconsumed, so the editor's default action
                // handling still runs.
                return false;
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // History shows while the field has focus and hides when the field loses it.
                historyList.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Results from the previous query are hidden as soon as the text changes.
                contentList.setVisibility(View.GONE);
                if(StringUtils.isEmpty((Object) searchEdit.getText().toString())){
                    historyList.setVisibility(View.GONE);
                }
                historyList.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reverses the given list in place before joining, so the caller's list ends oldest-first;
     * e.g. newest-first [c, b, a] is saved as "a,b,c".
     */
    private void saveHistory(ArrayList<String> historys) {
        Collections.reverse(historys);
        StringBuilder builder = new StringBuilder();
        for (String histroy : historys) {
            if (builder.length() == 0) {
                builder.append(histroy);
            } else {
                builder.append(",").append(histroy);
            }
        }
        PreferenceUtil.putString(this, "SEARCHHISTORY", builder.toString());
    }

    public ArrayList<String> getHistory() {
        return loadHistory();
    }

    /**
     * Receives row events from the history adapter: deleting a term, or copying it into the search
     * field.
     */
    HistoryAdapter.HistoryListener historyListener = new HistoryAdapter.HistoryListener() {
        @Override
        public void removeHistoryItem(String text) {
            // The term is dropped from the list the adapter shows and from storage, and the
            // adapter then gets a freshly loaded copy of the stored history.
            historyAdapter.getHistoryList().remove(text);
            ArrayList<String> historys = loadHistory();
            historys.remove(text);
            saveHistory(historys);
            historyAdapter.setHistoryList(getHistory());
            historyAdapter.notifyDataSetChanged();
        }

        @Override
        public void fillSearchText(String text) {
            // Clearing and then appending replaces the field's text with the chosen term; each
            // change fires the text watcher, which hides any results.
            searchEdit.setText("");
            searchEdit.append(text);
        }
    };

    public void requestStations() {
        // The reply comes back through the listener handler to onRequestResult; the query goes
        // with the client id, the fixed "android_6.1" value and an empty last field.
        RequestSender.getInstance().sendEndTextQuad(getListenerHandler(), query, CaiboApp.getInstance().getClientId(), "android_6.1", "");
    }

    @Override
    public void onRequestResult(int requestCode, Message msg, boolean success) {
    }

    @Override
    public void onRequestResult(int requestCode, Message msg) {
        // Only two request codes are handled; any other reply is ignored.
        switch (requestCode) {
            case 849:
                // A 849 reply is handled by running the current query again.
                requestStations();
                break;
            case 864:
                NearbyStationList mNearbyStationsDate = (NearbyStationList) (msg.obj);

                // An empty list hides the results and shows a notice but leaves nearbyStations as
                // it was; a non-empty list replaces it and gets a new adapter.
                if (mNearbyStationsDate.stationList.size() > 0) {
                    nearbyStations.clear();
                    contentList.setVisibility(View.VISIBLE);
                    nearbyStations.addAll(mNearbyStationsDate.stationList);
                    nearbyAdapter = new NearbyStationAdapter();
                    contentList.setAdapter(nearbyAdapter);
                    if (contentAdapter != null) {
                        contentAdapter.notifyDataSetChanged();
                    }
                } else {
                    contentList.setVisibility(View.GONE);
                    showToast("没有相关信息");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSpecialMessage(int requestCode, Message msg) {
    }

    /**
     * A term that is already stored keeps its place instead of moving to the front; a new term
     * goes first and is saved. Because loadHistory drops the oldest entry once four are stored,
     * the stored string settles at four terms and the list shows three: load four, keep three, add
     * one, save four.
     */
    public void addHistory(String text) {
        ArrayList<String> listHistory = loadHistory();
        if (!listHistory.contains(text)) {
            listHistory.add(0, text);
            saveHistory(listHistory);
            historyAdapter.setHistoryList(getHistory());
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Splits the stored string on commas and reverses it so the newest term comes first, e.g.
     * "a,b,c,d" gives [d, c, b, a], then [d, c, b] after the oldest is removed. Only one entry is
     * removed whatever the stored count, and a term that contains a comma comes back as several
     * entries.
     */
    public ArrayList<String> loadHistory() {
        ArrayList<String> listHistory = new ArrayList<String>();
        listHistory = new ArrayList<String>();
        String result = PreferenceUtil.getString(this, "SEARCHHISTORY", "");
        if (!TextUtils.isEmpty(result)) {
            List<String> items = Arrays.asList(result.split(","));
            Collections.reverse(items);
            listHistory.addAll(items);
            if (listHistory.size() >= 4) listHistory.remove(listHistory.size() - 1);
        }
        return listHistory;
    }

    /**
     * Builds result rows straight from nearbyStations; getItem and getItemId return fixed values,
     * so callers find rows by position.
     */
    public class NearbyStationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return nearbyStations.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, final ViewGroup parent) {
            ViewHolder holder;
            final NearbyStation station = nearbyStations.get(position);

            // Rows are recycled: child views are looked up once and kept in the ViewHolder tag, so
            // each setting below replaces whatever an earlier station left.
            if (view == null) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.nearbyitem, null);
                holder.commitLayout = (RelativeLayout) view.findViewById(R.id.commit_rl);
                holder.numberText = (TextView) view.findViewById(R.id.touzhunum_tv);
                holder.placeText = (TextView) view.findViewById(R.id.touzhuplace_tv);
                holder.phoneText = (TextView) view.findViewById(R.id.touzhuphone_tv);
                holder.nameText = (TextView) view.findViewById(R.id.touzhuname_tv);
                holder.touzhuButton = (ImageView) view.findViewById(R.id.touzhubtn);
                holder.collectButton =  (Button) view.findViewById(R.id.collect);
                holder.ratingBar =  (RatingBar) view.findViewById(R.id.ratingbar);
                holder.distanceText =  (TextView) view.findViewById(R.id.distance_tv);
                holder.goodFlagText =  (TextView) view.findViewById(R.id.good_flag_iv);
                holder.prizeText =  (TextView) view.findViewById(R.id.prize_tv);
                holder.tagLayout =  (FlowLayout) view.findViewById(R.id.tag_fl);
                holder.noTagText =  (TextView) view.findViewById(R.id.no_tag_tv);
                holder.stationInfoLayout = (RelativeLayout) view.findViewById(R.id.station_info_rl);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.touzhuButton.setVisibility(View.GONE);

            // At most one flag shows, checked in this order: signed type "3", then default, then
            // collected. Any flag hides the distance, which shows only for an unflagged station
            // that has a distance.
            if (station.getSignedtype().equals("3")) {
                holder.goodFlagText.setVisibility(View.VISIBLE);
                holder.goodFlagText.setText("优秀");
                holder.distanceText.setVisibility(View.GONE);
            }else if (station.getIsDefault().equals("1")) {
                holder.goodFlagText.setVisibility(View.VISIBLE);
                holder.goodFlagText.setText("默认");
                holder.distanceText.setVisibility(View.GONE);
            }else if (station.getIsCollect().equals("1")) {
                holder.goodFlagText.setVisibility(View.VISIBLE);
                holder.goodFlagText.setText("收藏");
                holder.distanceText.setVisibility(View.GONE);
            } else {
                holder.goodFlagText.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(station.getDistance())) {
                    holder.distanceText.setText(formatDistance(station.getDistance()));
                    holder.distanceText.setVisibility(View.VISIBLE);
                }else{
                    holder.distanceText.setVisibility(View.GONE);
                }
            }

            // The prize label shows only when the station reports "1" for a big bonus.
            if (station.getIsHaveBigBonus().equals("1")) {
                holder.prizeText.setVisibility(View.VISIBLE);
            } else {
                holder.prizeText.setVisibility(View.GONE);
            }

            // After distance, the views are matched by index in bindStationInfo: number, distance,
            // place, phone, name.
            bindStationInfo(station.getMerchant_no(), station.getAddress(), station.getPhone(), station.getMerchant_nickname(), station.getDistance(),
                    holder.numberText, holder.distanceText,
                    holder.placeText, holder.phoneText, holder.nameText);

            // Tags left by a recycled row are removed before this station's tags are added.
            holder.tagLayout.removeAllViews();
            if (station.appraise_Label.size() > 0) {
                addTags(station.appraise_Label, holder.tagLayout);
                holder.tagLayout.setVisibility(View.VISIBLE);
                holder.noTagText.setVisibility(View.GONE);
            } else {
                holder.tagLayout.setVisibility(View.GONE);
                holder.noTagText.setVisibility(View.VISIBLE);
            }

            if (station.getAvgscore() == 0) {
                holder.ratingBar.setVisibility(View.GONE);
            } else {
                holder.ratingBar.setVisibility(View.VISIBLE);
                float rating = 0f;
                int starCount = 0;
                DecimalFormat df = new DecimalFormat("##");
                // DecimalFormat "##" turns ten times the score into a whole number, e.g. 3.7 gives
                // 37 and 3.2 gives 32.
                int temp = Integer.parseInt(df.format(10f * station.getAvgscore()));
                // Round the score to half stars
                rating = temp % 10 >= 5 ? (temp / 10) + 0.5f : (temp / 10);
                // A tenths digit of 5 or more adds half a star and one more star slot: 37 gives
                // rating 3.5 on 4 stars, and 32 gives 3.0 on 3 stars.
                starCount = temp % 10 >= 5 ? (temp / 10 + 1) : (temp / 10);
                holder.ratingBar.setNumStars(starCount);
                holder.ratingBar.setRating(rating);
            }

            // As BettingShopAdapter does: "1" is collected and a tap cancels it, else a tap adds
            // it; the 849 reply has the stations asked for again, which shows the new state.
            final boolean collected = "1".equals(station.getIsCollect());
            holder.collectButton.setText(collected ? "取消收藏" : "收藏");
            holder.collectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request reads the current account's user name, so an account must be
                    // signed in when the button is tapped.
                    RequestSender.getInstance().sendTextSextetAlt(getListenerHandler(), CaiboApp.getInstance().getSessionId(),
                            "android_6.1", collected ? "cancle" : "add", CaiboApp.getInstance().getCurrentAccount().userName,
                            station.getUsername(), "", "");
                }
            });

            holder.stationInfoLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the info area opens the same station screen as tapping the row
                    // itself.
                    StationInfoActivity.start(SearchBettingShopActivity.this, station.getUsername());

                }
            });

            return view;
        }

        /**
         * Takes a distance in meters as a string: 2000 gives "2km", 1234 gives "1.23km", 850 gives
         * "850m" and 0 gives an empty string. The meter case keeps the original text, so "850.5"
         * becomes "850.5m".
         */
        private String formatDistance(String distance) {
            if (TextUtils.isEmpty(distance))
                return distance;
            double distancef = Double.parseDouble(distance);
            if (distancef >= 1000) {
                if (distancef % 1000 == 0)
                    distance = (int) distancef / 1000 + "km";
                else
                    distance = String.format("%.2f", distancef / 1000) + "km";
            } else if (distancef == 0)
                distance = "";
            else
                distance += "m";
            return distance;
        }

        private void addTags(List<NearbyStation.CommentTagEntity> commentTagEntities, FlowLayout layout) {
            for (int i = 0; i < commentTagEntities.size(); i++) {
                NearbyStation.CommentTagEntity commentTag = commentTagEntities.get(i);
                // Each tag is inflated against the flow layout without attaching it, then added,
                // and reads as name(count).
                TextView tagView = (TextView) LayoutInflater.from(SearchBettingShopActivity.this).inflate(R.layout.commitorder_tag_text0, layout, false);
                String text = commentTag.getLableName() + "(" + commentTag.getNum() + ")";
                tagView.setText(text);
                layout.addView(tagView);
                layout.requestLayout();
            }
        }

        /**
         * Views arrive in the order numberText, distanceText, placeText, phoneText, nameText. The
         * first view gets the nickname, or, when the nickname is empty or "-", a station label
         * built from the shortened merchant number.
         */
        public void bindStationInfo(String merchantNo, String address, String phone, String merchantNickName, String distance, TextView... v) {
            if (!StringUtils.isEmpty(merchantNo)) {
                merchantNo = StringUtils.subString(merchantNo, merchantNo.length() - 3, 0);
                if (!TextUtils.isEmpty(merchantNickName) && !"-".equals(merchantNickName)) {
                    v[0].setText(merchantNickName);
                } else {
                    v[0].setText("第" + merchantNo + "号投注站");
                }
            }
            if (!StringUtils.isEmpty(address)) {
                // The address gets a label prefix; the phone and name views are always hidden, and
                // the distance view is not touched here.
                v[2].setText("地址：" + address);
            }
            v[3].setVisibility(View.GONE);
            v[4].setVisibility(View.GONE);
        }
    }

    /**
     * Holds a row's child views so that getView finds them only once per inflated row.
     */
    public class ViewHolder {
        RelativeLayout commitLayout, stationInfoLayout;
        TextView numberText, distanceText,
                placeText, phoneText, nameText, goodFlagText, prizeText, noTagText;
        ImageView touzhuButton;
        Button collectButton;
        RatingBar ratingBar;
        FlowLayout tagLayout;
    }
}
