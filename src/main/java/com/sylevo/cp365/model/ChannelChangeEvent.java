package com.sylevo.cp365.model;

/**
 * EventBus event, posted by the channel editor once the channels are saved; it carries no data. It
 * is a ChannelRefreshEvent, so the news tabs that listen for that reload their channels.
 */
public class ChannelChangeEvent extends ChannelRefreshEvent {
}
