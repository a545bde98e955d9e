/*
 * Static helpers for an Android app. They cover theme attribute lookup, tint and color lists,
 * little-endian byte reads and writes, reading files and zip entries, storage directories,
 * dialogs, and small view, geometry and animation maths. The appContext field must be set before
 * getStorageDir runs on API 28 or later, because that path is taken from it. syncCarSettings
 * chains several helpers: getBrasaraDir for the folder, readTextFile for the stored settings,
 * deleteFiles to clear old files, and a background asset copy. The theme helpers all go through
 * resolveTypedValue. normalizeMeasureName turns display text into short keys, and
 * localizeMeasureName turns those keys into localized strings.
 */
package app.brasara.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;



import app.oscilloscope.lifecycle.DisplayMetricsHolder;
import app.host.ValueCallback;
import app.device.link.AssetCopier;
import app.device.link.AssetCopyTask;
import app.device.link.ConfirmClickListener;
import app.device.link.DismissClickListener;
import app.device.link.IndexItemType;

import com.cnlaunch.xxoscilloscope.R;
import com.google.gson.Gson;
import com.soldavia.oscilloscope.data.car.IndexItem;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class BrasaraUtils {
    /**
     * Used by getStorageDir on API 28 and later to find the external cache directory, so it must
     * be assigned first.
     */
    public static Context appContext;
    public static DisplayMetricsHolder appSettings;
    public static Application.ActivityLifecycleCallbacks activityCallbacks;

    /**
     * Prefers loading the resource id through AppCompatResources. It falls back to the
     * TypedArray's own drawable when the index has no value, the id is 0, or the compat load
     * returns null.
     */
    public static Drawable resolveDrawable(Context base, TypedArray style, int index) {
        if (style.hasValue(index)) {
            int id = style.getResourceId(index, 0);

            if (id != 0) {
                Drawable drawable = AppCompatResources.getDrawable(base, id);

                if (drawable != null) {
                    return drawable;
                }
            }
        }

        return style.getDrawable(index);
    }

    /**
     * The default locale's language is upper-cased and compared. For example, "zh" gives
     * setting.json, "ja" gives setting_ja.json, and any other language, such as "de", gives
     * setting_en.json.
     */
    public static String getSettingFileName(){
        String language = Locale.getDefault().getLanguage().toUpperCase();
        String fileName = "setting_en.json";
        if (language.equals("ZH")) {
            fileName = "setting.json";
        } else if (language.equals("JA")) {
            fileName = "setting_ja.json";
        }
        return fileName;
    }
    /**
     * Turns the keys from normalizeMeasureName into localized strings. An unknown key, including
     * null, is returned unchanged.
     */
    public static String localizeMeasureName(Context context, String value) {
        if ("Cycle".equals(value)) {
            return context.getString(R.string.measure_cycle);
        }
        if ("Freq".equals(value)) {
            return context.getString(R.string.measure_freq);
        }
        if ("Peaks".equals(value)) {
            return context.getString(R.string.measure_peak_peak);
        }
        if ("Max".equals(value)) {
            return context.getString(R.string.measure_max);
        }
        if ("Min".equals(value)) {
            return context.getString(R.string.measure_min);
        }
        return "Avg".equals(value) ? context.getString(R.string.measure_avg) : value;
    }
    /**
     * Sums only the ancestors' elevations, not root's own, and stops at the first parent that is
     * not a View. For example, parents at elevation 2 and 4 give 6.
     */
    public static float totalElevation(View root) {
        float f = 0.0F;
        ViewParent parent = root.getParent();

        for (; parent instanceof View; parent = parent.getParent()) {
            f += ((View) parent).getElevation();
        }

        return f;
    }
    /**
     * Returns the storage path for key "brasara", or null when external storage is not mounted.
     */
    public static String getBrasaraDir() {
        return getStorageDir("brasara",false);
    }
    /**
     * The result always ends with "/" and is null unless the storage state is exactly "mounted".
     * The result of mkdirs is not checked, so the path is returned either way.
     */
    public static String getStorageDir(String key, boolean root) {
        boolean sdCardExist = Environment.getExternalStorageState().equals("mounted");
        String defaultDir;

        if (sdCardExist) {
            // from API 28 on the app's external cache directory is used
            Object appDir = Build.VERSION.SDK_INT >= 28 ? appContext.getExternalCacheDir() : Environment.getExternalStorageDirectory().getPath();
            // For key "brasara" this appends "/newchip/brasara/". With root set, only "/" is appended
            // and key is ignored.
            defaultDir = appDir + (!root ? "/newchip/" + key + "/" : "/");

            if (!new File(defaultDir).exists()) {
                (new File(defaultDir)).mkdirs();
            }

            return defaultDir;
        } else {
            return null;
        }
    }
    /**
     * Uses the decor view's window token. If the window has no decor view yet, peekDecorView gives
     * null and nothing is hidden.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = activity.getWindow().peekDecorView();

        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }

    }
    /**
     * A font scale of exactly 1.3 counts as large. Scales of 2.0 and above count as both large and
     * extra large.
     */
    public static boolean isLargeFont(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }
    public static boolean isExtraLargeFont(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }

    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == 1;
    }
    /**
     * Whitespace-only text counts as blank: "  " trims to length 0, so the result is false.
     */
    public static boolean isNotBlank(String value) {
        return value != null && value.trim().length() > 0;
    }
    /**
     * The second argument is a color. Its own alpha is scaled by fraction and it is composited
     * over base. For example, an overlay alpha of 200 with fraction 0.5 rounds to 100 before
     * blending.
     */
    public static int blendAlpha(int base, int alpha, float fraction) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(alpha, Math.round((float) Color.alpha(alpha) * fraction)), base);
    }
    /**
     * Lines are joined with no separator, so "a\nb" reads as "ab". It uses the platform default
     * charset. On an IOException, including a missing file, it returns whatever was read so far,
     * possibly "".
     */
    public static String readTextFile(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;

        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return stringBuilder.toString();
    }
    /**
     * Only the six listed codes map to modes. Any other code, such as 0, returns diMode unchanged,
     * and diMode may be null.
     */
    public static PorterDuff.Mode toPorterDuffMode(int value, PorterDuff.Mode diMode) {
        PorterDuff.Mode mode;
        switch (value) {
            case 3:
                mode = PorterDuff.Mode.SRC_OVER;
                break;
            case 5:
                mode = PorterDuff.Mode.SRC_IN;
                break;
            case 9:
                mode = PorterDuff.Mode.SRC_ATOP;
                break;
            case 16:
                mode = PorterDuff.Mode.ADD;
                break;
            case 14:
                mode = PorterDuff.Mode.MULTIPLY;
                break;
            case 15:
                mode = PorterDuff.Mode.SCREEN;
                break;
            default:
                mode = diMode;
        }

        return mode;
    }
    /**
     * The set's span is the largest delay plus duration. For example, A with delay 100 and
     * duration 300 gives 400, and B with 0 and 250 gives 250, so the total is 400. A ValueAnimator
     * from 0 to 0 with that duration is inserted at index 0. This modifies the caller's list, so
     * the list must be mutable.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, List<Animator> animators) {
        int count = animators.size();
        long totalDuration = 0L;

        for (int index = 0; index < count; ++index) {
            Animator animator = animators.get(index);
            long delay = animator.getStartDelay();
            long duration = animator.getDuration();
            totalDuration = Math.max(totalDuration, duration + delay);
        }

        Animator progressAnimator = ValueAnimator.ofInt(0, 0);
        progressAnimator.setDuration(totalDuration);
        animators.add(0, progressAnimator);
        animatorSet.playTogether(animators);
    }

    /**
     * Writes value little-endian into bytes 0–3 and zeroes bytes 4–15, so buffer needs at least 16
     * bytes. For example, 0x01020304 is stored as 04 03 02 01. readIntAt at position 0 reads it
     * back.
     */
    public static void writeIntHeader(byte[] buffer, int value) {
        buffer[0] = (byte) value;
        buffer[1] = (byte) (value >> 8);
        buffer[2] = (byte) (value >> 16);
        buffer[3] = (byte) (value >> 24);
        buffer[4] = (byte) 0;
        buffer[5] = (byte) 0;
        buffer[6] = (byte) 0;
        buffer[7] = (byte) 0;
        buffer[8] = (byte) 0;
        buffer[9] = (byte) 0;
        buffer[10] = (byte) 0;
        buffer[11] = (byte) 0;
        buffer[12] = (byte) 0;
        buffer[13] = (byte) 0;
        buffer[14] = (byte) 0;
        buffer[15] = (byte) 0;
    }

    /**
     * Little-endian 32-bit read of array[pos..pos+3]. The & 0xff masks stop sign extension, so FF
     * 00 00 00 gives 255, not -1.
     */
    public static int readIntAt(byte[] array, int pos) {
        return ((array[pos] & 0xff) | (((array[pos + 1] & 0xff) << 8) | ((array[pos + 2] & 0xff) << 16) | ((array[pos + 3] & 0xff) << 24)));
    }

    /**
     * Starts at the highest byte, pos+7, and shifts left 8 after each of the first seven ORs. So
     * array[pos] ends in the lowest 8 bits, making this a little-endian 64-bit read that needs
     * pos+7 in range.
     */
    public static long readLongAt(byte[] array, int pos) {
        long bb = 0l;
        bb |= array[pos + 7] & 0x00ff;
        bb <<= 8;

        bb |= array[pos + 6] & 0x00ff;
        bb <<= 8;

        bb |= array[pos + 5] & 0x00ff;
        bb <<= 8;

        bb |= array[pos + 4] & 0x00ff;
        bb <<= 8;

        bb |= array[pos + 3] & 0x00ff;
        bb <<= 8;

        bb |= array[pos + 2] & 0x00ff;
        bb <<= 8;

        bb |= array[pos + 1] & 0x00ff;
        bb <<= 8;

        bb |= array[pos + 0] & 0x00ff;

        return bb;
    }

    /**
     * Unsigned little-endian 16-bit read with a result from 0 to 65535. For example, FF FF gives
     * 65535 and 01 02 gives 513.
     */
    public static int readShortAt(byte[] array, int pos) {
        return (array[pos] & 255) | ((array[pos + 1] & 255) << 8);
    }

    /**
     * ZipInputStream walks the entries to find the first non-directory entry whose name contains
     * filename as a substring. For example, "data.json" also matches "dir/olddata.json". That
     * entry is read through ZipFile and decoded with the platform default charset. The result is
     * "" when nothing matches.
     */
    public final static String readZipEntryString(File file, String filename) throws IOException {
        ZipFile zipFile = new ZipFile(file);
        InputStream is = new BufferedInputStream(new FileInputStream(file));
        ZipInputStream zis = new ZipInputStream(is);
        ZipEntry entry;
        BufferedInputStream bis = null;
        while ((entry = zis.getNextEntry()) != null) {
            String entryName = "";
            if (entry.isDirectory()) {
            } else {
                entryName = entry.getName();
                if (entry.getName().contains(filename)) {
                    ByteArrayOutputStream bs = new ByteArrayOutputStream(1024);
                    int count;
                    byte data[] = new byte[1024];
                    try {
                        bis = new BufferedInputStream(zipFile.getInputStream(entry));
                        // the entry is read block by block to its end
                        while (-1 != (count = bis.read(data, 0, data.length))) {
                            bs.write(data, 0, count);
                        }
                        byte bt[] = bs.toByteArray();
                        String str = new String(bt);
                        return str;
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    } finally {
                        if (bis != null) {
                            try {
                                bis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        bs.close();
                        zis.close();
                        zipFile.close();
                    }
                }
            }
        }
        zis.closeEntry();
        is.close();
        zipFile.close();
        return "";
    }

    /**
     * Uses the same substring search as readZipEntryString. It skips offset bytes and does a
     * single read of at most length bytes, so the array holds only what that one read returned. If
     * the read hits the end, the array is empty. The result is null when no entry matches. A
     * negative length throws when the buffers are created.
     */
    public final static byte[] readZipEntryBytes(File file, String filename, int offset, int length) throws IOException {
        ZipFile zipFile = new ZipFile(file);
        InputStream is = new BufferedInputStream(new FileInputStream(file));
        ZipInputStream zis = new ZipInputStream(is);
        ZipEntry entry;
        BufferedInputStream bis = null;
        while ((entry = zis.getNextEntry()) != null) {
            String entryName = "";
            if (entry.isDirectory()) {
            } else {
                entryName = entry.getName();
                if (entry.getName().contains(filename)) {
                    ByteArrayOutputStream bs = new ByteArrayOutputStream(length);
                    int count;
                    byte data[] = new byte[length];
                    try {
                        bis = new BufferedInputStream(zipFile.getInputStream(entry));
                        bis.skip(offset);
                        count = bis.read(data, 0, data.length);
                        if (-1 != count) {
                            bs.write(data, 0, count);
                        }
                        byte bt[] = bs.toByteArray();
                        return bt;
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    } finally {
                        if (bis != null) {
                            try {
                                bis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        bs.close();
                        zis.close();
                        zipFile.close();
                    }
                }
            }
        }
        zis.closeEntry();
        is.close();
        zipFile.close();
        return null;
    }
    /**
     * Looks up attr in the context's theme with references followed. Returns null when the theme
     * does not define the attribute. The other theme helpers build on this.
     */
    public static TypedValue resolveTypedValue(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value;
        }
        return null;
    }

    /**
     * Only a resolved value with type code 18 is read, and any nonzero data counts as true. An
     * unresolved attribute or any other type gives defaultValue.
     */
    public static boolean resolveBoolean(Context context, int attribute, boolean defaultValue) {
        TypedValue value = resolveTypedValue(context, attribute);
        if (value != null && value.type == 18) {
            return value.data != 0;
        }

        return defaultValue;
    }

    /**
     * Compares the stored car setting.json under the storage directory with the bundled asset
     * copy. For example, asset version 3 against stored version 2 skips the early return: the car
     * folder is emptied and a fresh copy starts. Versions 2 and 2 return early.
     */
    public static void syncCarSettings(Context mContext){
        String carBasePath = getBrasaraDir() + "car/";
        String carIndexPath = carBasePath + "setting.json";
        File settingFile = new File(carIndexPath);
        // readTextFile gives "" for a missing file, so settingCnt is never null for the indexOf
        // check in the catch block.
        String settingCnt = readTextFile(carIndexPath);
        Type mainIndexType = new IndexItemType().getType();
        try {
            if (settingFile.exists()){
                String assetPath = "newchip/brasara/car/setting.json";
                String assetSetting = AssetCopier.readAsset(mContext, assetPath);
                IndexItem assetCar = (IndexItem) new Gson().fromJson(assetSetting,mainIndexType);
                IndexItem newCar = (IndexItem) new Gson().fromJson(settingCnt,mainIndexType);
                // stored settings are up to date: nothing is copied from the assets
                if ((assetCar == null || newCar == null || assetCar.version <= newCar.version) && (assetCar == null || newCar != null)) {
                    return;
                }
                // Reached with a null newCar only when the asset parsed and the stored text did
                // not. The dereference then throws and control goes to the catch block.
                int oldVersion = newCar.version;
                // deleteOnExit only marks the file for removal at VM exit. deleteFiles with
                // deleteSelf false empties car/ right away but keeps the folder itself.
                settingFile.deleteOnExit();
                deleteFiles(carBasePath,false);
            }
        } catch (Exception x ) {
            // Any exception ends here. The folder is cleared only when the stored text has no
            // "version"; otherwise the existing files stay and the copy below still runs.
            if (settingCnt.indexOf("version") == -1){
                settingFile.deleteOnExit();
                deleteFiles(carBasePath,false);
            }
        }

        // With root set, getStorageDir ignores the null key and returns the storage root. The copy
        // runs on a new thread, so this method returns before copying finishes.
        AssetCopier assetCopier = new AssetCopier(getStorageDir(null,true),mContext.getApplicationContext());
        new Thread(new AssetCopyTask(assetCopier)).start();
    }
    /**
     * Like getThemeDataOr, but a missing attribute throws IllegalArgumentException naming
     * requester and the attribute's resource name, rather than using a default.
     */
    public static int requireThemeValue(Context context, int attribute, String requester) {
        TypedValue value = resolveTypedValue(context, attribute);
        if (value != null) {
            return value.data;
        }

        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", requester, context.getResources().getResourceName(attribute)));
    }

    public static void checkArgument(boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }



    /**
     * Scales the color's existing alpha instead of replacing it. For example, alpha 200 with 128
     * gives 200*128/255 = 100 after integer division. 255 keeps the alpha and 0 makes the color
     * fully transparent.
     */
    public static int applyAlphaToColor(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255);
    }
    /**
     * Fills the inflated dialog_confirm layout with the four texts, then shows the dialog. The
     * click listeners are set after create, because both listener objects are built around the
     * created dialog.
     */
    public static void showConfirmDialog(Context context, String title, String content, String yBtn, String nBtn, final ValueCallback<Dialog> callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_confirm,null);
        builder.setView(view);
        TextView lblTitle = (TextView)view.findViewById(R.id.txtTitle);
        TextView lblMsg = (TextView)view.findViewById(R.id.txtCnt);
        TextView confirmButton = (TextView)view.findViewById(R.id.txtOK);
        TextView cancelButton = (TextView)view.findViewById(R.id.txtCancel);

        lblTitle.setText(title);
        lblMsg.setText(content);
        confirmButton.setText(yBtn);
        cancelButton.setText(nBtn);
        final Dialog dlg = builder.create();

        dlg.show();
        confirmButton.setOnClickListener(new ConfirmClickListener(callback, dlg));
        cancelButton.setOnClickListener(new DismissClickListener(dlg));
    }

    /**
     * A missing path fails early with FileNotFoundException. The output buffer starts at the
     * file's length and is filled in 1 KB blocks. Read errors are printed and rethrown, and the
     * input is closed in finally.
     */
    public static byte[] readFileBytes(String fileName) throws IOException {
        File file = new File(fileName);
        if (!file.exists()) {
            throw new FileNotFoundException(fileName);
        }
        ByteArrayOutputStream bs = new ByteArrayOutputStream((int)file.length());
        int count;
        byte data[] = new byte[1024];
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            while (-1 != (count = bis.read(data, 0, data.length))) {
                bs.write(data, 0, count);
            }
            byte bt[] = bs.toByteArray();
            return bt;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            bs.close();
        }
    }

    /**
     * Decodes as UTF-8 when reader is true and as Cp850 otherwise. If that charset is unsupported,
     * it falls back to the platform default.
     */
    public static String bytesToString(byte[] bytes, boolean reader) {
        String result;

        if (reader) {
            try {
                result = new String(bytes, "UTF8");
            } catch (UnsupportedEncodingException e) {
                result = new String(bytes);
            }
        } else {
            try {
                result = new String(bytes, "Cp850");
            } catch (UnsupportedEncodingException e) {
                result = new String(bytes);
            }
        }

        return result;
    }

    /**
     * Picks the tint color for the drawable's current state, with 0 when no state matches. Returns
     * null unless both tint and tintMode are given.
     */
    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
        if (tint!=null&&tintMode!=null) {
            int color = tint.getColorForState(drawable.getState(), 0);
            PorterDuffColorFilter color2 = new PorterDuffColorFilter(color,tintMode);
            return color2;
        } else {
            return null;
        }
    }

    /**
     * Depth-first: children are always deleted with deleteSelf true, and a directory is removed
     * only once it is empty. For example, car/ holding a.json and img/x.png loses x.png, img and
     * a.json, while car/ itself stays when deleteSelf is false. A null or empty path returns at
     * once.
     */
    public static void deleteFiles(String dir, boolean deleteSelf){
        if (TextUtils.isEmpty(dir)){
            return;
        }
        File file = new File(dir);
        if (file.isDirectory()){
            File[] files = file.listFiles();
            if (files!=null){
                for (int i=0;i<files.length;i++){
                    deleteFiles(files[i].getAbsolutePath(), true);
                }
            }
        }

        if (deleteSelf) {
            if (!file.isDirectory()) {
                file.delete();
            }
            else if (file.listFiles().length == 0) {
                file.delete();
            }
        }

    }

    /**
     * Euclidean distance via hypot. For example, (0,0) to (3,4) is 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Strict comparisons mean a tie falls through to a later corner, which has the same length
     * anyway. Example: point (10,10) in rectangle 0,0,100,50 gives about 14.1, 90.6, 98.5 and
     * 41.2, so bottomRight (98.5) is returned.
     */
    public static float distanceToFurthestCorner(float pointX, float pointY, float left, float top, float right, float bottom) {
        float topLeft = distance(pointX, pointY, left, top);
        float topRight = distance(pointX, pointY, right, top);
        float bottomRight = distance(pointX, pointY, right, bottom);
        float bottomLeft = distance(pointX, pointY, left, bottom);
        if (topLeft > topRight && topLeft > bottomRight && topLeft > bottomLeft) {
            return topLeft;
        }
        if (topRight > bottomRight && topRight > bottomLeft) {
            return topRight;
        }
        return bottomRight > bottomLeft ? bottomRight : bottomLeft;
    }

    /**
     * Scales by the display density. For example, 16 dp at density 2.0 gives 32.0 px.
     */
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());
    }
    /**
     * ColorStateList takes the first state set that matches, so the disabled entries come first
     * and the pressed combinations come before plain checked and unchecked. Each color is either
     * derived from primaryColor or fixed.
     */
    public static ColorStateList buildPrimaryTintList(int primaryColor) {
            return new ColorStateList(new int[][]{{-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled}, {android.R.attr.state_checked, android.R.attr.state_pressed}, {-android.R.attr.state_checked, android.R.attr.state_pressed}, {android.R.attr.state_checked}, {-android.R.attr.state_checked}}, new int[]{primaryColor - -520093696,
                    268435456,
                    primaryColor - -805306368,
                    536870912,
                    primaryColor - -805306368,
                    536870912});
    }

    /**
     * Same six state sets and offsets as buildPrimaryTintList, applied to accent.
     */
    public static ColorStateList buildAccentTintList(int accent) {
        return new ColorStateList(new int[][]{{-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled}, {android.R.attr.state_checked, android.R.attr.state_pressed}, {-android.R.attr.state_checked, android.R.attr.state_pressed}, {android.R.attr.state_checked}, {-android.R.attr.state_checked}}, new int[]{accent - -520093696, 268435456, accent - -805306368,
                536870912, accent - -805306368, 536870912});
    }

    /**
     * The pressed entries are listed before the plain checked state, so a pressed switch gets its
     * pressed color. A checked, enabled, unpressed switch gets primaryColor forced fully opaque.
     */
    public static ColorStateList buildSwitchTintList(int primaryColor) {
        return new ColorStateList(new int[][]{{-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled}, {android.R.attr.state_pressed, -android.R.attr.state_checked}, {android.R.attr.state_pressed, android.R.attr.state_checked}, {android.R.attr.state_checked}, {-android.R.attr.state_checked}}, new int[]{primaryColor - -1442840576, -4539718,
                primaryColor - -1728053248, primaryColor - -1728053248, primaryColor | 0xff000000,
                -1118482});
    }

    /**
     * Produces the same states and colors as buildSwitchTintList.
     */
    public static ColorStateList buildSwitchTintListAlt(int primaryColor) {
        return new ColorStateList(new int[][]{{-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled}, {android.R.attr.state_pressed, -android.R.attr.state_checked}, {android.R.attr.state_pressed, android.R.attr.state_checked}, {android.R.attr.state_checked}, {-android.R.attr.state_checked}}, new int[]{primaryColor - -1442840576, -4539718,
                primaryColor - -1728053248, primaryColor - -1728053248, primaryColor | 0xff000000,
                -1118482});
    }

    /**
     * Reads comma-separated decimal bytes, so "1,-2,127" gives {1,-2,127}. Lines are joined with
     * no separator, so a number split across lines merges. Any bad token, such as "128" or " 5"
     * with a space, throws inside the try and returns an empty array.
     */
    public static byte[] readByteListFile(String defFilePath) {
        StringBuilder builder = new StringBuilder();
        File f = new File(defFilePath);
        BufferedReader reader = null;
        try {
            InputStream is = new FileInputStream(f);
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            reader = new BufferedReader(inputStreamReader);
            String line = "";
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            is.close();
            String[] bytesStr = builder.toString().split(",");
            byte[] bytes = new byte[bytesStr.length];
            int index = 0;
            for (String str : bytesStr) {
                byte by = Byte.parseByte(str);
                bytes[index] = by;
                index++;
            }
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    public static String normalizeMeasureName(String name) {
        // Names made only of characters in the range U+4E00–U+9FBF are matched against the Chinese
        // labels. Everything else is matched against the English ones. name must not be null,
        // because the matcher runs on it first.
        if (Pattern.compile("[\\u4E00-\\u9FBF]+").matcher(name).matches()) {
            if ("周期".equals(name)) {
                return "Cycle";
            }
            if ("频率".equals(name)) {
                return "Freq";
            }
            if ("峰峰值".equals(name)) {
                return "Peaks";
            }
            if ("最大值".equals(name)) {
                return "Max";
            }
            if ("最小值".equals(name)) {
                return "Min";
            }
            // Any unmatched name in either branch becomes "Avg", so the result is always one of
            // the six keys localizeMeasureName knows.
            return "Avg";
        }
        if ("Cycle".equals(name)) {
            return "Cycle";
        }
        if ("Frequency".equals(name)) {
            return "Freq";
        }
        if ("Peak value".equals(name)) {
            return "Peaks";
        }
        if ("Max value".equals(name)) {
            return "Max";
        }
        if ("Min value".equals(name)) {
            return "Min";
        }
        return "Avg";
    }

    /**
     * Returns the raw data of the resolved value without checking its type. defaultData is used
     * only when the theme lacks the attribute.
     */
    public static int getThemeDataOr(Context context, int attr, int defaultData) {
        TypedValue value = resolveTypedValue(context, attr);
        if (value != null) {
            return value.data;
        }

        return defaultData;
    }
    /**
     * The view's canonical class name becomes the requester shown in the exception message.
     */
    public static int getThemeAttrForView(View view, int attr) {
        return BrasaraUtils.requireThemeValue(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    /**
     * Same fallback order as resolveDrawable, but for color state lists.
     */
    public static ColorStateList resolveColorStateList(Context context, TypedArray style, int index) {
        if (style.hasValue(index)) {
            int id = style.getResourceId(index, 0);

            if (id != 0) {
                ColorStateList base = AppCompatResources.getColorStateList(context, id);

                if (base != null) {
                    return base;
                }
            }
        }

        return style.getColorStateList(index);
    }

    /**
     * Same as resolveColorStateList, but the value and resource-id checks go through the wrapped
     * TypedArray of the TintTypedArray.
     */
    public static ColorStateList resolveColorStateListCompat(Context context, TintTypedArray style, int index) {
        if (style.getWrappedTypeArray().hasValue(index)) {
            int id = style.getWrappedTypeArray().getResourceId(index, 0);

            if (id != 0) {
                ColorStateList base = AppCompatResources.getColorStateList(context, id);

                if (base != null) {
                    return base;
                }
            }
        }

        return style.getColorStateList(index);
    }

    /**
     * Prefers the content view under the root. Otherwise it returns the root itself, if it is a
     * ViewGroup other than view. It returns null for a null view, or for a view that is its own
     * root with no content view.
     */
    public static ViewGroup findContentRoot(View view) {
        if (view == null) {
            return null;
        }
        View root = view.getRootView();
        ViewGroup content = root.findViewById(android.R.id.content);
        if (content != null) {
            return content;
        } else if (root != view && root instanceof ViewGroup) {
            return (ViewGroup) root;
        }

        return null;
    }

    /**
     * When the style value is still a theme attribute reference, it is resolved through the theme
     * and the temporary array is recycled. Other values are read directly, with defaultValue when
     * absent.
     */
    public static int resolveDimensionPixelSize(Context context, TypedArray array, int index, int defaultValue) {
        TypedValue tv = new TypedValue();
        boolean success = array.getValue(index, tv);
        if (success && tv.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray dpTypedArray = context.getTheme().obtainStyledAttributes(new int[]{tv.data});
            int dpSize = dpTypedArray.getDimensionPixelSize(0, defaultValue);
            dpTypedArray.recycle();
            return dpSize;
        } else {
            return array.getDimensionPixelSize(index, defaultValue);
        }
    }

    /**
     * Not clamped. For example, with start 10 and stop 20, amount 0 gives 10, 0.25 gives 12.5, 1
     * gives 20 and 2 gives 30.
     */
    public static float lerp(float start, float stop, float amount) {
        return (1.0f - amount) * start + amount * stop;
    }

    public BrasaraUtils() {
    }

}
