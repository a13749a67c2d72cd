// Stand-in for the China Mobile one-click login SDK (sign-in service): its auth page.
package com.cmic.sso.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmic.sso.sdk.auth.AuthnHelper;

/** The masked number (id 30583), the privacy box, and the login box (id 17476); back cancels. */
public class LoginAuthActivity extends Activity {
    public static LoginAuthActivity current;

    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        final AuthnHelper helper = AuthnHelper.getInstance(this);
        // The page is built in code with fixed parts. The SDK's page follows AuthThemeConfig, of
        // which only the privacy box's state is read here.
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView number = new TextView(this);
        number.setId(30583);
        number.setText(helper.maskedNumber());
        final CheckBox privacy = new CheckBox(this);
        privacy.setChecked(helper.getAuthThemeConfig().isPrivacyState());
        RelativeLayout login = new RelativeLayout(this);
        login.setId(17476);
        TextView loginText = new TextView(this);
        loginText.setText("本机号码一键登录");
        login.addView(loginText);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!privacy.isChecked()) {
                    Toast.makeText(LoginAuthActivity.this, "请勾选同意服务条款", Toast.LENGTH_SHORT).show();
                    return;
                }
                answer(true);
            }
        });
        page.addView(number);
        page.addView(login);
        page.addView(privacy);
        setContentView(page);
    }

    @Override
    public void onBackPressed() {
        answer(false);
        super.onBackPressed();
    }

    private void answer(boolean confirmed) {
        if (!answered) {
            answered = true;
            AuthnHelper.getInstance(this).finishLogin(confirmed);
        }
    }

    @Override
    protected void onDestroy() {
        answer(false);
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
