/*
 * Shows a full-screen popup that does not take focus, slides a name banner in from the left and
 * plays a GIF once, then dismisses itself after three seconds through a main-thread Handler. The
 * constructor inflates the layout and binds its views with ButterKnife. show does nothing while
 * the popup is already visible, so overlapping calls are dropped rather than queued.
 */
package com.sylevo.cp365.suixinbo.customviews;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.Glide;
import com.v1.guess.R;
import com.valrovo.corelib.util.ViewUtils;

/**
 * 屏幕炸弹弹出窗,一次只显示一条屏幕炸弹
 */
public class ScreenBombPopWindow {
    @BindView(R.id.screenbomb_ll_name)
    LinearLayout ll_name;
    @BindView(R.id.screenbomb_tv_name)
    TextView     tv_name;
    @BindView(R.id.screenbomb_gif)
    ImageView    img_gif;
    /**
     * Any message dismisses the popup, and clearing the image drops the GIF so the next show
     * starts from a blank view.
     */
    Handler           handler    = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(popupWindow!=null && popupWindow.isShowing()){
                popupWindow.dismiss();
                img_gif.setImageBitmap(null);
            }
        }
    };

    private PopupWindow popupWindow;
    private Context context;
    public ScreenBombPopWindow(Context context) {
        this.context = context;
        View popView = LayoutInflater.from(context).inflate(R.layout.popup_screenbomb, null);
        ButterKnife.bind(this, popView);
        popupWindow = new PopupWindow(popView,
                                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(false);

    }

    public void show(View v, String text) {

        if (popupWindow != null && !popupWindow.isShowing()) {
            // The banner is animated from one full screen width off the left edge back to its
            // laid-out position.
            popupWindow.showAsDropDown(v, 0, 0);
            tv_name.setText(text);
            ObjectAnimator translationX = ObjectAnimator.ofFloat(ll_name, View.TRANSLATION_X, -ViewUtils.getScreenWidth(), 0);
            translationX.setDuration(1000);
            translationX.start();
            //动图只播放一次
            Glide.with(context).load(Integer.valueOf(R.drawable.screenbomb)).into(new GlideDrawableImageViewTarget(img_gif, 1));

           // The popup is dismissed three seconds after it appears, well after the one-second
           // banner slide has finished.
           handler.sendEmptyMessageDelayed(0, 3000);

        }
    }

}
