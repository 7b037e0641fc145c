/*
 * Flattens a two-level list into one rows list, a parent followed by the children it shows, and
 * displays it through a GridLayoutManager and a TextView adapter. Both the span lookup and the
 * adapter read that same list by position, so the parents should be added before build is called.
 */
package com.sylevo.treelist;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a two-level list in a RecyclerView: each parent as a full-width row, its children under
 * it in a grid of spanCount columns. Taps go to the listener.
 */
public class TreeListHelper {

    private final Context context;
    private final RecyclerView recyclerView;
    private final OnTreeItemClickListener listener;
    private final int spanCount;
    /**
     * Holds TreeParentItem and TreeChildItem objects in display order. The class of each entry
     * decides its span, its view type and which listener method a tap calls.
     */
    private final List<Object> rows = new ArrayList<Object>();

    public TreeListHelper(Context context, RecyclerView recyclerView, OnTreeItemClickListener listener, int spanCount) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.spanCount = spanCount;
    }

    /** Adds a parent and the first count of its children. */
    public void addParent(String name, String id, String picUrl, List<TreeChildItem> children, int count) {
        TreeParentItem parent = new TreeParentItem(name, id, picUrl, children);
        rows.add(parent);
        // Shows at most count children. For example, with 5 children and count 3 the first three
        // are added; a count above the size adds all of them. A negative count makes subList
        // throw.
        rows.addAll(children.subList(0, Math.min(count, children.size())));
    }

    /** Puts the rows added so far into the RecyclerView. */
    public void build() {
        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A parent takes all spanCount columns, so it always starts and fills its own
                // line. With spanCount 4, its children pack four to a line beneath it.
                return rows.get(position) instanceof TreeParentItem ? spanCount : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView text = new TextView(context);
                // Converts 10dp to pixels; a density of 2 gives 20px.
                int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
                text.setPadding(pad, pad, pad, pad);
                // A view type of 0 is a parent row and is left-aligned; children are centred.
                text.setGravity(viewType == 0 ? Gravity.START : Gravity.CENTER);
                return new RecyclerView.ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                final Object row = rows.get(position);
                TextView text = (TextView) holder.itemView;
                text.setText(row instanceof TreeParentItem ? ((TreeParentItem) row).getName() : ((TreeChildItem) row).getName());
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at tap time rather than the bound one, because rows
                        // can move. It can be NO_POSITION (-1).
                        int at = holder.getAdapterPosition();
                        if (row instanceof TreeParentItem) {
                            listener.onParentClick((TreeParentItem) row, at);
                        } else {
                            listener.onChildClick((TreeChildItem) row, at);
                        }
                    }
                });
            }

            @Override
            public int getItemViewType(int position) {
                return rows.get(position) instanceof TreeParentItem ? 0 : 1;
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
    }
}
