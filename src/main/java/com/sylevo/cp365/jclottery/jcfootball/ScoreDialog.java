/*
 * Shows a betting-choice dialog for one football match and lets the user toggle picks that are
 * stored directly on the match's JCBean. newInstance packs the bean and a play type into the
 * fragment arguments, and onCreate unpacks them and finds the two "other" markers in the score
 * list. onCreateDialog splits bean.odds on spaces and builds one flat ScoreItem list for the
 * chosen play type. It hands that list to one of five grid adapters. While bean.isCurrent holds,
 * each adapter toggles cell text in its own selection list on the bean; otherwise it highlights
 * the cells found in the bean's result. Confirm passes that same bean to the host activity.
 */
package com.sylevo.cp365.jclottery.jcfootball;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v1.guess.R;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.zentarex.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ScoreDialog extends DialogFragment {
    @BindView(R.id.dialog_score_title_tv_host)
    TextView tv_host;
    @BindView(R.id.dialog_score_title_tv_guest)
    TextView tv_guest;
    @BindView(R.id.dialog_score_title_tv_europwin)
    TextView tv_europwin;
    @BindView(R.id.dialog_score_title_tv_europdraw)
    TextView tv_europdraw;
    @BindView(R.id.dialog_score_title_tv_europlose)
    TextView tv_europlose;
    /**
     * Grid that shows the rows of the chosen play type; its adapter and layout manager are both
     * set in onCreateDialog.
     */
    @BindView(R.id.include_recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Made INVISIBLE for play types 1 and 15 so it keeps its space while the odds labels next to
     * it are removed.
     */
    @BindView(R.id.jcdialog_header_tv_europ)
    TextView tv_europlable;
    /**
     * Both tips are only made visible for play type 15; for the other types they keep whatever
     * visibility the layout gives them.
     */
    @BindView(R.id.dialog_jcscore_tv_letballtoptip)
    TextView tv_letballtoptip;
    @BindView(R.id.dialog_jcscore_tv_letballbottomtip)
    TextView tv_letballbottomtip;
    @BindView(R.id.jcdialog_header_img_line)
    ImageView img_line;

    /**
     * Match data read from the arguments; the adapters read its odds and results from it and write
     * the user's selections into its lists.
     */
    JCBean bean;
    /**
     * The row list is shared by reference with whichever adapter is set and with the span lookup.
     * It is filled inside onCreateDialog before the grid first lays out.
     */
    ArrayList<ScoreItem> items = new ArrayList<>();
    /**
     * Positions of "胜其他" and "平其他" in bean.scoreNumList, or -1 when missing. Play type 2 uses them
     * to sort score cells into groups 0, 1 and 2.
     */
    int winOtherIndex;
    int drawOtherIndex;
    /**
     * Chooses the branch in onCreateDialog: 1, 15, 2, 3 and 4 select WinLoseAdapter,
     * LetWinLoseAdapter, ScoreSelectAdapter, AllScoreAdapter and HalfallAdapter. Any other value
     * leaves the grid without an adapter.
     */
    byte playType;

    /**
     * Puts the bean and play type into the fragment's argument bundle, which the framework keeps
     * when it recreates the fragment; onCreate reads both back under the same keys.
     */
    public static ScoreDialog newInstance(JCBean bean, byte playtype) {
        Bundle args = new Bundle();
        args.putParcelable("jcbean", bean);
        args.putByte("playtype", playtype);
        ScoreDialog dialog = new ScoreDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog must be created through newInstance: without arguments getArguments() is null
        // and this line throws.
        bean = getArguments().getParcelable("jcbean");
        playType = getArguments().getByte("playtype");
        // indexOf compares with equals and gives -1 when the marker is absent. Example: with "胜其他"
        // at 12 and "平其他" at 17, the loop in case 2 puts scores 0 to 12 in group 0, 13 to 17 in
        // group 1 and 18 onward in group 2.
        winOtherIndex = bean.scoreNumList.indexOf("胜其他");
        drawOtherIndex = bean.scoreNumList.indexOf("平其他");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_jcscore, null);
        // Binding must come before the setText calls below, because it fills tv_host and the other
        // annotated fields from the inflated view.
        ButterKnife.bind(this, view);
        tv_host.setText(bean.hostTeam);
        tv_guest.setText(bean.guestTeam);

        // Three columns. Only play type 2 gets a span lookup, which makes each header row fill a
        // whole line so every group starts on a fresh row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        if (playType == 2) {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The lookup reads items when the grid lays out, after the switch below has
                    // filled the list, so the positions match the adapter's.
                    if (items.get(position).isHeader) {
                        return 3;
                    }
                    return 1;
                }
            });
        }
        mRecyclerview.setLayoutManager(gridLayoutManager);

        // europOdds holds space-separated values. The three labels are set only when there are at
        // least three tokens; with fewer they are left untouched.
        String[] europArray = bean.europOdds.split(" ");
        if (europArray.length > 2) {
            tv_europwin.setText(europArray[0]);
            tv_europdraw.setText(europArray[1]);
            tv_europlose.setText(europArray[2]);
        }

        // Every play type reads its odds from this one space-separated string, starting at a fixed
        // token: 0 for type 1, 3 for type 15, 0 or 14 for type 2, 6 for type 3 and 45 for type 4.
        String[] arr = bean.odds.split(" ");
        int index;
        switch (playType) {
            case 1:
                // Tokens 0 to 2 become the three cells. With fewer than three tokens no cell is
                // added and the grid stays empty.
                if (arr.length >= 3) {
                    ScoreItem item = new ScoreItem();
                    item.text = "胜";
                    item.odds = arr[0];
                    items.add(item);
                    item = new ScoreItem();
                    item.text = "平";
                    item.odds = arr[1];
                    items.add(item);
                    item = new ScoreItem();
                    item.text = "负";
                    item.odds = arr[2];
                    items.add(item);
                }

                // Types 1 and 15 hide the europ header, its three values and the divider line; the
                // other types keep them.
                tv_europlable.setVisibility(View.INVISIBLE);
                tv_europwin.setVisibility(View.GONE);
                tv_europdraw.setVisibility(View.GONE);
                tv_europlose.setVisibility(View.GONE);
                img_line.setVisibility(View.GONE);
                WinLoseAdapter winLoseAdapter = new WinLoseAdapter(items, bean);
                mRecyclerview.setAdapter(winLoseAdapter);
                break;
            case 15:
                tv_letballtoptip.setVisibility(View.VISIBLE);
                tv_letballbottomtip.setVisibility(View.VISIBLE);
                // A minus sign in concedePoint selects the "让" wording and anything else the "受让"
                // wording. Both strip every + and -, so "-1" gives the host name, "让", "1", "球".
                if (bean.concedePoint.contains("-")) {
                    tv_letballtoptip.setText(bean.hostTeam + "让" + bean.concedePoint.replace("-", "").replace("+", "") + "球");
                } else {
                    tv_letballtoptip.setText(bean.hostTeam + "受让" + bean.concedePoint.replace("-", "").replace("+", "") + "球");
                }

                // Replaces the plain host name set earlier with the name followed by the
                // unmodified concedePoint in red, parsed as HTML.
                tv_host.setText(Html.fromHtml(bean.hostTeam + "<font color='#ff0000'>(" + bean.concedePoint + ")</font>"));

                // Handicap odds are tokens 3 to 5. With fewer than six tokens no cell is added.
                if (arr.length >= 6) {
                    ScoreItem item = new ScoreItem();
                    item.text = "胜";
                    item.odds = arr[3];
                    items.add(item);
                    item = new ScoreItem();
                    item.text = "平";
                    item.odds = arr[4];
                    items.add(item);
                    item = new ScoreItem();
                    item.text = "负";
                    item.odds = arr[5];
                    items.add(item);
                }

                tv_europlable.setVisibility(View.INVISIBLE);
                tv_europwin.setVisibility(View.GONE);
                tv_europdraw.setVisibility(View.GONE);
                tv_europlose.setVisibility(View.GONE);
                img_line.setVisibility(View.GONE);
                LetWinLoseAdapter letWinLoseAdapter = new LetWinLoseAdapter(items, bean);
                mRecyclerview.setAdapter(letWinLoseAdapter);
                break;
            case 2:
                // Score odds start at token 14 when belongPlayWay is "19" and at token 0
                // otherwise. Example: the fifth score (index 4) reads arr[18] in the first case
                // and arr[4] in the second.
                int offset = 0;
                if (bean.belongPlayWay.equals(String.valueOf(19))) {
                    offset = 14;
                }
                index = 0;
                for (String scoreNum : bean.scoreNumList) {
                    // The first score opens the list behind the "主胜" header and always gets group
                    // 0, whatever the marker indices say.
                    if (index == 0) {
                        ScoreItem item = new ScoreItem();
                        item.header = "主胜";
                        item.isHeader = true;
                        items.add(item);

                        item = new ScoreItem();
                        item.text = scoreNum;
                        item.isHeader = false;
                        item.state = 0;
                        // Each guard leaves odds null when arr is too short, so a short odds
                        // string shows blank odds rather than throwing.
                        if (arr.length > index + offset) {
                            item.odds = arr[index + offset];
                        }
                        items.add(item);
                    } else if (scoreNum.equals("胜其他")) {
                        ScoreItem item = new ScoreItem();
                        item.text = scoreNum;
                        item.isHeader = false;
                        item.state = 0;
                        if (arr.length > index + offset) {
                            item.odds = arr[index + offset];
                        }
                        items.add(item);

                        item = new ScoreItem();
                        item.header = "平局";
                        item.isHeader = true;
                        items.add(item);
                    } else if (scoreNum.equals("平其他")) {
                        ScoreItem item = new ScoreItem();
                        item.text = scoreNum;
                        item.isHeader = false;
                        item.state = 1;
                        if (arr.length > index + offset) {
                            item.odds = arr[index + offset];
                        }
                        items.add(item);

                        item = new ScoreItem();
                        item.header = "主负";
                        item.isHeader = true;
                        items.add(item);
                    } else {
                        ScoreItem item = new ScoreItem();
                        // Position against the markers decides the group: before "胜其他" is 0, after
                        // "平其他" is 2, and between them is 1. If both markers are missing both
                        // indices are -1, so every score after the first lands in group 2.
                        if (index < winOtherIndex) {
                            item.state = 0;
                        } else if (index > drawOtherIndex) {
                            item.state = 2;
                        } else {
                            item.state = 1;
                        }
                        item.text = scoreNum;
                        item.isHeader = false;
                        if (arr.length > index + offset) {
                            item.odds = arr[index + offset];
                        }
                        items.add(item);
                    }
                    // index counts scores only, not the header rows added to items, so it stays
                    // aligned with both arr and the marker indices.
                    index++;
                }

                ScoreSelectAdapter scoreSelectAdapter = new ScoreSelectAdapter(items, bean);
                mRecyclerview.setAdapter(scoreSelectAdapter);
                break;
            case 3:
                index = 0;
                // offset is the variable declared in case 2; it is assigned here before use, so
                // what case 2 did to it does not matter. Total-goal entries read from token 6, so
                // entry 2 reads arr[8].
                offset = 6;
                for (String halfAllNum : bean.allScoreNumList) {
                    ScoreItem item = new ScoreItem();
                    item.text = halfAllNum;
                    if (arr.length > offset + index) {
                        item.odds = arr[offset + index];
                    }
                    items.add(item);
                    index++;
                }
                AllScoreAdapter allScoreAdapter = new AllScoreAdapter(items, bean);
                mRecyclerview.setAdapter(allScoreAdapter);
                break;
            case 4:
                index = 0;
                // halfAllNumList entries read from token 45 onward, so entry 2 reads arr[47];
                // entries past the end of arr keep null odds.
                offset = 45;
                for (String halfAllNum : bean.halfAllNumList) {
                    ScoreItem item = new ScoreItem();
                    item.text = halfAllNum;
                    if (arr.length > offset + index) {
                        item.odds = arr[offset + index];
                    }
                    items.add(item);
                    index++;
                }
                HalfallAdapter halfallAdapter = new HalfallAdapter(items, bean);
                mRecyclerview.setAdapter(halfallAdapter);
                break;
        }

        builder.setTitle("投注选择");
        builder.setView(view);
        // The confirm handler casts the host activity to ScoreConfirmListener, so an activity
        // without that interface throws ClassCastException on tap. The bean passed on is the one
        // whose selection lists the adapters changed.
        builder.setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ((ScoreConfirmListener) getActivity()).onConfirm(bean);
            }
        });
        builder.setNegativeButton(R.string.common_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel only dismisses. Selections already toggled on the bean are not rolled
                // back.
                dismiss();
            }
        });
        return builder.create();
    }

    /**
     * One grid row: either a header, which uses header, or a cell, which uses text, odds and
     * state. A cell's text is both its label and the key stored in the bean's selection lists, so
     * two cells with equal text select and deselect together.
     */
    static class ScoreItem {
        String text;
        String odds;
        boolean isHeader;
        String header;
        int state;//0：胜，1：平，2：负
    }

    //比分
    static class ScoreSelectAdapter extends RecyclerView.Adapter {

        /**
         * The same list instance the dialog built, header rows included, so positions here match
         * the span lookup's positions.
         */
        ArrayList<ScoreItem> items;
        JCBean bean;

        public ScoreSelectAdapter(ArrayList<ScoreItem> items, JCBean bean) {
            this.items = items;
            this.bean = bean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType 1 is a header row with its own title layout; every other type uses the
            // shared cell layout.
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scoredialog_title, parent, false);
                return new ScoreTitleHolder(view);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scoredialog, parent, false);
            return new ScoreSelectHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // Header rows return 1 and cells 2, which keeps this in step with the branch in
            // onCreateViewHolder and the cast in onBindViewHolder.
            if (items.get(position).isHeader) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final ScoreItem item = items.get(position);
            // Header rows only get their title text and no click listener.
            if (getItemViewType(position) == 1) {
                ((ScoreTitleHolder) holder).tv_title.setText(item.header);
            } else {
                final ScoreSelectHolder scoreSelectHolder = (ScoreSelectHolder) holder;
                // formatText changes only the displayed label; selection and result matching below
                // use the raw item.text.
                scoreSelectHolder.tv_num.setText(StringUtils.formatText(item.text));
                scoreSelectHolder.tv_odd.setText(item.odds);

                // For an open match the cell shows the user's picks. A selected cell gets white
                // text and the selected background of its group; an unselected one gets the normal
                // text colour and the plain group background. The win logo stays hidden.
                if (bean.isCurrent) {
                    scoreSelectHolder.img_winlogo.setVisibility(View.GONE);
                    if (bean.scoreSelectedList.contains(item.text)) {
                        scoreSelectHolder.tv_num.setTextColor(holder.itemView.getResources().getColor(R.color.white));
                        scoreSelectHolder.tv_odd.setTextColor(holder.itemView.getResources().getColor(R.color.white));
                        // item.state chooses the selected background for each group.
                        switch (item.state) {
                            case 0:
                                scoreSelectHolder.tv_num.setBackgroundResource(R.drawable.zucaimatchitem_winselbg);
                                break;
                            case 1:
                                scoreSelectHolder.tv_num.setBackgroundResource(R.drawable.zucaimatchitem_drawselbg);
                                break;
                            case 2:
                                scoreSelectHolder.tv_num.setBackgroundResource(R.drawable.zucaimatchitem_loseselbg);
                                break;
                            case 3:
                                scoreSelectHolder.tv_num.setBackgroundResource(R.drawable.zucaimatchitem_drawbg);
                                break;
                        }
                    } else {
                        scoreSelectHolder.tv_num.setTextColor(holder.itemView.getResources().getColor(R.color.text));
                        scoreSelectHolder.tv_odd.setTextColor(holder.itemView.getResources().getColor(R.color.text));
                        switch (item.state) {
                            case 0:
                                scoreSelectHolder.tv_num.setBackgroundResource(R.drawable.zucaimatchitem_winbg);
                                break;
                            case 1:
                                scoreSelectHolder.tv_num.setBackgroundResource(R.drawable.zucaimatchitem_drawbg);
                                break;
                            case 2:
                                scoreSelectHolder.tv_num.setBackgroundResource(R.drawable.zucaimatchitem_losebg);
                                break;
                            case 3:
                                scoreSelectHolder.tv_num.setBackgroundResource(R.drawable.zucaimatchitem_notcurrent);
                                break;
                        }
                    }
                } else {
                    // For a closed match the cell shows the outcome instead. A cell whose text
                    // occurs anywhere in the result string gets red text and the win logo, and
                    // every other cell is grey. When belongPlayWay is "19" the result comes from
                    // getMixScoreResult.
                    String result = bean.result;
                    if (String.valueOf(19).equals(bean.belongPlayWay)) {
                        result = bean.getMixScoreResult();
                    }
                    scoreSelectHolder.img_winlogo.setVisibility(result.contains(item.text) ? View.VISIBLE : View.GONE);
                    scoreSelectHolder.tv_num.setTextColor(result.contains(item.text) ? Color.RED : Color.GRAY);
                    scoreSelectHolder.tv_odd.setTextColor(result.contains(item.text) ? Color.RED : Color.GRAY);
                    scoreSelectHolder.tv_num.setBackgroundResource(R.drawable.zucaimatchitem_notcurrent);
                }

                // The listener is set again on every bind and captures this row's item. Taps only
                // change anything while the match is current.
                scoreSelectHolder.tv_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean.isCurrent) {
                            if (bean.scoreSelectedList.contains(item.text)) {
                                bean.scoreSelectedList.remove(item.text);
                            } else {
                                bean.scoreSelectedList.add(item.text);
                            }
                            // getAdapterPosition gives the holder's position at click time rather
                            // than the position at bind time, so this cell alone is rebound with
                            // its new selection look.
                            notifyItemChanged(holder.getAdapterPosition());
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Cell holder: ButterKnife fills the three fields first, because applyFont needs tv_num to
         * be set.
         */
        static class ScoreSelectHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.scoredialog_item_tv_number)
            TextView tv_num;
            @BindView(R.id.scoredialog_item_tv_odd)
            TextView tv_odd;
            @BindView(R.id.scoredialog_item_img_winlogo)
            ImageView img_winlogo;

            public ScoreSelectHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                applyFont(tv_num);
            }

            /**
             * Creates a Typeface from the asset file on each call, so every new holder loads the
             * font again.
             */
            public static void applyFont(TextView textView) {
                Typeface font = Typeface.createFromAsset(textView.getResources().getAssets(), "fonts/jcfount.ttf");
                textView.setTypeface(font);
            }
        }

        static class ScoreTitleHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.scoredialog_item_tv_title)
            TextView tv_title;

            public ScoreTitleHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    //胜负
    static class WinLoseAdapter extends RecyclerView.Adapter {

        /**
         * Shows the three cells from case 1. Picks go into bean.selectedList and results come from
         * getMixWinLoseResult.
         */
        List<ScoreItem> items;
        JCBean bean;

        public WinLoseAdapter(List<ScoreItem> items, JCBean bean) {
            this.items = items;
            this.bean = bean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scoredialog, parent, false);
            return new WinLoseHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            WinLoseHolder winLoseHolder = (WinLoseHolder) holder;
            final ScoreItem item = items.get(position);
            winLoseHolder.tv_num.setText(StringUtils.formatText(item.text));
            winLoseHolder.tv_odd.setText(item.odds);

            // A tap adds the cell text to selectedList or removes it, then redraws only this cell.
            // Taps are ignored once the match is no longer current.
            winLoseHolder.tv_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.isCurrent) {
                        if (bean.selectedList.contains(item.text)) {
                            bean.selectedList.remove(item.text);
                        } else {
                            bean.selectedList.add(item.text);
                        }
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            });

            // Open match: a selected cell gets the selected background and white text, the others
            // the plain background and the normal text colour. Every cell, selected or not, hides
            // the win logo.
            if (bean.isCurrent) {
                winLoseHolder.tv_num.setBackgroundResource(bean.selectedList.contains(item.text) ? R.drawable.zucaimatchitem_selected : R.drawable.zucaimatchitem_notcurrent);
                if (bean.selectedList.contains(item.text)) {
                    winLoseHolder.tv_num.setTextColor(holder.itemView.getResources().getColor(R.color.white));
                    winLoseHolder.tv_odd.setTextColor(holder.itemView.getResources().getColor(R.color.white));
                } else {
                    winLoseHolder.tv_num.setTextColor(holder.itemView.getResources().getColor(R.color.text));
                    winLoseHolder.tv_odd.setTextColor(holder.itemView.getResources().getColor(R.color.text));
                }
                winLoseHolder.img_winlogo.setVisibility(View.GONE);
            } else {
                // Closed match: a cell whose text occurs in getMixWinLoseResult is red and shows
                // the logo; the rest are grey on the plain background.
                winLoseHolder.img_winlogo.setVisibility(bean.getMixWinLoseResult().contains(item.text) ? View.VISIBLE : View.GONE);
                winLoseHolder.tv_num.setTextColor(bean.getMixWinLoseResult().contains(item.text) ? Color.RED : Color.GRAY);
                winLoseHolder.tv_odd.setTextColor(bean.getMixWinLoseResult().contains(item.text) ? Color.RED : Color.GRAY);
                winLoseHolder.tv_num.setBackgroundResource(R.drawable.zucaimatchitem_notcurrent);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class WinLoseHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.scoredialog_item_tv_number)
            TextView tv_num;
            @BindView(R.id.scoredialog_item_tv_odd)
            TextView tv_odd;
            @BindView(R.id.scoredialog_item_img_winlogo)
            ImageView img_winlogo;

            public WinLoseHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                applyFont(tv_num);
                // setTextSize(float) takes scaled pixels, so the number text is 14sp in this
                // three-cell grid.
                tv_num.setTextSize(14);
            }

            public static void applyFont(TextView textView) {
                Typeface font = Typeface.createFromAsset(textView.getResources().getAssets(), "fonts/jcfount.ttf");
                textView.setTypeface(font);
            }
        }
    }

    //让球胜负
    static class LetWinLoseAdapter extends RecyclerView.Adapter {

        /**
         * Same flow as WinLoseAdapter, but picks go into bean.letSelectedList and results come
         * from getMixLetWinLoseResult, so handicap picks stay separate from plain win/draw/loss
         * picks.
         */
        List<ScoreItem> items;
        JCBean bean;

        public LetWinLoseAdapter(List<ScoreItem> items, JCBean bean) {
            this.items = items;
            this.bean = bean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scoredialog, parent, false);
            return new WinLoseHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            WinLoseHolder winLoseHolder = (WinLoseHolder) holder;
            final ScoreItem item = items.get(position);
            winLoseHolder.tv_num.setText(StringUtils.formatText(item.text));
            winLoseHolder.tv_odd.setText(item.odds);

            winLoseHolder.tv_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a current match accepts taps; each tap flips the cell text in
                    // letSelectedList and redraws this cell.
                    if (bean.isCurrent) {
                        if (bean.letSelectedList.contains(item.text)) {
                            bean.letSelectedList.remove(item.text);
                        } else {
                            bean.letSelectedList.add(item.text);
                        }
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            });

            // A pick shows as the selected background with white text; the win logo is hidden
            // while the match is open.
            if (bean.isCurrent) {
                winLoseHolder.tv_num.setBackgroundResource(bean.letSelectedList.contains(item.text) ? R.drawable.zucaimatchitem_selected : R.drawable.zucaimatchitem_notcurrent);
                if (bean.letSelectedList.contains(item.text)) {
                    winLoseHolder.tv_num.setTextColor(holder.itemView.getResources().getColor(R.color.white));
                    winLoseHolder.tv_odd.setTextColor(holder.itemView.getResources().getColor(R.color.white));
                } else {
                    winLoseHolder.tv_num.setTextColor(holder.itemView.getResources().getColor(R.color.text));
                    winLoseHolder.tv_odd.setTextColor(holder.itemView.getResources().getColor(R.color.text));
                }
                winLoseHolder.img_winlogo.setVisibility(View.GONE);
            } else {
                // Results are matched by substring against getMixLetWinLoseResult; matching cells
                // turn red and show the logo.
                winLoseHolder.img_winlogo.setVisibility(bean.getMixLetWinLoseResult().contains(item.text) ? View.VISIBLE : View.GONE);
                winLoseHolder.tv_num.setTextColor(bean.getMixLetWinLoseResult().contains(item.text) ? Color.RED : Color.GRAY);
                winLoseHolder.tv_odd.setTextColor(bean.getMixLetWinLoseResult().contains(item.text) ? Color.RED : Color.GRAY);
                winLoseHolder.tv_num.setBackgroundResource(R.drawable.zucaimatchitem_notcurrent);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * A holder class separate from WinLoseAdapter.WinLoseHolder, with the same three fields
         * and the same 14sp number text.
         */
        static class WinLoseHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.scoredialog_item_tv_number)
            TextView tv_num;
            @BindView(R.id.scoredialog_item_tv_odd)
            TextView tv_odd;
            @BindView(R.id.scoredialog_item_img_winlogo)
            ImageView img_winlogo;

            public WinLoseHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                applyFont(tv_num);
                tv_num.setTextSize(14);
            }

            public static void applyFont(TextView textView) {
                Typeface font = Typeface.createFromAsset(textView.getResources().getAssets(), "fonts/jcfount.ttf");
                textView.setTypeface(font);
            }
        }
    }

    //总进球
    static class AllScoreAdapter extends RecyclerView.Adapter {

        /**
         * Shows the cells from case 3. Picks go into bean.allScoreSelectedList and results come
         * from getMixAllScoreResult.
         */
        List<ScoreItem> items;
        JCBean bean;

        public AllScoreAdapter(List<ScoreItem> items, JCBean bean) {
            this.items = items;
            this.bean = bean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scoredialog, parent, false);
            return new AllScoreHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            AllScoreHolder allScoreHolder = (AllScoreHolder) holder;
            final ScoreItem item = items.get(position);
            allScoreHolder.tv_num.setText(StringUtils.formatText(item.text));
            allScoreHolder.tv_odd.setText(item.odds);

            allScoreHolder.tv_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps change allScoreSelectedList only while the match is current, then
                    // redraw just this cell.
                    if (bean.isCurrent) {
                        if (bean.allScoreSelectedList.contains(item.text)) {
                            bean.allScoreSelectedList.remove(item.text);
                        } else {
                            bean.allScoreSelectedList.add(item.text);
                        }
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            });

            if (bean.isCurrent) {
                allScoreHolder.tv_num.setBackgroundResource(bean.allScoreSelectedList.contains(item.text) ? R.drawable.zucaimatchitem_selected : R.drawable.zucaimatchitem_notcurrent);
                if (bean.allScoreSelectedList.contains(item.text)) {
                    allScoreHolder.tv_num.setTextColor(holder.itemView.getResources().getColor(R.color.white));
                    allScoreHolder.tv_odd.setTextColor(holder.itemView.getResources().getColor(R.color.white));
                } else {
                    allScoreHolder.tv_num.setTextColor(holder.itemView.getResources().getColor(R.color.text));
                    allScoreHolder.tv_odd.setTextColor(holder.itemView.getResources().getColor(R.color.text));
                }
                allScoreHolder.img_winlogo.setVisibility(View.GONE);
            } else {
                // Closed match: each cell is tested by substring against getMixAllScoreResult, and
                // a match gets red text and the win logo.
                allScoreHolder.img_winlogo.setVisibility(bean.getMixAllScoreResult().contains(item.text) ? View.VISIBLE : View.GONE);
                allScoreHolder.tv_num.setTextColor(bean.getMixAllScoreResult().contains(item.text) ? Color.RED : Color.GRAY);
                allScoreHolder.tv_odd.setTextColor((bean.getMixAllScoreResult().contains(item.text)) ? Color.RED : Color.GRAY);
                allScoreHolder.tv_num.setBackgroundResource(R.drawable.zucaimatchitem_notcurrent);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class AllScoreHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.scoredialog_item_tv_number)
            TextView tv_num;
            @BindView(R.id.scoredialog_item_tv_odd)
            TextView tv_odd;
            @BindView(R.id.scoredialog_item_img_winlogo)
            ImageView img_winlogo;

            public AllScoreHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Unlike the win/draw/loss and half/full holders, this one keeps the layout's text
                // size for the number text.
                applyFont(tv_num);
            }

            public static void applyFont(TextView textView) {
                Typeface font = Typeface.createFromAsset(textView.getResources().getAssets(), "fonts/jcfount.ttf");
                textView.setTypeface(font);
            }
        }
    }

    //半全场
    static class HalfallAdapter extends RecyclerView.Adapter {

        /**
         * Shows the cells from case 4. Picks go into bean.halfAllSelectedList.
         */
        List<ScoreItem> items;
        JCBean bean;

        public HalfallAdapter(List<ScoreItem> items, JCBean bean) {
            this.items = items;
            this.bean = bean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scoredialog, parent, false);
            return new HalfAllHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            HalfAllHolder halfAllHolder = (HalfAllHolder) holder;
            final ScoreItem item = items.get(position);
            halfAllHolder.tv_num.setText(StringUtils.formatText(item.text));
            halfAllHolder.tv_odd.setText(item.odds);

            halfAllHolder.tv_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps toggle the cell text in halfAllSelectedList and redraw this cell, and
                    // only while the match is current.
                    if (bean.isCurrent) {
                        if (bean.halfAllSelectedList.contains(item.text)) {
                            bean.halfAllSelectedList.remove(item.text);
                        } else {
                            bean.halfAllSelectedList.add(item.text);
                        }
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            });

            if (bean.isCurrent) {
                halfAllHolder.tv_num.setBackgroundResource(bean.halfAllSelectedList.contains(item.text) ? R.drawable.zucaimatchitem_selected : R.drawable.zucaimatchitem_notcurrent);
                if (bean.halfAllSelectedList.contains(item.text)) {
                    halfAllHolder.tv_num.setTextColor(holder.itemView.getResources().getColor(R.color.white));
                    halfAllHolder.tv_odd.setTextColor(holder.itemView.getResources().getColor(R.color.white));
                } else {
                    halfAllHolder.tv_num.setTextColor(holder.itemView.getResources().getColor(R.color.text));
                    halfAllHolder.tv_odd.setTextColor(holder.itemView.getResources().getColor(R.color.text));
                }
                halfAllHolder.img_winlogo.setVisibility(View.GONE);
            } else {
                // Every '-' is removed from the result before the substring test, so a result
                // written as "a-b" matches a cell whose text is "ab".
                halfAllHolder.img_winlogo.setVisibility((bean.getMixhalfAllResult().replace("-","").contains(item.text)) ? View.VISIBLE : View.GONE);
                halfAllHolder.tv_num.setTextColor(bean.getMixhalfAllResult().replace("-","").contains(item.text) ? Color.RED : Color.GRAY);
                halfAllHolder.tv_odd.setTextColor((bean.getMixhalfAllResult().replace("-","").contains(item.text)) ? Color.RED : Color.GRAY);
                halfAllHolder.tv_num.setBackgroundResource(R.drawable.zucaimatchitem_notcurrent);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class HalfAllHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.scoredialog_item_tv_number)
            TextView tv_num;
            @BindView(R.id.scoredialog_item_tv_odd)
            TextView tv_odd;
            @BindView(R.id.scoredialog_item_img_winlogo)
            ImageView img_winlogo;

            public HalfAllHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                applyFont(tv_num);
                // Like the win/draw/loss holders, the number text is set to 14 scaled pixels after
                // the asset font is applied.
                tv_num.setTextSize(14);
            }

            public static void applyFont(TextView textView) {
                Typeface font = Typeface.createFromAsset(textView.getResources().getAssets(), "fonts/jcfount.ttf");
                textView.setTypeface(font);
            }
        }
    }

    /**
     * The host activity must implement this; the confirm button calls it with the bean that now
     * holds the toggled selections.
     */
    public interface ScoreConfirmListener {
        void onConfirm(JCBean bean);
    }
}
