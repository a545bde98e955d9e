/*
 * Typed base that forwards the component, root and field count to ViewDataBinding. Of the three
 * views it receives, it keeps the recycler view and the header text view as public final fields;
 * the linear layout is not stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderListBindingBase extends ViewDataBinding {

    public HeaderListBindingBase(Object bindingComponent, View root, int localFieldCount
                                    , @NonNull android.widget.LinearLayout llDetail
                                    , @NonNull androidx.recyclerview.widget.RecyclerView rv
                                    , @NonNull android.widget.TextView txtHeader
                                    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = rv;
        this.headerText = txtHeader;
    }


    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView headerText;

}
