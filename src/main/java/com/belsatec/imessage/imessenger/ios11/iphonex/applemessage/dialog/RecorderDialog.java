/*
 * Records microphone audio into a fixed file and returns its path through RecorderResult. The
 * centre image toggles between start and stop. A stop that captured data hands over the path and
 * closes the dialog, while the cancel view discards any recording without a callback. The
 * MediaRecorder is built lazily on start and released on every stop or cancel, and every session
 * writes to the same path, so each recording replaces the previous file.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.RippleBackground;

import java.io.File;
import java.io.IOException;

public class RecorderDialog extends Dialog implements View.OnClickListener {


    private MediaRecorder recorder;

    private boolean isRecording;

    private RippleBackground rippleBackground;

    private ImageView imVoice;

    private RecorderResult recorderResult;

    private String path;

    public interface RecorderResult {

        void resultVoice(String path);
    }

    public RecorderDialog(Context context, RecorderResult recorderResult) {
        super(context);
        // The back key cannot close the dialog, so a recording ends only through the cancel view
        // or the centre image.
        setCancelable(false);
        this.recorderResult = recorderResult;
        // The folder sits under external storage and is created on first use. The mkdirs result is
        // not checked.
        String dirPath = Environment.getExternalStorageDirectory() + "/Android/data/recorder";
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        path = dirPath + "/iMessage.mp3";
    }

    private void initRecorder() {
        recorder = new MediaRecorder();
        // MediaRecorder requires this order: source, then output format, then encoder, then output
        // file, all before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(path);
    }

    private void initView() {
        // Only valid after setContentView, which is why onCreate calls this after setting the
        // layout.
        rippleBackground = findViewById(R.id.content);
        imVoice = findViewById(R.id.centerImage);
        imVoice.setOnClickListener(this);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
    }

    /**
     * Returns false when stop found nothing recorded, as when stop comes right after start.
     */
    private boolean resetRecorder() {
        isRecording = false;
        boolean recorded = true;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                recorded = false;
            }
            // reset followed by release frees the native recorder. Nulling the field makes the
            // next start build a fresh one.
            recorder.reset();
            recorder.release();
            recorder = null;
            // Restores the idle icon and stops the ripple, so the UI matches isRecording being
            // false.
            imVoice.setImageResource(R.drawable.ic_voice);
            rippleBackground.stopRippleAnimation();
        }
        return recorded;
    }

    private void startRecorder() {
        if (recorder == null) {
            initRecorder();
        }
        try {
            recorder.prepare();
            recorder.start();
            // The flag and the stop icon change only after start succeeds, so a failed prepare
            // leaves the dialog idle.
            isRecording = true;
            imVoice.setImageResource(R.drawable.ic_stop);
            rippleBackground.startRippleAnimation();
        } catch (IOException e) {
            e.printStackTrace();
            // A recorder whose prepare failed cannot be prepared again: the next tap builds a
            // fresh one.
            recorder.release();
            recorder = null;
        }
    }


    private void stopRecorder() {
        // Called after the recorder is stopped and released, so the file is complete when the path
        // is handed over. A stop with nothing recorded hands over nothing.
        if (resetRecorder()) {
            recorderResult.resultVoice(path);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_recorder);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                // Cancel while recording stops and frees the recorder but skips stopRecorder, so
                // no path is reported.
                if (isRecording) {
                    resetRecorder();
                }
                cancel();
                break;
            // Covers every other clicked view, which here is only the centre image.
            default:
                if (!isRecording) {
                    startRecorder();
                } else {
                    stopRecorder();
                    // Closes even when stopRecorder reported nothing because the stop found no
                    // data.
                    cancel();
                }
                break;
        }
    }
}
