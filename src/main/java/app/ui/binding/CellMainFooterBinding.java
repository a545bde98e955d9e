/*
 * Exposes six views of the main footer layout as final fields: the connection image, the channels
 * toggle and label, two wave images and the horizontal scroll view. The constructor accepts twenty
 * views in a fixed order but stores only those six, so the others are not reachable through this
 * class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.soldavia.oscilloscope.view.ToggleRadioButton;

public abstract class CellMainFooterBinding extends ViewDataBinding {
  public final ImageView connImage;

  public final ToggleRadioButton channelsToggle;

  public final TextView channelsLabel;

  public final ImageView xWaveImage;

  public final ImageView xWaveBigImage;

  public final HorizontalScrollView xScrollView;

  /**
   * Parameters are matched by position, so a subclass must pass each slot in this exact order.
   * Several share a type, such as the ToggleRadioButton and ImageView groups, and a misplaced one
   * would still compile.
   */
  public CellMainFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToggleRadioButton autoButton, ImageView connImage, ToggleRadioButton channelsToggle,
      TextView channelsLabel, RelativeLayout connLayout, ImageView connIcon, TextView connText,
      ImageView xWaveImage, ImageView xWaveBigImage, ToggleRadioButton cursorXButton,
      ToggleRadioButton cursorYButton, Button saveWaveButton,
      ToggleRadioButton singleTriggerButton, Button startButton, RelativeLayout xLayout,
      TextView xText, ImageView xWaveBigIcon, ImageView xWaveSmallIcon, RelativeLayout xRootLayout,
      HorizontalScrollView xScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connImage = connImage;
    this.channelsToggle = channelsToggle;
    this.channelsLabel = channelsLabel;
    this.xWaveImage = xWaveImage;
    this.xWaveBigImage = xWaveBigImage;
    this.xScrollView = xScrollView;
  }
}
