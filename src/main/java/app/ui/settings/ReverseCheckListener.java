/*
 * Copies ChannelFragment's reverse switch into the shared channel's isReversed flag and notifies
 * the hosting activity with the channel's name.
 */
package app.ui.settings;

import android.widget.CompoundButton;

import app.host.ItemSource;

public class ReverseCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ChannelFragment owner;

    public ReverseCheckListener(ChannelFragment channelFragment) {
        this.owner = channelFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isReversed) {
        // ChannelFragment's first setChecked runs before this listener is attached, and the repeat
        // uses the same value, so no call arrives during setup.
        this.owner.channel.isReversed = isReversed;
        ItemSource itemSource = (ItemSource) this.owner.getActivity();
        ChannelFragment channelFragment = this.owner;
        itemSource.setItemAt(channelFragment.channel.name, 264);
    }
}
