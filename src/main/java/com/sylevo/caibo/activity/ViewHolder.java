package com.sylevo.caibo.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The views of one news row of TweetListAdapter: the article part (picture, title, summary,
 * comment count) and the forecast part (lottery, issue and the two rows of predicted numbers).
 */
class ViewHolder {
    ImageView image;
    TextView title;
    TextView summary;
    TextView comment;
    LinearLayout tweetLayout;
    LinearLayout yuceLayout;
    LinearLayout rowOne;
    LinearLayout rowTwo;
    ArrayList<TextView> rowOneItems = new ArrayList<TextView>();
    ArrayList<TextView> rowTwoItems = new ArrayList<TextView>();
    TextView lotteryName;
    TextView issue;
}
