/*
 * Holds typed references to the main screen's views and to the bindings of its three included
 * layouts, so callers reach them as final fields instead of looking them up by ID. The constructor
 * receives every view by position and stores each one in its field; a subclass supplies them
 * already resolved from the inflated layout. Nothing here binds data: the class only carries
 * references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.soldavia.oscilloscope.view.ChannelSwitchView;
import com.soldavia.oscilloscope.view.StatusBarView;
import com.soldavia.oscilloscope.view.WavePanelView;

public abstract class ActivityMainBinding extends ViewDataBinding {
  public final TextView frequencyText;

  public final RelativeLayout fragmentContainer;

  public final ConstraintLayout rootLayout;

  public final StatusBarView statusBar;

  /**
   * Parameter order is the contract with the subclass, which passes slots by position. Swapping
   * two arguments of the same type, such as the four RelativeLayout parameters, still compiles but
   * puts the wrong view in a field.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout fragmentContainer, RelativeLayout fragmentChannelContainer,
      ChannelSwitchView channelSwitchView, ConstraintLayout rootLayout, RelativeLayout graphLayout,
      CellMainFooterBinding footerBinding, RelativeLayout mainContainer,
      ToggleButtonsBinding headerBinding, ChannelButtonsBinding channelsBinding,
      StatusBarView statusBar, TextView frequencyText, WavePanelView waveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.fragmentChannelContainer = fragmentChannelContainer;
    this.channelSwitchView = channelSwitchView;
    this.rootLayout = rootLayout;
    this.graphLayout = graphLayout;
    this.footerBinding = footerBinding;
    this.mainContainer = mainContainer;
    this.headerBinding = headerBinding;
    this.channelsBinding = channelsBinding;
    this.statusBar = statusBar;
    this.frequencyText = frequencyText;
    this.waveView = waveView;
  }

  public final RelativeLayout fragmentChannelContainer;

  public final ChannelSwitchView channelSwitchView;

  public final RelativeLayout graphLayout;

  public final CellMainFooterBinding footerBinding;

  public final RelativeLayout mainContainer;

  public final ToggleButtonsBinding headerBinding;

  public final ChannelButtonsBinding channelsBinding;

  public final WavePanelView waveView;
}
