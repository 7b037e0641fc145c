package com.sylevo.cp365.event;

/**
 * EventBus event, posted and subscribed by the screens; it carries no data.
 */
public class ReopenHomeEvent {
}
