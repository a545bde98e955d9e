/*
 * Builds and shows a firmware-upgrade confirm dialog and uses a SendCommandCallback holding the
 * five values it was given as the confirm action. The message is the battery-full string followed
 * by the version of finfos[fileIndex]. Under a Chinese default locale only, a line break and that
 * entry's des text follow. A null array or null entry leaves those parts empty.
 */
package app.main.actions;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;
import com.soldavia.oscilloscope.data.FirmInfo;

import app.brasara.util.BrasaraUtils;

import java.util.Locale;

public final class FirmwareUpgradeDialogTask implements Runnable {
    /**
     * FirmwareInfoParser fills these slots with the file size, the checksum and the version bytes
     * ordered last part, middle part, first part.
     */
    public FirmwareUpgradeDialogTask(ActivityMain activity, int upgradeStep, int hardwareVersion, byte checkSum_1, byte checkSum_2, byte checkSum_3) { this.activity = activity; this.upgradeStep = upgradeStep; this.hardwareVersion = hardwareVersion; this.checkSum_1 = checkSum_1; this.checkSum_2 = checkSum_2; this.checkSum_3 = checkSum_3; }
    public final void run() {
        final ActivityMain activity = this.activity;
        final int upgradeStep = this.upgradeStep;
        final int hardwareVersion = this.hardwareVersion;
        final byte checkSum_1 = this.checkSum_1;
        final byte checkSum_2 = this.checkSum_2;
        final byte checkSum_3 = this.checkSum_3;
            String title = activity.getString(R.string.firwwave_upgrade);
        StringBuilder message = new StringBuilder()
                .append(activity.getString(R.string.firwwave_upgrade_battery_is_full));
        final FirmInfo[] firmInfos = activity.finfos;
        String description = "";
        // fileIndex is used unchecked, so it must be a valid index whenever finfos is non-null.
        message.append(firmInfos==null||firmInfos[activity.fileIndex]==null?"":firmInfos[activity.fileIndex].version);
        // the firmware description is only shown for Chinese locales
        if (Locale.getDefault().getLanguage()
                .toUpperCase().equals("ZH")) {
            if (activity.finfos!=null&&activity.finfos[activity.fileIndex]!=null) {
                description = new StringBuilder("\r\n").append(activity.finfos[activity.fileIndex].des).toString();
            }
        }
        String confirmText = activity.getString(R.string.upgrade);
        String cancelText = activity.getString(R.string.Cancel);

        // The five values reach SendCommandCallback in the same order this task received them.
        BrasaraUtils.showConfirmDialog(activity, title, message.append(description).toString(), confirmText, cancelText, new  SendCommandCallback(activity,upgradeStep,hardwareVersion,checkSum_1,checkSum_2,checkSum_3));
    }

    public final ActivityMain activity;
    public final int upgradeStep;
    public final int hardwareVersion;
    public final byte checkSum_1;
    public final byte checkSum_2;
    public final byte checkSum_3;
}
