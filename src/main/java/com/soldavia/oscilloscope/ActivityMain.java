/*
 * Runs the oscilloscope's main screen. It connects to the scope over USB or over WiFi UDP through
 * the CommManager singleton, turns touches, settings changes and hardware key events into command
 * packets, and shows the state that comes back. onCreate wires views and receivers, copies bundled
 * firmware packages and asks for storage access, which in turn starts the firmware check.
 * Acquisition state lives in run (0 waiting, 1 running, 2 stopped) under runLock, and pending
 * device requests live in pendingCommands under commandLock. Every command is sent by enqueueing
 * on CommManager's channel, which stays null until connect() has set up a transport, so each send
 * checks for null first. Permission results come back by request code (36 to 39), and each code
 * resumes one held action.
 */
package com.soldavia.oscilloscope;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Bundle;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.RoomSQLiteQuery;

import com.cnlaunch.xxoscilloscope.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.comm.CommManager;
import app.comm.FrameListener;
import app.comm.FrameParser;
import app.comm.PacketUtil;
import app.comm.UdpReceiver;
import app.comm.SocketClient;
import app.comm.UsbCommandQueue;
import app.comm.UsbReadTask;
import app.comm.UsbWriteTask;
import app.comm.WifiUdpSender;
import oscilloscope.usb.callback.UsbReadCallbackApi;
import oscilloscope.usb.callback.UsbWriteApi;
import app.host.BiCallback;
import app.host.ItemSource;
import app.host.ValueCallback;
import app.main.actions.AppEventCallback;
import app.main.actions.ApplySettingsTask;
import app.main.actions.ArrowStateCallback;
import app.main.actions.ButtonClickListener;
import app.main.actions.ChannelSelectListener;
import app.main.actions.ReceiveWatchdogTask;
import app.main.actions.CursorModeListener;
import app.main.actions.DeviceInfoCallback;
import app.main.actions.FirmwareCopyTask;
import app.main.actions.FirmwareInfoParser;
import app.main.actions.FirmwareUpdater;
import app.main.actions.HideViewTask;
import app.main.actions.LoadCarTestDataTask;
import app.main.actions.ParamActionCallback;
import app.main.actions.PollTask;
import app.main.actions.ProgressUpdateTask;
import app.main.actions.UpdateWaveformCallback;
import app.main.actions.SaveDataTask;
import app.main.actions.ShowCarTestCallback;
import app.main.actions.StoragePermissionCallback;
import app.main.actions.UpgradeNoBinTask;
import app.main.actions.UsbDeviceListenerImpl;
import app.main.actions.WifiConnectTask;
import app.main.actions.WifiPermissionCallback;
import app.main.actions.WifiStateListener;
import app.main.actions.ZoomCallback;
import app.brasara.util.BrasaraUtils;
import app.ui.binding.ActivityMainBinding;
import app.data.dao.WaveFileDaoImpl;
import app.ui.settings.BaseBindingFragment;
import app.ui.settings.ChannelFragment;
import app.ui.settings.RefFragment;
import app.ui.settings.RefSsFragment;
import app.ui.settings.TriggerFragment;
import app.device.link.AppUtils;
import app.device.link.PrefStore;
import app.device.link.TextFetchTask;
import app.device.link.ToastUtil;
import app.device.link.UnitFormatter;
import app.device.link.UploadResultCallback;
import app.device.link.WifiConnector;
import app.device.link.WifiMessageHandler;
import app.device.link.WifiNetworkCallback;
import app.device.link.ZipExtractor;
import ui.timebase.TimeBasePopup;

