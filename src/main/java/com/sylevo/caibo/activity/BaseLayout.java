/*
 * Builds the whole title chrome in code inside its constructor: a vertical stack holding a
 * fixed-height bar, a top text strip and two one-pixel lines, with screen content added below them
 * afterwards. Inside the bar, a left group and a right group are anchored to the bar's edges, the
 * title is centred, the arrow follows the title's right edge by id, and the badge sits in the
 * top-right corner. The public fields give host activities direct access to toggle and fill each
 * view.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.zentarex.widget.WithIconButton;

/**
 * 通用标题栏布局: the title bar of the caibo screens (left and right buttons, title, icon and image
 * buttons, a top text strip, divider and line), laid out above the screen's content, which
 * BaseActivity/BaseFragmentActivity add to this layout. Every button but the right text button
 * starts hidden; the activity's setters show the ones a screen uses. titleView and titleText are the same TextView.
 */
public class BaseLayout extends LinearLayout {
    /**
     * Each field is assigned once in the constructor; hosts change visibility, text and listeners
     * through these fields.
     */
    public RelativeLayout titleBar;
    public WithIconButton leftButton;
    public WithIconButton rightButton;
    public ImageButton leftImageButton;
    public ImageButton rightImageButton;
    public ImageButton iconButton;
    public Button leftTextButton;
    public Button rightTextButton;
    public ImageView rightImage;
    public LinearLayout rightButtonGroup;
    public TextView titleText;
    public TextView titleView;
    public ImageView arrowView;
    public ImageView badgeImage;
    public LinearLayout topTextLayout;
    public TextView topText;
    public View divider;
    public View lineView;

    public BaseLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The bar height comes from a dimension resource in pixels, so it stays the same whatever
        // the buttons hold.
        int barHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_height);

        titleBar = new RelativeLayout(context);
        titleBar.setBackgroundResource(R.color.caibo_titlebar_bg);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

        // Spans the bar's full height and centres its children vertically, so buttons of any
        // height line up in the middle.
        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBar.addView(left, leftParams);
        leftButton = new WithIconButton(context);
        leftImageButton = new ImageButton(context);
        leftTextButton = new Button(context);
        // The argument order is the left-to-right order: leftButton, then leftImageButton, then
        // leftTextButton.
        addHidden(left, leftButton, leftImageButton, leftTextButton);

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(right, rightParams);
        rightButtonGroup = new LinearLayout(context);
        iconButton = new ImageButton(context);
        rightImage = new ImageView(context);
        rightImageButton = new ImageButton(context);
        rightTextButton = new Button(context);
        rightButton = new WithIconButton(context);
        // Left to right, the order is rightButtonGroup, iconButton, rightImage, rightImageButton,
        // rightTextButton, rightButton, so rightButton sits against the bar's right edge.
        addHidden(right, rightButtonGroup, iconButton, rightImage, rightImageButton, rightTextButton, rightButton);
        // The right text button stays in place (empty until a screen sets its text).
        rightButton.setVisibility(VISIBLE);
        // 0 is fully transparent ARGB and 0xFFFFFFFF is opaque white, so only the text shows over
        // the bar colour.
        rightButton.setBackgroundColor(0);
        rightButton.setTextColor(0xFFFFFFFF);

        titleText = new TextView(context);
        titleText.setTextColor(0xFFFFFFFF);
        // A plain float size is read as sp, so the title scales with the user's font setting.
        titleText.setTextSize(18);
        titleText.setSingleLine(true);
        titleText.setGravity(Gravity.CENTER);
        // WRAP_CONTENT with CENTER_IN_PARENT keeps the title's centre at the bar's centre,
        // whatever the side groups hold.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleText, titleParams);
        // An alias and not a second view: a change made through either field shows on the same
        // TextView.
        titleView = titleText;
        // RelativeLayout resolves the arrow's RIGHT_OF rule by this id at layout time; without it,
        // the arrow would lose its anchor to the title.
        titleText.setId(R.id.caibo_base_title);

        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.filter_arrow_down);
        arrowView.setVisibility(GONE);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchored to the title's right edge, so the arrow moves as the title text grows or
        // shrinks.
        arrowParams.addRule(RelativeLayout.RIGHT_OF, R.id.caibo_base_title);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(arrowView, arrowParams);

        badgeImage = new ImageView(context);
        badgeImage.setImageResource(R.drawable.horse_redball);
        badgeImage.setVisibility(GONE);
        RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Added after the right group, so in the top-right corner it is drawn over that group.
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBar.addView(badgeImage, badgeParams);

        // The strip itself stays visible; with its only child GONE and a wrap-content height, it
        // takes no space.
        topTextLayout = new LinearLayout(context);
        topText = new TextView(context);
        topTextLayout.addView(topText);
        topText.setVisibility(GONE);
        addView(topTextLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        divider = new View(context);
        divider.setBackgroundResource(R.color.light_grey);
        divider.setVisibility(GONE);
        // The height of 1 is in raw pixels, not dp, so the line is one physical pixel thick on
        // every screen density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        lineView = new View(context);
        lineView.setBackgroundResource(R.color.light_grey);
        lineView.setVisibility(GONE);
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Hides each view and adds it at wrap size; the unqualified LayoutParams here is
     * LinearLayout's, matching the parent type, and the argument order becomes the row order.
     */
    private static void addHidden(LinearLayout parent, View... views) {
        for (View view : views) {
            view.setVisibility(GONE);
            parent.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
