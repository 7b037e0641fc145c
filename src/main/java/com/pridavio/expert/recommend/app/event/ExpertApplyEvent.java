package com.pridavio.expert.recommend.app.event;

/**
 * Posted when an expert application has been accepted by the server.
 */
public class ExpertApplyEvent {
}
