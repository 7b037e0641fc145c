package com.sylevo.caibo.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.lottery.model.NumberBall;
import com.zentarex.common.util.CommonHelper;

import java.util.List;

/**
 * 选号格: the balls of one row of a number lottery as check boxes (checked = picked, each tagged
 * with its NumberBall, taps go to the screen's listener), followed by a "清" cell that clears the
 * row through the row's reset listener. The int arguments are the style hints the lottery screens
 * pass (ball kind, first index, text size); every ball is drawn the same way here.
 * <p>
 * Also the screens' rich-text helpers (colorText and its other names, toSpannable/fromHtml), the
 * same pieces as CommonHelper: a font tag with colour and size in px, parsed into styled text.
 */
public class NumberGridAdapter extends BaseAdapter {
    private static final CommonHelper HELPER = new CommonHelper();

    private final Context context;
    private final List<NumberBall> balls;
    private final View.OnClickListener ballListener;
    private final View.OnClickListener resetListener;

    public NumberGridAdapter(Context context, List<NumberBall> balls, int ballKind,
                             View.OnClickListener ballListener, View.OnClickListener resetListener,
                             int firstIndex, int textSize) {
        this.context = context;
        this.balls = balls;
        this.ballListener = ballListener;
        this.resetListener = resetListener;
    }

    public static String colorText(String color, int sizePx, String text) {
        return HELPER.colorText(color, sizePx, text);
    }

    public static String styledText(String color, int sizePx, String text) {
        return colorText(color, sizePx, text);
    }

    public static String wrapFont(String color, int sizePx, String text) {
        return colorText(color, sizePx, text);
    }

    public static Spannable toSpannable(String html) {
        return HELPER.parseHtml(html);
    }

    public static CharSequence fromHtml(String html) {
        return HELPER.parseHtml(html);
    }

    public static CharSequence formatAmount(String html) {
        return HELPER.parseHtml(html);
    }

    @Override
    public int getCount() {
        return balls.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < balls.size() ? balls.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == balls.size()) {
            TextView reset = new TextView(context);
            reset.setGravity(Gravity.CENTER);
            reset.setText(R.string.caibo_row_clear);
            reset.setOnClickListener(resetListener);
            return reset;
        }
        NumberBall ball = balls.get(position);
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        box.setButtonDrawable(android.R.color.transparent);
        box.setBackgroundResource(R.drawable.caibo_number_ball);
        box.setGravity(Gravity.CENTER);
        box.setText(ball.getText());
        box.setTag(ball);
        box.setChecked(ball.isSelected());
        box.setTextColor(ball.isSelected() ? Color.WHITE : context.getResources().getColor(R.color.titletextcolor));
        box.setOnClickListener(ballListener);
        return box;
    }
}
