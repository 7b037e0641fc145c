/*
 * Shows one match's odds in three switchable tables: win/draw/loss, home/line/away and
 * over/line/under. The fragment reads its tab position and play id from arguments, builds views in
 * onCreateView, and sends one request through initDisplay when loadData runs before data has
 * arrived. When result 825 comes back, onDataReceived passes the match header to pageCallback. It
 * then posts bindData, which fills each table with renderOddsTable and sets the shared dataLoaded
 * flag. Each company row can expand to show its odds history, animated by toggleExpandView and
 * toggleExpand.
 */
package com.sylevo.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.v1.guess.R;
import com.sylevo.caibo.model.CompanyOdds;
import com.sylevo.caibo.model.MatchOddsDetail;
import com.sylevo.caibo.model.OddsHistoryEntry;
import com.sylevo.caibo.service.RequestSender;
import com.zentarex.common.util.StringUtils;
import com.zentarex.widget.ScrollChangedListener;
import com.zentarex.widget.StickyScrollView;
import com.zentarex.widget.slideexpandablelistview.ExpandCollapseAnimation;

import java.util.ArrayList;

/**
 * Scrolling, loading and the page callback come from ForcastBaseFragment, whose fields
 * stickyScrollView, scrollListener, layoutInflater, pageCallback, scrollHandler and dataLoaded are
 * used here.
 */
public class ForcastPeilvFragment extends ForcastBaseFragment
{
    View rootView;

    LinearLayout europeLayout;
    LinearLayout asiaLayout;
    LinearLayout bigSmallLayout;

    RadioGroup peilvGroup;

    View topView;

    String playId;

    /**
     * This is the tab index from the arguments, and it is passed to scrollListener so the listener
     * knows which page scrolled.
     */
    public int position;

    /**
     * The keys "position" and "playid" must match the keys onCreate reads back, or it gets 0 and
     * null.
     */
    public static ForcastPeilvFragment newInstance(int position, String playid)
    {
        ForcastPeilvFragment fragment = new ForcastPeilvFragment();
        Bundle data = new Bundle();
        data.putInt("position", position);
        data.putString("playid", playid);
        fragment.setArguments(data);
        return fragment;
    }

