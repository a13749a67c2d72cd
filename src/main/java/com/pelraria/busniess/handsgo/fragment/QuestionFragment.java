/*
 * Shows a question practice hub with category buttons and a resume row. The category buttons open
 * a menu screen for an entry in the latest result, and the resume row opens an H5 page for the
 * last question. The presenter loads a default result in initData and the current one on every
 * onResume. onQuestionResult keeps the result in questionResult, which openMenu and the tv_next
 * click read. Until a result arrives, category clicks return before reporting anything, and the
 * resume click only reports its event.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.report.EventReporter;
import com.pelraria.busniess.handsgo.activity.QuestionMenuActivity;
import com.pelraria.busniess.handsgo.bean.QuestionResultBean;
import com.pelraria.busniess.handsgo.presenter.QuestionResultPresenter;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.view.QuestionResultView;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.Arrays;

public class QuestionFragment extends BaseFragment<QuestionResultPresenter> implements QuestionResultView {


    @Bind(R.id.view_top)
    View view_top;
    @Bind(R.id.tv_next)
    TextView tv_next;
    private QuestionResultBean questionResult;
    /**
     * Element i is the name for the (i+1)-th image button. The array also serves as the set of
     * names the buttons claim when openMenu matches the blank entry by elimination.
     */
    String[] menuNames = {"", "围棋基本技能", "围棋综合手筋", "围棋经典手筋", "围棋基本手筋"};

    @Override
    public void createPresenter() {
        presenter = new QuestionResultPresenter();
    }

    @Override
    public void initViews() {
        // On API 19 and above the spacer takes the status bar height as both its top padding and
        // its height. On older versions its padding is zeroed.
        if (Build.VERSION.SDK_INT >= 19) {
            view_top.setPadding(0, ScreenUtils.getStatusBarHeight((Context) activity), 0, 0);
            view_top.getLayoutParams().height = ScreenUtils.getStatusBarHeight((Context) activity);
        } else {
            view_top.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void initData() {
        // Loads the default result first. onResume then asks for the current one, and
        // onQuestionResult falls back to the default whenever that request fails.
        presenter.loadDefaultResult();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadQuestionResult();

    }

    @OnClick({R.id.tv_left, R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four, R.id.iv_five, R.id.tv_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.iv_one:
                // Each image button passes the name at its position, so iv_two passes menuNames[1]
                // and iv_five passes menuNames[4].
                openMenu(menuNames[0]);
                break;
            case R.id.iv_two:
                openMenu(menuNames[1]);
                break;
            case R.id.iv_three:
                openMenu(menuNames[2]);
                break;
            case R.id.iv_four:
                openMenu(menuNames[3]);
                break;
            case R.id.iv_five:
                openMenu(menuNames[4]);
                break;
            case R.id.tv_next:
                // The event is sent before the null check, so a tap is reported even when no
                // result has loaded.
                EventReporter.sendEvent("", null, "", "", null, "");
                if (questionResult != null) {
                    long currentTime = System.currentTimeMillis();
                    // ignore repeated taps within 600 ms
                    if (currentTime - lastClickTime > 600) {
                        lastClickTime = currentTime;
                        H5Navigator.openTypedNoTitleH5(getActivity(), ApiUrls.goldMallBaseUrl, "", questionResult.chessId + "");
                    }
                }
                break;
        }
    }

    /**
     * Starts at 0, so the first tap always passes the 600 ms check because the current time minus
     * 0 is far larger.
     */
    private long lastClickTime;

    public void openMenu(String name) {
        // Returns before the loop and before the reporting switch, so nothing is opened or
        // reported until a result with a list has arrived.
        if (questionResult == null || questionResult.list == null) {
            return;
        }
        for (QuestionResultBean.ListBean listBean : questionResult.list) {
            // The first button's name is blank: it opens the category that no other button names.
            if (name.equals(listBean.name) || name.isEmpty() && !Arrays.asList(menuNames).contains(listBean.name)) {
                QuestionMenuActivity.start(getActivity(), listBean);
                break;
            }
        }
        // Runs after the loop whether or not an entry matched, so a category's event is sent even
        // when the list lacks it. The blank name matches no case and sends nothing.
        switch (name) {
            case "围棋基本手筋":
                EventReporter.sendEvent("", null, "", "", null, "");
                break;
            case "围棋基本技能":
                EventReporter.sendEvent("", null, "", "", null, "");
                break;
            case "围棋死活形状":
                EventReporter.sendEvent("", null, "", "", null, "");
                break;
            case "围棋经典手筋":
                EventReporter.sendEvent("", null, "", "", null, "");
                break;
            case "围棋综合手筋":
                EventReporter.sendEvent("", null, "", "", null, "");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_layout;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onQuestionResult(boolean success, QuestionResultBean result, String errorMsg) {
        // Results that arrive after the activity is gone are dropped before any view is touched.
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        if (success && result != null) {
            this.questionResult = result;
            // tv_next is hidden when chessNum is empty, but its text is set either way. The Html
            // markup draws the label and chessNum in grey and the continue prompt in blue.
            tv_next.setVisibility(TextUtils.isEmpty(result.chessNum) ? View.GONE : View.VISIBLE);
            tv_next.setText(Html.fromHtml("<font color='#999999'>上次答题：" + result.chessNum
                    + "</font><font color='#499CF2'> 点击继续</font>"));
        } else {
            // A failure or a null result keeps the previous questionResult and asks the presenter
            // for the default instead.
            presenter.loadDefaultResult();
        }
    }

    @Override
    public void onClose() {

    }

}
