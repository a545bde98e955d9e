/*
 * Turns the checked probe-multiple button in ChannelFragment back into a number, stores it on the
 * shared channel and notifies the hosting activity with the channel's name.
 */
package app.ui.settings;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.host.ItemSource;

public class MultipleListener implements RadioGroup.OnCheckedChangeListener {
    public final ChannelFragment owner;

    public MultipleListener(ChannelFragment channelFragment) {
        this.owner = channelFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
        if (radioButton.isChecked()) {
            // Example: "10kX" loses "X" to become "10k", then "k" becomes "000", giving 10000.
            String charSequence = radioButton.getText().toString();
            // Labels look like "10X" or "1kX"; turn them back into the plain number
            this.owner.channel.multiple = Integer.parseInt(String.valueOf(charSequence).replace("X", "").trim().replace("k", "000"));
            ((ItemSource) this.owner.getActivity()).setItemAt(this.owner.channel.name, 261);
        }
    }
}