    private void initViews(View rootView)
    {
        // This assigns the inherited stickyScrollView, which setScrollPosition and adjustLayout
        // also rely on, so initViews must run before either of them.
        stickyScrollView = (StickyScrollView) rootView.findViewById(R.id.stickyScroll);

        europeLayout = (LinearLayout) rootView.findViewById(R.id.forcast_ll_oupei);
        asiaLayout = (LinearLayout) rootView.findViewById(R.id.forcast_ll_yapei);
        bigSmallLayout = (LinearLayout) rootView.findViewById(R.id.forcast_ll_daxiao);

        peilvGroup = (RadioGroup) rootView.findViewById(R.id.forcast_peilv_rgroup);
        // The three buttons are mutually exclusive, so exactly one table stays VISIBLE and the
        // other two are GONE and take no space.
        peilvGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.forcast_peilv_rbtn_europ:
                        europeLayout.setVisibility(View.VISIBLE);
                        asiaLayout.setVisibility(View.GONE);
                        bigSmallLayout.setVisibility(View.GONE);
                        break;
                    case R.id.forcast_peilv_rbtn_asia:
                        europeLayout.setVisibility(View.GONE);
                        asiaLayout.setVisibility(View.VISIBLE);
                        bigSmallLayout.setVisibility(View.GONE);
                        break;
                    case R.id.forcast_peilv_rbtn_bigsmall:
                        europeLayout.setVisibility(View.GONE);
                        asiaLayout.setVisibility(View.GONE);
                        bigSmallLayout.setVisibility(View.VISIBLE);
                        break;

                }

            }
        });

        // Checking the button fires the listener above, so the first table starts visible without
        // a separate visibility call.
        peilvGroup.check(R.id.forcast_peilv_rbtn_europ);

        stickyScrollView.setScrollChanged(new ScrollChangedListener()
        {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt)
            {
                // The base-class listener receives every scroll together with this page's
                // position.
                scrollListener.onScrolled(stickyScrollView, l, t, oldl, oldt, position);
            }
        });

    }
    /**
     * The at value goes straight to ExpandCollapseAnimation. The parent is invalidated so it
     * redraws while the child's height changes over the 300 ms.
     */
    private void toggleExpand(View view, int at)
    {
        Animation a = new ExpandCollapseAnimation(view, at);
        a.setDuration(300);
        view.startAnimation(a);
        ((View) view.getParent()).invalidate();
    }

    /**
     * Clears the table and appends two views per company: a header row whose labels depend on type
     * (1, 2 or 3) and a content row. Any other type leaves the header labels as the layout defines
     * them. The content row shows first and current odds with trend marks, plus a hidden history
     * list the user can expand. The views are inflated with a null parent and get their layout
     * params when addView attaches them.
     */
    private void renderOddsTable(ViewGroup body, ArrayList<CompanyOdds> odds, int type)
    {
        body.removeAllViews();
        View child = null;

        for (final CompanyOdds odd : odds)
        {
            child = layoutInflater.inflate(R.layout.forcast_peilv_title, null);

            TextView companyView = (TextView) child.findViewById(R.id.forcast_peilv_center_tv_companyname);
            TextView winView = (TextView) child.findViewById(R.id.forcast_peilv_center_tv_win);
            TextView drawView = (TextView) child.findViewById(R.id.forcast_peilv_center_tv_draw);
            TextView lostView = (TextView) child.findViewById(R.id.forcast_peilv_center_tv_lost);

            // The company name appears only in the header row, so the content row shown below it
            // belongs to that company.
            companyView.setText(odd.companyName);

            if (type == 1)
            {
                winView.setText("胜");
                drawView.setText("平");
                lostView.setText("负");
            }
            else if (type == 2)
            {
                winView.setText("主");
                drawView.setText("盘");
                lostView.setText("客");
            }
            else if (type == 3)
            {
                winView.setText("大");
                drawView.setText("盘");
                lostView.setText("小");
            }
            body.addView(child);

            child = layoutInflater.inflate(R.layout.forcast_peilv_content, null);
            //左边部分和图标部分
            View leftView = child.findViewById(R.id.forcast_peilvcontent_ll_left);

            TextView firstWinOddsView = (TextView) child.findViewById(R.id.forcast_peilvitem_tv_firstwin);
            TextView firstDrawOddsView = (TextView) child.findViewById(R.id.forcast_peilvitem_tv_firstdraw);
            TextView firstLostOddsView = (TextView) child.findViewById(R.id.forcast_peilvitem_tv_firstlost);

            firstWinOddsView.setText(odd.firstWin);
            firstDrawOddsView.setText(odd.firstDraw);
            firstLostOddsView.setText(odd.firstLost);

            TextView winOddsView = (TextView) child.findViewById(R.id.forcast_peilvitem_tv_win);
            TextView drawOddsView = (TextView) child.findViewById(R.id.forcast_peilvitem_tv_draw);
            TextView lostOddsView = (TextView) child.findViewById(R.id.forcast_peilvitem_tv_lost);

            ImageView winUpDownView = (ImageView) child.findViewById(R.id.forcast_peilvitem_img_winupanddown);
            ImageView drawUpDownView = (ImageView) child.findViewById(R.id.forcast_peilvitem_img_drawupanddown);
            ImageView lostUpDownView = (ImageView) child.findViewById(R.id.forcast_peilvitem_img_lostupanddown);

            winOddsView.setText(odd.win);
            drawOddsView.setText(odd.draw);
            lostOddsView.setText(odd.lost);

            // Current odds are compared with the first odds. The middle column is compared only
            // for type 1, because types 2 and 3 label it "盘" and show no trend there.
            showTrendArrow(winOddsView, odd.win, odd.firstWin, winUpDownView, true);
            if (type == 1)
            {
                showTrendArrow(drawOddsView, odd.draw, odd.firstDraw, drawUpDownView, true);
            }
            showTrendArrow(lostOddsView, odd.lost, odd.firstLost, lostUpDownView, true);

            final ImageView arrowView = (ImageView) child.findViewById(R.id.forcast_peilvitem_img_arrow);

            final LinearLayout expandLayout = (LinearLayout) child.findViewById(R.id.forcast_peilvcontent_ll_expand);

            // Every history entry becomes one row inside expandLayout, but only the first entry is
            // compared with the first odds. The false flag colours that row's text but hides its
            // arrow.
            int size = odd.history.size();

            View expandChild = null;
            for (int i = 0; i < size; i++)
            {

                OddsHistoryEntry oddsEntry = odd.history.get(i);
                expandChild = layoutInflater.inflate(R.layout.forcast_peilv_expandcontent, null);
                TextView timeTextView = (TextView) expandChild.findViewById(R.id.forcast_peilv_expand_tv_time);
                TextView winTextView = (TextView) expandChild.findViewById(R.id.forcast_peilv_expand_tv_win);
                TextView drawTextView = (TextView) expandChild.findViewById(R.id.forcast_peilv_expand_tv_draw);
                TextView lostTextView = (TextView) expandChild.findViewById(R.id.forcast_peilv_expand_tv_lost);

                ImageView oddsWinUpDownView = (ImageView) expandChild.findViewById(R.id.forcast_peilv_expand_img_winupdown);
                ImageView oddsDrawUpDownView = (ImageView) expandChild.findViewById(R.id.forcast_peilv_expand_img_drawupdown);
                ImageView oddsLostUpDownView = (ImageView) expandChild.findViewById(R.id.forcast_peilv_expand_img_lostupdown);

                timeTextView.setText(formatTime(oddsEntry.time));
                winTextView.setText(oddsEntry.win);
                drawTextView.setText(oddsEntry.draw);
                lostTextView.setText(oddsEntry.lost);

                if (i == 0)
                {
                    showTrendArrow(winTextView, oddsEntry.win, odd.firstWin, oddsWinUpDownView, false);
                    if (type == 1)
                    {
                        showTrendArrow(drawTextView, oddsEntry.draw, odd.firstDraw, oddsDrawUpDownView, false);
                    }
                    showTrendArrow(lostTextView, oddsEntry.lost, odd.firstLost, oddsLostUpDownView, false);
                }

                expandLayout.addView(expandChild);
            }

            // 如果有升水过程,才可以显示展开按钮
            if (odd.history.size() > 0)
            {
                leftView.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {

                        toggleExpandView(v, expandLayout, arrowView);

                    }
                });
            }
            else
            {
                arrowView.setVisibility(View.INVISIBLE);
            }

            body.addView(child);

        }
    }

    /**
     * Marks how currentOddText compares with nextOddsText, parsed as floats. For example, "1.95"
     * against "1.85" colours the text forcast_fb001e and, when isShowDown is true, shows the up
     * icon. A lower value uses the blue colour and the down icon. Equal values keep the colour and
     * show the draw icon. When isShowDown is false, the arrow always ends GONE, so only the colour
     * changes. If either string is empty, nothing happens, and a non-numeric string makes
     * Float.parseFloat throw NumberFormatException.
     */
    private void showTrendArrow(TextView oddsView, String currentOddText, String nextOddsText, ImageView upDownView, boolean isShowDown)
    {
        if (!TextUtils.isEmpty(currentOddText) && !TextUtils.isEmpty(nextOddsText))
        {
            if (Float.parseFloat(currentOddText) > Float.parseFloat(nextOddsText))
            {
                oddsView.setTextColor(getColor2(R.color.forcast_fb001e));
                upDownView.setVisibility(View.VISIBLE);
                if (isShowDown)
                {
                    upDownView.setImageResource(R.drawable.forcast_peilvitem_up);
                }
                else
                {
                    upDownView.setVisibility(View.GONE);
                }
            }
            else if (Float.parseFloat(currentOddText) < Float.parseFloat(nextOddsText))
            {
                oddsView.setTextColor(getColor2(R.color.forcast_peilv_blue));
                upDownView.setVisibility(View.VISIBLE);
                if (isShowDown)
                {
                    upDownView.setImageResource(R.drawable.forcast_peilvitem_down);
                }
                else
                {
                    upDownView.setVisibility(View.GONE);
                }
            }
            else
            {
                upDownView.setVisibility(View.VISIBLE);
                if (isShowDown)
                {
                    upDownView.setImageResource(R.drawable.forcast_peilvitem_drawicon);
                }
                else
                {
                    upDownView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shortens a "date time" string of two space-separated parts. It drops everything up to and
     * including the first '-' of the date, and the last ':' and what follows it from the time. For
     * example, "aaaa-bb-cc hh:mm:ss" becomes "bb-cc    hh:mm" with four spaces. Input without
     * exactly two parts, or with no '-' or ':', comes back unchanged, and empty input gives "".
     */
    public String formatTime(String time)
    {
        if (StringUtils.isEmpty((Object) time))
        {
            return "";
        }
        String[] times = time.split(" ");
        if (times.length == 2)
        {
            String date = times[0];
            String daytime = times[1];

            if (!date.contains("-") || !daytime.contains(":"))
            {
                return time;
            }

            date = date.substring(date.indexOf("-") + 1);
            daytime = daytime.substring(0, daytime.lastIndexOf(":"));
            return date + "    " + daytime;
        }
        return time;
    }
    /**
     * These copy header fields of the last bound detail and are set only in bindData.
     */
    String matchName;
    String oddsTime;
    String matchId;
    String matchCode;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed non-null, so the fragment must be created through newInstance.
        position = getArguments().getInt("position");
        playId = getArguments().getString("playid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.forcast_peilv_layout, container, false);

        topView = rootView.findViewById(R.id.forcast_top_view);
        initViews(rootView);

        return rootView;
    }

    @Override
    public void onProgressMessage(int msgResId, Message message)
    {
        
    }

    @Override
    public void loadData()
    {
        // dataLoaded is set only after a successful bind. A second call before the response
        // arrives therefore sends another request.
        if (!dataLoaded)
        {
            initDisplay();
        }
    }

    @Override
    public void setScrollPosition(int position)
    {
        // The parameter shadows the position field. This value is a vertical scroll offset, not
        // the tab index.
        super.setScrollPosition(position);
        stickyScrollView.scrollTo(0, position);
    }

    @Override
    public void adjustLayout(int height, int tabMargin)
    {
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        // The top spacer fills the header height minus the tab margin and 10 dp. For example,
        // height 600, tabMargin 100 and density 2 give 600 − 100 − 20 = 480 px. Both casts require
        // topView and stickyScrollView to sit inside a LinearLayout.
        topParams.height = (int) (height - tabMargin - 10 * displayMetrics.density);
        topView.setLayoutParams(topParams);

        LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) stickyScrollView.getLayoutParams();
        scrollParams.topMargin = tabMargin;
        stickyScrollView.setLayoutParams(scrollParams);
    }

    @Override
    public void onDataReceived(int resId, Message message)
    {
        switch (resId)
        {
            // Only result 825 is handled, and message.obj must then be a MatchOddsDetail.
            case 825:
                final MatchOddsDetail detail = (MatchOddsDetail) message.obj;

                if (pageCallback != null)
                {
                    // The period label is the league name, plus the round and "轮" when a round is
                    // present.
                    String period = detail.leagueName;

                    if (!StringUtils.isEmpty((Object) detail.round))
                    {
                        period = period + detail.round + "轮";
                    }
                    pageCallback.showMatchInfo(0, detail.matchName, detail.oddsTime, detail.matchId, detail.matchCode, detail.hostTeam, detail.guestTeam, detail.hostLogo, detail.guestLogo, period);
                }

                // Binding is posted to the root view's message queue so the table views are built
                // on the UI thread after the current message finishes. dataLoaded and hideLoading
                // follow only after all three tables exist.
                rootView.post(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        bindData(detail);

                        scrollHandler.sendEmptyMessage(0);

                        dataLoaded = true;

                        hideLoading();
                    }
                });

                break;

            default:
                break;
        }

    }

    @Override
    public void onLoadResult(int resId, Message message, boolean hasData)
    {
        // The spinner is hidden whether or not data arrived.
        hideLoading();
    }

    /**
     * When no expand animation is running, a hidden or non-VISIBLE list gets at = 0 and its arrow
     * rotates 0 → 90 degrees. A VISIBLE list gets at = 1 and its arrow rotates back. Both go
     * through toggleExpand.
     */
    public void toggleExpandView(final View v, final View expandView, final View arrowView)
    {
        Animation animation = expandView.getAnimation();
        if (animation == null || !animation.hasStarted() || animation.hasEnded())
        {
            // Clearing the finished animation lets the next getAnimation() return null, which
            // counts as idle.
            expandView.setAnimation(null);
            int at = 0;
            if (expandView.getVisibility() == View.VISIBLE)
            {
                at = 1;

            }
            if (at == 0)
            {
                ObjectAnimator a = ObjectAnimator.ofFloat(arrowView, "rotation", 0f, 90f);
                a.setDuration(200);
                a.start();
            }
            else
            {
                ObjectAnimator a = ObjectAnimator.ofFloat(arrowView, "rotation", 90f, 0f);
                a.setDuration(200);
                a.start();
            }

            toggleExpand(expandView, at);
        }
        else
        {
            // a running animation finishes first, then the click is replayed
            animation.setAnimationListener(new Animation.AnimationListener()
            {

                @Override
                public void onAnimationStart(Animation animation)
                {
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    // The replayed click runs this method again, and now finds the animation
                    // ended.
                    v.performClick();
                }
            });
        }

    }
    /**
     * Fills all three tables in one pass, so it must run on the UI thread. onDataReceived ensures
     * this by posting it.
     */
    public void bindData(MatchOddsDetail detail)
    {
        matchName = detail.matchName;
        oddsTime = detail.oddsTime;
        matchId = detail.matchId;
        matchCode = detail.matchCode;
        renderOddsTable(europeLayout, detail.europeOdds, 1);
        renderOddsTable(asiaLayout, detail.asiaOdds, 2);
        renderOddsTable(bigSmallLayout, detail.bigSmallOdds, 3);
    }
    public void initDisplay()
    {
        // The loading indicator stays up until onDataReceived or onLoadResult hides it.
        showLoading();
        // The request carries this page's playId and the fixed argument 10, and its answer goes to
        // the base class's response handler.
        RequestSender.getInstance().sendActivityTextInt(getResponseHandler(), playId, 10);
    }

}
