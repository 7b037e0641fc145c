package com.sylevo.cp365.events;

/**
 * EventBus event, posted and subscribed by the screens; it carries no data.
 */
public class FinishEvent {
}
