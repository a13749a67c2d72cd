/*
 * Fills chat rows in a live room from LiveChatBean items, choosing between two row layouts by item
 * type. A message that is a known sticker code in square brackets is shown as an SVGA animation
 * loaded through SvgaCache; any other message is shown as text. When the current account's role is
 * 2, tapping the name or avatar of a sender whose identity is "0" opens a kick-out dialog.
 * Animations are restarted or reloaded when a row reattaches to the window and are stopped when a
 * row is recycled.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.utils.SvgaCache;
import com.pelraria.busniess.handsgo.bean.LiveChatBean;
import com.pelraria.busniess.handsgo.dialog.KickOutDialog;
import com.pelraria.busniess.handsgo.presenter.LiveRoomPresenter;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.drarelin.mmwq.R;

import java.util.Arrays;
import java.util.List;

public class LiveChatAdapter extends BaseMultiItemQuickAdapter<LiveChatBean, LiveChatAdapter.ViewHolder>{

    /**
     * The sticker codes that count as emoji messages; the text between the brackets is checked
     * against this list.
     */
    List<String> svgaList = Arrays.asList(LiveRoomPresenter.stickerCodes);
    public Context context;

    public LiveChatAdapter(Context context, List<LiveChatBean> data) {
        super(data);
        // Item type 0 uses the left-side chat layout and type 1 the right-side one; each bean's
        // item type decides between them.
        addItemType(0, R.layout.item_live_chat_layout);
        addItemType(1, R.layout.item_live_chat_right_layout);
        this.context = context;
    }

    @Override
    protected void convert(LiveChatAdapter.ViewHolder helper, LiveChatBean bean) {
        // The role is read once per bind and captured by both click listeners below.
        int role = AccountManager.getInstance(context).getAccountInfo().getRole();
        helper.tv_username.setText(bean.nickName + "");
        helper.tv_level.setText(bean.rankChName + "");
        // Unlike the other lists here, the divider is shown only on the first row and hidden on
        // every other row.
        helper.view_line.setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
        helper.tv_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only role 2 tapping a sender with identity "0" gets the dialog; every other tap
                // does nothing.
                if(role == 2 && "0".equals(bean.identity)){
                    new KickOutDialog.Builder(context).show(bean).showDialog();
                }
            }
        });
        helper.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(role == 2 && "0".equals(bean.identity)){
                    new KickOutDialog.Builder(context).show(bean).showDialog();
                }
            }
        });

        // a message of the form "[code]" with a known sticker code is shown as an animated emoji
        if(bean.message != null && bean.message.length() > 2 && "[".equals(bean.message.substring(0,1)) && "]".equals(bean.message.substring(bean.message.length() - 1))
                && svgaList.contains(bean.message.substring(1, bean.message.length() - 1))){
            helper.tv_message.setVisibility(View.GONE);
            helper.iv_emoji.setVisibility(View.VISIBLE);

            // For a message "[abc]" with abc in svgaList, substring(1, length - 1) yields abc and
            // the file emoji/abc.svga is loaded; the length check above rules out "[]".
            SvgaCache.loadSvga("emoji/" + bean.message.substring(1, bean.message.length() - 1) + ".svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity item) {
                    helper.iv_emoji.setVideoItem(item);
                    helper.iv_emoji.startAnimation();
                }

                // A failed load is ignored here.
                @Override
                public void onError() {

                }
            });
        }else {
            // Text messages hide the emoji view, so a recycled sticker row does not show through.
            helper.tv_message.setVisibility(View.VISIBLE);
            helper.iv_emoji.setVisibility(View.GONE);
            helper.tv_message.setText(bean.message + "");
        }

        // The avatar is loaded only when the context is an Activity.
        if(context instanceof Activity)
            GlideImageLoader.loadRoundedImageInActivity((Activity) context, helper.iv_image, bean.figureUrl, R.drawable.ic_default_head,1000);

    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A row that already holds a drawable just restarts its animation, which onViewRecycled
        // stopped; otherwise the sticker is reloaded from the row's data, using the same bracket
        // test as convert.
        if(holder.iv_emoji.getDrawable() != null){
            holder.iv_emoji.startAnimation();
        }else {
            // getAdapterPosition can be NO_POSITION (-1) here; such a row is skipped.
            int position = holder.getAdapterPosition();
            if(position < 0) return;
            LiveChatBean item = getData().get(position);
            if(item == null) return;

            if(item.message != null && item.message.length() > 2 && "[".equals(item.message.substring(0,1)) && "]".equals(item.message.substring(item.message.length() - 1))
                    && svgaList.contains(item.message.substring(1, item.message.length() - 1))){

                SvgaCache.loadSvga("emoji/" + item.message.substring(1, item.message.length() - 1) + ".svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity item) {
                        holder.iv_emoji.setVideoItem(item);
                        holder.iv_emoji.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stopping and clearing the animation keeps a recycled row from playing its sticker while
        // it waits to be reused.
        if(holder.iv_emoji != null){
            holder.iv_emoji.stopAnimation();
            holder.iv_emoji.clearAnimation();
        }
    }



    /**
     * One holder class serves both chat layouts, and ButterKnife binds its fields when it is
     * built.
     */
    public static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.cl_layout)
        public ConstraintLayout cl_layout;
        @Bind(R.id.iv_image)
        public ImageView iv_image;
        @Bind(R.id.view_line)
        public View view_line;
        @Bind(R.id.tv_username)
        public TextView tv_username;
        @Bind(R.id.tv_level)
        public TextView tv_level;
        @Bind(R.id.tv_message)
        TextView tv_message;
        @Bind(R.id.iv_emoji)
        SVGAImageView iv_emoji;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
