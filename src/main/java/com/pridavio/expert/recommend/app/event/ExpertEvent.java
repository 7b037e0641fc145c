package com.pridavio.expert.recommend.app.event;

/**
 * Posted on the EventBus to the expert module's fragments.
 */
public class ExpertEvent {
}
