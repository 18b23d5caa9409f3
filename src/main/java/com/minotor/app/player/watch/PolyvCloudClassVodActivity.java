/*
 * Shows a playback item's name and video path in two text views, with PolyvLowerFragment below for
 * the class given by classmatId. Launchers build the intent with newIntent or createIntent.
 * onCreate reads the extras, shows the item and adds the fragment, then registers on EventBus, so
 * each ArticleHolder posted later replaces the displayed item. It unregisters in onDestroy.
 */
package com.minotor.app.player.watch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.easefun.polyv.commonui.base.PolyvBaseActivity;
import com.minotor.app.R;
import com.minotor.app.event.ArticleHolder;
import com.minotor.app.fragment.PolyvLowerFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 回放: shows the playback item it is started with (name and video) above the class's related
 * courses and playback list (PolyvLowerFragment); a row picked there becomes the item shown.
 */
public class PolyvCloudClassVodActivity extends PolyvBaseActivity {
    /**
     * Extra keys shared by newIntent and onCreate; renaming one side alone leaves the value read
     * back as null.
     */
    private static final String EXTRA_VIDEO = "video";
    private static final String EXTRA_CLASSMAT_ID = "classmatId";
    private static final String EXTRA_NAME = "name";

    private TextView nameText;
    private TextView videoText;

    public static Intent newIntent(Context context, String video, String classmatId, String name, String id) {
        return new Intent(context, PolyvCloudClassVodActivity.class)
                .putExtra(EXTRA_VIDEO, video)
                .putExtra(EXTRA_CLASSMAT_ID, classmatId)
                .putExtra(EXTRA_NAME, name);
    }

    /**
     * Returns the same intent as newIntent, under a second name.
     */
    public static Intent createIntent(Context context, String video, String classmatId, String name, String id) {
        return newIntent(context, video, classmatId, name, id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.polyv_activity_cloudclass_vod);
        nameText = findViewById(R.id.polyv_vod_name);
        videoText = findViewById(R.id.polyv_vod_video);
        // Read once, so the same path both fills the view and seeds PolyvLowerFragment.
        String video = getIntent().getStringExtra(EXTRA_VIDEO);
        showPlayback(video, getIntent().getStringExtra(EXTRA_NAME));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.polyv_vod_lower, PolyvLowerFragment.newInstance(getIntent().getStringExtra(EXTRA_CLASSMAT_ID), video))
                .commit();
        EventBus.getDefault().register(this);
    }

    private void showPlayback(String video, String name) {
        nameText.setText(name);
        // For example, video "a.mp4" shows 回放：a.mp4, and a null video shows 回放：null.
        videoText.setText("回放：" + video);
    }

    // PolyvLowerFragment posts the picked row as (video path, name, id).
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaybackPicked(ArticleHolder picked) {
        // getAuthor carries the video path and getDate the name.
        showPlayback(picked.getAuthor(), picked.getDate());
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching the views of a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
