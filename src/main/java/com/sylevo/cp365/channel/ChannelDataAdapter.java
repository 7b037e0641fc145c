package com.sylevo.cp365.channel;

/**
 * The drag host under the name the football channel editor imports.
 */
public interface ChannelDataAdapter extends com.sylevo.cp365.callback.ChannelDataAdapter {
}
