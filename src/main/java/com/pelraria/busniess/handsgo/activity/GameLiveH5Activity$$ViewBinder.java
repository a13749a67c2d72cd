/*
 * Connects the activity's view fields to views in its layout and sends nine views' clicks to its
 * one onClick handler. bind looks up each id in the source, casts the view to the field's type and
 * stores it on the target, adding a debounced click listener where a click is wanted. unbind sets
 * the same view fields back to null. So the fields are null before bind runs and again after
 * unbind, and code that runs later has to check them.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

/**
 * Generic over T so a subclass of GameLiveH5Activity can use the same binding; every field it
 * writes is package-visible on the activity, which is why this binder sits in the same package.
 */
public class GameLiveH5Activity$$ViewBinder<T extends GameLiveH5Activity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Views are looked up in the order they appear here. findRequiredView throws, with the
	 * description string in its message, when an id is missing from the source. A layout without
	 * one of these views therefore fails at bind time rather than leaving a null field.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.root_layout, "field 'root_layout'");
		// castView casts to the field's declared type; when the view has another type, the error
		// names the field from the description.
		target.root_layout = finder.castView(view, R.id.root_layout, "field 'root_layout'");
		view = finder.findRequiredView(source, R.id.fl_web_layout, "field 'fl_web_layout'");
		target.fl_web_layout = finder.castView(view, R.id.fl_web_layout, "field 'fl_web_layout'");
		view = finder.findRequiredView(source, R.id.iv_teacher_image, "field 'iv_teacher_image'");
		target.iv_teacher_image = finder.castView(view, R.id.iv_teacher_image, "field 'iv_teacher_image'");
		view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tv_teacher_name'");
		target.tv_teacher_name = finder.castView(view, R.id.tv_teacher_name, "field 'tv_teacher_name'");
		view = finder.findRequiredView(source, R.id.tv_max_title, "field 'tv_max_title'");
		target.tv_max_title = finder.castView(view, R.id.tv_max_title, "field 'tv_max_title'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
		target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
		// The description names both the field and the onClick method, because this view is stored
		// and also gets a listener.
		view = finder.findRequiredView(source, R.id.iv_hands, "field 'iv_hands' and method 'onClick'");
		target.iv_hands = finder.castView(view, R.id.iv_hands, "field 'iv_hands'");
		// DebouncingOnClickListener drops further clicks until the main thread has run once more.
		// Its flag is shared by all its instances, so near-simultaneous taps on two bound views
		// also reach onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				// Every listener calls the same target.onClick, which picks the action by
				// switching on the view's id.
				target.onClick(
					view
				);
			}
		});
		view = finder.findRequiredView(source, R.id.fl_video_layout, "field 'fl_video_layout' and method 'onClick'");
		target.fl_video_layout = finder.castView(view, R.id.fl_video_layout, "field 'fl_video_layout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onClick(
					view
				);
			}
		});
		view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
		target.view_pager = finder.castView(view, R.id.view_pager, "field 'view_pager'");
		view = finder.findRequiredView(source, R.id.et_edit, "field 'et_edit'");
		target.et_edit = finder.castView(view, R.id.et_edit, "field 'et_edit'");
		view = finder.findRequiredView(source, R.id.iv_emoji, "field 'iv_emoji' and method 'onClick'");
		target.iv_emoji = finder.castView(view, R.id.iv_emoji, "field 'iv_emoji'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onClick(
					view
				);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_max_svga, "field 'iv_max_svga'");
		target.iv_max_svga = finder.castView(view, R.id.iv_max_svga, "field 'iv_max_svga'");
		view = finder.findRequiredView(source, R.id.tv_teacher_type, "field 'tv_teacher_type'");
		target.tv_teacher_type = finder.castView(view, R.id.tv_teacher_type, "field 'tv_teacher_type'");
		view = finder.findRequiredView(source, R.id.iv_video_bg, "field 'iv_video_bg'");
		target.iv_video_bg = finder.castView(view, R.id.iv_video_bg, "field 'iv_video_bg'");
		view = finder.findRequiredView(source, R.id.tv_chat_message_title, "field 'tv_chat_message_title' and method 'onClick'");
		target.tv_chat_message_title = finder.castView(view, R.id.tv_chat_message_title, "field 'tv_chat_message_title'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onClick(
					view
				);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_chat_member_title, "field 'tv_chat_member_title' and method 'onClick'");
		target.tv_chat_member_title = finder.castView(view, R.id.tv_chat_member_title, "field 'tv_chat_member_title'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onClick(
					view
				);
			}
		});
		view = finder.findRequiredView(source, R.id.bt_send, "field 'bt_send' and method 'onClick'");
		target.bt_send = finder.castView(view, R.id.bt_send, "field 'bt_send'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onClick(
					view
				);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_message_setting, "field 'iv_message_setting' and method 'onClick'");
		target.iv_message_setting = finder.castView(view, R.id.iv_message_setting, "field 'iv_message_setting'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onClick(
					view
				);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_loop, "field 'iv_loop' and method 'onClick'");
		target.iv_loop = finder.castView(view, R.id.iv_loop, "field 'iv_loop'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onClick(
					view
				);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_loop, "field 'tv_loop'");
		target.tv_loop = finder.castView(view, R.id.tv_loop, "field 'tv_loop'");
		view = finder.findRequiredView(source, R.id.tv_loop_layout, "field 'tv_loop_layout'");
		// The field is declared as a plain View, so the found view is stored as-is without a cast.
		target.tv_loop_layout = view;
		// The cancel button gets only a listener and no field, so unbind has nothing to clear for
		// it.
		view = finder.findRequiredView(source, R.id.bt_cancel, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onClick(
					view
				);
			}
		});
	}

	/**
	 * Clears all 21 view fields set in bind. The click listeners stay on the views themselves.
	 */
	@Override public void unbind(T target) {
		target.root_layout = null;
		target.fl_web_layout = null;
		target.iv_teacher_image = null;
		target.tv_teacher_name = null;
		target.tv_max_title = null;
		target.tv_title = null;
		target.iv_hands = null;
		target.fl_video_layout = null;
		target.view_pager = null;
		target.et_edit = null;
		target.iv_emoji = null;
		target.iv_max_svga = null;
		target.tv_teacher_type = null;
		target.iv_video_bg = null;
		target.tv_chat_message_title = null;
		target.tv_chat_member_title = null;
		target.bt_send = null;
		target.iv_message_setting = null;
		target.iv_loop = null;
		target.tv_loop = null;
		target.tv_loop_layout = null;
	}
}
