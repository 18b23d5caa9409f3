package com.minotor.app.event;

/**
 * Asks WorksRecommendFragment to refresh its list; it carries nothing.
 */
public class RefreshEvent {
}
