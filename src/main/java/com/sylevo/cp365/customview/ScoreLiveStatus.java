/*
 * Draws a match status string in a 35 dp wide box. When the status contains any digit, it draws a
 * white disc with the status centred, a black ring, and a yellow arc whose length grows with the
 * digit value out of 90; otherwise it draws only the text in a 12 dp tall strip. setStatus stores
 * the text, recomputes the arc angle and top margin, and redraws. onMeasure and onDraw both pick
 * their mode from getTime, and the view's layout params must be MarginLayoutParams when setStatus
 * runs.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sylevo.caibo.R;
import com.valrovo.corelib.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ScoreLiveStatus extends View{

    Paint textPaint;
    Paint circlePaint;

    Rect textBounds;
    RectF boundsRect;
    RectF circleRect;
    /**
     * The strings "0" to "9", used by getTime to keep only the digit characters of status.
     */
    List<String> numList = new ArrayList<>();

    String status;

    /**
     * Ring stroke width, also used as the ring's inset inside the 35 dp box so the stroke is not
     * clipped at the edges.
     */
    int strokePadding = ViewUtils.dpToPx(3);

    /**
     * Length of the yellow arc in degrees, set by setStatus; it keeps its old value when the new
     * status has no digits.
     */
    int sweepAngle;

    public ScoreLiveStatus(Context context) {
        this(context, null);
    }

    public ScoreLiveStatus(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ScoreLiveStatus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textBounds = new Rect();
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,R.styleable.ScoreLiveStatus,0, 0);
        // Index 0 is the first attribute of the ScoreLiveStatus styleable; status stays null when
        // the attribute is absent from the layout.
        status = attributes.getString(0);
        attributes.recycle();
        boundsRect = new RectF( 0, 0, ViewUtils.dpToPx(35), ViewUtils.dpToPx(35));
        circleRect = new RectF( strokePadding, strokePadding, ViewUtils.dpToPx(35)-strokePadding, ViewUtils.dpToPx(35)-strokePadding);
        refreshNumList();
    }

    private void refreshNumList(){
        numList.clear();
        for(int i=0;i<10;i++){
            numList.add(""+i);
        }
    }

    public Paint getCirclePatint(){
        if(circlePaint==null){
            circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeWidth(strokePadding);
        }
        return circlePaint;
    }

    public List<String> getNumList(){
        return numList;
    }

    public Paint getPaint(){
        if(textPaint==null){
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(getResources().getColor(com.v1.guess.R.color.black));
            textPaint.setTextSize(ViewUtils.dpToPx(11));
        }
        return textPaint;
    }

    public String getStatus(){
        return status;
    }

    /**
     * Keeps the digit characters of status in their order, so "45'" gives "45"; a null or empty
     * status, or one with no digits, gives an empty string.
     */
    public String getTime(){
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(status)){
            for(char c:status.toCharArray()){
                if(numList.contains(String.valueOf(c))){
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!TextUtils.isEmpty(status)) {
            int width = getWidth();
            int height = getHeight();

            int x = width / 2;
            int y = height / 2;
            int radius = x - strokePadding;

            if (getTime().length() > 0) {
                // textPaint is shared by the disc fill and the text, so its colour and size are
                // reset before each use.
                getPaint().setColor(getResources().getColor(com.v1.guess.R.color.white));
                canvas.drawCircle(x, y, radius, getPaint());
                getPaint().setTextSize(ViewUtils.dpToPx(13));
                getPaint().setColor(getResources().getColor(com.v1.guess.R.color.black));
                // Text bounds are measured relative to the baseline, so subtracting their exact
                // centre from (x, y) places the text's visual middle at the view centre.
                getPaint().getTextBounds(status, 0, status.length(), textBounds);
                canvas.drawText(status, x - textBounds.exactCenterX(), y - textBounds.exactCenterY(), getPaint());
                getCirclePatint().setColor(getResources().getColor(com.v1.guess.R.color.black));
                // A full 360 degree sweep draws the complete black ring.
                canvas.drawArc(circleRect, 360, 360, false, getCirclePatint());
                getCirclePatint().setColor(getResources().getColor(com.v1.guess.R.color.matchdetails_yellow));
                // Starting at -90 puts the arc's origin at the top of the circle, running
                // clockwise by sweepAngle.
                canvas.drawArc(circleRect, -90, sweepAngle, false, getCirclePatint());
            } else {
                getPaint().setTextSize(ViewUtils.dpToPx(11));
                getPaint().getTextBounds(status, 0, status.length(), textBounds);
                canvas.drawText(status, x - textBounds.exactCenterX(), y - textBounds.exactCenterY(), getPaint());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call runs first; its result is then replaced with 35x35 dp when there are
        // digits and 35x12 dp when there are none.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getTime().length() > 0) {
            setMeasuredDimension(ViewUtils.dpToPx(35), ViewUtils.dpToPx(35));
        } else {
            setMeasuredDimension(ViewUtils.dpToPx(35), ViewUtils.dpToPx(12));
        }
    }

    public void setStatus(String status){
        this.status = status;
        refreshNumList();
        if(getTime().length()>0) {
            // Maps the digit value out of 90 onto degrees: "45" gives 45 / 90 * 360 = 180, a half
            // ring, and values above 90 give more than a full turn.
            sweepAngle = (int)(Integer.valueOf(getTime()) * 1.0f / 90 * 360f);
        }
        // The top margin is 10 dp in circle mode and 35 dp in text-only mode; the cast throws if
        // the parent's layout params are not MarginLayoutParams.
        if(getTime().length()>0){
            ((ViewGroup.MarginLayoutParams)getLayoutParams()).setMargins(0,ViewUtils.dpToPx(10),0,0);
        }else{
            ((ViewGroup.MarginLayoutParams)getLayoutParams()).setMargins(0,ViewUtils.dpToPx(35),0,0);
        }
        invalidate();
    }
}
