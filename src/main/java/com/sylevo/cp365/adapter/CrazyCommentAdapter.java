/*
 * Shows comments with a like icon, an author avatar and, when limited, a footer that opens the
 * full comment collection. getItemCount and getItemViewType choose between a single empty row,
 * plain comment rows, or three comments plus a footer. onCreateViewHolder maps the ViewType
 * ordinal back to a layout, and onBindViewHolder fills each row according to its holder class.
 * Liked state comes from likedIds, and taps go to the like listener or start the login, profile or
 * collection screens.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.view.CircleTransform;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.caibodata.CrazyInfoCommentList;
import com.sylevo.cp365.ui.activity.CommentsCollectionActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.MyPostActivity;

import java.util.ArrayList;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CrazyCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Replaced by the list passed to the constructor, so null is possible; the count and type
     * methods check for it.
     */
    private ArrayList<CrazyInfoCommentList.DataBean> comments = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Ids of comments the user has liked. Every comment bind loops over this array, so it must be
     * non-null whenever comment rows are bound.
     */
    private String[] likedIds;
    /**
     * These ids, with title, url and likedIds, are only read when the footer is tapped, so values
     * set through the setters after binding still reach the collection screen.
     */
    private String matchId, gameId, lottery, url, expertId;
    private OnCommentLikeListener commentListener;
    /**
     * Scratch flag shared across binds. It is reset at the start of each comment bind, so one
     * row's state does not carry into the next.
     */
    private boolean liked;
    private String title;
    /**
     * When true and there are more than three comments, only the first three are shown, followed
     * by a footer row.
     */
    private boolean limited;

    /**
     * Implemented by the host to handle a like tap. It receives the row position captured at bind
     * time and the comment id.
     */
    public interface OnCommentLikeListener {
        void onCommentLike(int pos, String commentId);
    }

    public void setCommentLikeListener(OnCommentLikeListener listener) {
        this.commentListener = listener;
    }

    public CrazyCommentAdapter(Context context, ArrayList<CrazyInfoCommentList.DataBean> list, String[] likedIds, boolean limited,
                               String title, String url, String matchId, String gameId, String lottery, String expertId) {
        this.context = context;
        this.comments = list;
        this.likedIds = likedIds;
        this.limited = limited;
        this.title = title;
        this.url = url;
        this.matchId = matchId;
        this.gameId = gameId;
        this.lottery = lottery;
        this.expertId = expertId;
        inflater = LayoutInflater.from(context);
    }


    /**
     * The ordinal values of these constants are the view type ints shared by getItemViewType and
     * onCreateViewHolder, so both sides always agree on the mapping.
     */
    private enum ViewType {
        TYPE_EMPTY,
        TYPE_DATA,
        TYPE_FOOTER
    }

    public void setMatchId(String matchId){
        this.matchId = matchId;
    }

    public void setLikedIds(String[] likedIds){
        this.likedIds = likedIds;
    }

    public void setGameId(String gameId){
        this.gameId = gameId;
    }

    public void setLottery(String lottery){
        this.lottery = lottery;
    }

    public void setExpertId(String expertId){
        this.expertId = expertId;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives one row for the empty view. A limited adapter with more than
        // three comments gives four rows; for example, 10 comments show positions 0 to 2 plus a
        // footer at 3. Otherwise there is one row per comment, so a limited adapter with exactly
        // three comments shows three rows and no footer.
        return comments == null || comments.isEmpty() ? 1 : (limited&&comments.size() > 3 ? 4 : comments.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (comments == null || comments.isEmpty()) {
            return ViewType.TYPE_EMPTY.ordinal();
        }
        // Only position 3 can be the footer, and only when the four-row limited layout is in use.
        return limited && comments.size() > 3 ? (3 == position ? ViewType.TYPE_FOOTER.ordinal() : ViewType.TYPE_DATA.ordinal()) : ViewType.TYPE_DATA.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            // the empty view needs no binding
        } else {
            if (holder instanceof FooterViewHolder) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The fields are read when the footer is clicked, not when it is bound.
                        context.startActivity(CommentsCollectionActivity.newIntent(context, title, likedIds,
                                url, matchId, lottery, gameId, expertId));
                    }
                });
            } else if(holder instanceof CommentViewHolder){
                // Safe to index directly because the data rows never go past position 2 in limited
                // mode, or past size minus one otherwise.
                CrazyInfoCommentList.DataBean comment = comments.get(position);
                ((CommentViewHolder) holder).titleView.setText(comment.getNick_name());
                ((CommentViewHolder) holder).timeView.setText(comment.getCreate_time());
                ((CommentViewHolder) holder).contentView.setText(comment.getContent());
                ((CommentViewHolder) holder).likeCountView.setText(comment.getClick_like());
                // Loads the avatar with Glide, cropped by CircleTransform, with the default head
                // icon as placeholder and disk caching set to ALL.
                com.bumptech.glide.Glide.with(context).load(comment.getHead_pic())
                        .transform(new BitmapTransformation[]{new CircleTransform(context)})
                        .crossFade().placeholder(R.drawable.icon_head_default).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((CommentViewHolder) holder).headView);
                liked = false;
                // Linear scan of likedIds for this comment's id. A match selects the "on" icon and
                // highlight color; otherwise the "off" icon and black_54. Both branches set the
                // icon and color because the holder may be recycled from a row in the other state.
                for(int i = 0; i < likedIds.length; i++){
                    if(likedIds[i].equals(comment.getComment_id())){
                        liked = true;
                        break;
                    }else{
                        liked = false;
                    }
                }
                if (!liked) {
                    ((CommentViewHolder) holder).likeIconView.setImageResource(R.drawable.icon_crazy_comment_like_off);
                    ((CommentViewHolder) holder).likeCountView.setTextColor(context.getResources().getColor(R.color.black_54));
                }else{
                    ((CommentViewHolder) holder).likeIconView.setImageResource(R.drawable.icon_crazy_comment_like_on);
                    ((CommentViewHolder) holder).likeCountView.setTextColor(context.getResources().getColor(R.color.crazy_info_football_tab));
                }
                ((CommentViewHolder) holder).likeIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing happens when no listener is set. The adapter itself does not
                        // change the icon on tap.
                        if (commentListener != null) {
                            commentListener.onCommentLike(position, comment.getComment_id());
                        }
                    }
                });
                ((CommentViewHolder) holder).headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a current account, tapping the avatar opens the login screen
                        // instead of the author's post page.
                        if (!CaiboApp.getInstance().hasCurrentAccount()) {
                            v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
                        } else {
                            v.getContext().startActivity(MyPostActivity.createIntent(v.getContext(), comment.getUser_name()));
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout. Any value other than empty or footer builds a
        // comment row.
        if (viewType == ViewType.TYPE_EMPTY.ordinal()) {
            return new EmptyViewHolder(inflater.inflate(R.layout.crazy_info_details_empty, parent, false));
        }else if (viewType == ViewType.TYPE_FOOTER.ordinal()) {
            return new FooterViewHolder(inflater.inflate(R.layout.crazy_info_details_footer,parent,false));
        } else {
            return new CommentViewHolder(inflater.inflate(R.layout.crazy_details_comment_item, parent, false));
        }
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView headView, likeIconView;
        private TextView titleView, timeView, contentView, likeCountView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.crazy_comment_item_name);
            timeView = (TextView) itemView.findViewById(R.id.crazy_comment_item_time);
            contentView = (TextView) itemView.findViewById(R.id.crazy_comment_item_content);
            likeCountView = (TextView) itemView.findViewById(R.id.crazy_comment_item_likeTv);
            headView = (ImageView) itemView.findViewById(R.id.crazy_comment_item_head);
            likeIconView = (ImageView) itemView.findViewById(R.id.crazy_comment_item_likeIv);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
