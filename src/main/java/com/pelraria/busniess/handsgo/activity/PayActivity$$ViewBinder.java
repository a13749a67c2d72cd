/*
 * Binds the payment screen's views into nineteen activity fields and routes clicks from six views
 * to the activity's single onClick, which branches on view id. bind looks up each id in source;
 * views backing a field are cast to that field's type, and click sources get a
 * DebouncingOnClickListener. pay_button and lay_ailipay serve as both a field and a click source.
 * unbind nulls the nineteen fields but leaves the listeners attached.
 */
package com.pelraria.busniess.handsgo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a failure naming the given description when source lacks the id, so
    // every listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_middle, "field 'tv_middle'");
    target.tv_middle = finder.castView(view, R.id.tv_middle, "field 'tv_middle'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.fl_title, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.state_weichat, "field 'state_weichat'");
    target.state_weichat = finder.castView(view, R.id.state_weichat, "field 'state_weichat'");
    view = finder.findRequiredView(source, R.id.state_alipay, "field 'state_alipay'");
    target.state_alipay = finder.castView(view, R.id.state_alipay, "field 'state_alipay'");
    view = finder.findRequiredView(source, R.id.googsName, "field 'googsName'");
    target.googsName = finder.castView(view, R.id.googsName, "field 'googsName'");
    view = finder.findRequiredView(source, R.id.originalPrice, "field 'originalPrice'");
    target.originalPrice = finder.castView(view, R.id.originalPrice, "field 'originalPrice'");
    view = finder.findRequiredView(source, R.id.totalPrice, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.totalPrice, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.preferentialPrice, "field 'preferentialPrice'");
    target.preferentialPrice = finder.castView(view, R.id.preferentialPrice, "field 'preferentialPrice'");
    view = finder.findRequiredView(source, R.id.realPrice, "field 'realPrice'");
    target.realPrice = finder.castView(view, R.id.realPrice, "field 'realPrice'");
    view = finder.findRequiredView(source, R.id.realPrice2, "field 'realPrice2'");
    target.realPrice2 = finder.castView(view, R.id.realPrice2, "field 'realPrice2'");
    view = finder.findRequiredView(source, R.id.originalPrice2, "field 'originalPrice2'");
    target.originalPrice2 = finder.castView(view, R.id.originalPrice2, "field 'originalPrice2'");
    view = finder.findRequiredView(source, R.id.dealPrice, "field 'dealPrice'");
    target.dealPrice = finder.castView(view, R.id.dealPrice, "field 'dealPrice'");
    view = finder.findRequiredView(source, R.id.lay_pay_page, "field 'lay_pay_page'");
    target.lay_pay_page = finder.castView(view, R.id.lay_pay_page, "field 'lay_pay_page'");
    view = finder.findRequiredView(source, R.id.lay_pay_result, "field 'lay_pay_result'");
    target.lay_pay_result = finder.castView(view, R.id.lay_pay_result, "field 'lay_pay_result'");
    view = finder.findRequiredView(source, R.id.pay_result, "field 'pay_result'");
    target.pay_result = finder.castView(view, R.id.pay_result, "field 'pay_result'");
    view = finder.findRequiredView(source, R.id.pay_result_text, "field 'pay_result_text'");
    target.pay_result_text = finder.castView(view, R.id.pay_result_text, "field 'pay_result_text'");
    // The same looked-up view is both cast into pay_button and given a listener, so the
    // description names both uses.
    view = finder.findRequiredView(source, R.id.pay_button, "field 'pay_button' and method 'onClick'");
    target.pay_button = finder.castView(view, R.id.pay_button, "field 'pay_button'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding
    // them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_err_good_name, "field 'tv_pay_err_good_name'");
    target.tv_pay_err_good_name = finder.castView(view, R.id.tv_pay_err_good_name, "field 'tv_pay_err_good_name'");
    // lay_ailipay is kept as a field so the activity can hide it, and it is also a click source
    // that selects Alipay.
    view = finder.findRequiredView(source, R.id.lay_ailipay, "field 'lay_ailipay' and method 'onClick'");
    target.lay_ailipay = finder.castView(view, R.id.lay_ailipay, "field 'lay_ailipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The next four views are looked up only to attach listeners; none is stored in a field.
    view = finder.findRequiredView(source, R.id.lay_weichat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The "sure" view's clicks lead to the bind-phone check or to payment in onClick.
    view = finder.findRequiredView(source, R.id.sure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_left forwards to the same onClick, which closes the screen for this id.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_pay_protocol's clicks open the payment protocol page through onClick.
    view = finder.findRequiredView(source, R.id.tv_pay_protocol, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned. After this, any activity code that touches them
    // must handle null, as showPayResult does.
    target.tv_middle = null;
    target.fl_title = null;
    target.state_weichat = null;
    target.state_alipay = null;
    target.googsName = null;
    target.originalPrice = null;
    target.totalPrice = null;
    target.preferentialPrice = null;
    target.realPrice = null;
    target.realPrice2 = null;
    target.originalPrice2 = null;
    target.dealPrice = null;
    target.lay_pay_page = null;
    target.lay_pay_result = null;
    target.pay_result = null;
    target.pay_result_text = null;
    target.pay_button = null;
    target.tv_pay_err_good_name = null;
    target.lay_ailipay = null;
  }
}
