/*
 * Loads one league's standings into a RecyclerView with a title header and a footer legend of
 * colour remarks. loadRank fetches once; a league-type result is shown as returned, while a cup
 * result is regrouped with a title row before each group. The response's colour remarks are turned
 * into tinted legend rows through parseColor, which reads "#RRGGBB" strings into colour ints.
 */
package com.sylevo.cp365.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.cp365.adapter.ScoreRankAdapter;
import com.sylevo.cp365.caibodata.ScoreRankData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.horse.FlowLayout;
import com.zentarex.common.util.CommonUtils;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.util.ViewUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ScoreboardFragment extends BaseFragment {

    /**
     * Created in onViewCreated over leagueList; loadRank hands it the current list again before
     * redrawing.
     */
    ScoreRankAdapter adapter;

    List<ScoreRankData.DatasEntity.LeagueData> leagueList = new ArrayList<>();
    /**
     * Once set, later loadRank calls are ignored, so the fragment shows one league for its
     * lifetime.
     */
    String leagueId;
    View titleView;
    /**
     * Empty footer built in onViewCreated; each addColorRemarks call appends one legend block to
     * it.
     */
    LinearLayout colorRemarkLayout;
    @BindView(R.id.header_group)
    TextView tv_group;

    private void addColorRemarks(List<ScoreRankData.DatasEntity.ColorRemarkEntity> remarks) {
        // An empty remark list adds nothing to the footer.
        if (remarks.size() > 0) {
            FlowLayout layout = (FlowLayout) LayoutInflater.from(getActivity()).inflate(R.layout.colorremark_layout, colorRemarkLayout, false);
            ImageView hostColor = (ImageView) layout.findViewById(R.id.hostRemark);
            ImageView guestColor = (ImageView) layout.findViewById(R.id.guestRemark);
            // Host and guest swatches always use these two fixed colours, whatever the response
            // says.
            hostColor.setColorFilter(parseColor("#DAFDB4"));
            guestColor.setColorFilter(parseColor("#D6D6FD"));
            FlowLayout remarkLayout = (FlowLayout) layout.findViewById(R.id.remarklayout);
            for (int i = 0; i < remarks.size(); i++) {
                ScoreRankData.DatasEntity.ColorRemarkEntity entity = remarks.get(i);
                View remarkView = LayoutInflater.from(getActivity()).inflate(R.layout.remark_item_layout, layout, false);
                ImageView remarkImageView = (ImageView) remarkView.findViewById(R.id.color);
                TextView tv_remark = (TextView) remarkView.findViewById(R.id.remark);
                int color = parseColor(entity.getColor());
                // parseColor returns -1 for a missing or malformed color, and also for opaque white
                if (color != -1 || "FFFFFF".equalsIgnoreCase(String.valueOf(entity.getColor()).replace("#", ""))) {
                    remarkImageView.setColorFilter(parseColor(entity.getColor()));
                }
                // An empty remark leaves the text view as the layout inflated it.
                if (!TextUtils.isEmpty(entity.getRemark())) {
                    tv_remark.setText(entity.getRemark());
                }
                remarkLayout.addView(remarkView);
                remarkLayout.requestLayout();
            }
            colorRemarkLayout.addView(layout);
        }
    }


    public void loadRank(String leagueId) {
        // Only the first call with a non-empty id fetches; the title header is shown from that
        // call on.
        if (TextUtils.isEmpty(this.leagueId) && !TextUtils.isEmpty(leagueId)) {
            titleView.setVisibility(View.VISIBLE);
            this.leagueId = leagueId;
            showLoadingView();
            // bindToLifecycle ends the subscription with the fragment's lifecycle, so a late
            // response does not touch destroyed views.
            mDataManager.getScoreRank(this.leagueId).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ScoreRankData>() {
                @Override
                public void accept(ScoreRankData resultBean) {
                    hideLoadingView();
                    if (resultBean != null && resultBean.getCode().equals("1")) {
                        if (resultBean.getDatas().getPlay().getIs_league().equals("1")) {
                            // Replaces the list reference; the adapter gets the new list just
                            // below.
                            leagueList = resultBean.getDatas().getLeague();
                        } else {
                            // Cup: group the teams and put a title row before each group
                            HashMap<String, List<ScoreRankData.DatasEntity.LeagueData>> grouphashMaps = new HashMap<>();
                            List<String> grouplist = new ArrayList<>();
                            for (ScoreRankData.DatasEntity.LeagueData cupData : resultBean.getDatas().getCup()) {
                                if (grouphashMaps.get(cupData.getGroup_name()) == null) {
                                    grouphashMaps.put(cupData.getGroup_name(), new ArrayList<ScoreRankData.DatasEntity.LeagueData>());
                                }
                                // grouplist keeps groups in first-seen order, which the HashMap
                                // does not. Example: teams in groups A, B, A give rows [title A,
                                // A1, A3, title B, B2].
                                if (!grouplist.contains(cupData.getGroup_name())) {
                                    grouplist.add(cupData.getGroup_name());
                                }
                                grouphashMaps.get(cupData.getGroup_name()).add(cupData);
                            }
                            for (String group : grouplist) {
                                ScoreRankData.DatasEntity.LeagueData leagueData = new ScoreRankData.DatasEntity.LeagueData();
                                leagueData.isTitle = true;
                                leagueData.setGroup_name(group);
                                // Appended to leagueList, which is still empty here because the
                                // fetch runs only once.
                                leagueList.add(leagueData);
                                leagueList.addAll(grouphashMaps.get(group));
                            }
                            // The group column header is shown only for cup results.
                            tv_group.setVisibility(View.VISIBLE);
                        }
                        adapter.setLeagues(leagueList);
                        adapter.notifyDataSetChanged();
                        addColorRemarks(resultBean.getDatas().getColorRemark());
                    }
                }
            }, new ErrorConsumer(getActivity()) {
                @Override
                public void accept(Throwable throwable) {
                    super.accept(throwable);
                    hideLoadingView();
                }
            });
        }
    }

    // Parses "#RRGGBB"; returns -1 when the string is empty or not six hex digits long.
    public int parseColor(String str) {
        if (!CommonUtils.isEmpty((Object) str)) {
            int red;
            int green;
            int blue = -1;
            String replace = str.replace("#", "");
            // Every "#" is removed, not just a leading one. Example: "#DAFDB4" gives red 218,
            // green 253, blue 180. Non-hex characters within the six make Integer.parseInt throw
            // NumberFormatException.
            if (replace.length() == 6) {
                String substring = replace.substring(0, 2);
                red = Integer.parseInt(substring, 16);
                substring = replace.substring(2, 4);
                int parsedGreen = Integer.parseInt(substring, 16);
                replace = replace.substring(4, 6);
                int parsedBlue = Integer.parseInt(replace, 16);
                green = parsedGreen;
                blue = parsedBlue;
            } else {
                return -1;
            }
            // Color.rgb sets alpha to 255, which is why opaque white comes out as -1.
            return Color.rgb(red, green, blue);
        }
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scoreboard, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ScoreRankAdapter(leagueList);
        // Wraps the rank adapter so the title view sits above the rows and the remark container
        // below them.
        HeaderFooterAdapter headerAdapter = new HeaderFooterAdapter(adapter);
        titleView = LayoutInflater.from(view.getContext()).inflate(R.layout.scoreboard_title, mRecyclerView, false);
        headerAdapter.addHeader(titleView);

        colorRemarkLayout = new LinearLayout(getActivity());
        colorRemarkLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        colorRemarkLayout.setOrientation(LinearLayout.VERTICAL);
        // 10 dp of bottom padding under the legend.
        colorRemarkLayout.setPadding(0, 0, 0, ViewUtils.dpToPx(10));
        headerAdapter.addFooter(colorRemarkLayout);

        mRecyclerView.setAdapter(headerAdapter);
    }
}
