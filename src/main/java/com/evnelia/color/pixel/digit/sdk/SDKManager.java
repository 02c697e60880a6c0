/*
 * Static calls into the game-center SDK and the ad mediation SDK: setup, exit, login and its
 * failure dialog. initSDK records user consent with the game center and then starts the ad SDK,
 * passing the app name from resources; both init callbacks are empty. quit and login pass control
 * to game-center flows. A failed login opens a dialog that either starts login again or ends the
 * process.
 */
package com.evnelia.color.pixel.digit.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.evnelia.color.pixel.digit.R;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class SDKManager {

    public static void initSDK(Application application) {
        // Consent is recorded with the game center before the ad SDK is initialized.
        MiCommplatform.getInstance().onUserAgreed(application);

        MIMOAdSdkConfig adSdkConfig = new MIMOAdSdkConfig.Builder()
                .setDebug(false) // 是否显示广告sdk内部日志
                .build();

        // Nothing here waits for or reacts to the init result, since onSuccess and onFailed do
        // nothing.
        MiMoNewSdk.init(application, "YOUR_MIMO_APP_ID", application.getResources().getString(R.string.app_name), adSdkConfig,
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed(int i) {
                    }
                });
    }

    /**
     * Always false, as is isSupportSelfQuitDialog.
     */
    public static boolean isSupportLeisureSubject() {
        return false;
    }

    public static boolean isSupportSelfQuitDialog() {
        return false;
    }


    /**
     * Does nothing.
     */
    public static void jumpLeisureSubject() {

    }

    public static void quit(final Activity activity) {
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            public void onExit(int code) {

                if (code == 10001) { // 确认退出游戏
                    activity.finish();
                    // After finishing the activity, the whole process is killed at once, without
                    // waiting for further lifecycle callbacks.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    public static void login(final Activity activity) {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                // -18006 不做处理，0 为登录成功，其余视为失败
                if (code != -18006) {
                    // Any code other than -18006 or 0 leads to the login-failed dialog.
                    if (code != 0) {
                        loginFailed(activity);
                    } else {
                        // The uid and session id are read but not stored or used.
                        miAccountInfo.getUid();
                        miAccountInfo.getSessionId();
                    }
                }
            }
        });
    }

    private static void loginFailed(final Activity activity) {
        // Posting to the decor view builds the dialog on the activity's UI thread, whichever
        // thread runs the login callback.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The dialog cannot be cancelled, so the only exits are its two buttons: log in
                // again, which can bring this dialog back on another failure, or quit the game.
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("登录后才能继续游玩。")
                        .setCancelable(false)
                        .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SDKManager.login(activity);
                            }
                        })
                        .setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                activity.finish();
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        })
                        .create()
                        .show();
            }
        });
    }
}
