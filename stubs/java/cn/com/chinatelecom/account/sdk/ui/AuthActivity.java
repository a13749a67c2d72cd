// Stand-in for the China Telecom one-click login SDK (sign-in service): its full auth page.
package cn.com.chinatelecom.account.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.CtAuth;

/** Shows the app's page layout: login (with the privacy box ticked), back and other way answer. */
public class AuthActivity extends Activity {
    private static AuthActivity current;

    public static AuthActivity a() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        final CtAuth auth = CtAuth.getInstance();
        final AuthPageConfig config = auth.getPageConfig();
        setContentView(getLayoutInflater().inflate(config.layoutId(), null));
        View number = findViewById(config.numberId());
        if (number instanceof TextView) {
            ((TextView) number).setText(auth.maskedNumber());
        }
        final View privacy = findViewById(config.privacyId());
        answerOnClick(config.loginId(), 0, privacy);
        answerOnClick(config.backId(), 80200, null);
        answerOnClick(config.otherWayId(), 80201, null);
    }

    private void answerOnClick(int viewId, final int result, final View privacy) {
        View view = viewId == 0 ? null : findViewById(viewId);
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (privacy instanceof CheckBox && !((CheckBox) privacy).isChecked()) {
                    return;
                }
                CtAuth.getInstance().finishLogin(result);
            }
        });
    }

    @Override
    public void onBackPressed() {
        CtAuth.getInstance().finishLogin(80200);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
