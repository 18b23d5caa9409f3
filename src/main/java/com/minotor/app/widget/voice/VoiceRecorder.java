/*
 * Keeps one shared MediaRecorder that captures the microphone as AAC in an MPEG-4 file, and one
 * MediaPlayer for playback, and tells a single listener about each step. start calls stop first,
 * so a new recording ends any recording or playback already under way. stop releases whichever of
 * the two objects is set and nulls it. While a recording runs, volumePoll reposts itself on a
 * main-looper handler every 100 ms and turns the recorder's peak amplitude into a volume from 0 to
 * 100.
 */
package com.minotor.app.widget.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into an .m4a file in the record directory and plays a recording back.
 * While recording, the listener hears the volume (0 to 100) ten times a second; stop ends the
 * recording or the playback. One recorder serves the whole app.
 */
public class VoiceRecorder {
    private static VoiceRecorder instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VoiceRecorderListener listener;
    private String recordDir;
    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    private File recordFile;
    /**
     * Read from the elapsed-realtime clock, so the duration that stop works out is in milliseconds
     * and does not change when the wall clock is changed.
     */
    private long startTime;

    private final Runnable volumePoll = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) {
                return;
            }
            // getMaxAmplitude returns the peak since the previous call, so each 100 ms tick
            // measures only its own window.
            int amplitude = mediaRecorder.getMaxAmplitude();
            // 20·log10 of the amplitude, about 0 to 90 dB, scaled to 0 to 100.
            int volume = amplitude <= 1 ? 0 : (int) Math.min(100, 20 * Math.log10(amplitude) * 100 / 90);
            if (listener != null) {
                listener.onVolumeChanged(volume);
            }
            // Ten readings a second, until stop removes the task or the recorder is gone.
            handler.postDelayed(this, 100);
        }
    };

    private VoiceRecorder() {
    }

    public static synchronized VoiceRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    public void setListener(VoiceRecorderListener listener) {
        this.listener = listener;
    }

    public void setRecordDir(String dir) {
        recordDir = dir;
    }

    /** Starts a new recording; onStartRecording tells whether the microphone could be opened. */
    public void start() {
        // A recording ended here is reported to the listener before the new one is opened.
        stop();
        // recordDir must already be set: new File with a null path throws NullPointerException,
        // and this line is outside the try below.
        File dir = new File(recordDir);
        dir.mkdirs();
        recordFile = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        mediaRecorder = new MediaRecorder();
        boolean started;
        try {
            // MediaRecorder needs this exact order: source, then format, then encoder and file,
            // then prepare, then start. A call out of order throws IllegalStateException, which
            // the RuntimeException catch turns into a failed start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTime = SystemClock.elapsedRealtime();
            started = true;
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            mediaRecorder = null;
            started = false;
        }
        // The listener hears the result before any volume reading, because the first poll is
        // posted only after this call.
        if (listener != null) {
            listener.onStartRecording(started);
        }
        if (started) {
            handler.post(volumePoll);
        }
    }

    /** Ends the recording (reporting its file) or the playback under way. */
    public void stop() {
        if (mediaRecorder != null) {
            handler.removeCallbacks(volumePoll);
            // Taken before stopping; for example, started at 5000 and stopped at 8250 gives 3250
            // ms.
            long duration = SystemClock.elapsedRealtime() - startTime;
            boolean stopped = true;
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ignored) {
                // stopped before any sound was written
                stopped = false;
            }
            mediaRecorder.release();
            mediaRecorder = null;
            // The path is read before a failed file is deleted. onStopRecording gets it in both
            // cases; onRecordFinished gets it only when a file was written.
            String path = recordFile.getAbsolutePath();
            if (!stopped) {
                recordFile.delete();
            }
            if (listener != null) {
                listener.onStopRecording(path);
                if (stopped) {
                    listener.onRecordFinished(duration, recordFile.getName(), path);
                }
            }
        }
        // Also reached when no recording runs, which is how stop ends playback.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Plays a recording; an empty path plays nothing. */
    public void play(final String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(filePath);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onPlayFinished(mp.getDuration(), filePath);
                    }
                }
            });
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            // A bad path or unreadable file ends here with no listener callback; the half-made
            // player is released.
            player.release();
            mediaPlayer = null;
        }
    }

    /**
     * onVolumeChanged always arrives on the main thread. The other recording callbacks run on
     * whatever thread called start or stop.
     */
    public interface VoiceRecorderListener {
        void onVolumeChanged(int value);

        void onStartRecording(boolean success);

        void onStopRecording(String filePath);

        void onRecordFinished(long duration, String fileName, String filePath);

        void onPlayFinished(long duration, String filePath);
    }
}
