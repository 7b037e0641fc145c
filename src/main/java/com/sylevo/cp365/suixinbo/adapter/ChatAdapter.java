/*
 * Adapts a list of ChatMessage items to rows that all use one layout, for an AdapterView such as a
 * ListView. getView inflates the layout once per row view and caches its sub-views in a ViewHolder
 * stored as the view's tag. Each ChatMessage then fills that holder itself through bind.
 */
package com.sylevo.cp365.suixinbo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.suixinbo.message.ChatMessage;

import java.util.List;

public class ChatAdapter extends ArrayAdapter<ChatMessage> {

    private final String logTag = "ChatAdapter";
    private int layoutRes;

    /**
     * Sub-views available to a message's bind. Any id missing from the layout leaves its field
     * null, because findViewById returns null.
     */
    public class ViewHolder {
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ProgressBar sendingProgress;
        public ImageView sendErrorIcon;
        public TextView sender;
        public TextView systemMessage;
        public TextView rightDesc;
        public ImageView leftAvatar;
        public ImageView rightAvatar;
    }

    /**
     * holder and currentView are instance fields overwritten on every getView call, so they only
     * reflect the row most recently handed out.
     */
    private ViewHolder holder;
    private View currentView;

    public ChatAdapter(Context context, int layoutRes, List<ChatMessage> items) {
        super(context, layoutRes, items);
        this.layoutRes = layoutRes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view already carries its ViewHolder as its tag, so none of the lookups are
        // repeated.
        if (null != convertView) {
            currentView = convertView;
            holder = (ViewHolder) currentView.getTag();
        } else {
            // Inflated with a null parent, so layout parameters on the root of layoutRes are not
            // applied.
            currentView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
            holder = new ViewHolder();
            holder.leftMessage = (RelativeLayout) currentView.findViewById(R.id.leftMessage);
            holder.rightMessage = (RelativeLayout) currentView.findViewById(R.id.rightMessage);
            holder.leftPanel = (RelativeLayout) currentView.findViewById(R.id.leftPanel);
            holder.rightPanel = (RelativeLayout) currentView.findViewById(R.id.rightPanel);
            holder.sendingProgress = (ProgressBar) currentView.findViewById(R.id.sending);
            holder.sendErrorIcon = (ImageView) currentView.findViewById(R.id.sendError);
            holder.sender = (TextView) currentView.findViewById(R.id.sender);
            holder.rightDesc = (TextView) currentView.findViewById(R.id.rightDesc);
            holder.systemMessage = (TextView) currentView.findViewById(R.id.systemMessage);
            holder.leftAvatar = (ImageView) currentView.findViewById(R.id.leftAvatar);
            holder.rightAvatar = (ImageView) currentView.findViewById(R.id.rightAvatar);
            currentView.setTag(holder);
        }
        // A position at or past the current count skips binding, and the view is returned as it
        // was.
        if (position < getCount()) {
            ChatMessage item = getItem(position);
            item.bind(holder, getContext());

        }

        return currentView;
    }

}
