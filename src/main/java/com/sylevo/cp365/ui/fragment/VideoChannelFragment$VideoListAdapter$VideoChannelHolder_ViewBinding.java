/*
 * Wires a video row holder's eleven view fields from its item layout and clears them again. The
 * constructor finds each field by id in source with findRequiredViewAsType, which throws if the
 * view is absent or not of the stated class, so the layout must contain every id. unbind nulls the
 * fields and the stored target, which allows each binding to be unbound only once.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.v1.guess.R;
import com.sylevo.cp365.customview.CustomControl;

public class VideoChannelFragment$VideoListAdapter$VideoChannelHolder_ViewBinding<T extends VideoChannelFragment.VideoListAdapter.VideoChannelHolder> implements Unbinder {

    protected T target;

    public VideoChannelFragment$VideoListAdapter$VideoChannelHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.playbutton = Utils.findRequiredViewAsType(source, R.id.playbutton, "field 'playbutton'", ImageView.class);
        target.topRelative = Utils.findRequiredViewAsType(source, R.id.topRelative, "field 'topRelative'", RelativeLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
        target.customcontrol = Utils.findRequiredViewAsType(source, R.id.customcontrol, "field 'customcontrol'", CustomControl.class);
        target.videotime = Utils.findRequiredViewAsType(source, R.id.videotime, "field 'videotime'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        // The commentnum field is filled from the writecomment id, not from an id matching its own
        // name.
        target.commentnum = Utils.findRequiredViewAsType(source, R.id.writecomment, "field 'commentnum'", TextView.class);
        target.readcount = Utils.findRequiredViewAsType(source, R.id.readcount, "field 'readcount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.playbutton = null;
        target.topRelative = null;
        target.image = null;
        target.videoView = null;
        target.customcontrol = null;
        target.videotime = null;
        target.title = null;
        target.header = null;
        target.nickname = null;
        target.commentnum = null;
        target.readcount = null;

        // Clearing target is what lets a later unbind call be detected as a repeat.
        this.target = null;
    }
}
