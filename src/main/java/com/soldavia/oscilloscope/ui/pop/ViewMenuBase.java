/*
 * LinearLayout base for pop-up menus: its constructor inflates the subclass's layout by data
 * binding straight into this view, keeps the binding and passes the root to setupViews.
 */
package com.soldavia.oscilloscope.ui.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ViewMenuBase<T extends ViewDataBinding> extends LinearLayout {

  public T binding;

  public abstract void setupViews(View v);

  public abstract int getLayoutResId();

  /**
   * getLayoutResId and setupViews run inside this constructor, before any subclass field
   * initializers, so overrides must not depend on subclass instance state.
   */
  public ViewMenuBase(Context context) {
    super(context);
    LayoutInflater fragmentInflater = LayoutInflater.from(context);
    binding = DataBindingUtil.inflate(fragmentInflater, getLayoutResId(), this, true);
    View view = ((ViewDataBinding) binding).getRoot();
    setupViews(view);
  }

}
