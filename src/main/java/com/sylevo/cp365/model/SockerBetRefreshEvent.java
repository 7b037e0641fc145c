package com.sylevo.cp365.model;

/**
 * EventBus event, posted and subscribed by the screens; it carries no data.
 */
public class SockerBetRefreshEvent {
}
