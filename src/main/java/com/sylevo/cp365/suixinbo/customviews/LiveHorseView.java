/*
 * Paints a list of BitmapSprite objects, each at its own left and top, in insertion order so that
 * later sprites cover earlier ones. Callers add sprites with addSprite or empty the list with
 * clear, and each of these calls requests a redraw.
 */
package com.sylevo.cp365.suixinbo.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.v1.guess.R;
import com.sylevo.cp365.suixinbo.model.BitmapSprite;

import java.util.ArrayList;
import java.util.Random;

public class LiveHorseView extends View {
    int measuredWidth;
    int measuredHeight;
    /**
     * Public, so callers can change the list directly, but such changes appear only after the next
     * invalidate.
     */
    public ArrayList<BitmapSprite> sprites = new ArrayList<>();
    Paint paint;
    Random random;
    int    bestWidth;
    int    betWidth;
    public LiveHorseView(Context context) {
        this(context,null);
    }

    public LiveHorseView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LiveHorseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        random = new Random();
        BitmapFactory.Options bitmapOpt = new BitmapFactory.Options();
        // Bounds-only decoding reads the image size without allocating pixels; the same options
        // object is reused, so outWidth is copied before the second decode overwrites it.
        bitmapOpt.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.livehorse_best, bitmapOpt);
        bestWidth = bitmapOpt.outWidth;
        BitmapFactory.decodeResource(getResources(), R.drawable.livehorse_bet_6666, bitmapOpt);
        betWidth = bitmapOpt.outWidth;
    }

    public void clear(){
        sprites.clear();
        invalidate();
    }


    /*
    * 添加精灵并刷新界面
    * */
    public void addSprite(int spriteType,Bitmap bitmap, int top, int betNum){
        sprites.add(new BitmapSprite(spriteType, top, betNum, bitmap));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (BitmapSprite sprite : sprites) {
            // Recycled bitmaps are skipped, because drawing a recycled bitmap makes Canvas throw.
            if(!sprite.getBitmap().isRecycled()) {
                canvas.drawBitmap(sprite.getBitmap(), sprite.getLeft(), sprite.getTop(), paint);
            }
        }

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

}
