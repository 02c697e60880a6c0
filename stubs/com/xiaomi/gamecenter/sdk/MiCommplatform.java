/*
 * Unlike the real SDK, which signs users in through its account service, login here only shows a
 * dialog and answers with fresh random UUIDs as uid and session id, which differ on each sign-in
 * and match no server record.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

/**
 * Stand-in for the Xiaomi game-center SDK: no sign-in service, only its dialogs. Login answers 0
 * with a new account, a cancel code, or, before the user's consent is recorded, a refusal code.
 * The exit dialog answers 10001 on confirm.
 */
public class MiCommplatform {

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /** Consent is kept in the app's own preferences, as it outlives the process. */
    public void onUserAgreed(Context context) {
        agreement(context).edit().putBoolean("user_agreed", true).apply();
    }

    private static SharedPreferences agreement(Context context) {
        return context.getSharedPreferences("mi_gamecenter", Context.MODE_PRIVATE);
    }

    public void miLogin(final Activity activity, final OnLoginProcessListener listener) {
        if (!agreement(activity).getBoolean("user_agreed", false)) {
            listener.finishLoginProcess(-102, null);
            return;
        }
        show(activity, new AlertDialog.Builder(activity)
                .setTitle("小米账号")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.finishLoginProcess(0, new MiAccountInfo(
                                UUID.randomUUID().toString(), UUID.randomUUID().toString()));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.finishLoginProcess(-12, null);
                    }
                }));
    }

    public void miAppExit(final Activity activity, final OnExitListner listener) {
        show(activity, new AlertDialog.Builder(activity)
                .setTitle("退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10001);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10002);
                    }
                }));
    }

    private static void show(Activity activity, final AlertDialog.Builder builder) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                builder.setCancelable(false).show();
            }
        });
    }
}
