/*
 * Base for the settings fragments: onCreateView inflates the layout named by getLayoutId through
 * data binding, stores the binding, then calls initViews and initData in that order, so subclasses
 * can use binding in both hooks.
 */
package app.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

public abstract class BaseBindingFragment<T extends ViewDataBinding> extends Fragment {
    /**
     * Null until onCreateView runs; it is set before either hook is called.
     */
    public T binding;

    public abstract void initData();

    public abstract void initViews(View view);

    public abstract int getLayoutId();

    // Inflates the data-binding layout, then sets up the views and the data.
    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        this.binding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), viewGroup, false);
        View view = this.binding.getRoot();
        initViews(view);
        initData();
        return view;
    }
}
