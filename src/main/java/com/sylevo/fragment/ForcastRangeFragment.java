/*
 * Fragment that requests ranking data for one play id and, when the response arrives, fills its
 * layout with rows of table views. newInstance stores the page position and play id in the
 * arguments, onCreate reads them back, and onCreateView inflates the layout and binds the views.
 * loadData then calls initDisplay, which sends a request only while none is outstanding.
 * onDataReceived handles the response code 824: it saves the host and guest team ids first, then
 * builds either one table with per-team sections, or two side-by-side lists, and finally appends a
 * colour legend. Every scroll of the sticky scroll view is forwarded to scrollListener together
 * with this fragment's position.
 */
package com.sylevo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.caibo.data.ColorRemark;
import com.sylevo.caibo.data.RankInfo;
import com.sylevo.caibo.data.RankItem;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.horse.FlowLayout;
import com.zentarex.common.util.StringUtils;
import com.zentarex.widget.OnScrollChangedListener;
import com.zentarex.widget.StickyScrollView;

import java.util.ArrayList;

public class ForcastRangeFragment extends ForcastBaseFragment {
    TextView hostLeagueText;
    TextView guestLeagueText;
    LinearLayout leagueJifenContainer;
    LinearLayout leagueTitleLayout;
    LinearLayout beisaiTitleLayout;
    LinearLayout jifenRangeTitleLayout;
    LinearLayout leagueTitleContainer;
    LinearLayout rangeTitleLayout;
    LinearLayout rangeContainer;
    TextView leagueTitleText;
    TextView rangeTitleText;
    /**
     * Index taken from the arguments. It is passed with every scroll change so that the listener
     * can tell which page scrolled.
     */
    private int position;

    /**
     * -1 means no request is outstanding. initDisplay sends only while it is -1 and stores the
     * returned id, and both onDataReceived and onLoadResult set it back to -1 so a later call can
     * send again.
     */
    short requestId = -1;

    /**
     * The fragment must be created here: onCreate reads "position" and "playid" from
     * getArguments(), and a fragment built with the plain constructor has null arguments, so
     * onCreate would throw a NullPointerException.
     */
    public static ForcastRangeFragment newInstance(int pos, String playid) {
        ForcastRangeFragment fragment = new ForcastRangeFragment();
        Bundle b = new Bundle();
        b.putInt("position", pos);
        b.putString("playid", playid);
        fragment.setArguments(b);
        return fragment;
    }

    String playId;

    View rootView;
    View topView;
    /**
     * Both ids are assigned in onDataReceived before any row builder runs. The builders compare
     * each row's teamId against them to choose the host or guest background, so rows built before
     * the assignment would get no highlight.
     */
    String hostTeamId;
    String guestTeamId;

