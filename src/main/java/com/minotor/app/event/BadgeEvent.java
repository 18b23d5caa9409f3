package com.minotor.app.event;

/**
 * Unread count for one badge. type is also the message tab it belongs to (0 通知消息, 1 助学消息);
 * 2 reaches only the main tab badge.
 */
public class BadgeEvent {
    private int count;
    private int type;

    public BadgeEvent(int count, int type) {
        this.count = count;
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public int getTabIndex() {
        return type;
    }
}