import com.soldavia.io.socket.XXApplication;
import com.soldavia.oscilloscope.app.ActivityBase;
import com.soldavia.oscilloscope.app.MyApplication;
import com.soldavia.oscilloscope.data.FirmInfo;
import com.soldavia.oscilloscope.data.KV;
import com.soldavia.oscilloscope.data.WaveFile;
import com.soldavia.oscilloscope.data.car.MainItem;
import com.soldavia.oscilloscope.data.ui.CH;
import com.soldavia.oscilloscope.data.ui.UserSettings;
import com.soldavia.oscilloscope.db.AppDatabase;
import com.soldavia.oscilloscope.view.ChannelSwitchView;
import com.soldavia.oscilloscope.view.ChannelsButton;
import com.soldavia.oscilloscope.view.ChannelsButtonRef;
import com.soldavia.oscilloscope.view.WaveGridView;
import com.soldavia.oscilloscope.view.WavePanelView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ActivityMain extends ActivityBase implements View.OnClickListener, ItemSource, FrameListener, ValueCallback<Byte> {

    public static final int zero = 0;
    /**
     * Whichever reference fragment was shown last, either a RefFragment from the ref button or a
     * RefSsFragment from the per-reference buttons.
     */
    public BaseBindingFragment refFragment;
    /**
     * These four hold saveWave's arguments while the storage permission request is open; the
     * result for request code 38 reads them back to resume saveChannelWave.
     */
    public String saveFileName;
    public PrefStore settingsStore;
    public String saveChannel;
    public UserSettings settings;
    public int saveFileFolder;
    /**
     * Cached pool created once in onCreate and shut down in onDestroy; the receive watchdog,
     * request poll tasks and firmware copy tasks all run on it.
     */
    public ExecutorService executor;
    public boolean saveChangToast;
    public AppDatabase database;
    public MyApplication myApplication;
    /**
     * Counts taps on the trigger area that come less than a second apart; it works together with
     * lastFakeClickTime, and four quick taps flip the application's makeRate flag.
     */
    public int fakeClickCount;
    public long lastFakeClickTime;
    public UsbConnectionReceiver usbReceiver;
    /**
     * Car test list, null until LoadCarTestDataTask fills it; showCarTests loads it the first time
     * and reuses it afterwards.
     */
    public List<MainItem> tests;
    public View connectButton;
    public TextView connectText;
    public ImageView connectIcon;
    public String deviceSerial;
    public byte deviceId;
    public byte deviceType;
    /**
     * Runs parallel to filepaths, one slot per model key index; a slot stays null while no
     * readable setting.json has been found for that model.
     */
    public FirmInfo[] finfos;// 固件信息
    /**
     * Firmware package path for each model index, filled with a default under the car directory by
     * checkFirmware, and switched to the bundled copy by loadFirmware when that copy is newer.
     */
    public String[] filepaths;
    /**
     * Cleared by stopComm; the start button begins acquisition only while this is true and
     * otherwise tries to connect.
     */
    public boolean deviceReady;
    public long lastStartTime;
    public byte firmwarePage;
    /**
     * lastCommandTime and lastCommandId drive sendRequest's one-second throttle on request ids.
     */
    public long lastCommandTime;
    public boolean upgrading;
    public int lastCommandId;
    /**
     * Registered in onCreate and unregistered in onDestroy; it follows WiFi state to drop or
     * restore the WiFi link.
     */
    public NetWorkReceiver netWorkReceiver;
    // 菜单
    public ScrollView scrollView;
    public RadioButton cursorXButton;
    public RadioButton cursorYButton;
    public RadioButton autoButton;
    public Button startButton;
    public Button saveButton;
    public Button singleButton;
    public ImageView xSmallImage;
    public ActivityMainBinding binding;
    public ImageView xBigImage;
    public View xButton;
    public TextView xText;
    public BaseBindingFragment settingsFragment;
    public BaseBindingFragment measureFragment;
    public BaseBindingFragment triggerFragment;
    public BaseBindingFragment waveFragment;
    public BaseBindingFragment helpFragment;
    public BaseBindingFragment ch1Fragment;
    public BaseBindingFragment ch2Fragment;
    /**
     * Created once in onCreate with the WifiManager; connectWifi configures it and
     * disconnect/onDestroy tear its link down.
     */
    public WifiConnector wifiConnector;
    /**
     * Written under runLock; updateRunState copies the value onto the start button's text and
     * colour.
     */
    public int run = 2;// 0等待 1运行 2停止
    /**
     * Lock for run together with started and singleFlag, which are changed alongside it.
     */
    public Object runLock = new Object();
    /**
     * Loop flag for ReceiveWatchdogTask; connect() sets it true before each new watchdog and
     * onDestroy sets it false.
     */
    public boolean watchdogRunning = true;
    /**
     * Flipped on every tap of the trigger area and passed to showTriggerMenu as its force flag, so
     * the trigger menu is forced open on every other tap.
     */
    public boolean triggerToggle = false;
    /**
     * Id of the header radio button whose menu is open, or -1 when none; it is reset wherever the
     * menu fragment is closed.
     */
    public int checkId = -1;
    public boolean started = false;
    public boolean singleFlag = false;// 标示单次触发flag
    public boolean loaded = false;
    public String freqStr = "--";
    public String deviceName = "--";
    public String deviceVer = "--";
    /**
     * Cleared in onActivityResult.
     */
    public boolean stop = false;
    public int textSize = 18;
    public int dataIndex = 0;
    public int comCount = 0;
    /**
     * Cleared by the USB attach receiver before it retries connectUsb.
     */
    public boolean usbRetry = false;
    /**
     * Index into filepaths and finfos for the package being upgraded. It starts at -1, so
     * isSameDevice, readFirmwarePage and upgradeFirmware need it set to a real index first or the
     * array access throws.
     */
    public int fileIndex = -1;
    /**
     * Guards pendingCommands; sendRequest and removeRequest only touch the map while holding it.
     */
    public Object commandLock = new Object();
    /**
     * Pending device requests keyed by id string; each value pairs a count of 1 with its callback
     * and carries the time it was registered.
     */
    public HashMap<String, KV<Integer, ValueCallback>> pendingCommands = new HashMap<>();
    public int triggerCount = 0;
    /**
     * Set once connectWifi has run; NetWorkReceiver then stops showing its WiFi-turned-off toast.
     */
    public boolean wifiAlertShown = false;
    public HashMap<Byte, KV<Boolean, Integer>> keyStates = new HashMap<>();
    /**
     * Last press time per key command, read and written only by checkInterval together with
     * prevTime, currentTime and interval.
     */
    public HashMap<Byte, Long> lastTimes = new HashMap<>();
    public long prevTime = 0L;
    public long currentTime = 0L;
    public int interval = 0;
    /**
     * Step multiplier that checkInterval derives from key repeat speed; the trigger, horizontal
     * and vertical moves scale by it.
     */
    public int zoomLevel = 0;
    public boolean wifiOpen = false;
    /**
     * When true, the cursor arrow buttons move only the X fine-tune cursor, and only while the
     * grid has fineTuneX set.
     */
    public boolean fineTuneMode = false;
    /**
     * Time of the last back press; a second press within 2 s closes the activity.
     */
    public long lastBackTime = 0L;
    /**
     * While true, connectUsb and the USB attach receiver do nothing, so an open attempt is not
     * started twice.
     */
    public boolean usbConnecting = false;
    public boolean connected = false;
    /**
     * Reset to 0 by connect() just before a new receive watchdog starts.
     */
    public long lastReceiveTime = 0L;
    public int timeoutMillis = 9000;
    public Object receiveLock = new Object();
    public long lastSendTime = 0L;
    public int retryCount = 0;
    /**
     * Set when a firmware package could not be read in place and was extracted instead;
     * readSettingJson and readFirmwarePage then read the extracted files under car/firmw (this
     * flag) or car/firmw_as (the next one).
     */
    public boolean useCacheFirmware = false;
    public boolean useAssetFirmware = false;
    public long upgradeStartTime = 0L;
    public long upgradeEndTime = 0L;
    /**
     * Cleared when the start button stops acquisition.
     */
    public boolean dataEnabled = false;
    public long frameInterval = 0L;
    public long lastFrameTime = 0L;
    public int frameCount = 0;
    public byte lastSignal;
    public byte lastCh;
    public String pendingName;
    public boolean isWaiting;

    // 计算同一按键两次触发的间隔，返回是否超过10ms
    public static boolean checkInterval(ActivityMain main, byte command, boolean altZoomLevel) {
        // The first press of a command only records its time, so the elapsed time for it is taken
        // against prevTime as earlier calls left it. Later presses load that command's own
        // previous time into prevTime.
        main.currentTime = System.currentTimeMillis();
        if (!main.lastTimes.containsKey(command)) {
            main.lastTimes.put(command, main.currentTime);
        } else {
            main.prevTime = main.lastTimes.get(command);
        }
        // Narrowed to int; interval keeps the raw gap unless the zoom branch below rewrites it.
        int elapsed = (int) (main.currentTime - main.prevTime);
        main.interval = elapsed;
        // For step-scaled commands a gap under 10 ms becomes 12, so these always pass the >10
        // test. zoomLevel is then 100/gap, floored at 1 above 100 ms. Examples: 25 ms gives 4, 5
        // ms gives 12 and then 8, 150 ms gives 1.
        if (altZoomLevel) {
            if (elapsed < 10) {
                elapsed = 12;
            }
            main.interval = elapsed;
            main.zoomLevel = elapsed > 100 ? 1 : 100 / elapsed;
        }
        // The entry always exists by now, so replace stores this press as the base for the next
        // one.
        main.lastTimes.replace(command, main.currentTime);
        return main.interval > 10;
    }

    // 获取当前点显示的CH类型
    public static void clickChannelButton(ActivityMain main, boolean first) {
        // Maps the chosen channel flag to its scale buttons: first=true clicks the small-wave
        // icon, false the big one. R1 and R2 share the ref button, and any other flag does
        // nothing. Key command 3 is the caller.
        String ch = main.settings.getChooseCHFlag();
        switch (ch) {
            case "R1":
            case "R2":
                if (first) {
                    main.binding.channelsBinding.refButton.waveSmallIcon.callOnClick();
                } else {
                    main.binding.channelsBinding.refButton.waveBigIcon.callOnClick();
                }
                break;
            case "CH1":
                if (first) {
                    main.binding.channelsBinding.channel1Button.waveSmallImage.callOnClick();
                } else {
                    main.binding.channelsBinding.channel1Button.waveBigImage.callOnClick();
                }
                break;
            case "CH2":
                if (first) {
                    main.binding.channelsBinding.channel2Button.waveSmallImage.callOnClick();
                } else {
                    main.binding.channelsBinding.channel2Button.waveBigImage.callOnClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pushes the current channel flag into the channel switch overlay; callers use it when the
     * overlay is shown or the choice changes.
     */
    public final void updateChannelSwitch() {
        settings.getChooseCHFlag();
        binding.channelSwitchView.setCH(settings.getChooseCHFlag());
    }

    /**
     * Closes an open channel switch overlay and unchecks its footer toggle so the two stay in
     * step. The toggle is then enabled only while the grid has some channel, and the label shows
     * the current channel's name or "--".
     */
    public final void refreshChannelButtons() {
        if (binding.channelSwitchView.getVisibility() == View.VISIBLE) {
            binding.footerBinding.channelsToggle.setChecked(false);
            binding.channelSwitchView.setVisibility(View.GONE);
        }

        binding.footerBinding.channelsToggle.setEnabled(binding.waveView.waveGrid.hasAnyChannel());
        CH curCh = binding.waveView.waveGrid.getCurrentCH();
        if (curCh != null) {
            binding.footerBinding.channelsLabel.setText(curCh.name);
        } else {
            binding.footerBinding.channelsLabel.setText("--");
        }
    }

    /**
     * With hide=true it only hides the header trigger icon and title. Otherwise the icon follows
     * the channel's triggerType (2 rising image, 3 falling image, anything else resource 0, which
     * leaves no image), and the title takes the channel's colour. ch must name a channel the grid
     * can return, or triggerType access fails.
     */
    public final void updateTriggerIcon(String ch, boolean updateValue, boolean hide) {
        if (!hide) {
            CH chModel = binding.waveView.waveGrid.getChannel(ch);
            binding.headerBinding.headerBar.iconImage.setVisibility(View.VISIBLE);
            binding.headerBinding.headerBar.titleText.setVisibility(View.VISIBLE);
            int icon = 0;
            byte triggerType = chModel.triggerType;
            if (triggerType == 2) {
                icon = R.mipmap.trigger_up;
            } else if (triggerType == 3) {
                icon = R.mipmap.trigger_down;
            }
            binding.headerBinding.headerBar.iconImage.setImageResource(icon);

            int color = binding.waveView.waveGrid.getChannelColor(ch);
            binding.headerBinding.headerBar.titleText.setTextColor(color);
            // The text is a channel marker (one character for CH1, another for any other name)
            // plus the trigger level in volts. Trigger type 4 shows dashes instead of a level.
            if (updateValue) {// 更新文字
                String chStr = chModel.name;
                String xh = chStr.equals("CH1") ? "\u2460" : "\u2461";
                if (binding.waveView.waveGrid.getChannel(chModel.name).triggerType == 4) {
                    binding.headerBinding.headerBar.titleText.setText(xh + "     - - - -");
                } else {
                    binding.headerBinding.headerBar.titleText.setText(xh + binding.waveView.waveGrid.getCHTriggerLevelV());
                }
            }
        } else {
            binding.headerBinding.headerBar.iconImage.setVisibility(View.GONE);
            binding.headerBinding.headerBar.titleText.setVisibility(View.GONE);
        }
    }

    // 版本号各段拼接，除首段外补齐为3位
    public final String joinVersion(String[] parts) {
        // Example: ["1","2","15"] gives "1" + "002" + "015" = "1002015". Blank parts are skipped,
        // but the index still advances, so a blank first part means the next part is padded too.
        String result = "";
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (!TextUtils.isEmpty(part)) {
                if (i == 0) {
                    result = result + part;
                } else {
                    // Prefixing "00" and keeping the last three characters pads short parts and
                    // also truncates long ones: "7" becomes "007", and "1234" becomes "234".
                    String padded = "00" + part;
                    result = result + padded.substring(padded.length() - 3);
                }
            }
        }
        return result;
    }

    /**
     * True only when the selected package's setting.json can be read and parsed and its "name"
     * equals deviceName. A missing file or any read or parse failure gives false. fileIndex must
     * already point at a package.
     */
    public boolean isSameDevice() {
        File file = new File(filepaths[fileIndex]);
        if (file.exists()) {
            try {
                String font = readSettingJson(file);
                JSONObject obj = new JSONObject(font);
                String name = obj.getString("name");
                deviceName.equals(name);
                if (deviceName.equals(name)) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * usb=true only goes ahead when the USB client is already connected. A WiFi request is refused
     * with a toast while USB is connected, so USB always takes priority.
     */
    public final void connect(boolean usb) {
        boolean usbConnected = ((MyApplication) getApplicationContext()).getSocketClient().isConnected();
        ((MyApplication) getApplicationContext()).getSocketClient().isConnected();
        if (usb) {
            if (!usbConnected) {
                return;
            }
        } else if (usbConnected) {
            ToastUtil.showToast(this, getString(R.string.conn_device_wifi_lost_usb));
            return;
        }
        // 1: WiFi(UDP)  2: USB
        int type = usb && usbConnected ? 2 : 1;
        CommManager manager = CommManager.SingletonHolder.INSTANCE;
        try {
            int currentType = manager.status;
            // Switching transport stops the running one first; asking again for the active
            // transport keeps it and just replaces the parser and queue below.
            if (currentType != -1 && currentType != type) {
                manager.stop();
            }
            UsbReadCallbackApi receiver = null;
            UsbWriteApi sender = null;
            boolean ready = true;
            // WiFi listens on local UDP port 10062 and sends to port 10060 on the configured host;
            // an empty host setting leaves the manager untouched.
            if (type == 1) {
                // The scope's address; the setting SCOPE_HOST points the app at another one.
                String host = settingsStore.context.getSharedPreferences("com.soldavia.oscilloscope", 0).getString("SCOPE_HOST", "192.168.6.100");
                if (TextUtils.isEmpty(host)) {
                    ready = false;
                } else {
                    receiver = new UdpReceiver(10062);
                    sender = new WifiUdpSender(this, host, 10060);
                }
            } else if (type == 2) {
                // USB needs the application's client to have an open connection; without one,
                // ready stays false and no new parser or queue is set up.
                if (((XXApplication) getApplicationContext()).getSocketClient().connection == null) {
                    ready = false;
                } else {
                    receiver = new UsbReadTask(getApplicationContext());
                    sender = new UsbWriteTask(getApplicationContext());
                }
            }
            // The FrameParser feeds received frames back to this activity as FrameListener, and
            // the UsbCommandQueue becomes the channel that every enqueue call in this class uses.
            if (ready) {
                manager.status = type;
                manager.session = new FrameParser(receiver, this);
                manager.channel = new UsbCommandQueue(sender);
            }
        } catch (SocketException e) {
            e.printStackTrace();
            return;
        }
        // After this point the toast, waiting state and handshake happen even when ready was false
        // above; only a SocketException cuts the method short.
        ToastUtil.showToast(this, getString(usb && usbConnected ? R.string.conn_device_type_usb : R.string.conn_device_type_wifi));
        // Waiting (0) until the device answers; the start button turns this into running only once
        // deviceReady is set.
        synchronized (runLock) {
            run = 0;
        }
        updateRunState();
        // Posted 20 ms later on the UI thread, after the manager has its new session and channel,
        // so the handshake goes out on the new transport.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                byte id;
                if (!usbConnected) {
                    String ip;
                    try {
                        int ipAddress = ((WifiManager) ActivityMain.this.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
                        // WifiManager keeps the first octet in the low byte, so the address is
                        // rebuilt low byte first. Only the last octet is used below.
                        ip = (ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "." + (ipAddress >> 16 & 0xff) + "." + (ipAddress >> 24 & 0xff);
                    } catch (Exception e) {
                        e.getMessage();
                        ip = null;
                    }
                    String last = ip.substring(ip.lastIndexOf(".") + 1);
                    // The last octet becomes the packet sequence byte; values above 127 wrap, so
                    // 200 becomes -56. USB always uses 0.
                    id = (byte) Integer.parseInt(last);
                    Log.i("Main", " ip:" + (int) id);
                } else {
                    id = 0;
                }
                PacketUtil.sequence = id;
                // Request id "1" asks for device information; sendRequest registers
                // DeviceInfoCallback and starts polling for it.
                sendRequest(DeviceInfoCallback.INSTANCE, "1");
            }
        }, 20L);
        // Each connect starts a new watchdog with a zeroed receive time; watchdogRunning is only
        // cleared in onDestroy.
        watchdogRunning = true;
        lastReceiveTime = 0L;
        executor.execute(new ReceiveWatchdogTask(this));
    }

    /**
     * Posted 4 ms later. It finds the device through the application's SocketClient and opens it
     * when permission is already held, otherwise it asks for permission; no device found means
     * nothing happens.
     */
    public final void connectUsb() {
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!usbConnecting) {
                    SocketClient connector = AppUtils.getApp(ActivityMain.this).getSocketClient();
                    connector.context = ActivityMain.this.getApplicationContext();
                    connector.findDevice();
                    UsbDevice device = connector.device;
                    if (device != null) {
                        if (connector.usbManager.hasPermission(device)) {
                            connector.openDevice();
                        } else {
                            connector.requestPermission();
                        }
                    }
                }
            }
        }, 4L);
    }

    /**
     * Drops the flags and stops the manager but leaves the UI and the WiFi link alone;
     * disconnect() and setConnected() add those parts.
     */
    public final void stopComm() {
        started = false;
        connected = false;
        Log.e("CommManager  ", "  stop. disConn");
        CommManager.SingletonHolder.INSTANCE.stop();
        deviceReady = false;
    }

    /**
     * User-driven disconnect: stops communication, shows the unconnected button and a toast, then
     * drops the WiFi link if a connector exists.
     */
    public final void disconnect() {
        stopComm();
        updateConnectButton(false);
        ToastUtil.showToast(this, getString(R.string.dis_conn_device));
        if (wifiConnector != null) {
            wifiConnector.disconnect();
        }
    }

    /**
     * Path of the bundled copy of a package under car/as. Example: name "X" gives base +
     * "car/as/X.bat". create=true makes the directory first, which onCreate does before copying
     * assets there.
     */
    public final String getFirmwareBatPath(String name, boolean create) {
        String dir = BrasaraUtils.getBrasaraDir() + "car/as/";
        if (create) {
            new File(dir).mkdirs();
        }
        return dir + name + ".bat";
    }

    /**
     * Reads setting.json straight out of the package file unless an earlier extraction set one of
     * the flags. In that case the file argument is ignored and the extracted copy is read, with
     * car/firmw taking precedence over car/firmw_as. Failures give "".
     */
    public final String readSettingJson(File file) {
        if (!useCacheFirmware && !useAssetFirmware) {
            try {
                return BrasaraUtils.readZipEntryString(file, "setting.json");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        String dir = BrasaraUtils.getBrasaraDir() + "car" + "/" + (useCacheFirmware ? "firmw" : "firmw_as");
        if (new File(dir).exists()) {
            return BrasaraUtils.readTextFile(dir + "/setting.json");
        }
        return "";
    }

    /**
     * Model keys are matched to filepaths by index, so the key list must be no longer than
     * filepaths, which onCreate sizes to two. Empty slots get the default path base + "car/" + key
     * + ".bat" before loading.
     */
    public final void checkFirmware() {
        String[] ekys = "OscMultimet,Car9".split(",");// 车型名称
        for (int i = 0; i < ekys.length; i++) {
            String model = ekys[i];
            if (TextUtils.isEmpty(filepaths[i])) {
                String cacheDir = BrasaraUtils.getBrasaraDir() + "car/";
                filepaths[i] = cacheDir + model + ".bat";
            }
            if (!TextUtils.isEmpty(model)) {
                loadFirmware(i);
            }
        }
    }

    /**
     * Reads the downloaded package's setting.json and, when a bundled copy exists, keeps whichever
     * has the newer version, storing the parsed FirmInfo in finfos[index]. A missing file or
     * unreadable JSON leaves the slot as it was.
     */
    public final void loadFirmware(int index) {
        String assetJsonText = "";
        String[] paths = filepaths;
        if (paths != null && index < paths.length) {
            File fileBat = new File(filepaths[index]);
            if (fileBat.exists()) {
                String jsonText;
                try {
                    // Reading the entry in place is tried first; on failure the package is
                    // extracted and read from disk instead.
                    jsonText = BrasaraUtils.readZipEntryString(fileBat, "setting.json");
                } catch (Exception e) {// 校验一下文件
                    String extractDir = BrasaraUtils.getBrasaraDir() + "car/firmw";
                    BrasaraUtils.deleteFiles(extractDir, false);
                    // The extraction folder is wiped first so stale files from another package are
                    // not read. Only a 0 return from extract counts as success and switches reads
                    // to the extracted copy.
                    if (ZipExtractor.extract(filepaths[index], extractDir, "ZIP_PASSWORD_PLACEHOLDER") == 0) {
                        useCacheFirmware = true;
                        jsonText = BrasaraUtils.readTextFile(extractDir + "/setting.json");
                    } else {
                        jsonText = "";
                    }
                    e.printStackTrace();
                }
                // A package with no readable setting.json gets no FirmInfo, and the bundled copy
                // is never checked for it.
                if (!TextUtils.isEmpty(jsonText)) {// 此时要判断下assets目录的数据版本
                    // Strips the directory and extension to get the model name. Example: base +
                    // "car/X.bat" gives "X", then base + "car/as/X.bat".
                    String batPath = getFirmwareBatPath(filepaths[index].replace(BrasaraUtils.getBrasaraDir() + "car/", "").replace(".bat", "").trim(), false);
                    if (new File(batPath).exists()) {
                        try {
                            // Cleared before each attempt so a previous package's extraction does
                            // not send later reads to firmw_as.
                            useAssetFirmware = false;
                            assetJsonText = BrasaraUtils.readZipEntryString(new File(batPath), "setting.json");
                        } catch (Exception e) {
                            String assetExtractDir = BrasaraUtils.getBrasaraDir() + "car/firmw_as";
                            BrasaraUtils.deleteFiles(assetExtractDir, false);
                            if (ZipExtractor.extract(batPath, assetExtractDir, "ZIP_PASSWORD_PLACEHOLDER") == 0) {
                                useAssetFirmware = true;
                                assetJsonText = BrasaraUtils.readTextFile(assetExtractDir + "/setting.json");
                            } else {
                                e.printStackTrace();
                            }
                        }
                        try {
                            JSONObject assetJson = new JSONObject(assetJsonText);
                            JSONObject downloadedJson = new JSONObject(jsonText);
                            // The bundled copy wins only when strictly newer; equal versions keep
                            // the downloaded package.
                            if (isNewerVersion(assetJson.getString("version"), downloadedJson.getString("version"))) {
                                // Swapping the path makes later upgrade reads and isSameDevice use
                                // the bundled package.
                                filepaths[index] = batPath;
                                finfos[index] = new Gson().fromJson(assetJsonText, new TypeToken<FirmInfo>() {
                                }.getType());
                            } else {
                                finfos[index] = new Gson().fromJson(jsonText, new TypeToken<FirmInfo>() {
                                }.getType());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An unreadable asset package leaves the downloaded one in use.
                            finfos[index] = new Gson().fromJson(jsonText, new TypeToken<FirmInfo>() {
                            }.getType());
                        }
                    } else {
                        finfos[index] = new Gson().fromJson(jsonText, new TypeToken<FirmInfo>() {
                        }.getType());
                    }
                }
            }
            // The statement after this block is only reached when filepaths is null or index is
            // past its end.
            return;
        }
        String path = paths[index];
    }

    /**
     * Sets the vendor id that the USB detach check compares against and the listener for device
     * events. onCreate calls it before the delayed connectUsb so both are in place for the first
     * open.
     */
    public final void initListener() {
        ((MyApplication) getApplicationContext()).getSocketClient().vendorId = 10473;
        ((MyApplication) getApplicationContext()).getSocketClient().listener = new UsbDeviceListenerImpl(this);
    }

    /**
     * True only when version is newer than otherVersion. More dot segments always counts as newer
     * ("1.2.3" beats "1.2"). Equal counts compare the joined numbers. Any parse failure gives
     * false.
     */
    public final boolean isNewerVersion(String version, String otherVersion) {
        boolean newer = false;
        try {
            String[] parts = version.split("\\.");
            String[] otherParts = otherVersion.split("\\.");
            if (parts.length != otherParts.length) {
                if (parts.length > otherParts.length) {
                    newer = true;
                }
                return newer;
            }
            String joined = joinVersion(parts);
            String otherJoined = joinVersion(otherParts);
            if (Integer.parseInt(joined) > Integer.parseInt(otherJoined)) {
                newer = true;
            }
        } catch (Exception e) {
        }
        return newer;
    }

    /**
     * Handles hardware key events. Command 1 moves the trigger level, 2 the timebase, 3 the
     * amplitude, 4 the horizontal position, 5 the vertical offset, and 6 carries button codes. For
     * the first five, parameter -127 and 1 step in opposite directions and 2 resets. All the work
     * is posted to the UI thread because it touches views.
     */
    public final void sendCommand(byte command, byte parameter) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                switch (command) {
                    // Trigger level key: stepped by zoomLevel, or with parameter 2 reset to the
                    // stored percent of the chosen trigger channel. handle(4) afterwards refreshes
                    // the title and sends the level.
                    case 1:
                        if (checkInterval(ActivityMain.this, command, true)) {
                            if (parameter == -127) {
                                binding.waveView.waveGrid.moveTriggerLevel(true, zoomLevel);
                            } else if (parameter == 1) {
                                binding.waveView.waveGrid.moveTriggerLevel(false, zoomLevel);
                            } else if (parameter == 2) {
                                // Only the first channel whose trigger is chosen is reset, CH1
                                // before CH2.
                                WaveGridView grid = binding.waveView.waveGrid;
                                CH ch1 = grid.channel1;
                                if (ch1.triggerIsChoose) {
                                    float triggerLevelP = ch1.triggerLevelP;
                                    // 9999 marks "no stored percent"; the level then goes to the
                                    // channel's zero line at offsetY.
                                    if (triggerLevelP != 9999.0F) {
                                        // Pixel level = offsetY - percent * gridHeight / 100.
                                        // Example: offsetY 200, gridHeight 400, 25% gives 100.
                                        ch1.setTriggerLevel((int) (ch1.offsetY - (triggerLevelP * grid.gridHeight / 100.0F + 0)));
                                        grid.channel1.setTriggerLevelV(grid.getTriggerLevelVoltage("CH1"));
                                    } else {
                                        ch1.setTriggerLevel(ch1.offsetY - 0);
                                        grid.channel1.setTriggerLevelV(grid.getTriggerLevelVoltage("CH1"));
                                    }
                                    grid.channel1.setLevelSpan();
                                    grid.invalidate();
                                } else {
                                    CH ch2 = grid.channel2;
                                    if (ch2.triggerIsChoose) {
                                        float triggerLevelP = ch2.triggerLevelP;
                                        if (triggerLevelP != 9999.0F) {
                                            ch2.setTriggerLevel((int) (ch2.offsetY - (triggerLevelP * grid.gridHeight / 100.0F + 0)));
                                            grid.channel2.setTriggerLevelV(grid.getTriggerLevelVoltage("CH2"));
                                        } else {
                                            ch2.setTriggerLevel(ch2.offsetY - 0);
                                            grid.channel2.setTriggerLevelV(grid.getTriggerLevelVoltage("CH2"));
                                        }
                                        grid.channel2.setLevelSpan();
                                        grid.invalidate();
                                    }
                                }

                                // The trigger level percent goes out as command -29 for CH1 or -45
                                // for CH2, choosing CH1 whenever its trigger is chosen in
                                // settings.
                                String ch = settings.ch1.triggerIsChoose ? "CH1" : "CH2";
                                binding.waveView.waveGrid.getCHTriggerLevelPer();
                                byte txt = binding.waveView.waveGrid.getCHTriggerLevelPer();
                                boolean ch1Name = ch.equals("CH1");
                                UsbCommandQueue socketSender = CommManager.SingletonHolder.INSTANCE.channel;
                                if (socketSender != null) {
                                    if (ch1Name) {
                                        socketSender.enqueue(PacketUtil.buildPacket((byte) -29, txt));
                                    } else {
                                        socketSender.enqueue(PacketUtil.buildPacket((byte) -45, txt));
                                    }
                                }
                            }
                            handle((byte) 4);
                        }
                        break;
                    // Timebase key: -127 steps the index down and 1 steps it up, with bounds and
                    // the packet handled by changeFrequencyIndex; no zoom scaling applies.
                    case 2:
                        if (checkInterval(ActivityMain.this, command, false)) {
                            if (parameter == -127) {
                                changeFrequencyIndex(false, -1);
                            } else if (parameter == 1) {
                                changeFrequencyIndex(true, -1);
                            }
                        }
                        break;
                    // Amplitude key: it acts by clicking the chosen channel's scale icons, so it
                    // follows the same path as a touch.
                    case 3:
                        if (checkInterval(ActivityMain.this, command, false)) {
                            if (parameter == -127) {
                                clickChannelButton(ActivityMain.this, true);
                            } else if (parameter == 1) {
                                clickChannelButton(ActivityMain.this, false);
                            }
                        }
                        break;
                    // Horizontal key: scroll by zoomLevel, or with 2 centre the cursor at the
                    // grid's middle and report it through the grid's action callback with code 3.
                    // When that callback is this activity, handle(3) sends the X offset.
                    case 4:
                        if (checkInterval(ActivityMain.this, command, true)) {
                            if (parameter == -127) {
                                binding.waveView.waveGrid.scrollOffsetX(false, zoomLevel);
                            } else if (parameter == 1) {
                                triggerCount++;
                                binding.waveView.waveGrid.scrollOffsetX(true, zoomLevel);
                            } else if (parameter == 2) {
                                WaveGridView chartView = binding.waveView.waveGrid;
                                chartView.fineTuneX = true;
                                chartView.cursor.offsetX = chartView.gridWidth / 2 + chartView.waveLeftX;
                                chartView.syncOffsetX();
                                chartView.updateTimeLabels();
                                ValueCallback<Byte> callback = chartView.actionCallback;
                                if (callback != null) {
                                    callback.handle((byte) 3);
                                }
                            }
                        }
                        break;
                    // Vertical offset key: step by zoomLevel, or with 2 move the selected trace to
                    // half the grid height. CH1 and CH2 also raise offset-change and choose
                    // events, while references only move and redraw.
                    case 5:
                        if (checkInterval(ActivityMain.this, command, true)) {
                            if (parameter == -127) {
                                binding.waveView.waveGrid.shiftChannelOffset(true, zoomLevel);
                            } else if (parameter == 1) {
                                binding.waveView.waveGrid.shiftChannelOffset(false, zoomLevel);
                            } else if (parameter == 2) {
                                WaveGridView chartView = binding.waveView.waveGrid;
                                int off = chartView.gridHeight / 2 + 0;
                                if (chartView.ch1Selected) {
                                    chartView.channel1.offsetY = off;
                                    chartView.onChannelOffsetChanged("CH1");
                                    chartView.onChannelChosen("CH1", true);
                                } else if (chartView.ch2Selected) {
                                    chartView.channel2.offsetY = off;
                                    chartView.onChannelOffsetChanged("CH2");
                                    chartView.onChannelChosen("CH2", true);
                                } else if (chartView.ref1Selected && chartView.refChannel1 != null) {
                                    chartView.refChannel1.offsetY = off;
                                } else if (chartView.ref2Selected) {
                                    if (chartView.refChannel2 != null) {
                                        chartView.refChannel2.offsetY = off;
                                    }
                                }
                                chartView.invalidate();
                            }
                        }
                        break;
                    // Button codes are not passed through checkInterval, so they are never
                    // rate-limited.
                    case 6:
                        switch (parameter) {
                            // Code 13: an enabled CH1 that is not chosen just becomes chosen;
                            // otherwise its button is clicked, which follows the normal touch
                            // path. Code 14 does the same for CH2.
                            case 13:
                                if (settings.ch1.isEnable() && !settings.getChooseCHFlag().equals("CH1")) {
                                    settings.setChooseCHFlag("CH1", ActivityMain.this);
                                    settings.ch1.isEnable();
                                    return;
                                }
                                settings.ch1.isEnable();
                                binding.channelsBinding.channel1Button.channelsLayout.performClick();
                                settings.ch1.isEnable();
                                break;
                            case 14:
                                if (settings.ch2.isEnable() && !settings.getChooseCHFlag().equals("CH2")) {
                                    settings.setChooseCHFlag("CH2", ActivityMain.this);
                                    return;
                                }
                                binding.channelsBinding.channel2Button.channelsLayout.performClick();
                                break;
                            case 15:
                                autoButton.performClick();
                                break;
                            case 16:
                                singleButton.performClick();
                                break;
                            // Code 17 toggles the menu: an open menu fragment is removed and the
                            // header selection cleared, otherwise the menu button is clicked.
                            case 17:
                                if (binding.headerBinding.menuButton.isChecked()) {
                                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG_FRAG_MENU");
                                    if (fragment != null) {
                                        removeFragment(fragment);
                                        if (checkId != -1) {
                                            binding.headerBinding.headerRadioGroup.clearCheck();
                                            checkId = -1;
                                        }
                                    }
                                    break;
                                }
                                binding.headerBinding.menuButton.performClick();
                                break;
                            case 18:
                                startButton.performClick();
                                break;
                            // Code 19: with no drawable reference, or R1 already chosen, the ref
                            // button is clicked; otherwise R1 just becomes chosen.
                            case 19:
                                if (!settings.r1.canDraw() && !settings.r2.canDraw()
                                        || settings.getChooseCHFlag().equals("R1")) {
                                    binding.channelsBinding.refButton.channelLayout.performClick();
                                    break;
                                }
                                settings.setChooseCHFlag("R1", ActivityMain.this);
                                return;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Posted rather than run directly, because key events can arrive off the UI thread.
        binding.rootLayout.post(task);
    }

    /**
     * Starts one fetch thread per firmware list URL, bound to the given network. Result i goes
     * through UploadResultCallback with model key i and index i, so the URL setting must list no
     * more entries than there are model keys.
     */
    public final void fetchFirmwareInfo(Network network) {
        FirmwareUpdater parser = new FirmwareUpdater(this, network);
        // The firmware server's list addresses; the setting FIRMWARE_URLS points the app at another server.
        String[] urls = settingsStore.context.getSharedPreferences("com.soldavia.oscilloscope", 0).getString("FIRMWARE_URLS",
                "http://firmware.example/video/diagVideoService/diag/doc/list?businessKey=3,http://firmware.example/video/diagVideoService/diag/doc/list?businessKey=5")
                .split(",");
        String[] models = "OscMultimet,Car9".split(",");
        for (int i = 0; i < urls.length; i++) {
            String url = urls[i];
            String model = models[i];
            if (!TextUtils.isEmpty(url)) {
                UploadResultCallback callback = new UploadResultCallback(parser, model, i);
                new Thread(new TextFetchTask(url, network, callback)).start();
            }
        }
    }

    /**
     * Uses the first connected network it finds. Mobile (type 0) or any non-WiFi network triggers
     * an online check, and so does WiFi on any SSID except the device hotspot's. On the hotspot
     * only local packages are checked and the loop goes on. When networks exist but none is
     * connected, nothing is checked.
     */
    public final void checkNetworkFirmware() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] allNetworks = connectivityManager.getAllNetworks();
        if (allNetworks.length > 0) {
            for (int i = 0; i < allNetworks.length; i++) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(allNetworks[i]);
                if (networkInfo.isConnected()) {
                    if (networkInfo.getType() == 0) {
                        fetchFirmwareInfo(allNetworks[i]);
                        return;
                    }
                    if (networkInfo.getType() != 1) {
                        fetchFirmwareInfo(allNetworks[i]);
                        return;
                    }
                    // Type 1 is WiFi, so only here is the SSID compared with the device hotspot's
                    // prefix.
                    WifiInfo connectionInfo = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                            .getConnectionInfo();
                    // 连接的是设备热点时无法联网，只检查本地固件
                    if (!connectionInfo.getSSID().replace("\"", "").trim().startsWith("DM988")) {
                        fetchFirmwareInfo(allNetworks[i]);
                        return;
                    }
                    checkFirmware();
                }
            }
        } else {
            checkFirmware();
        }
    }

    /**
     * Called by the wave grid (set as its action in onCreate) and by sendCommand. Codes 1 and 2
     * send a channel's offset and trigger level together, 3 sends the X offset, 4 sends the
     * trigger level and refreshes the title, and 5 refreshes the channel label. Other codes are
     * ignored.
     */
    @Override
    public void handle(Byte value) {
        byte code = value;
        // Offset and level travel in one framed packet with type byte 17, using command -31 for
        // CH1 and -47 for CH2.
        if (code == 1 || code == 2) {
            String ch = code == 1 ? "CH1" : "CH2";
            byte offsetPer = binding.waveView.waveGrid.getOffsetPer(code == 1 ? "CH1" : "CH2");
            byte levelPer = binding.waveView.waveGrid.getCHTriggerLevelPer();
            boolean isCh1 = ch.equals("CH1");
            UsbCommandQueue socketSender = CommManager.SingletonHolder.INSTANCE.channel;
            if (socketSender != null) {
                if (isCh1) {
                    socketSender.enqueue(PacketUtil.buildFramedPacket((byte) -31, new byte[]{offsetPer, levelPer}, (byte) 17));
                } else {
                    socketSender.enqueue(PacketUtil.buildFramedPacket((byte) -47, new byte[]{offsetPer, levelPer}, (byte) 17));
                }
            }
        } else if (code == 3) {
            // The horizontal position goes to the device as one byte with command -12.
            byte offSetXPerB = binding.waveView.waveGrid.getOffSetXPerB();
            UsbCommandQueue socketSender = CommManager.SingletonHolder.INSTANCE.channel;
            if (socketSender != null) {
                socketSender.enqueue(PacketUtil.buildPacket((byte) -12, offSetXPerB));
            }
        } else if (code == 4) {
            // The title marker follows the grid's trigger channel, while the packet below follows
            // the chosen trigger in settings.
            binding.headerBinding.headerBar.titleText.setText((binding.waveView.waveGrid.isCh1Trigger() ? "\u2460" : "\u2461")
                    + binding.waveView.waveGrid.getCHTriggerLevelV());
            String ch = settings.ch1.triggerIsChoose ? "CH1" : "CH2";
            byte levelPer = binding.waveView.waveGrid.getCHTriggerLevelPer();
            boolean isCh1 = ch.equals("CH1");
            UsbCommandQueue socketSender = CommManager.SingletonHolder.INSTANCE.channel;
            if (socketSender != null) {
                if (isCh1) {
                    socketSender.enqueue(PacketUtil.buildPacket((byte) -29, levelPer));
                } else {
                    socketSender.enqueue(PacketUtil.buildPacket((byte) -45, levelPer));
                }
            }
        } else if (code == 5) {
            // With no current channel, the label keeps its previous text.
            if (binding.waveView.waveGrid.getCurrentCH() == null) {
                return;
            }
            binding.footerBinding.channelsLabel.setText(binding.waveView.waveGrid.getCurrentCH().name);
            settings.getChooseCHFlag();
            if (binding.channelSwitchView.getVisibility() == View.VISIBLE) {
                updateChannelSwitch();
            }
        }
    }

    public void sendRequest(ValueCallback callback, String id) {
        // A numeric id lower than the last one sent within 1 s is dropped. Example: "2" then "1"
        // after 500 ms drops "1"; after 1500 ms it goes. A non-numeric id fails to parse, bypasses
        // the check and does not update the record.
        try {
            // 1秒内不重复下发编号更小的请求
            if (lastCommandId != 0 && lastCommandTime != 0L && Integer.parseInt(id) < lastCommandId
                    && System.currentTimeMillis() - lastCommandTime < 1000L) {
                return;
            }
            // The record is updated before registration, so a later lower id is judged against
            // this request.
            lastCommandId = Integer.parseInt(id);
            lastCommandTime = System.currentTimeMillis();
        } catch (Exception e) {
        }
        // An existing entry for the id is dropped, so the new request always starts fresh with
        // count 1, the current time and the new callback.
        synchronized (commandLock) {
            if (pendingCommands.containsKey(id)) {
                pendingCommands.remove(id);
            }
            if (!pendingCommands.containsKey(id)) {
                KV<Integer, ValueCallback> kv = new KV<>(1, callback);
                pendingCommands.put(id, kv);
                kv.time = System.currentTimeMillis();
                // The callback is invoked once at once, with null, while the lock is held;
                // PollTask then gets the id.
                callback.handle(null);
            }
        }
        executor.execute(new PollTask(this, id));
    }

    /**
     * Drops a pending request; an id that is not registered is ignored.
     */
    public void removeRequest(String id) {
        synchronized (commandLock) {
            if (pendingCommands.containsKey(id)) {
                pendingCommands.remove(id);
            }
        }
    }

    /**
     * Closes the USB client and then clears the application's reference under its lock, so code
     * that synchronizes on that lock sees the client gone.
     */
    public final void releaseUsb() {
        ((MyApplication) getApplicationContext()).getSocketClient().close();
        XXApplication application = (MyApplication) getApplicationContext();
        synchronized (application.lock) {
            application.socketClient = null;
        }
    }

    /**
     * popBackStack only queues each pop, so the count stays the same during the loop and one pop
     * is queued for every entry.
     */
    public final void popAllBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        manager.getBackStackEntryCount();
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            manager.popBackStack();
        }
    }

    /**
     * Null is ignored; the removal is committed asynchronously, so the fragment may still be found
     * by tag until the transaction runs.
     */
    public final void removeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    /**
     * Only permissions not yet granted are requested. When all are held, callback runs at once;
     * otherwise the callback is never called, and the follow-up comes through
     * onRequestPermissionsResult with the same requestCode, which must map to the matching action.
     */
    public final void requestPermissionsThen(String[] permissions, int requestCode, ValueCallback callback) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                list.add(permissions[i]);
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
        Log.i("aaa", " Build.VERSION.SDK_INT:" + sdkInt + " mPermissionList.isEmpty():" + list.isEmpty());
        if (list.isEmpty()) {
            callback.handle(null);
        } else {
            String[] denied = list.toArray(new String[list.size()]);
            ActivityCompat.requestPermissions(this, denied, requestCode);
        }
    }

    /**
     * Refreshes the settings reference from the application and posts ApplySettingsTask, so the
     * views change on a later UI pass and not during this call.
     */
    public void loadSettings(boolean fromSetting, boolean update) {
        settings = ((MyApplication) getApplicationContext()).userSettings;
        String log = "settings:" + settings + " fromSetting:" + fromSetting;
        binding.rootLayout.post(new ApplySettingsTask(this, fromSetting, update));
    }

    /**
     * Stores the whole UserSettings as JSON under fileName in the preference store, so an existing
     * entry of that name is overwritten. load only controls the success toast; an empty name stops
     * with a toast.
     */
    public void saveSettings(String fileName, boolean load) {
        if (TextUtils.isEmpty(fileName)) {
            ToastUtil.showToast(this, getString(R.string.name_empty));
            return;
        }
        Gson gson = new Gson();
        UserSettings current = settings;
        Type type = new TypeToken<UserSettings>() {
        }.getType();
        JsonObject json = gson.toJsonTree(current, type).getAsJsonObject();
        settingsStore.saveString(fileName, json.toString());
        if (load) {
            ToastUtil.showToast(this, getString(R.string.save_success));
        }
    }

    /**
     * Checks the name, then asks for storage access with request code 38. When access is already
     * held, ParamActionCallback runs straight away; otherwise the fields set here let the
     * permission result call saveChannelWave. A null or empty name skips the checks, and
     * saveWaveData later names the file from the time.
     */
    public void saveWave(String name, String channel, int fileFolder, boolean changToast) {

        saveFileName = name;
        saveChannel = channel;
        saveFileFolder = fileFolder;
        saveChangToast = changToast;

        if (!TextUtils.isEmpty(name)) {
            // Rejects spaces, underscores, ASCII and full-width punctuation, line breaks and tabs
            // in the name.
            String regEx1 = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
            Pattern p = Pattern.compile(regEx1);
            Matcher m = p.matcher(name);
            if (m.find()) {
                ToastUtil.showToast(this, getString(R.string.file_name_err));
                return;
            }
            // The database is built lazily here and reused for later saves.
            if (database == null) {
                database = AppUtils.buildDatabase(this);
            }
            WaveFileDaoImpl dao = (WaveFileDaoImpl) database.waveFileDao();
            // A synchronous query on the calling thread; any stored wave with the same name blocks
            // the save.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM WaveFile where name = ?", 1);
            if (name == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, name);
            }
            Cursor cursor = dao.database.query(query);
            ArrayList<WaveFile> list;
            try {
                int idIndex = cursor.getColumnIndexOrThrow("id");
                int nameIndex = cursor.getColumnIndexOrThrow("name");
                int timeIndex = cursor.getColumnIndexOrThrow("time");
                int freqIndexIndex = cursor.getColumnIndexOrThrow("freqIndex");
                int freqStrIndex = cursor.getColumnIndexOrThrow("freqStr");
                int ampIndex = cursor.getColumnIndexOrThrow("amp");
                int saveTypeIndex = cursor.getColumnIndexOrThrow("saveType");
                int ampIndexIndex = cursor.getColumnIndexOrThrow("ampIndex");
                int posIndex = cursor.getColumnIndexOrThrow("pos");
                int savePathIndex = cursor.getColumnIndexOrThrow("savePath");
                int fileFolderIndex = cursor.getColumnIndexOrThrow("fileFolder");
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    WaveFile file = new WaveFile();
                    file.id = cursor.getInt(idIndex);
                    file.name = cursor.getString(nameIndex);
                    file.time = cursor.getString(timeIndex);
                    file.freqIndex = cursor.getInt(freqIndexIndex);
                    file.freqStr = cursor.getString(freqStrIndex);
                    file.amp = cursor.getInt(ampIndex);
                    file.saveType = cursor.getString(saveTypeIndex);
                    file.ampIndex = cursor.getInt(ampIndexIndex);
                    file.pos = cursor.getInt(posIndex);
                    file.savePath = cursor.getString(savePathIndex);
                    file.fileFolder = cursor.getInt(fileFolderIndex);
                    list.add(file);
                }
            } finally {
                // The cursor is closed and the pooled query released even if a column lookup
                // throws.
                cursor.close();
                query.release();
            }
            if (list.size() > 0) {
                ToastUtil.showToast(this, getString(R.string.same_wave_file_name));
                return;
            }
        }
        // Request code 38 sends the permission result back to saveChannelWave with the fields
        // stored above.
        String[] PERMS_WRITE_STORAGE = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        };

        requestPermissionsThen(PERMS_WRITE_STORAGE, 38, new ParamActionCallback(this, name, channel, fileFolder, changToast));

    }

    /**
     * Builds the WaveFile record and its target path, then hands the writing to SaveDataTask on a
     * new thread. Empty data or a size of zero or below stops with a toast.
     */
    public void saveWaveData(byte[] data, int size, boolean isUint8, final int fileFolder, final CH ch, String name, final String type, final boolean changeToast) {
        if (data.length <= 0 || size <= 0) {
            ToastUtil.showToast(this, getString(R.string.save_wave_fail_no_data));
            return;
        }
        // Builds a new database handle on every call, replacing the one saveWave may have kept.
        database = AppUtils.buildDatabase(this);
        final WaveFile info = new WaveFile();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat fileSdf = new SimpleDateFormat("yyMMddHHmmssSSS");

        info.time = sdf.format(new Date());
        // Without a name, the file is named by the current time from two-digit year down to
        // milliseconds.
        info.name = TextUtils.isEmpty(name) ? fileSdf.format(new Date()) : name;
        getCacheDir().getPath();
        String brasaraDir = BrasaraUtils.getBrasaraDir();
        File dirFile = new File(brasaraDir + fileFolder + "/");
        dirFile.mkdirs();
        // Example: folder 0, name "a", type ".wave" gives base + "0/a.wave"; saving to the same
        // path again overwrites.
        String filePath = brasaraDir + fileFolder + "/" + info.name + type;
        File brasaraFile = new File(filePath);
        // A failure to create the file is only logged; the record and write task still go ahead.
        if (!brasaraFile.exists()) {
            try {
                brasaraFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        info.saveType = type;
        info.amp = ch.getAmpNoMult();
        info.ampIndex = ch.getAmpCHIndex();
        info.savePath = filePath;
        // pos holds the valid length only for a cyclic (uint8) buffer; -1 marks a linear buffer.
        info.pos = isUint8 ? size : -1;
        info.fileFolder = fileFolder;
        info.freqIndex = settings.cursor.getFreqIndex();
        info.freqStr = settings.cursor.freq;

        // The file and record are written off the UI thread; changeToast decides whether that task
        // reports back.
        new Thread(new SaveDataTask(this, type, data, isUint8, size, filePath, info, changeToast)).start();
    }

    /**
     * Saves only the named channel, and only when it is enabled, otherwise showing a no-data
     * toast. Data, length and buffer mode come from the grid, and the extension comes from
     * settings.saveType.
     */
    public void saveChannelWave(String name, String channel, int fileFolder, boolean changToast) {
        byte[] buff;
        if ("CH1".equals(channel)) {
            if (settings.ch1.isEnable()) {
                buff = binding.waveView.waveGrid.getDataCH1();
                int waveLength = binding.waveView.waveGrid.getDataCH1Pos();
                boolean isUint8Array = binding.waveView.waveGrid.getCycleReadCH1();
                saveWaveData(buff, waveLength, isUint8Array, fileFolder, settings.ch1, name, settings.saveType, changToast);
            } else {
                ToastUtil.showToast(this, getString(R.string.save_wave_fail_no_data));
            }
        }
        if ("CH2".equals(channel)) {
            if (settings.ch2.isEnable()) {
                buff = binding.waveView.waveGrid.getDataCH2();
                int waveLength = binding.waveView.waveGrid.getDataCH2Pos();
                boolean isUint8Array = binding.waveView.waveGrid.getCycleReadCH2();
                saveWaveData(buff, waveLength, isUint8Array, fileFolder, settings.ch2, name, settings.saveType, changToast);
            } else {
                ToastUtil.showToast(this, getString(R.string.save_wave_fail_no_data));
            }
        }
    }

    // 点击弹出菜单以外的区域时关闭菜单
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a touch-down is checked; other events pass straight through. In every branch the
        // event is still dispatched as well.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            FragmentManager manager = getSupportFragmentManager();
            Fragment fragment = manager.findFragmentByTag("TAG_FRAG_MENU");
            if (fragment != null) {
                int[] location = new int[2];
                fragment.getView().getLocationInWindow(location);
                // A touch in the header's radio group row closes the menu but keeps the selection,
                // so that group's own click decides what opens next.
                boolean inMenuGroup = event.getX() < binding.headerBinding.headerRadioGroup.getWidth()
                        && event.getY() < getResources().getDimension(R.dimen.h_main_header);
                // Inside the open menu's bounds the touch is handled normally and the menu stays.
                if (!(event.getX() < location[0])
                        && !(event.getX() > fragment.getView().getWidth() + location[0])
                        && !(event.getY() < location[1])
                        && !(event.getY() > fragment.getView().getHeight() + location[1])) {
                    return super.dispatchTouchEvent(event);
                }
                removeFragment(fragment);
                // Touching anywhere else clears the header selection so no header button looks
                // active with its menu closed.
                if (checkId != -1 && !inMenuGroup) {
                    binding.headerBinding.headerRadioGroup.clearCheck();
                    checkId = -1;
                }
            } else {
                if (fragment == null) {
                    fragment = manager.findFragmentByTag("TAG_FRAG_CH");
                }
                if (fragment != null) {
                    int[] location = new int[2];
                    fragment.getView().getLocationInWindow(location);
                    if (!(event.getX() < location[0])
                            && !(event.getX() > fragment.getView().getWidth() + location[0])
                            && !(event.getY() < location[1])
                            && !(event.getY() > fragment.getView().getHeight() + location[1])) {
                        return super.dispatchTouchEvent(event);
                    }
                    // Closing a channel panel by touching outside it lowers the channel's enable
                    // count, except when the touch lands on that channel's own button, whose click
                    // handles the state itself.
                    if (fragment instanceof ChannelFragment) {
                        ChannelFragment channelFragment = (ChannelFragment) fragment;
                        if ("CH1".equals(channelFragment.channelName)) {
                            int[] buttonLocation = new int[2];
                            binding.channelsBinding.channel1Button.getLocationOnScreen(buttonLocation);
                            boolean onButton = event.getX() > buttonLocation[0]
                                    && event.getX() < binding.channelsBinding.channel1Button.getWidth() + buttonLocation[0]
                                    && event.getY() > buttonLocation[1]
                                    && event.getY() < binding.channelsBinding.channel1Button.getHeight() + buttonLocation[1];
                            if (!onButton) {
                                CH ch = channelFragment.channel;
                                if (ch != null) {
                                    ch.enable--;
                                }
                            }
                        } else if ("CH2".equals(channelFragment.channelName)) {
                            int[] buttonLocation = new int[2];
                            binding.channelsBinding.channel2Button.getLocationOnScreen(buttonLocation);
                            boolean onButton = event.getX() > buttonLocation[0]
                                    && event.getX() < binding.channelsBinding.channel2Button.getWidth() + buttonLocation[0]
                                    && event.getY() > buttonLocation[1]
                                    && event.getY() < binding.channelsBinding.channel2Button.getHeight() + buttonLocation[1];
                            if (!onButton) {
                                CH ch = channelFragment.channel;
                                if (ch != null) {
                                    ch.enable--;
                                }
                            }
                        }
                    }
                    removeFragment(fragment);
                }
            }
        }
        // The touch still reaches the views after any menu or panel has been closed.
        return super.dispatchTouchEvent(event);
    }

    // 读取固件第page页(每页1024字节)并下发给设备
    public final byte[] readFirmwarePage(byte page) {
        // Sends one 1024-byte page and returns its bytes, or null when nothing was read or any
        // step failed.
        try {
            // The page number is unsigned and 1-based: page 3 starts at 2048, and page byte -1 is
            // page 255 at offset 260096.
            int offset = ((page & 0xFF) - 1) * 1024;
            byte[] data;
            // The package is read in place unless loadFirmware had to extract it, in which case
            // firmware.xx is read from the extracted folder.
            if (!useCacheFirmware && !useAssetFirmware) {
                data = BrasaraUtils.readZipEntryBytes(new File(filepaths[fileIndex]), "firmware.xx", offset, 1024);
            } else {
                File file = new File(BrasaraUtils.getBrasaraDir() + "car" + "/" + (useCacheFirmware ? "firmw" : "firmw_as")
                        + "/" + "firmware.xx");
                file.getPath();
                // The read count is not checked, so a short last page keeps zero bytes at the end
                // of the 1024-byte buffer.
                FileInputStream stream = new FileInputStream(file);
                stream.skip(offset);
                stream.available();
                data = new byte[1024];
                stream.read(data);
                stream.close();
            }
            if (data != null && data.length != 0) {
                UsbCommandQueue socketSender = CommManager.SingletonHolder.INSTANCE.channel;
                if (socketSender != null) {
                    // Packet body is the page number followed by the data, framed with command -15
                    // and type 0.
                    byte[] packet = new byte[data.length + 1];
                    packet[0] = page;
                    System.arraycopy(data, 0, packet, 1, data.length);
                    socketSender.enqueue(PacketUtil.buildFramedPacket((byte) -15, packet, (byte) 0));
                }
                // Progress is shown on the UI thread, because this runs on a worker.
                runOnUiThread(new ProgressUpdateTask(this, page));
                return data;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the value as local broadcast extra I_K_1; only receivers inside this app get it.
     */
    public void sendFirmwareUpdateBroadcast(int value) {
        Intent intent = new Intent("com.soldavia.firmwave.update");
        intent.putExtra("I_K_1", value);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Applies a settings change named by flag and sends the matching device command. Flag 6
     * refreshes the timebase text and clears the grid. Flags 257 to 259 set display style. 260 to
     * 264 and 269 are channel coupling, scale, amplitude, trigger type, inversion and trigger
     * source. 265 to 267 and 270 are measurement and reference changes, 268 reloads settings and
     * 271 forces an upgrade.
     */
    @Override
    public void setItemAt(Object value, int flag) {
        String log = "setItemAt flag:" + flag + " k:" + value;
        if (flag != 6) {
            switch (flag) {
                case 257:
                    binding.waveView.setWaveTranPer(UnitFormatter.parseIntOrZero(value));
                    break;
                case 258:
                    binding.waveView.setBgStyle(UnitFormatter.parseIntOrZero(value));
                    break;
                case 259:
                    binding.waveView.setBgTranPer(UnitFormatter.parseIntOrZero(value));
                    break;
                // Coupling: the button icon shows AC or DC, and the device gets 1 for AC or 2 for
                // DC with command -30 for CH1 or -46 for CH2.
                case 260: {
                    boolean isCh1 = value.toString().equals("CH1");
                    int dcIcon = R.mipmap.dc;
                    if (isCh1) {
                        ChannelsButton button = binding.channelsBinding.channel1Button;
                        boolean isDC = button.channel.isDC;
                        button.typeImage.setImageResource(!isDC ? R.mipmap.ac : dcIcon);
                    } else {
                        ChannelsButton button = binding.channelsBinding.channel2Button;
                        boolean isDC = button.channel.isDC;
                        button.typeImage.setImageResource(!isDC ? R.mipmap.ac : dcIcon);
                    }
                    UserSettings current = settings;
                    boolean isCh1Name = value.toString().equals("CH1");
                    byte coupling = (byte) ((isCh1Name ? !current.ch1.isDC : !current.ch2.isDC) ? 1 : 2);
                    UsbCommandQueue socketSender = CommManager.SingletonHolder.INSTANCE.channel;
                    if (socketSender != null) {
                        if (isCh1Name) {
                            socketSender.enqueue(PacketUtil.buildPacket((byte) -30, coupling));
                            break;
                        }
                        socketSender.enqueue(PacketUtil.buildPacket((byte) -46, coupling));
                    }
                    break;
                }
                // Scale change: redraws the channel button's multiplier and the grid's amplitude,
                // then rewrites the trigger title.
                case 261: {
                    UserSettings current = settings;
                    CH ch1 = current.ch1;
                    ch1.getAmp();
                    if (value.toString().equals("CH1")) {
                        binding.channelsBinding.channel1Button.updateMultiple();
                        binding.waveView.waveGrid.updateCh1Amp();
                    } else {
                        binding.channelsBinding.channel2Button.updateMultiple();
                        binding.waveView.waveGrid.updateCh2Amp();
                    }
                    updateTriggerIcon(value.toString(), true, false);
                    break;
                }
                // Amplitude change for a live channel. The trigger pixel level is recomputed from
                // the stored voltage of CH1, or else CH2, skipping the 9999 sentinel and trigger
                // type 4. A running scope then resets the amplitude baseline and both data
                // positions, and the amplitude index is sent.
                case 262: {
                    if (!value.toString().equals("REF") && !value.toString().equals("R1") && !value.toString().equals("R2")) {
                        CH ch1 = settings.ch1;
                        float triggerLevelV = ch1.triggerLevelV;
                        ch1.getAmp();
                        WaveGridView grid = binding.waveView.waveGrid;
                        CH gridCh1 = grid.settings.ch1;
                        int triggerLevel = gridCh1.triggerLevel;
                        gridCh1.getLevelSpan();
                        int offsetY = grid.settings.ch1.offsetY;
                        grid.channel1.getAmp();
                        UserSettings gridSettings = grid.settings;
                        CH settingsCh1 = gridSettings.ch1;
                        if (settingsCh1.triggerLevelV != 9999.0F && settingsCh1.triggerType != 4) {
                            CH ch = grid.channel1;
                            ch.setTriggerLevel((int) grid.voltageToLevel(ch.triggerLevelV, ch.getAmp()));
                            grid.channel1.setLevelSpan();
                        } else {
                            CH settingsCh2 = gridSettings.ch2;
                            if (settingsCh2.triggerLevelV != 9999.0F && settingsCh2.triggerType != 4) {
                                CH ch = grid.channel2;
                                ch.setTriggerLevel((int) grid.voltageToLevel(ch.triggerLevelV, ch.getAmp()));
                                grid.channel2.setLevelSpan();
                            }
                        }
                        CH newCh1 = grid.settings.ch1;
                        newCh1.getLevelSpan();
                        grid.channel1.getAmp();
                        if (value.toString().equals("CH1")) {
                            binding.waveView.waveGrid.updateCh1Amp();
                        } else if (value.toString().equals("CH2")) {
                            binding.waveView.waveGrid.updateCh2Amp();
                        }
                        // Only while running are the buffers restarted, so old samples are not
                        // drawn at the new scale.
                        if (run == 1) {
                            settings.getCH(value.toString()).setAmpOrl();
                            binding.waveView.waveGrid.setDataCH1Pos(0);
                            binding.waveView.waveGrid.setDataCH2Pos(0);
                        }
                        UserSettings current = settings;
                        boolean isCh1 = value.toString().equals("CH1");
                        // The amplitude index goes out as command -32 for CH1 or -48 for any other
                        // name.
                        byte ampCHIndex = (isCh1 ? current.ch1 : current.ch2).getAmpCHIndex();
                        UsbCommandQueue socketSender = CommManager.SingletonHolder.INSTANCE.channel;
                        if (socketSender != null) {
                            if (isCh1) {
                                socketSender.enqueue(PacketUtil.buildPacket((byte) -32, ampCHIndex));
                                break;
                            }
                            socketSender.enqueue(PacketUtil.buildPacket((byte) -48, ampCHIndex));
                        }
                        break;
                    }
                    // Reference traces only need a redraw; nothing is sent to the device.
                    binding.waveView.refresh();
                    break;
                }
                // Trigger type change: the type of the chosen trigger channel (CH1 if chosen, else
                // CH2) goes out as command -14, and the trigger lines take that channel's colour.
                case 263: {
                    String ch = value.toString();
                    UserSettings current = settings;
                    CH ch1 = current.ch1;
                    byte triggerType = (!ch1.triggerIsChoose ? current.ch2 : ch1).triggerType;
                    UsbCommandQueue socketSender = CommManager.SingletonHolder.INSTANCE.channel;
                    if (socketSender != null) {
                        socketSender.enqueue(PacketUtil.buildPacket((byte) -14, triggerType));
                    }
                    WaveGridView grid = binding.waveView.waveGrid;
                    CH gridCh;
                    int color;
                    // A visible channel with its trigger chosen gives the colour; otherwise 0,
                    // which is a transparent colour and hides the trigger lines.
                    if (grid.isCh1Visible() && (gridCh = grid.channel1).triggerIsChoose) {
                        color = grid.getChannelColor(gridCh.name);
                    } else if (grid.isCh2Visible()) {
                        CH gridCh2 = grid.channel2;
                        if (gridCh2.triggerIsChoose) {
                            color = grid.getChannelColor(gridCh2.name);
                        } else {
                            color = 0;
                        }
                    } else {
                        color = 0;
                    }
                    grid.triggerPaint.setColor(color);
                    grid.triggerLinePaint.setColor(color);
                    updateTriggerIcon(ch, true, false);
                    break;
                }
                // Inversion is sent as 1 or 0 with command -28 for CH1 or -44 for any other name.
                case 264: {
                    boolean isCh1 = value.toString().equals("CH1");
                    boolean isReversed = (isCh1 ? settings.ch1 : settings.ch2).isReversed;
                    byte reversed = (byte) (isReversed ? 1 : 0);
                    UsbCommandQueue socketSender = CommManager.SingletonHolder.INSTANCE.channel;
                    if (socketSender != null) {
                        if (isCh1) {
                            socketSender.enqueue(PacketUtil.buildPacket((byte) -28, reversed));
                            break;
                        }
                        socketSender.enqueue(PacketUtil.buildPacket((byte) -44, reversed));
                    }
                    break;
                }
                // Marks the data stale and recomputes measurements. The grid is redrawn here only
                // when checkRefData returns false.
                case 265: {
                    WaveGridView grid = binding.waveView.waveGrid;
                    grid.dataReady = false;
                    grid.updateMeasures();
                    if (!grid.checkRefData()) {
                        grid.invalidate();
                    }
                    break;
                }
                // Loads a saved WaveFile as a reference: ".wave" files are read as raw bytes,
                // other types as a byte list. Any failure is only logged.
                case 266: {
                    WaveFile file = (WaveFile) value;
                    try {
                        binding.channelsBinding.refButton.setRefData(file);
                        settings.cursor.freq = file.freqStr;
                        if (file.saveType.equals(".wave")) {
                            binding.waveView.surfaceView.getRenderer().loadWaveData(BrasaraUtils.readFileBytes(file.savePath), file);
                        } else {
                            binding.waveView.surfaceView.getRenderer().loadWaveData(BrasaraUtils.readByteListFile(file.savePath), file);
                        }
                        WaveGridView grid = binding.waveView.waveGrid;
                        grid.dataReady = false;
                        grid.checkRefData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Resets the ref button to mode 0 and locks its clicks.
                case 267: {
                    ChannelsButtonRef refButton = binding.channelsBinding.refButton;
                    refButton.refMode = 0;
                    refButton.clickLocked = true;
                    refButton.refreshState();
                    binding.waveView.waveGrid.invalidate();
                    break;
                }
                // Reloads settings and closes the settings menu if it was opened, clearing the
                // header selection with it.
                case 268: {
                    loadSettings(true, true);
                    BaseBindingFragment fragment = settingsFragment;
                    if (fragment != null) {
                        removeFragment(fragment);
                        binding.headerBinding.headerRadioGroup.clearCheck();
                        checkId = -1;
                    }
                    break;
                }
                // Trigger source change: the grid moves the level to the named channel, then the
                // device gets the source (1 CH1, 2 CH2, command -13) followed by that channel's
                // level percent.
                case 269: {
                    String ch = value.toString();
                    binding.waveView.waveGrid.setLevel(ch);
                    UserSettings current = settings;
                    byte triggerChannel = (byte) (current.ch1.triggerIsChoose ? 1 : 2);
                    CommManager manager = CommManager.SingletonHolder.INSTANCE;
                    UsbCommandQueue channelSender = manager.channel;
                    if (channelSender != null) {
                        channelSender.enqueue(PacketUtil.buildPacket((byte) -13, triggerChannel));
                    }
                    byte levelPer = binding.waveView.waveGrid.getCHTriggerLevelPer();
                    boolean isCh1 = ch.equals("CH1");
                    UsbCommandQueue levelSender = manager.channel;
                    if (levelSender != null) {
                        if (isCh1) {
                            levelSender.enqueue(PacketUtil.buildPacket((byte) -29, levelPer));
                        } else {
                            levelSender.enqueue(PacketUtil.buildPacket((byte) -45, levelPer));
                        }
                    }
                    updateTriggerIcon(ch, true, false);
                    break;
                }
                // Ref button mode becomes 1 when either reference is enabled and 0 otherwise.
                case 270: {
                    UserSettings appSettings = ((MyApplication) getApplicationContext()).userSettings;
                    ChannelsButtonRef refButton = binding.channelsBinding.refButton;
                    int state = 0;
                    CH r1 = appSettings.r1;
                    if (r1 == null || !r1.isEnable()) {
                        CH r2 = appSettings.r2;
                        if (r2 != null && r2.isEnable()) {
                            state = 1;
                        }
                    } else {
                        state = 1;
                    }
                    refButton.refMode = state;
                    refButton.clickLocked = true;
                    refButton.refreshState();
                    break;
                }
                case 271:
                    upgradeFirmware(true);
                    break;
                default:
                    break;
            }
        } else {
            // Flag 6 takes the timebase text from whether a reference is chosen, without popping
            // the floating label, then clears the grid.
            settings.getChooseCHFlag();
            updateFrequency(settings.isCurrentChooseRefCH(), false);
            WavePanelView waveView = binding.waveView;
            waveView.waveGrid.clear();
        }
    }

    // 更新频率相关控件
    public final void updateFrequency(boolean isR, boolean update) {
        // The binding can still be null while onCreate has not reached setContentView.
        if (binding == null) return;
        String freq = getFrequencyText(isR);

        // update=true shows the timebase value over the wave for 1.5 s before HideViewTask hides
        // it.
        if (update) {
            binding.frequencyText.setText(freq);
            binding.frequencyText.setVisibility(View.VISIBLE);

            binding.frequencyText.postDelayed(new HideViewTask(this), 1500);
        }
        // Live channels get their X units and a timebase code sent with command -15; references
        // only redraw, as they hold stored data.
        if (!isR) {
            binding.waveView.setUnitX(started);
            UserSettings current = settings;
            byte freqCode = UnitFormatter.timebaseIndex(current.cursor.getFreqIndex());
            UsbCommandQueue socketSender = CommManager.SingletonHolder.INSTANCE.channel;
            if (socketSender != null) {
                socketSender.enqueue(PacketUtil.buildPacket((byte) -15, freqCode));
            }
        } else {
            binding.waveView.refresh();
        }
    }

    /**
     * For a reference, the text is the timeScales entry at that reference's own index, written
     * onto the R1 or R2 label; live channels use the cursor's freq string. The footer text is
     * updated either way.
     */
    public final String getFrequencyText(boolean isR) {
        String freq;
        if (isR) {
            freq = UnitFormatter.timeScales[settings.cursor.getFreqIndexRef(settings.getChooseCHFlag())];
        } else {
            freq = settings.cursor.freq;
        }

        if (isR) {
            if (settings.getChooseCHFlag().startsWith("R1")) {
                binding.channelsBinding.refButton.setFreqR1(freq);
            } else if (settings.getChooseCHFlag().startsWith("R2")) {
                binding.channelsBinding.refButton.setFreqR2(freq);
            }
        }

        if (xText != null)
            xText.setText(freq);

        return freq;
    }

    /**
     * Runs on the UI thread, since callers may be on comm threads. A lost link also stops
     * acquisition under runLock and then stops communication.
     */
    public void setConnected(final boolean isConnected) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                connected = isConnected;
                updateConnectButton(isConnected);
                if (!isConnected) {
                    ActivityMain main;
                    synchronized (runLock) {
                        main = ActivityMain.this;
                        main.run = 2;
                        main.started = false;
                        main.deviceReady = false;
                    }
                    main.updateRunState();
                    stopComm();
                }
            }
        });
    }

    /**
     * Mirrors setItemAt for the display style flags 257 to 259; any other flag gives null.
     */
    @Override
    public Object getItemAt(int flag) {
        switch (flag) {
            case 257:
                return binding.waveView.getWaveTranPer();
            case 258:
                return binding.waveView.getBgStyle();
            case 259:
                return binding.waveView.getBgTranPer();
            default:
                return null;
        }
    }

    /**
     * index -1 steps one place, anything else sets the index directly without a bounds check. A
     * reference channel moves its own index, a live channel the shared one. The step is refused
     * with a toast outside 0 to timeScales.length-1. Example: with 20 scales, index 19 cannot
     * increase.
     */
    public final void changeFrequencyIndex(boolean increase, int index) {
        UserSettings current = settings;
        com.soldavia.oscilloscope.data.ui.Cursor cursor = current.cursor;
        if (!current.isCurrentChooseRefCH()) {
            if (index == -1) {
                if (increase) {
                    if (cursor.getFreqIndex() + 1 >= UnitFormatter.timeScales.length) {
                        ToastUtil.showToast(this, getString(R.string.params_limit));
                        return;
                    }
                    cursor.FreqIndexAdd();
                } else {
                    if (cursor.getFreqIndex() - 1 < 0) {
                        ToastUtil.showToast(this, getString(R.string.params_limit));
                        return;
                    }
                    cursor.FreqIndexSubtract();
                }
            } else {
                cursor.FreqIndex(index);
            }
        } else if (index == -1) {
            if (increase) {
                if (cursor.getFreqIndexRef(settings.getChooseCHFlag()) + 1 >= UnitFormatter.timeScales.length) {
                    ToastUtil.showToast(this, getString(R.string.params_limit));
                    return;
                }
                cursor.FreqIndexAddRef(settings.getChooseCHFlag());
            } else {
                if (cursor.getFreqIndexRef(settings.getChooseCHFlag()) - 1 < 0) {
                    ToastUtil.showToast(this, getString(R.string.params_limit));
                    return;
                }
                cursor.FreqIndexSubtractRef(settings.getChooseCHFlag());
            }
        } else {
            cursor.FreqIndexRef(settings.getChooseCHFlag(), index);
        }
        // Redraws and shows the new value; for a live channel updateFrequency also sends the
        // timebase to the device.
        binding.waveView.refresh();
        updateFrequency(settings.isCurrentChooseRefCH(), true);
    }

    /**
     * Acts only when the car test header button is checked or force is set. The list loads on a
     * new thread the first time; after that the callback runs at once.
     */
    public final void showCarTests(boolean force) {
        if (binding.headerBinding.carTestButton.isChecked() || force) {
            ShowCarTestCallback callback = new ShowCarTestCallback(this);
            if (tests == null) {
                new Thread(new LoadCarTestDataTask(this, callback)).start();
            } else {
                callback.handle(null);
            }
        }
    }

    /**
     * A fragment that is already added is left alone. Otherwise it replaces the menu area under
     * the tag TAG_FRAG_MENU, which the touch handler and key code 17 look up.
     */
    public final void showMenuFragment(BaseBindingFragment fragment) {
        fragment.getClass().getName();
        if (!fragment.isAdded()) {
            binding.fragmentContainer.removeAllViews();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frag_ll, fragment, "TAG_FRAG_MENU")
                    .commit();
        }
    }

    /**
     * A forced open also checks the header button so it matches the menu. A new fragment is made
     * every time, and checkId records it for later clearing.
     */
    public final void showTriggerMenu(boolean force) {
        if (binding.headerBinding.triggerButton.isChecked() || force) {
            if (force && !binding.headerBinding.triggerButton.isChecked()) {
                binding.headerBinding.triggerButton.setChecked(true);
            }
            triggerFragment = null;
            showMenuFragment(triggerFragment = new TriggerFragment());
            checkId = R.id.btn_trigger;
        }
    }

    /**
     * Always replaces the channel panel area under the tag TAG_FRAG_CH, which the touch handler
     * uses to close it.
     */
    public final void showChannelFragment(BaseBindingFragment fragment) {
        fragment.getClass().getName();
        binding.fragmentChannelContainer.removeAllViews();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frag_ll_ch, fragment, "TAG_FRAG_CH")
                .commit();
    }

    /**
     * Below API 29 a specific network cannot be requested, so the user gets the SSID and
     * passphrase in a toast and is sent to WiFi settings. From API 29, with WiFi on, the device
     * hotspot is joined through a network request or bound directly when already connected.
     */
    public final void connectWifi() {
        wifiAlertShown = true;
        int sdkInt = Build.VERSION.SDK_INT;
        boolean targetConnected = false;
        if (sdkInt < 29) {
            ToastUtil.showToastWithDuration(this,
                    String.format(getString(R.string.please_connect_wifi), "DM988", "WIFI_PASSPHRASE"), 0, true);
            startActivity(new Intent("android.settings.WIFI_SETTINGS"));
            return;
        }
        WifiConnector connector = wifiConnector;
        connector.listener = new WifiStateListener(this);
        // Held softly so the connector does not keep the activity alive on its own.
        connector.contextRef = new SoftReference<>(this);
        if (connector.wifiManager == null) {
            connector.wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        connector.wifiManager.isWifiEnabled();
        if (!connector.wifiManager.isWifiEnabled()) {
            ToastUtil.showToast(this, getString(R.string.plase_wifi_open));
        } else if (sdkInt >= 29) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Already on the device hotspot: bind to the active network and report state 3.
            if (connector.isTargetWifi() && connector.listener != null) {
                if (connector.bindToNetwork(connectivityManager, connectivityManager.getActiveNetwork())) {
                    connector.state = 3;
                    connector.listener.onWifiStateChanged("\u8fde\u63a5\u6210\u529f", 3);
                }
            } else {
                WifiConnector.ConnectionListener listener = connector.listener;
                if (listener != null) {
                    listener.onWifiStateChanged("\u641c\u7d22\u76ee\u6807WIFI(DM988)\u4e2d...", 1);
                }
                // Matches any SSID that starts with the device hotspot's prefix, with WPA2. The
                // callback is stored on the connector so it can release the request later.
                WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
                        .setSsidPattern(new PatternMatcher("DM988", PatternMatcher.PATTERN_PREFIX))
                        .setWpa2Passphrase("WIFI_PASSPHRASE").build();
                connectivityManager.requestNetwork(new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .setNetworkSpecifier(specifier).build(),
                        connector.networkCallback = new WifiNetworkCallback(connector, connectivityManager));
            }
        } else {
            connector.wifiManager.isWifiEnabled();
            if (connector.wifiManager.isWifiEnabled()) {
                targetConnected = connector.isTargetWifi();
                connector.state = 3;
                if (targetConnected) {
                    WifiConnector.ConnectionListener listener = connector.listener;
                    if (listener != null) {
                        listener.onWifiStateChanged("\u8fde\u63a5\u6210\u529f", 3);
                    }
                }
            }
            if (!targetConnected) {
                connector.handler = new WifiMessageHandler(connector);
                new Thread(connector.new ConnectTask("DM988", "WIFI_PASSPHRASE", 2)).start();
            }
        }
    }

    /**
     * Clears the stop flag whenever a started activity returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.stop = false;
    }

    /**
     * Dispatches clicks for the buttons this activity registered itself on in onCreate. Most paths
     * change settings or the grid, then send the matching device command through the comm channel.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Auto mode is sent as 1 or 0 with command -11. Any click also ends single-trigger
            // mode and unchecks the single button.
            case R.id.btn_auto: {
                int checked = autoButton.isChecked() ? 1 : 0;
                UsbCommandQueue socketSender = CommManager.SingletonHolder.INSTANCE.channel;
                if (socketSender != null) {
                    socketSender.enqueue(PacketUtil.buildPacket((byte) -11, (byte) checked));
                }
                if (autoButton.isChecked()) {
                    singleFlag = false;
                }
                if (singleFlag) {
                    singleFlag = false;
                }
                Button single = singleButton;
                if (single instanceof RadioButton) {
                    ((RadioButton) single).setChecked(false);
                }
                break;
            }
            // The first press only arms; a second press within 2 s finishes the activity. A slower
            // second press re-arms with a fresh time.
            case R.id.btn_back:
                if (lastBackTime == 0L) {
                    lastBackTime = System.currentTimeMillis();
                    ToastUtil.showToast(this, getString(R.string.twice_click_exit));
                    return;
                }
                if (System.currentTimeMillis() - lastBackTime <= 2000L) {
                    finish();
                    break;
                }
                lastBackTime = System.currentTimeMillis();
                ToastUtil.showToast(this, getString(R.string.twice_click_exit));
                return;
            case R.id.btn_channels:
                if (binding.waveView.waveGrid.hasAnyChannel()) {
                    ChannelSwitchView switchView = binding.channelSwitchView;
                    switchView.setVisibility(switchView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    updateChannelSwitch();
                }
                break;
            // While connected over USB, the button refuses to disconnect. A WiFi link is dropped,
            // and when not connected, location permission (request 36) is asked for before
            // connectWifi.
            case R.id.btn_conn: {
                ((MyApplication) getApplicationContext()).getSocketClient().isConnected();
                if (connected) {
                    if (((MyApplication) getApplicationContext()).getSocketClient().isConnected()) {
                        ToastUtil.showToast(this, getString(R.string.dis_conn_device_usb));
                        return;
                    }
                    disconnect();
                    break;
                }
                requestPermissionsThen(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 36, new WifiPermissionCallback(this));
                break;
            }
            // Priority order: X cursor mode moves direction 4, Y cursor mode 2, fine-tune only
            // moves an X fine-tune cursor, then offset mode 2. The up/left button below uses 3 and
            // 1 the same way.
            case R.id.btn_cursor_down_right:
                if (binding.waveView.waveGrid.isCursorXMode()) {
                    binding.waveView.waveGrid.moveCursor(4);
                    break;
                }
                if (binding.waveView.waveGrid.isCursorYMode()) {
                    binding.waveView.waveGrid.moveCursor(2);
                    break;
                }
                if (fineTuneMode) {
                    WaveGridView grid = binding.waveView.waveGrid;
                    if (grid.fineTuneX) {
                        grid.moveCursor(4);
                    }
                    break;
                }
                if (!binding.waveView.waveGrid.isOffsetMode() && !binding.waveView.waveGrid.offsetSelected) {
                    break;
                }
                binding.waveView.waveGrid.moveCursor(2);
                break;
            case R.id.btn_cursor_up_left:
                if (binding.waveView.waveGrid.isCursorXMode()) {
                    binding.waveView.waveGrid.moveCursor(3);
                    break;
                }
                if (binding.waveView.waveGrid.isCursorYMode()) {
                    binding.waveView.waveGrid.moveCursor(1);
                    break;
                }
                if (fineTuneMode) {
                    WaveGridView grid = binding.waveView.waveGrid;
                    if (grid.fineTuneX) {
                        grid.moveCursor(3);
                    }
                    break;
                }
                if (!binding.waveView.waveGrid.isOffsetMode() && !binding.waveView.waveGrid.offsetSelected) {
                    break;
                }
                binding.waveView.waveGrid.moveCursor(1);
                break;
            // Toggles the X cursors and lets the grid redraw them.
            case R.id.btn_cursor_x:
                settings.cursor.xEnable ^= true;
                binding.waveView.waveGrid.updateCursorX();
                break;
            case R.id.btn_cursor_y:
                settings.cursor.yEnable ^= true;
                binding.waveView.waveGrid.setDrawCursorY(settings.cursor.yEnable);
                break;
            // With both channels on, CH1 goes to folder 0 without a toast and CH2 to folder 1 with
            // one, so the user sees a single result.
            case R.id.btn_save_wave:
                if (settings.ch1.isEnable() && settings.ch2.isEnable()) {
                    saveWave(null, "CH1", 0, false);
                    saveWave(null, "CH2", 1, true);
                    break;
                }
                if (settings.ch1.isEnable()) {
                    saveWave(null, "CH1", 0, true);
                    break;
                }
                if (settings.ch2.isEnable()) {
                    saveWave(null, "CH2", 1, true);
                }
                break;
            // Single trigger is only allowed above timebase index 6. It restarts both buffers,
            // resets the index baseline, sends command -10 with 1 and turns auto off; lower
            // indexes get a toast instead.
            case R.id.btn_single_trigger:
                if (settings.cursor.freqIndex > 6) {
                    singleFlag = true;
                    binding.waveView.waveGrid.setDataCH1Pos(0);
                    binding.waveView.waveGrid.setDataCH2Pos(0);
                    settings.cursor.setFreqIndexOrl();
                    UsbCommandQueue socketSender = CommManager.SingletonHolder.INSTANCE.channel;
                    if (socketSender != null) {
                        socketSender.enqueue(PacketUtil.buildPacket((byte) -10, (byte) 1));
                    }
                    if (autoButton.isChecked()) {
                        autoButton.setChecked(false);
                    }
                    break;
                }
                autoButton.setChecked(false);
                ToastUtil.showToast(this, getString(R.string.under_100_trigger));
                break;
            // Waiting or running stops acquisition. Stopped starts it only when the device is
            // ready; otherwise it tries USB first when the client is connected, and then WiFi.
            case R.id.btn_start: {
                int state = run;
                if (state != 0 && state != 1) {
                    if (state != 2) {
                        break;
                    }
                    if (deviceReady) {
                        synchronized (runLock) {
                            singleFlag = false;
                            settings.ch1.setAmpOrl();
                            settings.ch2.setAmpOrl();
                            // Request id "2" asks the device for wave data; it is sent while
                            // holding runLock so run and started change together with it.
                            sendRequest(new UpdateWaveformCallback(this), "2");
                            started = true;
                            run = 1;
                            binding.waveView.setUnitX(true);
                            updateRunState();
                            return;
                        }
                    }
                    if (((MyApplication) getApplicationContext()).getSocketClient().isConnected()) {
                        connectUsb();
                        break;
                    }
                    connectToDevice(true);
                    break;
                }
                // Stopping also halts grid drawing and resets the timebase index baseline.
                binding.waveView.waveGrid.running = false;
                dataEnabled = false;
                synchronized (runLock) {
                    run = 2;
                    started = false;
                }
                settings.cursor.setFreqIndexOrl();
                updateRunState();
                break;
            }
            // Opens the timebase picker above the footer's scroll view; the value picked is passed
            // to changeFrequencyIndex as an absolute index.
            case R.id.btn_x: {
                PopupWindow window = new TimeBasePopup(this, new BiCallback() {
                    @Override
                    public void accept(Object key, Object value) {
                        Integer index = (Integer) value;
                        changeFrequencyIndex(false, index);
                    }
                }, settings.cursor.freq);
                View contentView = window.getContentView();
                int[] viewSize = new int[2];
                contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                viewSize[0] = contentView.getMeasuredWidth();
                viewSize[1] = contentView.getMeasuredHeight();
                int[] location = new int[2];
                Log.e("---->", "location[1]:" + location[1] + " ViewLoc[1]:" + viewSize[1]
                        + " x:" + ((ViewGroup) view.getParent()).getTop()
                        + " bbb:" + ((ViewGroup) view.getParent()).getBottom());
                // The content is measured first so the popup can sit exactly its own height above
                // the scroll view.
                window.showAtLocation(binding.rootLayout, 0, 0, binding.footerBinding.xScrollView.getTop() - viewSize[1]);
                break;
            }
            // When CH1's options are open, its settings panel is shown; otherwise the channel
            // state is sent to the device and the channel buttons are refreshed.
            case R.id.chBtn_1: {
                if (binding.channelsBinding.channel1Button.channel.isShowOptions()) {
                    ChannelFragment fragment = new ChannelFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("I_K_1", "CH1");
                    fragment.setArguments(bundle);
                    ch1Fragment = fragment;
                    showChannelFragment(fragment);
                } else {
                    popAllBackStack();
                }
                if (!binding.channelsBinding.channel1Button.channel.isShowOptions()) {
                    binding.waveView.waveGrid.setCh(started);
                    UserSettings current = settings;
                    // 3: 双通道 1: CH1 2: CH2 0: 无
                    int channels = 3;
                    // Channel mask: 3 both, 1 CH1 only, 2 CH2 only, 0 none. Example: CH1 on and
                    // CH2 off gives 1.
                    if (!current.ch1.isEnable() || !current.ch2.isEnable()) {
                        if (current.ch1.isEnable()) {
                            channels = 1;
                        } else if (current.ch2.isEnable()) {
                            channels = 2;
                        } else {
                            channels = 0;
                        }
                    }
                    CommManager manager = CommManager.SingletonHolder.INSTANCE;
                    UsbCommandQueue socketSender = manager.channel;
                    if (socketSender != null) {
                        socketSender.enqueue(PacketUtil.buildPacket((byte) -16, (byte) channels));
                        // When any channel is on, command 1 with 0 follows the mask.
                        if (current.ch1.isEnable() || current.ch2.isEnable()) {
                            manager.channel.enqueue(PacketUtil.buildPacket((byte) 1, (byte) 0));
                        }
                    }
                }
                refreshChannelButtons();
                break;
            }
            // Same as CH1 with its own button and panel; the mask is computed the same way from
            // both channels.
            case R.id.chBtn_2: {
                if (binding.channelsBinding.channel2Button.channel.isShowOptions()) {
                    ChannelFragment fragment = new ChannelFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("I_K_1", "CH2");
                    fragment.setArguments(bundle);
                    ch2Fragment = fragment;
                    showChannelFragment(fragment);
                } else {
                    popAllBackStack();
                }
                binding.channelsBinding.channel2Button.channel.isShowOptions();
                if (!binding.channelsBinding.channel2Button.channel.isShowOptions()) {
                    binding.waveView.waveGrid.setCh(started);
                    binding.channelsBinding.channel2Button.channel.isShowOptions();
                    UserSettings current = settings;
                    int channels = 3;
                    if (!current.ch1.isEnable() || !current.ch2.isEnable()) {
                        if (current.ch1.isEnable()) {
                            channels = 1;
                        } else if (current.ch2.isEnable()) {
                            channels = 2;
                        } else {
                            channels = 0;
                        }
                    }
                    CommManager manager = CommManager.SingletonHolder.INSTANCE;
                    UsbCommandQueue socketSender = manager.channel;
                    if (socketSender != null) {
                        socketSender.enqueue(PacketUtil.buildPacket((byte) -16, (byte) channels));
                        if (current.ch1.isEnable() || current.ch2.isEnable()) {
                            manager.channel.enqueue(PacketUtil.buildPacket((byte) 1, (byte) 0));
                        }
                    }
                }
                refreshChannelButtons();
                break;
            }
            // Ref mode 2 opens the reference panel; any other mode closes panels and redraws the
            // grid.
            case R.id.chBtn_ref: {
                if (binding.channelsBinding.refButton.refMode == 2) {
                    showChannelFragment(refFragment = new RefFragment());
                } else {
                    popAllBackStack();
                }
                if (binding.channelsBinding.refButton.refMode != 2) {
                    binding.waveView.waveGrid.invalidate();
                }
                refreshChannelButtons();
                break;
            }
            // The big-wave icon steps the timebase index down and the small one steps it up.
            case R.id.img_x_wave_big:
                changeFrequencyIndex(false, -1);
                break;
            case R.id.img_x_wave_small:
                changeFrequencyIndex(true, -1);
                break;
            // Taps under 1 s apart count up. Example: four quick taps give counts 0,1,2,3, and at
            // 3 makeRate flips and the count resets. Every tap also flips triggerToggle.
            case R.id.ll_trigger: {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastFakeClickTime < 1000L) {
                    fakeClickCount++;
                } else {
                    fakeClickCount = 0;
                }
                lastFakeClickTime = currentTimeMillis;
                Log.i("Fake", "Fake:" + lastFakeClickTime + " fakeIndex%3=" + fakeClickCount % 3
                        + " makeRate:" + ((MyApplication) getApplicationContext()).makeRate);
                int count = fakeClickCount;
                if (count % 3 == 0 && count > 0) {
                    fakeClickCount = 0;
                    ((MyApplication) getApplicationContext()).makeRate = !((MyApplication) getApplicationContext()).makeRate;
                    ToastUtil.showToast(this, "Rate----> " + ((MyApplication) getApplicationContext()).makeRate);
                }
                showTriggerMenu(triggerToggle ^= true);
                break;
            }
            case R.id.ss_ref_view_r1_btn: {
                popAllBackStack();
                // The view's tag holds the reference index given to RefSsFragment.
                int index = Integer.parseInt(view.getTag().toString());
                RefSsFragment fragment = new RefSsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("I_K_1", index);
                fragment.setArguments(bundle);
                refFragment = fragment;
                showChannelFragment(fragment);
                break;
            }
            default:
                break;
        }
    }

    /**
     * A launcher start while another task already holds this activity finishes the new copy at
     * once. super.onCreate still runs first, as the platform requires, and myApplication stays
     * null, which onDestroy checks.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    isTaskRoot();
                    super.onCreate(bundle);
                    finish();
                    return;
                }
            }
        }
        super.onCreate(bundle);
        myApplication = (MyApplication) getApplicationContext();
        BrasaraUtils.appContext = getApplication();
        isTaskRoot();
        // The pool is created only once, even when the activity is created again.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        settingsStore = new PrefStore(this);
        // Arrays are sized from the built-in firmware list default (two entries), not from the
        // FIRMWARE_URLS setting.
        int length = "http://firmware.example/video/diagVideoService/diag/doc/list?businessKey=3,http://firmware.example/video/diagVideoService/diag/doc/list?businessKey=5"
                .split(",").length;
        finfos = new FirmInfo[length];
        filepaths = new String[length];
        try {
            // Copies each model's bundled package into car/as in the background, unless the
            // recorded last version matches and the copy is still there.
            String[] models = "OscMultimet,Car9".split(",");
            String[] assets = getAssets().list("firmwave");
            if (assets.length != 0) {
                for (String model : models) {
                    if (!TextUtils.isEmpty(model)) {
                        PrefStore store = settingsStore;
                        String key = "LAST_ASSETS_FIRMWARE_V_" + model;
                        String lastVersion = store.context.getSharedPreferences("com.soldavia.oscilloscope", 0).getString(key, "");
                        String assetName = "";
                        // The first asset whose name starts with the model key is used.
                        for (String name : assets) {
                            if (name.startsWith(model)) {
                                assetName = name;
                                break;
                            }
                        }
                        if (!TextUtils.isEmpty(assetName)) {
                            // Example: asset "X_1.2.3.bat" for key "X" gives version "1.2.3".
                            String version = assetName.replace(model, "").replace("_", "").replace(".bat", "").trim();
                            String batPath = getFirmwareBatPath(model, true);
                            // 已拷贝过同版本的内置固件
                            if (!TextUtils.isEmpty(lastVersion) && lastVersion.equals(version) && new File(batPath).exists()) {
                                continue;
                            }
                            // FirmwareCopyTask gets the old and new version, so it can record the
                            // new one once the copy is done.
                            executor.execute(new FirmwareCopyTask(this, batPath, assetName, model, version, lastVersion));
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Request code 39 leads on to checkNetworkFirmware. With access already held, the callback
        // runs here, before the layout is set.
        requestPermissionsThen(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 39,
                new StoragePermissionCallback(this));
        BrasaraUtils.syncCarSettings(this);
        // The receiver holds the activity softly, and it is unregistered in onDestroy.
        netWorkReceiver = new NetWorkReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        registerReceiver(netWorkReceiver, filter);
        settings = ((MyApplication) getApplicationContext()).userSettings;
        // From here on binding is non-null; views looked up below depend on this layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        ((MyApplication) getApplicationContext()).foregroundListener = new AppEventCallback(this);
        if (wifiConnector == null) {
            wifiConnector = new WifiConnector();
            wifiConnector.wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        View channelsRoot = binding.channelsBinding.getRoot();
        xButton = findViewById(R.id.btn_x);
        xText = (TextView) findViewById(R.id.btn_x_txt);
        xButton.setOnClickListener(this);
        if (channelsRoot instanceof ScrollView) {
            scrollView = (ScrollView) channelsRoot;
        }
        cursorXButton = (RadioButton) findViewById(R.id.btn_cursor_x);
        cursorYButton = (RadioButton) findViewById(R.id.btn_cursor_y);
        autoButton = (RadioButton) findViewById(R.id.btn_auto);
        singleButton = (Button) findViewById(R.id.btn_single_trigger);
        startButton = (Button) findViewById(R.id.btn_start);
        binding.footerBinding.connImage.setVisibility(View.GONE);
        ButtonClickListener buttonClickListener = new ButtonClickListener(this);
        binding.headerBinding.carTestButton.setOnClickListener(buttonClickListener);
        binding.headerBinding.menuButton.setOnClickListener(buttonClickListener);
        binding.headerBinding.helpButton.setOnClickListener(buttonClickListener);
        binding.headerBinding.zoomButton.setOnClickListener(buttonClickListener);
        binding.headerBinding.triggerButton.setOnClickListener(buttonClickListener);
        binding.footerBinding.xWaveImage.setOnClickListener(this);
        binding.footerBinding.xWaveBigImage.setOnClickListener(this);
        cursorXButton.setOnClickListener(this);
        cursorYButton.setOnClickListener(this);
        CursorModeListener cursorModeListener = new CursorModeListener(this);
        cursorXButton.setOnCheckedChangeListener(cursorModeListener);
        cursorYButton.setOnCheckedChangeListener(cursorModeListener);
        connectButton = findViewById(R.id.btn_conn);
        connectIcon = (ImageView) findViewById(R.id.btn_conn_img);
        connectText = (TextView) findViewById(R.id.btn_conn_txt);
        connectButton.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.btn_save_wave);
        xSmallImage = (ImageView) findViewById(R.id.img_x_wave_small);
        xBigImage = (ImageView) findViewById(R.id.img_x_wave_big);
        if (xSmallImage != null) {
            xSmallImage.setOnClickListener(this);
        }
        if (xBigImage != null) {
            xBigImage.setOnClickListener(this);
        }
        binding.headerBinding.headerBar.rootLayout.setOnClickListener(this);
        binding.footerBinding.connImage.setOnClickListener(this);
        binding.channelsBinding.channel1Button.setOnClickListener(this);
        binding.channelsBinding.channel2Button.setOnClickListener(this);
        binding.channelsBinding.refButton.setOnClickListener(this);
        binding.footerBinding.channelsToggle.setOnClickListener(this);
        binding.channelSwitchView.setIAction(new ChannelSelectListener(this));
        autoButton.setOnClickListener(this);
        singleButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // The grid reports offset and trigger changes back to handle().
        binding.waveView.waveGrid.setIAction(this);
        binding.waveView.waveGrid.setIzoomAction(new ZoomCallback(this));
        binding.waveView.waveGrid.setICursorOffsetAction(new ArrowStateCallback(this));
        // Settings are applied before the first USB attempt so channel state is known when the
        // link comes up.
        loadSettings(true, true);
        initListener();
        // Delayed 100 ms so the layout is in place; connectUsb adds its own short delay on top.
        binding.getRoot().postDelayed(this::connectUsb, 100L);
        // Watches USB attach and detach for the rest of the activity's life.
        usbReceiver = new UsbConnectionReceiver();
        IntentFilter usbFilter = new IntentFilter();
        usbFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        usbFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        registerReceiver(usbReceiver, usbFilter);
    }

    /**
     * Sends a final framed -31 packet before stopping the manager, drops WiFi and USB, stops
     * background work and ends the process. The extracted car/firmw folder is deleted, while
     * car/as and car/firmw_as stay.
     */
    @Override
    public void onDestroy() {
        // A second launch that finished in onCreate leaves the running instance's files, link and
        // process alone.
        if (myApplication == null) {
            super.onDestroy();
            return;
        }
        BrasaraUtils.deleteFiles(BrasaraUtils.getBrasaraDir() + "car/firmw", false);
        UsbConnectionReceiver receiver = usbReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        CommManager manager = CommManager.SingletonHolder.INSTANCE;
        UsbCommandQueue socketSender = manager.channel;
        if (socketSender != null) {
            socketSender.enqueue(PacketUtil.buildPacketWithType((byte) -31, (byte) 1, (byte) 0));
        }
        manager.stop();
        WifiConnector connector = wifiConnector;
        if (connector != null) {
            connector.disconnect();
        }
        stopComm();
        releaseUsb();
        NetWorkReceiver networkReceiver = this.netWorkReceiver;
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        watchdogRunning = false;
        ExecutorService service = executor;
        if (service != null) {
            service.shutdown();
        }
        ((MyApplication) getApplicationContext()).foregroundListener = null;
        super.onDestroy();
        // Ends the whole process, so nothing from this session lingers in memory.
        System.exit(0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Any non-zero result counts as denied; an empty result array counts as granted. Granted
     * results resume the action stored for the code: 36 WiFi, 37 car tests, 38 wave saving, 39 the
     * firmware check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = true;
        for (int result : grantResults) {
            if (result != 0) {
                granted = false;
                break;
            }
        }
        if (granted) {
            switch (requestCode) {
                case 36:
                    connectWifi();
                    break;
                case 37:
                    showCarTests(true);
                    break;
                case 38:
                    saveChannelWave(saveFileName, saveChannel, saveFileFolder, saveChangToast);
                    break;
                case 39:
                    checkNetworkFirmware();
                    break;
                default:
                    break;
            }
        } else {
            Log.i("aaa",
                    "requestCode:" + requestCode
                    + " PERM_REQ_CODE_WIFI:36 PERM_REQ_CODE_STORAGE:37 PERM_REQ_CODE_STORAGE_SAVEFILE:38 PERM_REQ_CODE_STORAGE_SAVEFILE_FIRMWARE:39");
            // When the system will not show a rationale any more, the app's settings page is
            // opened so the user can grant access there. Location is checked here whatever the
            // request code.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
                ToastUtil.showToast(this, getString(R.string.no_wifi_permiss));
            } else {
                ToastUtil.showToast(this, getString(R.string.no_wifi_permiss));
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        }
    }

    /**
     * Text, icon and background all follow the same flag so the button never shows a mixed state.
     */
    public final void updateConnectButton(boolean isConnected) {
        connectText.setText(getString(isConnected ? R.string.connected : R.string.connect));
        connectIcon.setImageResource(isConnected ? R.mipmap.conn : R.mipmap.conn_un);
        connectButton.setBackgroundResource(isConnected ? R.drawable.btn_selected_conn : R.drawable.btn_selected_unconn);
    }

    /**
     * Only acts when wifi is true and the phone is on the device hotspot; the connector must also
     * confirm the target before WifiConnectTask runs 150 ms later.
     */
    public final void connectToDevice(boolean wifi) {
        if (((WifiManager) getApplication().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID().replace("\"", "")
                .trim().startsWith("DM988") && wifi) {
            AppUtils.isUsbConnected(this);
            if (wifiConnector.isTargetWifi()) {
                binding.rootLayout.postDelayed(new WifiConnectTask(this), 150L);
            }
        }
    }

    /**
     * Closes the USB client and runs the full disconnect path on the UI thread.
     */
    public final void onUsbDetached() {
        ((MyApplication) getApplicationContext()).getSocketClient().close();
        connected = false;
        setConnected(false);
    }

    /**
     * Posted to the UI thread because run changes on worker threads too. State 0 is yellow
     * waiting, 1 green running and 2 stopped in the theme colour.
     */
    public final void updateRunState() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityMain main = ActivityMain.this;
                int state = main.run;
                if (state == 0) {
                    main.startButton.setText(main.getString(R.string.status_waiting));
                    main.startButton.setTextColor(Color.YELLOW);
                } else if (state == 1) {
                    main.startButton.setText(main.getString(R.string.status_run));
                    main.startButton.setTextColor(Color.GREEN);
                } else if (state == 2) {
                    main.startButton.setText(main.getString(R.string.status_stop));
                    main.startButton.setTextColor(main.getColor(R.color.btnStart_stop));
                }
            }
        });
    }

    /**
     * fileIndex must point at a package. An existing file is parsed and upgraded on a new thread;
     * a missing one posts UpgradeNoBinTask to the UI.
     */
    public final void upgradeFirmware(boolean force) {
        File file = new File(filepaths[fileIndex]);
        try {
            if (file.exists()) {
                new Thread(new FirmwareInfoParser(this, file, force)).start();
            } else {
                binding.rootLayout.post(new UpgradeNoBinTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attach starts a USB open when no USB link exists and none is in progress. Detach checks
     * whether a device with the stored vendor id and product id 394 is still listed; if not, it
     * reports the loss, tears down the link and tries WiFi instead.
     */
    public class UsbConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            boolean attached = intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            boolean found = false;
            if (attached) {
                if (!AppUtils.isUsbConnected(context)) {
                    ActivityMain main = ActivityMain.this;
                    if (!main.usbConnecting) {
                        if (main.usbRetry) {
                            main.usbRetry = false;
                        }
                        main.connectUsb();
                    }
                }
                return;
            }
            // Another device's detach is ignored when the scope still appears in the device list.
            if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
                SocketClient connector = AppUtils.getApp(ActivityMain.this).getSocketClient();
                Context application = ActivityMain.this.getApplication();
                try {
                    // An empty list, no known device or any exception leaves found false, which is
                    // handled as the scope being gone.
                    Map<String, UsbDevice> deviceList = (connector.usbManager = (UsbManager) application.getSystemService(Context.USB_SERVICE)).getDeviceList();
                    Iterator<UsbDevice> iterator = deviceList.values().iterator();
                    // 检查本设备是否仍在USB设备列表中
                    if (deviceList.keySet().size() != 0 && connector.device != null) {
                        while (iterator.hasNext()) {
                            UsbDevice device = iterator.next();
                            if (device != null) {
                                device.getVendorId();
                                device.getProductId();
                                if (connector.vendorId != 0 && device.getVendorId() == connector.vendorId) {
                                    device.getProductId();
                                }
                                if (connector.vendorId != 0 && device.getVendorId() == connector.vendorId && device.getProductId() == 394) {
                                    UsbDevice current = connector.device;
                                    if (current != null) {
                                        connector.usbManager.hasPermission(current);
                                    }
                                    found = true;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Losing the scope falls back to WiFi when the phone is on the device hotspot.
                if (!found) {
                    Activity activity = ActivityMain.this;
                    ToastUtil.showToast(activity, activity.getString(R.string.msg_usb_no_exit));
                    ActivityMain.this.onUsbDetached();
                    ActivityMain.this.connectToDevice(true);
                }
            }
        }
    }

    /**
     * Static with a soft reference so the registered receiver does not keep the activity alive;
     * once the activity is gone, events are ignored.
     */
    public static class NetWorkReceiver extends BroadcastReceiver {

        public SoftReference<ActivityMain> activityMainSoftReference;

        public NetWorkReceiver(ActivityMain activityMain) {
            activityMainSoftReference = new SoftReference<ActivityMain>(activityMain);
        }

        /**
         * WiFi loss matters only without USB: the link is marked down, with a toast unless
         * connectWifi has already run. Any other case tries to reconnect over WiFi only when USB
         * is absent.
         */
        public final void handleWifiState(boolean wifiClosed) {
            ActivityMain activityMain = activityMainSoftReference.get();
            if (activityMain != null) {
                boolean connUSB = ((MyApplication) activityMain.getApplicationContext()).getSocketClient().isConnected();
                if (wifiClosed && !connUSB) {
                    activityMain.wifiOpen = false;
                    activityMain.setConnected(false);
                    if (!activityMain.wifiAlertShown) {
                        ToastUtil.showToast(activityMain, activityMain.getString(R.string.wifi_turned_off));
                    }
                } else {
                    activityMain.connectToDevice(!connUSB);
                }
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            // Only WiFi network state and WiFi on/off events are handled; connectivity-change
            // broadcasts pass through both checks without effect. Disconnected and connected
            // states map to closed and open, and other states are ignored.
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    handleWifiState(true);
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    handleWifiState(false);
                }
            }
            // 监听WIFI开启关闭
            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)
                    && intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED) == WifiManager.WIFI_STATE_DISABLED) {
                // A missing state extra defaults to disabled, so it is treated as WiFi turned off.
                handleWifiState(true);
            }
        }
    }
}