    /**
     * Must run before loadData, setScrollPosition or adjustLayout, because those use
     * stickyScrollView and the containers assigned here.
     */
    private void bindViews(View v) {
        stickyScrollView = (StickyScrollView) v.findViewById(R.id.stickyScroll);
        leagueJifenContainer = (LinearLayout) v.findViewById(R.id.forcast_range_ll_leaguejifen);
        leagueTitleLayout = (LinearLayout) v.findViewById(R.id.forcast_jifenbang_ll_liansaititle);
        rangeTitleLayout = (LinearLayout) v.findViewById(R.id.forcast_range_ll_rangetitle);
        leagueTitleContainer = (LinearLayout) v.findViewById(R.id.forcast_range_ll_leaguetitle);
        jifenRangeTitleLayout = (LinearLayout) v.findViewById(R.id.forcast_jifenbang_ll_rangetitle);
        beisaiTitleLayout = (LinearLayout) v.findViewById(R.id.forcast_jifenbang_ll_beisaititle);
        guestLeagueText = (TextView) v.findViewById(R.id.forcast_jifenbang_tv_guestleague);
        hostLeagueText = (TextView) v.findViewById(R.id.forcast_jifenbang_tv_hostleague);
        rangeContainer = (LinearLayout) v.findViewById(R.id.forcast_range_ll_range);
        leagueTitleText = (TextView) v.findViewById(R.id.forcast_range_tv_leaguetitle);
        rangeTitleText = (TextView) v.findViewById(R.id.forcast_range_tv_rangetitle);
        stickyScrollView.setScrollChanged(new OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                scrollListener.syncScroll(stickyScrollView, l, t, oldl, oldt, position);
            }

        });
    }

    /**
     * Builds one legend block with a swatch and a label per remark and appends it to the end of
     * leagueJifenContainer, after the rows. An empty list adds nothing, and a null list throws. A
     * swatch keeps its layout background unless the colour passes isHexColor, and a label keeps
     * its layout text when the remark text is empty.
     */
    private void addColorRemarks(ArrayList<ColorRemark> colorRemarkLists) {
        if (colorRemarkLists.size() > 0) {
            FlowLayout viewGroup = (FlowLayout) LayoutInflater.from(getActivity()).inflate(R.layout.colorremark_layout,
                    null);
            FlowLayout layout = (FlowLayout) viewGroup.findViewById(R.id.remarklayout);
            for (int i = 0; i < colorRemarkLists.size(); i++) {
                ColorRemark remark = colorRemarkLists.get(i);
                // Inflated against viewGroup so that it gets that parent's layout params, but it
                // is attached to the inner layout found by the remarklayout id.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.remark_item_layout, viewGroup, false);
                View img = view.findViewById(R.id.color);
                TextView tx = (TextView) view.findViewById(R.id.remark);
                if (isHexColor(remark.color))
                    img.setBackgroundColor(parseHexColor(remark.color));
                if (!TextUtils.isEmpty(remark.text))
                    tx.setText(remark.text);
                layout.addView(view);
                layout.requestLayout();
            }
            leagueJifenContainer.addView(viewGroup);
        }
    }

    /**
     * Puts a newline between characters but not after the last one. For example, "ABC" gives
     * "A\nB\nC", and an empty string gives "". A null argument throws.
     */
    public String toVerticalText(String text) {
        StringBuilder vtext = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            vtext.append(text.charAt(i));
            if (i != text.length() - 1)
                vtext.append("\n");
        }
        return vtext.toString();
    }

    /**
     * Once dataLoaded is true, which happens on any 824 response including the code "0" case,
     * further calls send nothing.
     */
    @Override
    public void loadData() {
        if (!dataLoaded) {
            initDisplay();
        }
    }

    /**
     * Only the vertical offset is applied, and x is always 0.
     */
    @Override
    public void setScrollPosition(int scroll) {
        super.setScrollPosition(scroll);
        stickyScrollView.scrollTo(0, scroll);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.forcast_range_layout, container, false);
        topView = rootView.findViewById(R.id.forcast_top_view);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
        playId = getArguments().getString("playid");
    }

    /**
     * Sets the top view's height to height - margintop - 10dp. For example, with height 600,
     * margintop 100 and density 2, the height is 600 - 100 - 20 = 480. The scroll view's top
     * margin becomes margintop. Both casts require a LinearLayout parent, otherwise they throw
     * ClassCastException.
     */
    @Override
    public void adjustLayout(int height, int margintop) {
        LinearLayout.LayoutParams topViewp = (LinearLayout.LayoutParams) topView.getLayoutParams();
        topViewp.height = (int) (height - margintop - 10 * density);
        topView.setLayoutParams(topViewp);
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) stickyScrollView.getLayoutParams();
        p.topMargin = margintop;
        stickyScrollView.setLayoutParams(p);
    }

    @Override
    public void onDataReceived(int responseCode, Message msg) {
        switch (responseCode) {
        // rank table response
        case 824:
            // Cleared first, so a later initDisplay can send again whatever this response
            // contains.
            requestId = -1;
            hideLoading();
            RankInfo result = (RankInfo) msg.obj;
            // Set before the code check, so an empty result also counts as loaded and loadData
            // will not retry.
            dataLoaded = true;
            // A code of "0" shows a toast, hides the five title layouts and returns early. On that
            // path no legend is added and no message is sent to scrollHandler. A null code throws.
            if (result.code.equals("0")) {
                showToast("暂无数据");
                leagueTitleLayout.setVisibility(View.GONE);
                beisaiTitleLayout.setVisibility(View.GONE);
                jifenRangeTitleLayout.setVisibility(View.GONE);
                leagueTitleContainer.setVisibility(View.GONE);
                rangeTitleLayout.setVisibility(View.GONE);
                return;
            } else {
                hostTeamId = result.hostTeamId;
                guestTeamId = result.guestTeamId;
                // Type "1" builds the single table in leagueJifenContainer and one section per
                // team in rangeContainer. A type other than "1" or "2" builds no rows, but it
                // still adds the legend and posts the scroll message.
                if (result.type.equals("1")) {
                    leagueTitleText.setText(result.leagueName + result.seasonName + "积分榜");
                    leagueTitleLayout.setVisibility(View.VISIBLE);
                    beisaiTitleLayout.setVisibility(View.GONE);
                    jifenRangeTitleLayout.setVisibility(View.VISIBLE);
                    addJifenRows(result.leagueRows);

                    addTeamSection(toVerticalText(result.hostName), result.hostRanges);
                    addTeamSection(toVerticalText(result.guestName), result.guestRanges);

                    // The previous-season line is added only when both ranks are non-empty. It is
                    // appended after the two team sections and followed by a 1.5dp divider.
                    if (!StringUtils.isEmpty((Object) result.guestLastRank) && !StringUtils.isEmpty((Object) result.hostLastRank)) {
                        TextView tv = new TextView(getActivity());
                        LinearLayout.LayoutParams tvp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tvp.topMargin = (int) (5 * displayMetrics.density);
                        tvp.bottomMargin = (int) (5 * displayMetrics.density);
                        tv.setLayoutParams(tvp);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextColor(getColor2(R.color.titletextcolor));
                        tv.setText("上赛季排名:" + result.hostName + " " + result.hostLastRank + "       " + result.guestName + " " + result.guestLastRank);

                        View spidline = new View(getActivity());
                        spidline.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (1.5 * displayMetrics.density)));
                        spidline.setBackgroundColor(getColor2(R.color.forcast_d6d7d7));
                        rangeContainer.addView(tv);
                        rangeContainer.addView(spidline);
                    }

                } else if (result.type.equals("2")) {
                    rangeTitleLayout.setVisibility(View.GONE);
                    rangeTitleLayout.setTag("");
                    rangeContainer.setVisibility(View.GONE);
                    jifenRangeTitleLayout.setVisibility(View.GONE);
                    leagueTitleText.setText("积分榜");
                    hostLeagueText.setText(result.hostLeague + "积分榜");
                    guestLeagueText.setText(result.guestLeague + "积分榜");
                    leagueTitleLayout.setVisibility(View.GONE);
                    beisaiTitleLayout.setVisibility(View.VISIBLE);
                    addBeisaiRows(result.hostGroupRows, result.guestGroupRows);
                }
                addColorRemarks(result.colorRemarks);
                // Posted only after all rows and the legend have been added.
                scrollHandler.sendEmptyMessage(0);
            }
            break;

        default:
            break;
        }

    }

    /**
     * Clears the outstanding id whether or not the load succeeded, so a later initDisplay can
     * resend.
     */
    @Override
    public void onLoadResult(int responseCode, Message msg, boolean success) {
        requestId = -1;
    }

    /**
     * Inflates one section titled teamName and adds one content row per item. Each row is labelled
     * by its index through getRangeLabel, so rows at index 3 and above get an empty title.
     * Dividers go between rows but not after the last one. A 1.5dp divider then follows the whole
     * section in rangeContainer. An empty list still adds the titled section and its divider.
     */
    public void addTeamSection(String teamName, ArrayList<RankItem> rows) {
        View sectionView = layoutInflater.inflate(R.layout.forcast_range_item_layout, null);
        TextView tv_teamname = (TextView) sectionView.findViewById(R.id.forcast_rangeitem_tv_teamname);
        tv_teamname.setText(teamName);
        LinearLayout contentContainer = (LinearLayout) sectionView.findViewById(R.id.forcast_rangeitem_ll_content);
        for (int j = 0; j < rows.size(); j++) {
            RankItem league = rows.get(j);
            LinearLayout contentLayout = (LinearLayout) layoutInflater.inflate(R.layout.forcast_rangeitem_content_layout, null);

            TextView tv_title = (TextView) contentLayout.findViewById(R.id.forcast_rangecontent_tv_title);
            TextView tv_match = (TextView) contentLayout.findViewById(R.id.forcast_rangecontent_tv_match);
            TextView tv_win = (TextView) contentLayout.findViewById(R.id.forcast_rangecontent_tv_win);
            TextView tv_draw = (TextView) contentLayout.findViewById(R.id.forcast_rangecontent_tv_draw);
            TextView tv_lose = (TextView) contentLayout.findViewById(R.id.forcast_rangecontent_tv_lose);
            TextView tv_winratio = (TextView) contentLayout.findViewById(R.id.forcast_rangecontent_tv_winratio);
            TextView tv_range = (TextView) contentLayout.findViewById(R.id.forcast_rangecontent_tv_range);
            TextView tv_jifen = (TextView) contentLayout.findViewById(R.id.forcast_rangecontent_tv_jifen);
            tv_title.setText(getRangeLabel(j));
            tv_win.setText(league.win);
            tv_match.setText(league.matches);
            tv_draw.setText(league.draw);
            tv_lose.setText(league.lose);
            tv_winratio.setText(league.winRatio);
            tv_range.setText(league.rank);
            tv_jifen.setText(league.score);
            contentContainer.addView(contentLayout);
            // Skipping the last index leaves the 1.5dp divider added after the section as the only
            // line below the last row.
            if (j != rows.size() - 1) {
                View rowDivider = new View(getActivity());
                rowDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (1 * displayMetrics.density)));
                rowDivider.setBackgroundColor(getColor2(R.color.forcast_d6d7d7));
                contentContainer.addView(rowDivider);
            }
        }
        rangeContainer.addView(sectionView);
        View spidline = new View(getActivity());
        spidline.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (1.5 * displayMetrics.density)));
        spidline.setBackgroundColor(getColor2(R.color.forcast_d6d7d7));
        rangeContainer.addView(spidline);
    }

    /**
     * Appends each row followed by a 1dp divider, including after the last row. The rank cell uses
     * the row colour when isHexColor accepts it and the transparent colour otherwise.
     */
    public void addJifenRows(ArrayList<RankItem> datas) {
        for (RankItem row : datas) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.forcast_jifengbang_liansai_item_layout, null);
            TextView tv_rank = (TextView) itemView.findViewById(R.id.forcast_jifengbangdialogitem_tv_num);
            TextView tv_team = (TextView) itemView.findViewById(R.id.forcast_jifengbangdialogitem_tv_teamname);
            TextView tv_sai = (TextView) itemView.findViewById(R.id.forcast_jifengbangdialogitem_tv_sai);
            TextView tv_win = (TextView) itemView.findViewById(R.id.forcast_jifengbangdialogitem_tv_win);
            TextView tv_same = (TextView) itemView.findViewById(R.id.forcast_jifengbangdialogitem_tv_same);
            TextView tv_lost = (TextView) itemView.findViewById(R.id.forcast_jifengbangdialogitem_tv_lost);
            TextView tv_score = (TextView) itemView.findViewById(R.id.forcast_jifengbangdialogitem_tv_score);
            tv_rank.setText(row.rank);
            if (isHexColor(row.color))
                tv_rank.setBackgroundColor(parseHexColor(row.color));
            else
                tv_rank.setBackgroundColor(getResources().getColor(R.color.trans));
            tv_team.setText(row.teamName);
            tv_sai.setText(row.matches);
            tv_same.setText(row.draw);
            tv_win.setText(row.win);
            tv_lost.setText(row.lose);
            tv_score.setText(row.score);
            // The host id is checked before the guest id, so a team matching both gets the host
            // colour. A null row teamId throws, while a null hostTeamId or guestTeamId only makes
            // equals return false.
            if (row.teamId.equals(this.hostTeamId)) {
                tv_team.setBackgroundColor(getResources().getColor(R.color.forcast_jifengbang_hostbg));
            } else if (row.teamId.equals(this.guestTeamId)) {
                tv_team.setBackgroundColor(getResources().getColor(R.color.forcast_jifengbang_guestbg));
            } else {
                tv_team.setBackgroundColor(getResources().getColor(R.color.trans));
            }
            leagueJifenContainer.addView(itemView);
            View v = new View(getActivity());
            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (1 * displayMetrics.density)));
            v.setBackgroundColor(getColor2(R.color.forcast_jifengbang_divider));
            leagueJifenContainer.addView(v);
        }
    }

    /**
     * Pairs the i-th host item with the i-th guest item and runs to the longer list. For example,
     * sizes 5 and 3 give 5 rows, and on rows 3 and 4 the guest side is blank. Each row is followed
     * by a divider.
     */
    public void addBeisaiRows(ArrayList<RankItem> datas1, ArrayList<RankItem> datas2) {
        int size1 = datas1.size();
        int size2 = datas2.size();
        int max = Math.max(size1, size2);
        for (int i = 0; i < max; i++) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.forcast_jifengbang_beisai_item_layout, null);
            TextView tv_rank1 = (TextView) itemView.findViewById(R.id.forcast_jifengbangdialogbeisaiitem_tv_hostnum);
            TextView tv_team1 = (TextView) itemView.findViewById(R.id.forcast_jifengbangdialogbeisaiitem_tv_hostname);
            TextView tv_rank2 = (TextView) itemView.findViewById(R.id.forcast_jifengbangdialogbeisaiitem_tv_guestnum);
            TextView tv_team2 = (TextView) itemView.findViewById(R.id.forcast_jifengbangdialogbeisaiitem_tv_guestname);
            if (size1 > i) {
                RankItem item1 = datas1.get(i);
                tv_rank1.setText(item1.rank);
                tv_team1.setText(item1.teamName);
                if (item1.teamId.equals(this.hostTeamId)) {
                    tv_team1.setBackgroundColor(getResources().getColor(R.color.forcast_jifengbang_hostbg));
                } else if (item1.teamId.equals(this.guestTeamId)) {
                    tv_team1.setBackgroundColor(getResources().getColor(R.color.forcast_jifengbang_guestbg));
                } else {
                    tv_team1.setBackgroundColor(getResources().getColor(R.color.trans));
                }
                if (isHexColor(item1.color))
                    tv_rank1.setBackgroundColor(parseHexColor(item1.color));
                else
                    tv_rank1.setBackgroundColor(getResources().getColor(R.color.trans));
            } else {
                // On rows past the end of this list, the side is given empty text and a
                // transparent background rather than the inflated layout's defaults.
                tv_rank1.setText("");
                tv_team1.setText("");
                tv_team1.setBackgroundColor(getResources().getColor(R.color.trans));
                tv_rank1.setBackgroundColor(getResources().getColor(R.color.trans));
            }
            if (size2 > i) {
                RankItem item2 = datas2.get(i);
                tv_rank2.setText(item2.rank);
                tv_team2.setText(item2.teamName);
                if (item2.teamId.equals(this.hostTeamId)) {
                    tv_team2.setBackgroundColor(getResources().getColor(R.color.forcast_jifengbang_hostbg));
                } else if (item2.teamId.equals(this.guestTeamId)) {
                    tv_team2.setBackgroundColor(getResources().getColor(R.color.forcast_jifengbang_guestbg));
                } else {
                    tv_team2.setBackgroundColor(getResources().getColor(R.color.trans));
                }
                if (isHexColor(item2.color))
                    tv_rank2.setBackgroundColor(parseHexColor(item2.color));
                else
                    tv_rank2.setBackgroundColor(getResources().getColor(R.color.trans));
            } else {
                tv_rank2.setText("");
                tv_team2.setText("");
                tv_team2.setBackgroundColor(getResources().getColor(R.color.trans));
                tv_rank2.setBackgroundColor(getResources().getColor(R.color.trans));
            }
            leagueJifenContainer.addView(itemView);
            View v = new View(getActivity());
            // The height is 1 raw pixel, not scaled by density as the 1dp dividers in addJifenRows
            // are.
            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            v.setBackgroundColor(getColor2(R.color.forcast_jifengbang_divider));
            leagueJifenContainer.addView(v);
        }
    }

    /**
     * Returns -1 when there is no usable colour. Opaque white also gives -1, so callers in this
     * class test isHexColor first to keep their default background. Only exactly six hex digits
     * are parsed, after every '#' is removed. Eight-digit
     * ARGB or three-digit values give -1, and non-hex characters make Integer.valueOf throw
     * NumberFormatException. For example, "#1A2B3C" gives Color.rgb(26, 43, 60), with alpha always
     * 0xFF.
     */
    public int parseHexColor(String hexColor) {
        int color = -1;
        if (StringUtils.isEmpty((Object) hexColor))
            return color;
        hexColor = hexColor.replace("#", "");
        if (hexColor.length() == 6) {
            String red = hexColor.substring(0, 2);
            String green = hexColor.substring(2, 4);
            String blur = hexColor.substring(4, 6);
            color = Color.rgb(Integer.valueOf(red, 16), Integer.valueOf(green, 16), Integer.valueOf(blur, 16));
        }
        return color;
    }

    /**
     * Applies the same test that parseHexColor uses before parsing: non-empty and six characters
     * once every '#' is removed. A true result therefore means parseHexColor takes its parsing
     * branch. Callers use it to keep their default background instead of receiving -1.
     */
    private boolean isHexColor(String hexColor) {
        return !StringUtils.isEmpty((Object) hexColor) && hexColor.replace("#", "").length() == 6;
    }

    /**
     * The loading indicator is shown on every call, even when a request is already outstanding. It
     * is hidden only on the 824 path of onDataReceived.
     */
    public void initDisplay() {
        showLoading();
        if (requestId == -1) {
            // The play id read in onCreate is sent, and the response handler routes the result
            // back to onDataReceived or onLoadResult.
            requestId = RequestSender.getInstance().sendActivityWithText(getResponseHandler(), playId);
        }
    }

    @Override
    public void onProgressMessage(int responseCode, Message msg) {

    }

    /**
     * Maps indices 0, 1 and 2 to three fixed labels, and any other index to an empty string.
     * addTeamSection uses it with the row index.
     */
    public String getRangeLabel(int n) {
        String theString = "";
        switch (n) {
        case 0:
            theString = "总";
            break;
        case 1:
            theString = "主队";
            break;
        case 2:
            theString = "客队";
            break;
        default:
            theString = "";
            break;
        }
        return theString;
    }
}
