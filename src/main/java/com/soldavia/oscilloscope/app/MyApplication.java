/*
 * Application object that prepares process-wide state once at start-up. It captures the screen
 * metrics into a shared holder and registers font-scale, screen-adapt and activity-counting
 * callbacks. It reads the design width from manifest metadata. It then restores the user settings
 * from a JSON string in private SharedPreferences through Gson. initUserSettings fills any missing
 * channel, reference, cursor or measure list with defaults, so the rest of the app can read
 * userSettings and its members without null checks. If the saved text fails to parse, the app
 * falls back to a full default set.
 */
package com.soldavia.oscilloscope.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.brasara.util.BrasaraUtils;
import app.comm.SocketClient;
import app.host.ValueCallback;
import app.oscilloscope.lifecycle.ActivityCounterCallbacks;
import app.oscilloscope.lifecycle.DisplayMetricsHolder;
import app.oscilloscope.lifecycle.FontScaleCallbacks;
import app.oscilloscope.lifecycle.ScreenAdaptCallbacks;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.soldavia.io.socket.XXApplication;
import com.soldavia.oscilloscope.data.ui.CH;
import com.soldavia.oscilloscope.data.ui.Cursor;
import com.soldavia.oscilloscope.data.ui.MeasureItem;
import com.soldavia.oscilloscope.data.ui.REF;
import com.soldavia.oscilloscope.data.ui.UserSettings;

import java.util.ArrayList;

public class MyApplication extends XXApplication {

    public boolean isSettingsLoaded = false;
    public int startedActivities = 0;
    public boolean  inForeground= false;

    /**
     * Builds defaults only for parts that are missing; values that were loaded are kept. Both new
     * channels are enabled with trigger percent 0, offset percent 0 and offset -1. CH1 becomes the
     * chosen trigger source and CH2 does not.
     */
    public void initUserSettings() {

        if(userSettings==null)
            userSettings=new UserSettings();
        if(userSettings.ch1==null){
            userSettings.ch1=new CH("CH1");
            userSettings.ch1.enable=1;
            userSettings.ch1.triggerLevelP=0;
            userSettings.ch1.triggerIsChoose=true;

            userSettings.ch1.offsetYper= 0;
            userSettings.ch1.offsetY=-1;

            // A fresh channel has ampOrl 0, while its scale at the default index 6 is 1000, so
            // this sets ampOrl to 1000.
            if(userSettings.ch1.ampOrl!=userSettings.ch1.getAmpNoMult()) {
                userSettings.ch1.setAmpOrl();
            }
        }
        // This also runs for loaded channels, so saved settings whose scale index is 0 get the
        // index rebuilt from the AmpCH text.
        userSettings.ch1.setAmpIndexFromValue();

        if(userSettings.ch2==null){
            userSettings.ch2=new CH("CH2");
            userSettings.ch2.enable=1;
            userSettings.ch2.triggerLevelP=0;
            userSettings.ch2.triggerIsChoose=false;

            userSettings.ch2.offsetYper= 0;
            userSettings.ch2.offsetY=-1;

            if(userSettings.ch2.ampOrl!=userSettings.ch2.getAmpNoMult()) {
                userSettings.ch2.setAmpOrl();
            }
        }
        userSettings.ch2.setAmpIndexFromValue();
        if(userSettings.r1==null){
            userSettings.r1=new REF("R1");
        }
        if(userSettings.r2==null){
            userSettings.r2=new REF("R2");
        }
        // This is called only after both channels and both references exist.
        userSettings.loadChooseCHFlag();

        if(userSettings.cursor==null){
            userSettings.cursor=new Cursor();
        }
        if(userSettings.measuresItems ==null){
            userSettings.measuresItems=new ArrayList<>();
        }

        // Items saved with only a display name get their code derived from that name here.
        int msSize=userSettings.measuresItems.size();
        for(int i=0;i<msSize;++i){
            MeasureItem item= userSettings.measuresItems.get(i);
            item.setCodes();
        }
    }

    /**
     * An empty or null string keeps the current settings object, which may be null; in either case
     * initUserSettings then fills the gaps. A Gson parse error is not caught here and reaches the
     * caller.
     */
    public void loadUserSettings(String loadStr){
        if(!TextUtils.isEmpty(loadStr)){
            userSettings=(UserSettings) new Gson().fromJson(loadStr,new TypeToken<UserSettings>() {}.getType());
        }

        initUserSettings();
    }


    @Override
    public void onCreate() {
        // The socket client field is set before the superclass onCreate runs, so it already exists
        // during that call.
        socketClient=new SocketClient();
        super.onCreate();
        DisplayMetrics dm1=getResources().getDisplayMetrics();
        // The holder is filled only once per process; later calls keep the first metrics.
        if(BrasaraUtils.appSettings ==null) {
            BrasaraUtils.appSettings =new DisplayMetricsHolder();
            BrasaraUtils.appSettings.widthPx=dm1.widthPixels;
            BrasaraUtils.appSettings.heightPx=dm1.heightPixels;
            BrasaraUtils.appSettings.density=dm1.density;
            BrasaraUtils.appSettings.scaledDensity=dm1.scaledDensity;
        }

        this.registerComponentCallbacks(new FontScaleCallbacks(this));
        float designValue;
        ApplicationInfo ai=null;

        try {
            ai= getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The design width comes from manifest metadata and is 960 dp when the key is absent.
        designValue=ai.metaData.getInt("design_width_in_dp",960);

        // The static field keeps the screen-adapt callbacks from being registered more than once.
        if(BrasaraUtils.activityCallbacks==null){
            BrasaraUtils.activityCallbacks=new ScreenAdaptCallbacks(designValue,0,0);
            registerActivityLifecycleCallbacks(BrasaraUtils.activityCallbacks);
        }

        SharedPreferences sharedPreferences = getSharedPreferences("com.soldavia.oscilloscope", Context.MODE_PRIVATE);
        // The empty default means nothing was saved, which leads to a complete default set.
        String loadStr=sharedPreferences.getString("UserSettings","");

        this.registerActivityLifecycleCallbacks(new ActivityCounterCallbacks(this));

        // Saved text that does not parse is logged, and the defaults are built instead.
        try {
            loadUserSettings(loadStr);
        } catch (Exception e) {
            e.printStackTrace();
            initUserSettings();
        }

    }

    public UserSettings userSettings;
    public ValueCallback<Boolean> foregroundListener;
    public boolean makeRate = false;
    public UpdateState updateState = new UpdateState();

    // Whether a firmware package is being downloaded.
    public static class UpdateState {
        public boolean downloading;
    }

    public UpdateState getUpdateState() {
        return updateState;
    }




}
