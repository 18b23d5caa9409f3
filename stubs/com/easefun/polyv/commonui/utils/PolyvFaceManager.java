package com.easefun.polyv.commonui.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the live-class SDK's emoji table, PolyvFaceManager: getInstance() is the table,
 * getFaceId(key) the image resource of an emoji key such as "[微笑]" (-1 for an unknown key),
 * getFaceKeys() the keys in list order. The SDK's emoji art is not here: each key shows a distinct
 * platform drawable as a placeholder.
 */
public class PolyvFaceManager {
    private static final PolyvFaceManager INSTANCE = new PolyvFaceManager();
    private final Map<String, Integer> emoji = new LinkedHashMap<>();

    private PolyvFaceManager() {
        emoji.put("[微笑]", android.R.drawable.presence_online);
        emoji.put("[大笑]", android.R.drawable.star_big_on);
        emoji.put("[难过]", android.R.drawable.presence_busy);
        emoji.put("[惊讶]", android.R.drawable.presence_away);
        emoji.put("[赞]", android.R.drawable.btn_star_big_on);
        emoji.put("[鼓掌]", android.R.drawable.ic_media_play);
        emoji.put("[疑问]", android.R.drawable.ic_dialog_info);
        emoji.put("[爱心]", android.R.drawable.ic_dialog_alert);
    }

    public static PolyvFaceManager getInstance() {
        return INSTANCE;
    }

    public int getFaceId(String key) {
        Integer res = emoji.get(key);
        return res == null ? -1 : res;
    }

    public List<String> getFaceKeys() {
        return new ArrayList<>(emoji.keySet());
    }
}
