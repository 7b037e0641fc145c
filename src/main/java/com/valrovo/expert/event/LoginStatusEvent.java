package com.valrovo.expert.event;

/**
 * Posted on the default EventBus after the stored expert account changed (login or logout), so
 * the screens that show it redraw from ExpertAccountStore.
 */
public class LoginStatusEvent {
}
