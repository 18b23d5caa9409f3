/*
 * Shows a popup that starts voice recording as soon as it appears and draws a live volume line
 * while recording. After recording, the user can play back, cancel or submit the clip. showAt
 * binds the recorder's callbacks to this popup's views, sets the output folder and starts
 * recording. Tapping the record row stops recording and swaps in the playback row, and the
 * recorder's onRecordFinished callback stores the file path that playback later uses. Dismissing
 * calls the dismiss listener, which must already be set, and then stops the recorder and detaches
 * its callbacks.
 */
package com.minotor.app.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.hjq.toast.ToastUtils;
import com.minotor.app.R;
import com.minotor.app.util.DensityUtil;
import com.minotor.app.widget.voice.VoiceLineView;
import com.minotor.app.widget.voice.VoiceRecorder;

public class VoiceRecordPopupWindow extends PopupWindow {
    private View contentView;
    private LinearLayout recordLayout;
    private RelativeLayout playLayout;
    private RelativeLayout confirmLayout;
    private ImageView playIcon;
    private ImageView cancelButton;
    private ImageView successButton;
    private LayoutInflater inflater;
    private OnVoiceDismissListener listener;
    private VoiceLineView voiceLine;
    Context context;
    /**
     * Obtained once in the constructor from VoiceRecorder.getInstance. showAt sets its listener
     * and dismiss clears it.
     */
    private VoiceRecorder recorder;
    /**
     * Written only by onRecordFinished. The play row passes it to recorder.play, and cancel blanks
     * it.
     */
    private String recordedPath;
    /**
     * Taken from the play icon's drawable after the animation resource is set on it, so the cast
     * holds only while that resource is an animation list.
     */
    AnimationDrawable playAnimation;

    public VoiceRecordPopupWindow(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.recorder = VoiceRecorder.getInstance(context);
        initView();

    }

    @Override
    public void dismiss() {
        // The order is: base dismiss, then the listener, then the recorder is stopped and
        // unhooked, so later recorder events no longer reach this popup's views.
        super.dismiss();
        listener.onDismiss();

        if (recorder != null) {
            recorder.stop();
            recorder.setListener(null);
        }
    }

    private void initView() {
        contentView = inflater.inflate(R.layout.poppwindow_layout_teacher_correction_voice, null);
        voiceLine = contentView.findViewById(R.id.voicLine);
        recordLayout = contentView.findViewById(R.id.sc_marking_voice_ll);
        playLayout = contentView.findViewById(R.id.sc_marking_voice_rl);
        confirmLayout = contentView.findViewById(R.id.sc_marking_play_voice_rl);
        playIcon = contentView.findViewById(R.id.item_works_details_yuyin_iv);

        cancelButton = contentView.findViewById(R.id.sc_marking_voice_cancel);
        successButton = contentView.findViewById(R.id.sc_marking_voice_success);
        playIcon.setImageResource(R.drawable.button_play_animation);
        playAnimation = (AnimationDrawable) playIcon.getDrawable();
        // The popup is fixed at 180 by 36 dp, converted to pixels.
        setWidth(DensityUtil.dp2px(context,180.0F));
        setHeight(DensityUtil.dp2px(context,36.0F));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.popup_window_user_anim);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }


    public void hide() {
        reset();
        if (isShowing()) {
            dismiss();
        }
    }

    public void showAt(View anchor, int dx, int dy) {
        // Both offsets are negated, so positive dx and dy move the popup left and up from the
        // normal drop-down position below the anchor.
        showAsDropDown(anchor, -dx, -dy);
        // The listener is set before start so that the voice line receives onStartRecording and
        // the volume updates from the first event.
        recorder.setListener(new VoiceRecorder.VoiceRecorderListener() {
            @Override
            public void onVolumeChanged(int value) {
                voiceLine.setVolume(value);
            }

            @Override
            public void onStartRecording(boolean success) {
                voiceLine.startRecord();
            }

            @Override
            public void onStopRecording(String filePath) {
                voiceLine.stopRecord();
            }

            @Override
            public void onRecordFinished(long duration, String fileName, String filePath) {
                // Playback depends on this path, so the play row has nothing to play until this
                // callback has run.
                recordedPath = filePath;
            }

            @Override
            public void onPlayFinished(long duration, String filePath) {
            }
        });
        // Recordings go to a VoiceManager/audio folder under the external storage root.
        recorder.setRecordDir(Environment.getExternalStorageDirectory().getPath() + "/VoiceManager/audio");
        recorder.start();
        // All four click handlers are attached again on every showAt, replacing the earlier ones.
        // Tapping the record row only stops recording and switches rows; the file path arrives
        // afterwards through onRecordFinished.
        recordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recorder.stop();
                recordLayout.setVisibility(View.GONE);
                playLayout.setVisibility(View.VISIBLE);
            }
        });
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays whatever path the most recent onRecordFinished stored, while the play icon
                // animates.
                playAnimation.start();
                recorder.play(recordedPath);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restoring the record row before dismissing makes the next show open in recording
                // mode. The submit button does the same.
                recordedPath = "";
                recordLayout.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
                dismiss();
            }
        });
        successButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a toast, puts the record row back and dismisses. Unlike cancel, it keeps
                // recordedPath.
                ToastUtils.show("提交了");
                recordLayout.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
                dismiss();
            }
        });

    }

    public void setOnDismissListener(OnVoiceDismissListener listener) {
        this.listener = listener;
        // Also resets the rows to recording mode, so calling this before showAt makes the popup
        // open on the record row.
        recordLayout.setVisibility(View.VISIBLE);
        playLayout.setVisibility(View.GONE);
    }

    public void reset() {
    }

    public interface OnVoiceDismissListener {
        void onDismiss();

    }
}
