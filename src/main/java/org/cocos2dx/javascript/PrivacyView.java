/*
 * Shows the consent screen. Two buttons open the user agreement and privacy pages in
 * WebViewActivity. Confirm stores the consent flag and moves on to AppActivity, and cancel closes
 * the screen without storing anything. The flag it writes is the one CheckPrivacy and
 * ApplicationManager.isAgreeXieyi read.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.game.xzjh.mi.R;

public class PrivacyView extends Activity {
    private Button xieyiBtn;
    private Button yinsiBtn;
    private Button ConfirmBtn;
    private Button CancelBtn;
    private Activity mActivity;
    /**
     * Every reader must use this same key. Changing it hides consent that was already stored, so
     * every user sees this screen again.
     */
    public static String PrivacyKey = "IS_AGREE_XIEYI";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_view);
        xieyiBtn = findViewById(R.id.xieyibtn);
        yinsiBtn = findViewById(R.id.yinsibtn);
        ConfirmBtn = findViewById(R.id.confirmbtn);
        CancelBtn = findViewById(R.id.cancelbtn);
        xieyiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationManager.OpenUrl(mActivity, "http://cdn.example/web/user.html");
            }
        });
        yinsiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationManager.OpenUrl(mActivity, "http://cdn.example/web/privacy.html");
            }
        });
        ConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = mActivity.getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(PrivacyView.PrivacyKey, true);
                // commit writes synchronously, so the flag is stored before AppActivity starts.
                // Confirm goes straight to AppActivity rather than through SplashActivity, as
                // CheckPrivacy does.
                editor.commit();
                Intent intent = new Intent(mActivity, AppActivity.class);
                startActivity(intent);
                mActivity.finish();
            }
        });
        CancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved here, so the flag stays false and CheckPrivacy will route to
                // this screen again.
                mActivity.finish();
            }
        });
    }
}
