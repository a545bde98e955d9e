/*
 * Holds the save and restore buttons and the name input of a naming fragment as final fields, each
 * set once from the constructor in the order save, restore, input.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentSaveNameBinding extends ViewDataBinding {
  public final Button saveButton;

  public final Button restoreButton;

  public final EditText nameInput;

  public FragmentSaveNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button saveButton, Button restoreButton, EditText nameInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.restoreButton = restoreButton;
    this.nameInput = nameInput;
  }
}
