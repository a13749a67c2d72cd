/*
 * Lists exchange orders in a RecyclerView. refreshItems replaces or extends the order list, each
 * order's viewType picks either a full row or an empty-state row, and onBindViewHolder fills full
 * rows with title, status, times and image. The two buttons on a full row change meaning with the
 * order's status and type. The address button either opens the detail page to edit the address or
 * confirms delivery through ExchangePresenter and then asks ExchangeGDTHistoryActivity to reload,
 * while the logistics button opens a tracking page.
 */
package com.pelraria.busniess.pig.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelraria.business.Urls;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.busniess.pig.activity.ExchangeGDTDetailActivity;
import com.pelraria.busniess.pig.activity.ExchangeGDTHistoryActivity;
import com.pelraria.busniess.pig.presenter.ExchangePresenter;
import com.pelraria.busniess.pig.bean.ExchangeGDTHistoryBean;
import com.pelraria.lib.common.utils.DateUtils;
import com.pelraria.lib.common.utils.IntParser;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;

public class ExchangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter and never null; refreshItems is the only way items enter it.
     */
    private List<ExchangeGDTHistoryBean.DataBean.OrderBean> orderList = new ArrayList<>();

    public ExchangeAdapter(Context context) {
        this.context = context;
    }

    /**
     * When isRefresh is true the list is replaced, otherwise the new items are appended; for
     * example, 10 held plus 5 passed gives 15. A null list adds nothing but still triggers a full
     * redraw, so calling with (null, true) empties the screen.
     */
    public void refreshItems(List<ExchangeGDTHistoryBean.DataBean.OrderBean> list, boolean isRefresh) {
        if(isRefresh) {
            orderList.clear();
        }
        if (list != null) {
            orderList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the order bean: 0 gets a full row and any other value gets
        // the empty-state row.
        return orderList.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.cs, parent, false);
            return new ItemHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.ct, parent, false);
            return new ItemEmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only full rows are filled; an ItemEmptyHolder keeps whatever its inflated layout shows.
        final ExchangeGDTHistoryBean.DataBean.OrderBean orderBean = orderList.get(position);
        if (holder instanceof ItemHolder) {
            // Orders of type "1" never show either button; the check after the status chain hides
            // both whatever the status.
            boolean isIRL = orderBean.getType().equals("1");
            final ItemHolder itemHolder = (ItemHolder) holder;
            // The title renders as two coloured HTML lines: the goods name, then the bonus amount
            // with a unit suffix.
            itemHolder.tvTitle.setText(Html.fromHtml("<font color='#914E00'>"+orderBean.getGoods_name()+"</font><br><font color='#FA6D01'>"+orderBean.getBonus()+"金豆</font>"));
            // Holders are recycled, so each status branch sets the status text and, for other
            // types, the button visibility it needs. A status outside 0 to 6 sets nothing, leaving
            // whatever the previously bound order showed.
            if (orderBean.getStatus().equals("0")) {
                itemHolder.tvStatus.setText("审核中");
                if(!isIRL) {
                    itemHolder.btnLogistics.setVisibility(View.GONE);
                    // getIs_edit() == 1 decides whether the address can still be edited; the label
                    // set here is the text the click handler below checks.
                    if (orderBean.getIs_edit() == 1) {
                        itemHolder.btnAdress.setVisibility(View.VISIBLE);
                        itemHolder.btnAdress.setText("修改地址");
                    } else {
                        itemHolder.btnAdress.setVisibility(View.GONE);
                    }
                }
            } else if (orderBean.getStatus().equals("1")) {
                if(isIRL) {
                    itemHolder.tvStatus.setText("充值中");
                } else {
                    itemHolder.tvStatus.setText("发货中");
                    // For other types, status 1 reuses the address button with the
                    // delivery-confirm label, so the same button switches its action by its text.
                    itemHolder.btnAdress.setVisibility(View.VISIBLE);
                    itemHolder.btnAdress.setText("确认送达");
                    itemHolder.btnLogistics.setVisibility(View.VISIBLE);
                }
            } else if (orderBean.getStatus().equals("2")) {
                itemHolder.tvStatus.setText("账号被锁定");
                if(!isIRL) {
                    itemHolder.btnAdress.setVisibility(View.GONE);
                    itemHolder.btnLogistics.setVisibility(View.GONE);
                }
            } else if (orderBean.getStatus().equals("3")) {
                itemHolder.tvStatus.setText("已拒绝");
                itemHolder.btnLogistics.setVisibility(View.GONE);
                itemHolder.btnAdress.setVisibility(View.GONE);
            } else if (orderBean.getStatus().equals("4")) {
                itemHolder.tvStatus.setText("信息有误");
                itemHolder.btnLogistics.setVisibility(View.GONE);
                if(orderBean.getIs_edit() == 1) {
                    itemHolder.btnAdress.setVisibility(View.VISIBLE);
                    itemHolder.btnAdress.setText("修改地址");
                } else {
                    itemHolder.btnAdress.setVisibility(View.GONE);
                }
            } else if (orderBean.getStatus().equals("5")) {
                itemHolder.tvStatus.setText("兑换成功");
                if(!isIRL) {
                    itemHolder.btnAdress.setVisibility(View.GONE);
                    itemHolder.btnLogistics.setVisibility(View.GONE);
                }
            } else if (orderBean.getStatus().equals("6")) {
                itemHolder.tvStatus.setText("兑换失败");
                if(!isIRL) {
                    itemHolder.btnAdress.setVisibility(View.GONE);
                    itemHolder.btnLogistics.setVisibility(View.GONE);
                }
            }
            if (isIRL) {
                itemHolder.btnAdress.setVisibility(View.GONE);
                itemHolder.btnLogistics.setVisibility(View.GONE);
            }
            // Times arrive as seconds in strings and are multiplied by 1000 to get milliseconds;
            // for example, 90 becomes 90000. A delivery time of zero or less shows only the add
            // time; otherwise both times are shown on two lines.
            String addText = DateUtils.format(IntParser.parseLong(orderBean.getAddtime())*1000L, "yyyy-MM-dd HH:mm:ss");
            long secondTime = IntParser.parseLong(orderBean.getDelivery_time());
            if(secondTime > 0) {
                String delText = DateUtils.format(secondTime*1000L, "yyyy-MM-dd HH:mm:ss");
                itemHolder.tvTime.setText(addText + "\n" + delText);
            } else {
                itemHolder.tvTime.setText(addText);
            }
            // The cast requires the adapter to have been built with an Activity.
            GlideImageLoader.load((Activity) context, itemHolder.ivIcon, orderBean.getGoods_img());
            // A new listener is set on every bind so that it captures the current orderBean, not
            // the order a recycled holder showed before.
            itemHolder.btnAdress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's label selects the action: the edit label set for status 0 or 4
                    // opens the detail page, and any other label confirms delivery.
                    if (itemHolder.btnAdress.getText().toString().equals("修改地址")) {
                        ExchangeGDTDetailActivity.start(context, orderBean);
                    } else {
                        // Here the context must be an ExchangeGDTHistoryActivity, otherwise the
                        // cast throws. Loading is shown before the request. On the result, any
                        // non-empty message is toasted, and then the history and presenter are
                        // reloaded whatever the message says.
                        final ExchangeGDTHistoryActivity activity = (ExchangeGDTHistoryActivity) context;
                        activity.setLoading(true);
                        new ExchangePresenter().confirmDelivery(orderBean.getId(), new ExchangePresenter.ConfirmCallback() {
                            @Override
                            public void onResult(String msg) {
                                if(!TextUtils.isEmpty(msg)) {
                                    ToastUtil.show(msg);
                                }
                                activity.refreshHistory();
                                activity.initPresenter();
                            }
                        });
                    }
                }
            });
            itemHolder.btnLogistics.setOnClickListener(view -> openLogistics(orderBean, view));
        }
    }

    /**
     * 打开物流链接
     */
    private void openLogistics(ExchangeGDTHistoryBean.DataBean.OrderBean orderBean, View view) {
        // Appends the order id and a fixed type to the logistics URL; for example, id 42 gives
        // LOGISTICS_URL?id=42&type=gold_mall.
        String url = Urls.LOGISTICS_URL + "?id="+orderBean.getId()+"&type=gold_mall";
        H5Navigator.openH5(context, url);
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * ExchangeAdapter$ItemHolder$$ViewBinder, so every id must exist in the layout inflated for
     * view type 0.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.g7)
        ImageView ivIcon;
        @Bind(R.id.sa)
        TextView tvTitle;
        @Bind(R.id.s3)
        TextView tvStatus;
        @Bind(R.id.s9)
        TextView tvTime;
        @Bind(R.id.bi)
        Button btnAdress;
        @Bind(R.id.bm)
        Button btnLogistics;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Used for every non-zero view type; only its title is bound.
     */
    class ItemEmptyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.sa)
        TextView tvTitle;

        public ItemEmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
