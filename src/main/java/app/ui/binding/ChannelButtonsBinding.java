/*
 * Abstract holder that exposes two channel buttons and a reference button as final fields; a
 * concrete subclass maps them from its layout and passes them up, along with the local field
 * count, to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.soldavia.oscilloscope.view.ChannelsButton;
import com.soldavia.oscilloscope.view.ChannelsButtonRef;

public abstract class ChannelButtonsBinding extends ViewDataBinding {

  public final ChannelsButton channel1Button;

  public final ChannelsButton channel2Button;

  public final ChannelsButtonRef refButton;

  public ChannelButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChannelsButton channel1Button, ChannelsButton channel2Button,
      ChannelsButtonRef refButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channel1Button = channel1Button;
    this.channel2Button = channel2Button;
    this.refButton = refButton;
  }
}
