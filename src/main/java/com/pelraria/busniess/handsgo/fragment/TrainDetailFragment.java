/*
 * Shows one training category as a horizontal strip of top-level trainings plus a map of up to ten
 * stages. initViews reads the type argument, registers with AppChangeNotifier, gathers the bound
 * stage, name and progress views into parallel arrays, and asks the presenter for the list. The
 * presenter answers through onTrainListResult, which marks the remembered selection and draws it
 * with showTrain. Tapping a strip item moves the selection and redraws the map; tapping a stage
 * either sends the user to login or opens that stage's H5 page. Matching app events reload the
 * list, and onDestroy unregisters the observer.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelraria.business.AppContext;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.handsgo.activity.LoginPigActivity;
import com.pelraria.busniess.handsgo.adapter.TrainSecondaryAdapter;
import com.pelraria.busniess.handsgo.bean.TrainBean;
import com.pelraria.busniess.handsgo.presenter.TrainPresenter;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.busniess.handsgo.view.TrainListView;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.business.utils.DensityUtil;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class TrainDetailFragment extends BaseFragment<TrainPresenter> implements TrainListView, Observer {
    /**
     * Category key read from the "type" argument. It is passed to every loadTrainList call and to
     * the H5 page, and stays null if the fragment was created without arguments.
     */
    private String type;
    private TrainSecondaryAdapter trainAdapter;

    @Bind(R.id.rv_train)
    RecyclerView rv_train;

    @Bind(R.id.scroll_view)
    public View scroll_view;

    @Bind(R.id.cl_map_layout)
    public ConstraintLayout cl_map_layout;

    @Bind(R.id.iv_stage_1)
    public ImageView iv_stage_1;
    @Bind(R.id.iv_stage_2)
    public ImageView iv_stage_2;
    @Bind(R.id.iv_stage_3)
    public ImageView iv_stage_3;
    @Bind(R.id.iv_stage_4)
    public ImageView iv_stage_4;
    @Bind(R.id.iv_stage_5)
    public ImageView iv_stage_5;
    @Bind(R.id.iv_stage_6)
    public ImageView iv_stage_6;
    @Bind(R.id.iv_stage_7)
    public ImageView iv_stage_7;
    @Bind(R.id.iv_stage_8)
    public ImageView iv_stage_8;
    @Bind(R.id.iv_stage_9)
    public ImageView iv_stage_9;
    @Bind(R.id.iv_stage_10)
    public ImageView iv_stage_10;

    /**
     * Until initViews replaces them, these three arrays hold ten nulls each. Index i in all three
     * arrays refers to the same stage slot.
     */
    private ImageView[] stageImages = new ImageView[10];

    @Bind(R.id.tv_train_pro_1)
    TextView tv_train_pro_1;
    @Bind(R.id.tv_train_pro_2)
    TextView tv_train_pro_2;
    @Bind(R.id.tv_train_pro_3)
    TextView tv_train_pro_3;
    @Bind(R.id.tv_train_pro_4)
    TextView tv_train_pro_4;
    @Bind(R.id.tv_train_pro_5)
    TextView tv_train_pro_5;
    @Bind(R.id.tv_train_pro_6)
    TextView tv_train_pro_6;
    @Bind(R.id.tv_train_pro_7)
    TextView tv_train_pro_7;
    @Bind(R.id.tv_train_pro_8)
    TextView tv_train_pro_8;
    @Bind(R.id.tv_train_pro_9)
    TextView tv_train_pro_9;
    @Bind(R.id.tv_train_pro_10)
    TextView tv_train_pro_10;

    @Bind(R.id.tv_train_name_1)
    TextView tv_train_name_1;
    @Bind(R.id.tv_train_name_2)
    TextView tv_train_name_2;
    @Bind(R.id.tv_train_name_3)
    TextView tv_train_name_3;
    @Bind(R.id.tv_train_name_4)
    TextView tv_train_name_4;
    @Bind(R.id.tv_train_name_5)
    TextView tv_train_name_5;
    @Bind(R.id.tv_train_name_6)
    TextView tv_train_name_6;
    @Bind(R.id.tv_train_name_7)
    TextView tv_train_name_7;
    @Bind(R.id.tv_train_name_8)
    TextView tv_train_name_8;
    @Bind(R.id.tv_train_name_9)
    TextView tv_train_name_9;
    @Bind(R.id.tv_train_name_10)
    TextView tv_train_name_10;

    private TextView[] trainNameViews = new TextView[10];
    private TextView[] trainProgressViews = new TextView[10];

    /**
     * The training whose stages are on screen. It is null until the first successful load, and
     * onClick ignores stage taps while it is null.
     */
    private TrainBean currentTrain;
    private List<TrainBean> trainList = new LinkedList<>();

    /**
     * Position of the selected item in the adapter's data. It is kept across reloads, so a
     * refreshed list keeps the same selection when that position is still in range.
     */
    private int selectedIndex = 0;

    /**
     * type travels in the arguments Bundle rather than a constructor parameter, so it survives the
     * system recreating the fragment.
     */
    public static TrainDetailFragment newInstance(String type) {
        TrainDetailFragment fragment = new TrainDetailFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train_detail_layout;
    }

    @Override
    public void createPresenter() {
        // attachView registers this fragment as the TrainListView that receives onTrainListResult.
        presenter = new TrainPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        // Registration happens here and is undone only in onDestroy, so update can fire for the
        // whole fragment lifetime.
        AppChangeNotifier.getInstance().addObserver(this);

        // These arrays must be built after the views are bound. Built earlier, they would hold
        // nulls and showTrain would fail on its first setVisibility call.
        stageImages = new ImageView[] {iv_stage_1, iv_stage_2, iv_stage_3, iv_stage_4, iv_stage_5, iv_stage_6, iv_stage_7, iv_stage_8, iv_stage_9, iv_stage_10};
        trainNameViews = new TextView[] {tv_train_name_1, tv_train_name_2, tv_train_name_3, tv_train_name_4, tv_train_name_5, tv_train_name_6, tv_train_name_7, tv_train_name_8, tv_train_name_9, tv_train_name_10};
        trainProgressViews = new TextView[] {tv_train_pro_1, tv_train_pro_2, tv_train_pro_3, tv_train_pro_4, tv_train_pro_5, tv_train_pro_6, tv_train_pro_7, tv_train_pro_8, tv_train_pro_9, tv_train_pro_10};

        trainAdapter = new TrainSecondaryAdapter(getActivity());
        WQLinearLayoutManager layoutManager = new WQLinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        trainAdapter.setListener(new TrainSecondaryAdapter.OnBeanClickListener() {
            @Override
            public void onBeanClick(TrainBean bean) {
                // Tapping the item that is already selected does nothing, so the same stages are
                // not redrawn.
                if (bean.isHasSelect()) {
                    return;
                }
                // The old flag is cleared before selectedIndex moves, so only one item shows as
                // selected. Example: with item 0 selected, tapping item 2 clears item 0, sets
                // selectedIndex to 2, flags item 2 and draws its stages.
                trainAdapter.getData().get(selectedIndex).setHasSelect(false);
                selectedIndex = trainAdapter.getData().indexOf(bean);
                bean.setHasSelect(true);
                showTrain(bean);
                trainAdapter.notifyDataSetChanged();
            }
        });
        rv_train.setLayoutManager(layoutManager);
        rv_train.setAdapter(trainAdapter);
        // Posted so that the scroll view has been measured; called directly here,
        // getMeasuredHeight could still return 0.
        scroll_view.post(()-> {
            adjustMapHeight();
        });
        // The load result arrives in onTrainListResult().
        presenter.loadTrainList(type);
    }

    // Caps the map area at the larger of the scroll view's height and 478dp.
    private void adjustMapHeight() {
        if (scroll_view == null || cl_map_layout == null) {
            return;
        }
        // Example: with a measured height of 1200px and 478dp converting to 956px at density 2,
        // the cap is 1200. A shorter scroll view still allows 956px.
        int scrollHeight = scroll_view.getMeasuredHeight();
        int mapHeight = DensityUtil.dp2px(478);
        cl_map_layout.setMaxHeight(Math.max(scrollHeight, mapHeight));
    }

    @Override
    public void onClose() {

    }


    /**
     * All ten stage ids route here. The loop finds the tapped image's position i, which is also
     * its index in currentTrain's second-level list; iv_stage_3 gives i = 2 and the third entry.
     */
    @OnClick({R.id.iv_stage_1, R.id.iv_stage_2, R.id.iv_stage_3, R.id.iv_stage_4, R.id.iv_stage_5, R.id.iv_stage_6, R.id.iv_stage_7, R.id.iv_stage_8, R.id.iv_stage_9, R.id.iv_stage_10})
    public void onClick(View view) {
        for (int i = 0; i < stageImages.length; i++) {
            if (stageImages[i] != null) {
                if (stageImages[i].getId() == view.getId() && currentTrain != null) {
                    // ClickUtils.isFastClick gates the tap in addition to the listener's own
                    // debounce; when it returns false, the tap is dropped.
                    if (!ClickUtils.isFastClick()) {
                        return;
                    }
                    // Without a valid session, the tap only opens LoginPigActivity, and the stage
                    // page is not opened afterwards.
                    if (!AccountManager.getInstance(activity).isSessionValid()) {
                        activity.startActivity(new Intent(activity, LoginPigActivity.class));
                    } else {
                        // A stage with a total count of 0 shows a toast instead of opening the
                        // page.
                        if ( currentTrain.getLv2List().get(i).getTotalCnt() == 0) {
                            ToastUtil.showText("未上传题目，请稍后重试");
                        } else {
                            // The H5 page receives the top-level id, this stage's finished count
                            // and its second-level id as strings, plus the category type.
                            H5Navigator.openTrainH5(getActivity(), ApiUrls.apiHostH, currentTrain.getLv1Id().toString(), currentTrain.getLv2List().get(i).getFinishCnt().toString(), currentTrain.getLv2List().get(i).getLv2Id().toString(), type);
                        }
                    }
                    // The loop stops at the first image whose id matches the tapped view.
                    break;
                }
            }
        }
    }

    @Override
    public void onTrainListResult(boolean success, List<TrainBean> trains, String errorMsg) {
        // Failed or empty results, and results arriving after the activity is destroyed, leave the
        // current display unchanged; errorMsg is not shown.
        if (ActivityUtils.isActivityDestroyed(getActivity()) || !success || trains == null || trains.isEmpty()) {
            return;
        }
        trainList = new ArrayList<>();
        // The stored selection is kept while it is in range. For example, selectedIndex 3 with a
        // new list of 2 trainings falls back to 0.
        if (selectedIndex >= trains.size()) {
            selectedIndex = 0;
        }
        if (selectedIndex != -1) {
            trains.get(selectedIndex).setHasSelect(true);
            // The selection flag is set on the new list before it reaches the adapter, so the
            // strip and the stage map show the same training.
            trainAdapter.setNewData(trains);
            showTrain(trains.get(selectedIndex));
        }
    }

    /**
     * Redraws the stage map for one training. Every slot is hidden first, then the first n slots
     * are shown and filled, where n is the size of its second-level list; n must not exceed ten.
     */
    private void showTrain(TrainBean trainBean) {
        if (trainBean == null) {
            return;
        }
        currentTrain = trainBean;
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < stageImages.length; j++) {
            stageImages[j].setVisibility(View.GONE);
            trainNameViews[j].setVisibility(View.GONE);
            trainProgressViews[j].setVisibility(View.GONE);
        }
        for (int i = 0; i < trainBean.getLv2List().size(); i++) {
            // One builder is reused and cleared for each slot. For example, 3 finished out of 10
            // gives the label "3/10".
            sb.setLength(0);
            stageImages[i].setVisibility(View.VISIBLE);
            trainNameViews[i].setVisibility(View.VISIBLE);
            trainNameViews[i].setText(trainBean.getLv2List().get(i).getLv2Name());
            trainProgressViews[i].setVisibility(View.VISIBLE);
            sb.append(trainBean.getLv2List().get(i).getFinishCnt());
            sb.append("/");
            sb.append(trainBean.getLv2List().get(i).getTotalCnt());
            trainProgressViews[i].setText(sb.toString());
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only AppEvent arguments are considered, and other notifications are ignored.
        if (!(arg instanceof AppEvent)) {
            return;
        }
        int eventType = ((AppEvent) arg).getType();
        // Reloads only for these event types and only while the fragment is flagged visible to the
        // user. The result returns through onTrainListResult with the current selection kept.
        if ((eventType == 2 || eventType == 6 || eventType == 35 || eventType == 69) && getUserVisibleHint()) {
            presenter.loadTrainList(type);
        }
    }

    @Override
    public void onDestroy() {
        // java.util.Observable keeps a strong reference to each observer. Removing this one lets
        // the fragment be collected and stops update from reloading after destruction.
        AppChangeNotifier.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
