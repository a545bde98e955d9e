/*
 * Binds a settings panel made of two linear layouts in slots 0 and 1. The second layout includes
 * item_setting_gv four times, giving child bindings in slots 2 to 5, and slot 6 holds a text view.
 * The constructor sets each child's containing binding to this panel. invalidateAll,
 * hasPendingBindings and executeBindings all reach the four children, so the panel reports pending
 * work while any child has some, and runs every child's bindings after clearing its own flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.cnlaunch.xxoscilloscope.R;

public class SettingPanelBinding extends SettingGridBinding {
  public static final IncludedLayouts sIncludes;

  static {
    // Seven entries match the seven slots mapBindings creates; all four includes sit inside slot 1
    // and use the same layout.
    sIncludes = new IncludedLayouts(7);
    sIncludes.setIncludes(1,
        new String[] {"item_setting_gv", "item_setting_gv", "item_setting_gv", "item_setting_gv"},
        new int[] {2, 3, 4, 5},
        new int[] {R.layout.item_setting_gv, R.layout.item_setting_gv,
            R.layout.item_setting_gv, R.layout.item_setting_gv});
  }

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txt_bg_type, 6);
  }

  public final LinearLayout firstPanel;
  public final LinearLayout secondPanel;
  public long dirtyFlags = -1;

  public SettingPanelBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private SettingPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count is 4, and the children arrive in slot order 2, 3, 4 and 5 as the first to
    // fourth item.
    super(bindingComponent, root,
        4, (FragmentSaveNameBinding) bindings[2], (FragmentSaveNameBinding) bindings[3],
        (FragmentSaveNameBinding) bindings[4], (FragmentSaveNameBinding) bindings[5],
        (TextView) bindings[6]);
    // Each child is linked back only when present, so that the child's rebind requests go through
    // this panel.
    if (this.firstItem != null) {
      this.firstItem.mContainingBinding = this;
    }
    if (this.fourthItem != null) {
      this.fourthItem.mContainingBinding = this;
    }
    if (this.secondItem != null) {
      this.secondItem.mContainingBinding = this;
    }
    if (this.thirdItem != null) {
      this.thirdItem.mContainingBinding = this;
    }
    this.firstPanel = (LinearLayout) bindings[0];
    this.firstPanel.setTag(null);
    this.secondPanel = (LinearLayout) bindings[1];
    this.secondPanel.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // hasPendingBindings only checks for nonzero, which 0x10 is; the children are invalidated
      // separately below.
      dirtyFlags = 0x10L;
    }
    firstItem.invalidateAll();
    secondItem.invalidateAll();
    thirdItem.invalidateAll();
    fourthItem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Checks the children from first to fourth and stops at the first one with pending work.
    if (firstItem.hasPendingBindings()) {
      return true;
    }
    if (secondItem.hasPendingBindings()) {
      return true;
    }
    if (thirdItem.hasPendingBindings()) {
      return true;
    }
    if (fourthItem.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
    executeBindingsOn(firstItem);
    executeBindingsOn(secondItem);
    executeBindingsOn(thirdItem);
    executeBindingsOn(fourthItem);
  }
}
