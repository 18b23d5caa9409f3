/*
 * Login screen for either a live channel or a playback video: the user picks a mode tab, fills the
 * credential fields, and a two-step check runs. Text watchers keep the login button's selected
 * state in step with whether the current mode's required fields are filled, and a tap proceeds
 * only when it is selected. The first step checks the login token; on success the app id and
 * secret go to three SDK clients, and the second step queries either the live status or the
 * playback type. Both pending requests are held as disposables, and the progress dialog's dismiss
 * listener disposes them and re-enables the button, so every way the flow ends passes through
 * dismissing that dialog.
 */
package com.minotor.app.player.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyv.businesssdk.model.video.PolyvPlayBackVO;
import com.easefun.polyv.businesssdk.service.PolyvLoginManager;
import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.commonui.base.PolyvBaseActivity;
import com.easefun.polyv.commonui.player.widget.PolyvSoftView;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.easefun.polyv.linkmic.PolyvLinkMicClient;
import com.hjq.toast.ToastUtils;
import com.minotor.app.R;

import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.adapter.rxjava2.HttpException;

/**
 * The login button and both mode tabs use this activity as their click listener, and onClick
 * dispatches them by view id.
 */
public class PolyvCloudClassLoginActivity extends PolyvBaseActivity implements View.OnClickListener {
    private static final String TAG = "PolyvCloudClassLoginAct";
    /**
     * Pending token check started by login(); disposed when the dialog is dismissed and in
     * onDestroy.
     */
    private Disposable loginDisposable;
    /**
     * Pending second-step request, either the live status query or the playback type query,
     * whichever was started last.
     */
    private Disposable statusDisposable;
    private LinearLayout liveLayout;
    private EditText liveUserIdInput;
    private EditText channelIdInput;
    private EditText liveAppSecretInput;
    private ImageView logoImage;
    private EditText playbackVideoIdInput;
    private TextView logoText;
    private PolyvSoftView softView;
    /**
     * Optional in playback mode: it is not needed to select the login button, but when filled its
     * untrimmed text becomes the secret after the token check.
     */
    private EditText playbackAppSecretInput;
    private ProgressDialog progressDialog;
    private RelativeLayout liveGroupLayout;
    private RelativeLayout playbackGroupLayout;
    private LinearLayout playbackLayout;
    /**
     * Its selected state marks the current mode's required fields as filled, and attemptLogin
     * checks it; its enabled state is separate and is turned off while a login runs.
     */
    private TextView loginButton;
    private EditText liveAppIdInput;
    private EditText playbackAppIdInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.polyv_activity_cloudclass_login);
        initViews();
        // Must run after initViews: setting text fires the text watcher, which reads the live tab
        // and the login button created there. Every required field of both modes gets text, so the
        // button starts selected in live mode.
        fillDemoValues();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops any request that is still running, so its callbacks no longer reach this
        // activity's views once it is destroyed.
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
        if (statusDisposable != null) {
            statusDisposable.dispose();
        }
        progressDialog.dismiss();
    }
    /**
     * Live mode needs user id, secret, channel id and app id; playback needs only video id and app
     * id. Text is checked untrimmed, so a field holding only spaces counts as filled, although
     * attemptLogin then sends it trimmed as an empty string.
     */
    private void updateLoginButtonState() {
        boolean isLive = liveGroupLayout.isSelected();
        if (isLive)
            loginButton.setSelected(!isInputEmpty(liveUserIdInput) && !isInputEmpty(liveAppSecretInput) &&
                    !isInputEmpty(channelIdInput) && !isInputEmpty(liveAppIdInput));
        else
            loginButton.setSelected(!isInputEmpty(playbackVideoIdInput) && !isInputEmpty(playbackAppIdInput));
    }

    /**
     * The tabs and progress dialog are set up first and the login button last; no watcher fires
     * during this, since no text changes until fillDemoValues.
     */
    private void initViews() {
        // switch
        initModeSwitchAndDialog();

        // login info input
        initLiveInputs();
        initPlaybackInputs();

        // login panel
        initLoginViews();
    }

    /**
     * Exactly one of the logo image and the logo text is visible; the other is set to GONE and
     * takes no space in the layout.
     */
    private void updateLogoVisibility(boolean displayLogo) {
        if (displayLogo) {
            logoImage.setVisibility(View.VISIBLE);
            logoText.setVisibility(View.GONE);
        } else {
            logoText.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.GONE);
        }
    }

    /**
     * Dismissing runs the dialog's dismiss listener, which disposes both requests and re-enables
     * the login button.
     */
    private void hideProgressDialog(boolean isLive) {
        progressDialog.dismiss();
    }

    private void initPlaybackInputs() {
        playbackLayout = (LinearLayout) findViewById(R.id.playback_layout);
        playbackVideoIdInput = (EditText) findViewById(R.id.playback_video_id);
        playbackAppIdInput = (EditText) findViewById(R.id.playback_app_id);
        playbackAppSecretInput = findViewById(R.id.playback_app_secert);

        // An edit to any of the three playback fields, including the optional secret, re-runs the
        // button check.
        playbackVideoIdInput.addTextChangedListener(textWatcher);
        playbackAppIdInput.addTextChangedListener(textWatcher);
        playbackAppSecretInput.addTextChangedListener(textWatcher);
    }

    private void initLiveInputs() {
        liveLayout = (LinearLayout) findViewById(R.id.live_layout);
        liveUserIdInput = (EditText) findViewById(R.id.user_id);
        channelIdInput = (EditText) findViewById(R.id.channel_id);
        liveAppIdInput = (EditText) findViewById(R.id.app_id);
        liveAppSecretInput = findViewById(R.id.app_secert);

        liveUserIdInput.addTextChangedListener(textWatcher);
        channelIdInput.addTextChangedListener(textWatcher);
        liveAppIdInput.addTextChangedListener(textWatcher);
        liveAppSecretInput.addTextChangedListener(textWatcher);
    }

    /**
     * Only zero-length text counts as empty; surrounding whitespace is not trimmed here.
     */
    private boolean isInputEmpty(TextView textView) {
        return TextUtils.isEmpty(textView.getText().toString());
    }

    private void handleLiveStatusResult(String userId, boolean isAlone) {
        // no follow-up action after the live status check
    }

    private void initLoginViews() {
        logoImage = (ImageView) findViewById(R.id.login_logo);
        logoText = (TextView) findViewById(R.id.login_logo_text);
        loginButton = (TextView) findViewById(R.id.login);
        softView = findViewById(R.id.polyv_soft_listener_layout);
        softView.setOnKeyboardStateChangedListener(new PolyvSoftView.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // the logo is hidden only while the keyboard is shown
                if (state != PolyvSoftView.KEYBOARD_STATE_SHOW) {
                    updateLogoVisibility(true);
                } else {
                    updateLogoVisibility(false);
                }
            }
        });

        loginButton.setOnClickListener(this);
    }

    /**
     * Live is the starting mode: its tab is selected, so the first button checks use the live
     * fields.
     */
    private void initModeSwitchAndDialog() {
        liveGroupLayout = (RelativeLayout) findViewById(R.id.live_group_layout);
        playbackGroupLayout = (RelativeLayout) findViewById(R.id.playback_group_layout);

        liveGroupLayout.setOnClickListener(this);
        playbackGroupLayout.setOnClickListener(this);

        liveGroupLayout.setSelected(true);
        playbackGroupLayout.setSelected(false);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.login_waiting));
        // A back press can still cancel the dialog, because a ProgressDialog is cancelable by
        // default, and cancelling dismisses it, so the listener below runs in that case too.
        progressDialog.setCanceledOnTouchOutside(false);
        // Success, error, failure and a user cancel all dismiss the dialog, so each of them stops
        // both pending requests here and lets the button be tapped again.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (loginDisposable != null) {
                    loginDisposable.dispose();
                }
                if (statusDisposable != null) {
                    statusDisposable.dispose();
                }
                loginButton.setEnabled(true);

            }
        });
    }

    private void fillDemoValues() {
        liveAppIdInput.setText("YOUR_APP_ID");
        liveAppSecretInput.setText("YOUR_APP_SECRET");
        liveUserIdInput.setText("YOUR_USER_ID");
        channelIdInput.setText("YOUR_CHANNEL_ID");

        playbackVideoIdInput.setText("YOUR_VIDEO_ID");
        playbackAppIdInput.setText("YOUR_APP_ID");
    }

    /**
     * A tap does nothing unless the button is selected. Disabling the button keeps a second tap
     * from starting another login while the dialog is showing.
     */
    private void attemptLogin() {
        if (loginButton.isSelected()) {
            loginButton.setEnabled(false);
            progressDialog.show();
            if (liveGroupLayout.isSelected()) {
                // A live login sends the user id, secret, channel id and app id, with no video id.
                login(
                        liveUserIdInput.getText().toString().trim(),
                        liveAppSecretInput.getText().toString().trim(),
                        channelIdInput.getText().toString().trim(),
                        null,
                        liveAppIdInput.getText().toString().trim()
                );
            } else {
                // A playback login sends only the video id and app id; the null user id later
                // picks the playback secret field in onSuccess.
                login(
                        null,
                        null,
                        null,
                        playbackVideoIdInput.getText().toString().trim(),
                        playbackAppIdInput.getText().toString().trim()
                );
            }
        }
    }

    /**
     * First step, the token check. The argument order given to checkLoginToken differs from this
     * method's own, with the app id placed before the channel id. Its callbacks either start the
     * second step or report the error.
     */
    private void login(final String userId, final String userSecert, String channelId, final String videoId, final String appId) {
        loginDisposable = PolyvLoginManager.checkLoginToken(userId, userSecert, appId, channelId, videoId, new PolyvrResponseCallback<PolyvResponseBean>() {
            @Override
            public void onSuccess(PolyvResponseBean bean) {
                // The same app id and secret are set on all three SDK clients before the follow-up
                // check. The secret is read again at this point, untrimmed, from the playback field
                // for a playback login when it is filled, otherwise from the live field.
                String appSecret = userId == null && !isInputEmpty(playbackAppSecretInput)
                        ? playbackAppSecretInput.getText().toString() : liveAppSecretInput.getText().toString();
                PolyvLinkMicClient.getInstance().setAppIdSecret(appId, appSecret);
                PolyvLiveSDKClient.getInstance().setAppIdSecret(appId, appSecret);
                PolyvVodSDKClient.getInstance().initConfig(appId, appSecret);
                // The branch follows the tab that is selected when the response arrives, not the
                // mode the login started in.
                if (playbackGroupLayout.isSelected()) {
                    checkPlaybackType(videoId);
                } else {
                    checkLiveStatus(userId);
                }
            }

            @Override
            public void onError(Throwable e) {
                // After the base handling, handleError logs the error, re-enables the button and
                // dismisses the dialog.
                super.onError(e);
                handleError(e);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvResponseBean> relBean) {
                super.onFailure(relBean);
                // showErrorMessage toasts the server's message and ends the flow by dismissing the
                // dialog.
                showErrorMessage(relBean.getMessage());
            }
        });
    }

    /**
     * Second step for live mode. The channel id is read again, trimmed, from its field rather than
     * taken from the login arguments, and userId is passed on only to handleLiveStatusResult.
     */
    private void checkLiveStatus(final String userId) {
        //直播验证
        statusDisposable = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi()
                .geLiveStatusJson(channelIdInput.getText().toString().trim()), new PolyvrResponseCallback<PolyvLiveStatusVO>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                handleError(e);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> relBean) {
                super.onFailure(relBean);
                showErrorMessage(relBean.getMessage());
            }

            @Override
            public void onSuccess(PolyvLiveStatusVO polyvLiveStatusVO) {
                // The data is expected to hold at least two comma-separated parts, and the second
                // is compared with "alone": for example "a,alone" splits to ["a", "alone"] and
                // gives isAlone true, while "a,b" gives false.
                String[] status = polyvLiveStatusVO.getData().split(",");
                boolean isAlone = "alone".equals(status[1]);

                if (liveGroupLayout.isSelected()) {
                    handleLiveStatusResult(userId, isAlone);
                }
                // The dialog is dismissed whether or not handleLiveStatusResult was called.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Second step for playback mode. An empty video id makes no request, so statusDisposable keeps
     * its earlier value.
     */
    private void checkPlaybackType(String videoId) {
        if(TextUtils.isEmpty(videoId)){
            return;
        }
        statusDisposable = PolyvLoginManager.getPlayBackType(videoId, new PolyvrResponseCallback<PolyvPlayBackVO>() {
            @Override
            public void onSuccess(PolyvPlayBackVO polyvPlayBackDetailVO) {
                // A liveType of 0 gives isAlone true; any other value gives false.
                boolean isAlone = polyvPlayBackDetailVO.getLiveType() == 0;
                hideProgressDialog(isAlone);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                handleError(e);

            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvPlayBackVO> relBean) {
                super.onFailure(relBean);
                showErrorMessage(relBean.getMessage());

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the three views registered with this listener are handled; any other id falls
        // through with no action.
        switch (view.getId()) {
            case R.id.login:
                attemptLogin();
                break;
            case R.id.live_group_layout:
                showLiveMode();
                break;
            case R.id.playback_group_layout:
                showPlaybackMode();
                break;
        }
    }

    /**
     * Switching tabs swaps the visible input panel and recomputes the button state for the new
     * mode, because the text watcher runs only when text is edited.
     */
    private void showLiveMode() {
        liveGroupLayout.setSelected(true);
        playbackGroupLayout.setSelected(false);
        liveLayout.setVisibility(View.VISIBLE);
        playbackLayout.setVisibility(View.GONE);
        loginButton.setSelected(!TextUtils.isEmpty(liveUserIdInput.getText()) && !TextUtils.isEmpty(liveAppSecretInput.getText()) &&
                !TextUtils.isEmpty(channelIdInput.getText()) && !TextUtils.isEmpty(liveAppIdInput.getText()));

    }

    private void showPlaybackMode() {
        liveGroupLayout.setSelected(false);
        playbackGroupLayout.setSelected(true);
        liveLayout.setVisibility(View.GONE);
        playbackLayout.setVisibility(View.VISIBLE);
        // Only the app id and the video id are checked; the playback secret is not.
        loginButton.setSelected(!isInputEmpty(playbackAppIdInput) && !isInputEmpty(playbackVideoIdInput));
    }

    /**
     * One watcher is shared by all seven inputs. As an instance field it is created before
     * onCreate runs, so it already exists when the init methods attach it. Only afterTextChanged
     * does anything.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButtonState();
        }
    };

    /**
     * The toast comes first; then the button is restored and the dialog dismissed, and the
     * dialog's listener cancels any request still pending.
     */
    public void showErrorMessage(String message) {
        ToastUtils.show(message);
        loginButton.setEnabled(true);
        progressDialog.dismiss();
    }

    /**
     * The throwable is logged, and the button and dialog are reset, before any toast is shown.
     */
    public void handleError(Throwable throwable) {
        PolyvCommonLog.exception(throwable);
        loginButton.setEnabled(true);
        progressDialog.dismiss();
        // For an HttpException, the text from its response body is shown. If reading that text throws
        // IOException, the stack trace is printed and no toast appears.
        if (throwable instanceof HttpException) {
            try {
                ToastUtils.show(((HttpException) throwable).response().errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Any other throwable shows its own message text.
            ToastUtils.show(throwable.getMessage());
        }
    }

}
