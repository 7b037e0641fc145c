package com.valrovo.expert.event;

/**
 * Posted on the default EventBus to finish every open expert screen (see BaseActivity).
 */
public class CloseActivityEvent {
}
