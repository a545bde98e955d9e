/*
 * Typed base for a layout with two reference rows, each holding a switch button, a linear layout
 * and several text views, plus a frame layout, a recycler view and a hint text. It receives
 * fifteen views in a fixed order, forwards the component, root and field count to ViewDataBinding,
 * and keeps eleven of the views as public final fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RefWaveformBindingBase extends ViewDataBinding {

    public RefWaveformBindingBase(Object bindingComponent, View root, int localFieldCount
                                     , @NonNull android.widget.FrameLayout llDetail
                                     , @NonNull android.widget.LinearLayout llRefValue1
                                     , @NonNull android.widget.LinearLayout llRefValue2
                                     , @NonNull androidx.recyclerview.widget.RecyclerView rv
                                     , @NonNull com.kyleduo.switchbutton.SwitchButton sbRef1
                                     , @NonNull com.kyleduo.switchbutton.SwitchButton sbRef2
                                     , @NonNull android.widget.TextView txtHints
                                     , @NonNull android.widget.TextView txtRefFrom1
                                     , @NonNull android.widget.TextView txtRefFrom2
                                     , @NonNull android.widget.TextView txtRefId1
                                     , @NonNull android.widget.TextView txtRefId2
                                     , @NonNull android.widget.TextView txtRefValueName1
                                     , @NonNull android.widget.TextView txtRefValueName2
                                     , @NonNull android.widget.TextView txtRefValueTime1
                                     , @NonNull android.widget.TextView txtRefValueTime2
                                     ) {
        // localFieldCount is forwarded unchanged; ReferenceDetailBinding passes 0 because it
        // tracks no observable fields.
        super(bindingComponent, root, localFieldCount);
        // The layouts, recycler view, switches and hint text each go to the field named after
        // their parameter. The 1 and 2 suffixes keep the two rows apart.
        this.detailLayout = llDetail;
        this.refValueLayout1 = llRefValue1;
        this.refValueLayout2 = llRefValue2;
        this.recyclerView = rv;
        // refSwitch1 and refSwitch2 come from sbRef1 and sbRef2. A caller that swaps those two
        // arguments swaps which row each switch field refers to.
        this.refSwitch1 = sbRef1;
        this.refSwitch2 = sbRef2;
        this.hintsText = txtHints;
        this.refFrom1Text = txtRefValueName1;
        this.refFrom2Text = txtRefValueName2;
        this.refId1Text = txtRefValueTime1;
        this.refId2Text = txtRefValueTime2;
    }


    /**
     * All eleven fields are final and set only in this constructor.
     */
    @NonNull
    public final android.widget.FrameLayout detailLayout;
    @NonNull
    public final android.widget.LinearLayout refValueLayout1;
    @NonNull
    public final android.widget.LinearLayout refValueLayout2;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.kyleduo.switchbutton.SwitchButton refSwitch1;
    @NonNull
    public final com.kyleduo.switchbutton.SwitchButton refSwitch2;
    @NonNull
    public final android.widget.TextView hintsText;
    @NonNull
    public final android.widget.TextView refFrom1Text;
    @NonNull
    public final android.widget.TextView refFrom2Text;
    @NonNull
    public final android.widget.TextView refId1Text;
    @NonNull
    public final android.widget.TextView refId2Text;

}
