/*
 * Abstract holder for a measure-selection view. It keeps a confirm button, a title, two
 * ChannelsMeasureType views, a FlowRadioGroup and a RecyclerView as final fields for subclasses
 * and callers. The constructor also receives a line view and a RelativeLayout, but no field
 * exposes them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.soldavia.oscilloscope.view.ChannelsMeasureType;
import com.soldavia.oscilloscope.view.FlowRadioGroup;

public abstract class MeasureBaseBinding extends ViewDataBinding {

  public final Button confirmButton;

  public final TextView titleText;

  public final ChannelsMeasureType measureType1;

  public final ChannelsMeasureType measureType2;

  public final FlowRadioGroup flowGroup;

  public final RecyclerView recyclerView;

  public MeasureBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, View line, TextView titleText, ChannelsMeasureType measureType1,
      ChannelsMeasureType measureType2, FlowRadioGroup flowGroup, RelativeLayout layout,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.titleText = titleText;
    this.measureType1 = measureType1;
    this.measureType2 = measureType2;
    this.flowGroup = flowGroup;
    this.recyclerView = recyclerView;
  }
}
