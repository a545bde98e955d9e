/*
 * Stores the same views it passes to the base constructor, under the names the trigger screen
 * uses. rgCh becomes channelGroup and rgValue becomes triggerTypeGroup. The scroll view and the
 * two text views are kept only by the base.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Binding base of the trigger layout: the same views as BgLightBindingBase, with the channel and
 * trigger type radios kept as fields.
 */
public abstract class FragmentLevelBinding extends BgLightBindingBase {

    public final RadioButton rbCh1;
    public final RadioButton rbCh2;
    public final RadioButton rbClose;
    public final RadioButton rbDown;
    public final RadioButton rbLevel;
    public final RadioButton rbUp;
    public final RadioGroup channelGroup;
    public final RadioGroup triggerTypeGroup;

    public FragmentLevelBinding(Object bindingComponent, View root, int localFieldCount, RadioButton rbCh1,
                                RadioButton rbCh2, RadioButton rbClose, RadioButton rbDown, RadioButton rbLevel,
                                RadioButton rbUp, RadioGroup rgCh, RadioGroup rgValue, HorizontalScrollView scrollView,
                                TextView txtBgLight, TextView txtBgType) {
        // The arguments go to the base unchanged and in the same order; the fields are assigned
        // afterwards because the base call must come first.
        super(bindingComponent, root, localFieldCount, rbCh1, rbCh2, rbClose, rbDown, rbLevel, rbUp, rgCh, rgValue,
                scrollView, txtBgLight, txtBgType);
        this.rbCh1 = rbCh1;
        this.rbCh2 = rbCh2;
        this.rbClose = rbClose;
        this.rbDown = rbDown;
        this.rbLevel = rbLevel;
        this.rbUp = rbUp;
        this.channelGroup = rgCh;
        this.triggerTypeGroup = rgValue;
    }
}
