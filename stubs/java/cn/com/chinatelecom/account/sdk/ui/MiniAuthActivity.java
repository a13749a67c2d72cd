// Stand-in for the China Telecom one-click login SDK (sign-in service): its small auth page.
package cn.com.chinatelecom.account.sdk.ui;

import android.os.Bundle;

public class MiniAuthActivity extends AuthActivity {
    private static MiniAuthActivity current;

    public static MiniAuthActivity a() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
