package com.sylevo.cp365.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.model.FlowFilterEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The filter menu of the cash or gold flow list. Record type "1" (gold) offers 全部, 收入, 支出 and
 * 奖励, any other type 全部, 收入 and 支出. Picking one posts a FlowFilterEvent with its index
 * ("0" for 全部) and closes the menu.
 */
public class FilterPopup {
    private final PopupWindow popupWindow;

    public FilterPopup(Context context, String recordType) {
        String[] labels = "1".equals(recordType)
                ? new String[]{"全部", "收入", "支出", "奖励"}
                : new String[]{"全部", "收入", "支出"};
        View view = LayoutInflater.from(context).inflate(R.layout.pop_flow_filter, null);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.flow_filter_container);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setOutsideTouchable(true);
        for (int i = 0; i < labels.length; i++) {
            final String filterType = String.valueOf(i);
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_filter, container, false);
            item.setText(labels[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new FlowFilterEvent(filterType));
                    popupWindow.dismiss();
                }
            });
            container.addView(item);
        }
    }

    /**
     * Opens the menu under the right end of the anchor (the toolbar).
     */
    public void show(View anchor) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(anchor, 0, 0, Gravity.RIGHT);
        }
    }
}
