/*
 * Fills a RecyclerView of news posts with one of four row layouts per post and plays at most one
 * row's video inline. getItemViewType picks the layout code, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills the title, the info line and the pictures, then puts
 * a video row back to its cover. A play tap goes through play, which records the row in
 * playingHolder and starts the shared ActivityStateManager player in that row's views.
 * resetPlayback undoes this and is called on a new play, when playback ends, when the playing row
 * is rebound, and from release, pause and onHidden.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.customview.CustomControl;
import com.sylevo.cp365.listener.RecommendItemListener;
import com.sylevo.cp365.lottery.ActivityStateManager;
import com.sylevo.cp365.lottery.ImageLoader;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * The news post list of the recommend, channel, liked and search pages. A post with a video URL
 * shows its cover and plays inline through the shared ActivityStateManager player (one row at a
 * time); a post with image flag "5" or "6" shows three pictures, one with a picture shows it on
 * the right, and any other post is text only. A tap on a row goes to the listener with its
 * position in the list.
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.PostHolder> {
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on;
     * RecyclerView reuses a holder only for rows with the same code, so a holder's views always
     * match its post's layout.
     */
    static final int TYPE_TEXT = 0;
    static final int TYPE_PIC = 1;
    static final int TYPE_IMGS = 2;
    static final int TYPE_VIDEO = 3;

    private final Context context;
    /**
     * The list reference is kept as given, and getItemCount and the bind methods read it live, so
     * whoever changes the list must also notify the adapter.
     */
    private final List<SportsHomeInfo.DataEntity> posts;
    private final RecommendItemListener listener;
    /**
     * The row whose video is playing, or null.
     */
    private PostHolder playingHolder;

    public RecommendAdapter(Context context, List<SportsHomeInfo.DataEntity> posts, RecommendItemListener listener) {
        this.context = context;
        this.posts = posts;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in priority order: a video URL wins over the image flag, and the flag
        // wins over a picture list. For example, a post with a video URL and flag "5" gets
        // TYPE_VIDEO.
        SportsHomeInfo.DataEntity post = posts.get(position);
        if (!TextUtils.isEmpty(post.getVideo_url())) {
            return TYPE_VIDEO;
        }
        if ("5".equals(post.getImage_flag()) || "6".equals(post.getImage_flag())) {
            return TYPE_IMGS;
        }
        // A null or empty picture list falls through to the text layout.
        if (post.getPic() != null && !post.getPic().isEmpty()) {
            return TYPE_PIC;
        }
        return TYPE_TEXT;
    }

    @Override
    public PostHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case TYPE_VIDEO:
                layout = R.layout.item_recommend_video;
                break;
            case TYPE_IMGS:
                layout = R.layout.item_recommend_imgs;
                break;
            case TYPE_PIC:
                layout = R.layout.item_recommend_pic;
                break;
            default:
                layout = R.layout.item_recommend_text;
                break;
        }
        // Inflating with attachToRoot false lets RecyclerView add the row itself while the
        // parent's layout params still apply.
        return new PostHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final PostHolder holder, int position) {
        final SportsHomeInfo.DataEntity post = posts.get(position);
        holder.title.setText(post.getTitle());
        holder.info.setText(buildInfo(post));
        List<String> pics = post.getPic();
        // Slot i is loaded only when the layout has an i-th ImageView and the post has at least
        // i+1 pictures. For example, a post with one picture loads index 0 and skips slots 1 and
        // 2.
        for (int i = 0; i < holder.images.length; i++) {
            if (holder.images[i] != null && pics != null && pics.size() > i) {
                ImageLoader.loadImage(context, pics.get(i), holder.images[i], R.drawable.bg_crazy_news_default, -1);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so inserts
                // or removals after binding still report the current index; a tap with NO_POSITION
                // is dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onItemClick(adapterPosition);
                }
            }
        });
        // The video setup runs only for rows whose layout has a play button.
        if (holder.playButton != null) {
            // A recycled holder that was playing now shows another post, so the row is reset and
            // the shared player released before the cover and the new post's time are shown.
            if (holder == playingHolder) {
                resetPlayback();
                ActivityStateManager.getInstance().release();
            }
            holder.showCover();
            holder.videoTime.setText(post.getVideo_time());
            holder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play(holder, post);
                }
            });
        }
    }

    /**
     * Joins the nick name, create time and comment count with two spaces, skips empty parts, and
     * trims the trailing spaces. For example, nick "A", no time and count "3" give "A  3评论"; a
     * post with only a nick gives "A".
     */
    static String buildInfo(SportsHomeInfo.DataEntity post) {
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(post.getNick_name())) {
            info.append(post.getNick_name()).append("  ");
        }
        if (!TextUtils.isEmpty(post.getCreate_time())) {
            info.append(post.getCreate_time()).append("  ");
        }
        if (!TextUtils.isEmpty(post.getComment_number())) {
            info.append(post.getComment_number()).append("评论");
        }
        return info.toString().trim();
    }

    /**
     * The previous row is reset first so that only one row shows the player. This row then
     * switches to its player views before playback starts in its videoView. The control is
     * attached to the shared player, its play-end state is cleared and it is shown, and it resets
     * the row when playback finishes.
     */
    private void play(final PostHolder holder, SportsHomeInfo.DataEntity post) {
        resetPlayback();
        playingHolder = holder;
        holder.showPlayer();
        ActivityStateManager.getInstance().play(context, post.getVideo_url(), holder.videoView, holder.control);
        holder.control.setTime(post.getVideo_time());
        holder.control.attachPlayer(ActivityStateManager.getInstance().player, new CustomControl.PlayerControlListener() {
            @Override
            public void onPlaybackFinished() {
                resetPlayback();
            }
        });
        holder.control.setPlayEnd(false);
        holder.control.show();
    }

    /**
     * Puts the playing row back to its cover.
     */
    private void resetPlayback() {
        if (playingHolder != null) {
            playingHolder.showCover();
            // Clearing the field stops onBindViewHolder's holder == playingHolder check from
            // matching this row again.
            playingHolder = null;
        }
    }

    /**
     * The page was left: the playing row goes back to its cover. The callers release the shared
     * player themselves.
     */
    public void release() {
        resetPlayback();
    }

    /**
     * Same effect as release: only the row returns to its cover, and the shared player is not
     * touched here.
     */
    public void pause() {
        resetPlayback();
    }

    public void onHidden() {
        resetPlayback();
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty list.
        return posts == null ? 0 : posts.size();
    }

    static class PostHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView info;
        ImageView[] images;
        ImageView playButton;
        TextView videoTime;
        TXCloudVideoView videoView;
        CustomControl control;

        PostHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.recommend_title);
            info = (TextView) itemView.findViewById(R.id.recommend_info);
            images = new ImageView[]{
                    (ImageView) itemView.findViewById(R.id.recommend_image1),
                    (ImageView) itemView.findViewById(R.id.recommend_image2),
                    (ImageView) itemView.findViewById(R.id.recommend_image3)};
            playButton = (ImageView) itemView.findViewById(R.id.recommend_play);
            videoTime = (TextView) itemView.findViewById(R.id.recommend_video_time);
            videoView = (TXCloudVideoView) itemView.findViewById(R.id.recommend_video_view);
            control = (CustomControl) itemView.findViewById(R.id.recommend_control);
        }

        /**
         * Used only for rows with a play button, because it changes the cover image, play button,
         * time text, video view and control of the video layout.
         */
        void showCover() {
            images[0].setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            videoTime.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            control.setVisibility(View.GONE);
        }

        void showPlayer() {
            images[0].setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            videoTime.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            control.setVisibility(View.VISIBLE);
        }
    }
}
