/*
 * Shows a full-screen, non-focusable popup holding a draggable channel list, and switches it
 * between browsing and editing through a text button supplied by the caller. The button's label
 * holds the mode. A tap while it reads 编辑 starts editing. A tap while it reads 完成 ends editing and
 * saves the visible order as a comma-joined id string under the preference key key_football_order,
 * then hands the list to the optional OrderListener. After dismiss, the instance cannot be shown
 * again.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.callback.OnCompleteListener;
import com.sylevo.cp365.caibodata.CrazyInfoChannelList;

import java.util.ArrayList;

public class ChannelOrderPopup {
    private PopupWindow popupWindow;
    private CrazyDragRecyclerView recyclerView;
    private Context context;
    private OrderListener orderListener;

    /**
     * The caller's button is rewired here, and taps do nothing unless its text is exactly 编辑 or
     * 完成.
     */
    public ChannelOrderPopup(Context context, ArrayList<CrazyInfoChannelList.DataBean.ChannelBean> array, final TextView actionButton){
        this.context=context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_football_layout,null);
        recyclerView = (CrazyDragRecyclerView)view.findViewById(R.id.pop_recyclerView);
        // The -1 values are MATCH_PARENT for width and height, and false makes the window
        // non-focusable.
        popupWindow = new PopupWindow(view,-1,-1,false);
        popupWindow.setOutsideTouchable(false);
        // When the list reports completion, the label is switched to 完成 so that the next tap takes
        // the save branch.
        recyclerView.setData(array)
                .setOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        actionButton.setText("完成");
                    }
                })
                .setType(1)
                .build();
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("编辑".equals(actionButton.getText().toString())){
                    recyclerView.startEdit();
                    actionButton.setText("完成");
                }else if ("完成".equals(actionButton.getText().toString())){
                    actionButton.setText("编辑");
                    recyclerView.finishEdit();
                    saveOrder();
                }
            }
        });
    }

    private void saveOrder() {
        // The cast requires getShowDatas to return an ArrayList, or a ClassCastException is
        // thrown. The order saved is the one currently displayed.
        ArrayList<CrazyInfoChannelList.DataBean.ChannelBean> beans = (ArrayList<CrazyInfoChannelList.DataBean.ChannelBean>) recyclerView.getShowDatas();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < beans.size(); i++) {
            builder.append(beans.get(i).getChannel_id()).append(",");
        }
        // For example, ids 3, 7 and 12 build "3,7,12," and the trailing comma is trimmed to give
        // "3,7,12". An empty list stores an empty string and skips the substring, whose end index
        // would otherwise be -1.
        String idStr = "";
        if (beans.size() == 0) {
            idStr = "";
        } else {
            idStr = builder.substring(0, builder.length() - 1);
        }
        PreferenceUtil.putString(context, "key_football_order", idStr);

        // The preference is written before the listener runs, so a listener that reads it back
        // sees the new order.
        if (orderListener != null) {
            orderListener.onOrderChanged(beans);
        }
    }

    public void dismiss(){
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
            // Nulling the window makes later showAsDropDown calls do nothing.
            popupWindow = null;
        }
    }

    public void showAsDropDown(View parent){
        if (popupWindow != null) popupWindow.showAsDropDown(parent,0,0);
    }

    public interface OrderListener{
        void onOrderChanged(ArrayList<CrazyInfoChannelList.DataBean.ChannelBean> beans);
    }

    public void setOrderListener(OrderListener listener){
        orderListener = listener;
    }
}
