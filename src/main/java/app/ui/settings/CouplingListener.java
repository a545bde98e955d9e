/*
 * Records the AC/DC choice made in ChannelFragment's coupling group on the shared channel, then
 * tells the hosting activity which channel changed.
 */
package app.ui.settings;

import android.widget.RadioGroup;

import app.host.ItemSource;

import com.cnlaunch.xxoscilloscope.R;

public class CouplingListener implements RadioGroup.OnCheckedChangeListener {
    public final ChannelFragment owner;

    public CouplingListener(ChannelFragment channelFragment) {
        this.owner = channelFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any checked id other than rb_dc means AC.
        this.owner.channel.isDC = i == R.id.rb_dc;
        ((ItemSource) this.owner.getActivity()).setItemAt(this.owner.channel.name, 260);
    }
}
