package com.calvezo.app.api.model;

/**
 * A stream of a channel, held by {@link ChannelInfo}.
 */
public class Stream {
}
