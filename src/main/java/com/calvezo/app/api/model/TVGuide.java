package com.calvezo.app.api.model;

/**
 * The TV guide of a channel, held by {@link ChannelInfo}.
 */
public class TVGuide {
}
