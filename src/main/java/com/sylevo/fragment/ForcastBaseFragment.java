/*
 * Abstract base for the detail-page tab fragments. It turns network replies into calls on abstract
 * hooks and shares display, toast, loader and scroll state with its subclasses. onCreate caches
 * screen metrics and resources, builds one reusable Toast, and creates a main-looper Handler that
 * scrolls stickyScrollView back to scrollPosition. responseHandler sorts each reply by msg.what,
 * unregisters it with CaiboApp under the runtime class name, and calls onDataReceived,
 * onLoadResult or onProgressMessage. Once onDestroy clears active, replies are dropped.
 */
package com.sylevo.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ScrollView;
import android.widget.Toast;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.ResultHandler;
import com.zentarex.common.callback.ActionListener;
import com.zentarex.common.util.CommonHelper;
import com.zentarex.widget.StickyScrollView;

/**
 * 详情基础类
 */
public abstract class ForcastBaseFragment extends Fragment implements  ScrollListener{
    LayoutInflater layoutInflater;
    /**
     * Vertical offset that scrollHandler restores on every message it receives.
     */
    protected int scrollPosition;
    public ScrollListener scrollListener;
    public LoadingIndicator loader;
    public ActionListener pageCallback;
    public StickyScrollView stickyScrollView;
    public Handler scrollHandler;
    boolean dataLoaded;
    DisplayMetrics displayMetrics;
    CommonHelper requestHelper;
    float density;
    Resources resources;
    Toast toast;
    /**
     * Gate checked by responseHandler; onDestroy sets it false so late replies never reach the
     * hooks.
     */
    boolean active = true;

    /**
     * Runs from onCreate, so density, resources and requestHelper are only set once onCreate has
     * run.
     */
    private void initDisplay() {
        displayMetrics = getResources().getDisplayMetrics(); //相关屏幕参数
        resources = getResources();
        requestHelper = new CommonHelper();
        density = displayMetrics.density;
    }

    public abstract void loadData();

    /**
     * The base only stores the offset; subclasses may also scroll at once.
     */
    public void setScrollPosition(int position) {
        this.scrollPosition = position;
    }

    /**
     * Empty default, so a subclass only overrides it if it reacts to scrolling.
     */
    @Override
    public void onScrollChanged(ScrollView scrollView, int xPosition, int yPosition, int oldXPosition, int oldYPosition, int position) {
    }


    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setLoader(LoadingIndicator loader) {
        this.loader = loader;
    }

    public void setPageCallback(ActionListener pageCallback) {
        this.pageCallback = pageCallback;
    }

    /**
     * Reads through the resources cached in initDisplay, so it must be called after onCreate.
     */
    public int getColor2(int resID) {
        return resources.getColor(resID);
    }

    public abstract void adjustLayout(int height, int topMargin);


    public abstract void onProgressMessage(int requestType, Message message);


    public abstract void onDataReceived(int nRequestId, Message message);


    public abstract void onLoadResult(int nRequestId, Message message, boolean isError);

    /**
     * Reuses the single Toast from onCreate, resetting duration and text on each call; before
     * onCreate it does nothing.
     */
    public void showToast(String content) {
        if (toast != null) {
            toast.setDuration(toastDuration);
            toast.setText(content);
            toast.show();
        }
    }

    public void showLoading() {
        if (loader != null) {
            loader.showLoading();
        }
    }

    public void hideLoading() {
        if (loader != null) {
            loader.hideLoading();
        }
    }

    /**
     * Subclasses pass this handler to their request calls so replies come back into the dispatch
     * below.
     */
    public ResultHandler getResponseHandler() {
        return responseHandler;
    }

    /**
     * The runtime subclass name, used as the key when unregistering request listeners with
     * CaiboApp.
     */
    public String getClassName() {
        return getClass().getName();
    }

    private ResultHandler responseHandler = new ResultHandler() {
        @Override
        public void onResponse(int ack, int index, int reqId, Object data) {
            super.onResponse(ack, index, reqId, data);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Replies arriving after onDestroy are ignored so no hook touches a destroyed
                // fragment.
                if (!active) {

                    return;
                }
                // msg.what carries the status and msg.arg1 the request id, which each hook
                // receives as its first argument.
                int nRequestId = msg.what;
                int ack = msg.arg1;
                // On success, onDataReceived runs only when a body is present; a null msg.obj
                // yields no callback at all.
                if (nRequestId == 0) { //成功
                    CaiboApp.unregisterListener(getClassName(), ack);
                    if (msg.obj != null) {
                        onDataReceived(ack, msg);
                    }
                } else if (nRequestId == 3000) { //失败
                    CaiboApp.unregisterListener(getClassName(), ack);
                    if (msg.obj != null) {
                        String errMsg = (String) msg.obj;
                        showToast(errMsg);
                        onLoadResult(ack, msg, true);
                    } else {
                        onLoadResult(ack, msg, false);
                    }
                } else if (nRequestId == 2000) {
                    onProgressMessage(ack, msg);
                } else {
                    CaiboApp.unregisterListener(getClassName(), ack);
                    onLoadResult(ack, msg, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    int scrollDelay = 2500;
    /**
     * Used both when the Toast is created and on every showToast call.
     */
    int toastDuration = Toast.LENGTH_SHORT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDisplay();
        layoutInflater = LayoutInflater.from(getActivity()); //布局加载

        if (toast == null) {
            toast = Toast.makeText(getActivity(), "", toastDuration);
        }

        // Bound to the main looper so the scroll runs on the UI thread; every message, whatever
        // its what, scrolls to x 0 and the current scrollPosition.
        scrollHandler = new Handler(getActivity().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                stickyScrollView.scrollTo(0,scrollPosition);
            }
        };

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        active = false;
    }
}
