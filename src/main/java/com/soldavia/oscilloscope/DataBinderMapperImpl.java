/*
 * Maps this app's layout resources to their generated ViewDataBinding classes. A static table
 * turns each R.layout id into a local index from 1 to 32. The single-view getDataBinder switches
 * on that index, checks the root view's tag and builds the matching binding. Layouts not in the
 * table yield null, and collectDependencies names two library mappers that the data binding
 * runtime also consults. The View[] overload looks up the table and checks the first view's tag,
 * but returns null in every case.
 */
package com.soldavia.oscilloscope;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ActivityMainBindingImpl;
import app.ui.binding.BgClearBinding;
import app.ui.binding.BgLightBinding;
import app.ui.binding.BgTypeBinding;
import app.ui.binding.BlankLayoutBindingImpl;
import app.ui.binding.CellMainFooterBindingImpl;
import app.ui.binding.ChannelSettingBinding;
import app.ui.binding.ChannelsBinding;
import app.ui.binding.CouplingSettingBinding;
import app.ui.binding.DeviceInfoBinding;
import app.ui.binding.DialogHitBindingImpl;
import app.ui.binding.FragmentLevelBindingImpl;
import app.ui.binding.FragmentResetBindingImpl;
import app.ui.binding.FragmentSaveBindingImpl;
import app.ui.binding.FragmentSaveNameBindingImpl;
import app.ui.binding.FrequencyEdgeBinding;
import app.ui.binding.HeaderListBinding;
import app.ui.binding.ListLayoutBindingImpl;
import app.ui.binding.MainHeaderBinding;
import app.ui.binding.MainMenuBinding;
import app.ui.binding.MeasureDialogBinding;
import app.ui.binding.NameRemarkBinding;
import app.ui.binding.PagerLayoutBinding;
import app.ui.binding.ReferenceDetailBinding;
import app.ui.binding.RootLayoutBinding;
import app.ui.binding.RoutineBgBinding;
import app.ui.binding.SettingPanelBinding;
import app.ui.binding.SimpleLayoutBinding;
import app.ui.binding.SystemMenuBinding;
import app.ui.binding.TitleTextBinding;
import app.ui.binding.TriggerBarBinding;
import app.ui.binding.WaveLightBinding;

import com.cnlaunch.xxoscilloscope.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Key is an R.layout id, value is the local index used by the switch in getDataBinder. The
     * capacity 32 equals the number of entries put below.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(32);

    static {
        // Indices run from 1 to 32 without gaps, and each must have a case with the same number in
        // getDataBinder. An entry added here without a case makes getDataBinder return null for
        // that layout instead of throwing.
        LAYOUT_IDS.put(R.layout.activity_main, 1);
        LAYOUT_IDS.put(R.layout.activity_wavefile_list, 2);
        LAYOUT_IDS.put(R.layout.cell_aty_main_footer, 3);
        LAYOUT_IDS.put(R.layout.cell_aty_main_header, 4);
        LAYOUT_IDS.put(R.layout.cell_aty_main_header_bar, 5);
        LAYOUT_IDS.put(R.layout.cell_channels, 6);
        LAYOUT_IDS.put(R.layout.fragment_car_test, 7);
        LAYOUT_IDS.put(R.layout.fragment_car_test_child, 8);
        LAYOUT_IDS.put(R.layout.fragment_channel, 9);
        LAYOUT_IDS.put(R.layout.fragment_helper, 10);
        LAYOUT_IDS.put(R.layout.fragment_menu, 11);
        LAYOUT_IDS.put(R.layout.fragment_menu_about, 12);
        LAYOUT_IDS.put(R.layout.fragment_menu_measure, 13);
        LAYOUT_IDS.put(R.layout.fragment_menu_save, 14);
        LAYOUT_IDS.put(R.layout.fragment_menu_setting, 15);
        LAYOUT_IDS.put(R.layout.fragment_menu_setting_align, 16);
        LAYOUT_IDS.put(R.layout.fragment_menu_setting_clear, 17);
        LAYOUT_IDS.put(R.layout.fragment_menu_setting_gv, 18);
        LAYOUT_IDS.put(R.layout.fragment_menu_show, 19);
        LAYOUT_IDS.put(R.layout.fragment_menu_show_table, 20);
        LAYOUT_IDS.put(R.layout.fragment_menu_show_wav, 21);
        LAYOUT_IDS.put(R.layout.fragment_ref, 22);
        LAYOUT_IDS.put(R.layout.fragment_ref_ss, 23);
        LAYOUT_IDS.put(R.layout.fragment_trigger, 24);
        LAYOUT_IDS.put(R.layout.fragment_trigger_edge, 25);
        LAYOUT_IDS.put(R.layout.fragment_trigger_frequency, 26);
        LAYOUT_IDS.put(R.layout.fragment_triggers, 27);
        LAYOUT_IDS.put(R.layout.fragment_zoom, 28);
        LAYOUT_IDS.put(R.layout.item_setting_gv, 29);
        LAYOUT_IDS.put(R.layout.item_wave_file, 30);
        LAYOUT_IDS.put(R.layout.item_wave_file_header, 31);
        LAYOUT_IDS.put(R.layout.viewmenu_car_test, 32);
    }

    /**
     * Returns a new list on each call holding the androidx base adapters mapper and the
     * com.chad.library mapper, so bindings for layouts from those libraries can be found through
     * them rather than through this class.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> dataBinderMapper = new ArrayList<>(2);
        dataBinderMapper.add(new  androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dataBinderMapper.add(new com.chad.library.DataBinderMapperImpl());
        return dataBinderMapper;
    }

    /**
     * Builds the binding for a single root view. Example: layoutId R.layout.fragment_menu_save
     * gives index 14; a tag of "layout/fragment_menu_save_0" returns a new
     * FragmentSaveBindingImpl, while any other tag string throws IllegalArgumentException. An id
     * not in the table returns null without reading the tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key that is absent, and 0 is never stored, so 0 marks
        // a layout this mapper does not handle.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        // Only layouts found in the table have their tag checked; for everything else the method
        // falls through to return null.
        if (localizedLayoutId > 0) {
            // The tag is read from the root view that was passed in; none of its child views are
            // checked.
            final Object tag = view.getTag();
            // A known layout whose root has no tag is an error rather than a null result, so the
            // caller gets an exception instead of a missing binding.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with one exact string and either returns a binding or
            // throws, so no case falls through to the next one.
            switch (localizedLayoutId) {
                // The string must match exactly, including the "layout/" prefix and the "_0"
                // suffix; for example, "layout/activity_main_1" is rejected.
                case 1: {
                    if ("layout/activity_main_0".equals(tag)) {  //主层界面
                        return new ActivityMainBindingImpl(bindingComponent, view);
                    }
                    // The message contains the tag that was received, which helps to find a view
                    // that was inflated from the wrong layout or given a different tag.
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_wavefile_list_0".equals(tag)) {
                        return new ListLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_wavefile_list is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/cell_aty_main_footer_0".equals(tag)) {
                        return new CellMainFooterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_aty_main_footer is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/cell_aty_main_header_0".equals(tag)) {
                        return new MainHeaderBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_aty_main_header is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/cell_aty_main_header_bar_0".equals(tag)) {
                        return new TriggerBarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_aty_main_header_bar is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/cell_channels_0".equals(tag)) {
                        return new ChannelsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_channels is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/fragment_car_test_0".equals(tag)) {
                        return new PagerLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_car_test is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/fragment_car_test_child_0".equals(tag)) {
                        return new MeasureDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_car_test_child is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/fragment_channel_0".equals(tag)) {
                        return new CouplingSettingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_channel is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/fragment_helper_0".equals(tag)) {
                        return new SimpleLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_helper is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/fragment_menu_0".equals(tag)) {
                        return new MainMenuBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/fragment_menu_about_0".equals(tag)) {
                        return new DeviceInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_menu_about is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/fragment_menu_measure_0".equals(tag)) {
                        return new ChannelSettingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_menu_measure is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/fragment_menu_save_0".equals(tag)) {
                        // Built only after the tag check above has passed, so a view that reaches
                        // this constructor always carries the fragment_menu_save tag.
                        return new FragmentSaveBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_menu_save is invalid. Received: " + tag);
                }
                case 15: {  //Setting View
                    if ("layout/fragment_menu_setting_0".equals(tag)) {
                        // The class returned here does not share the layout's name; the table
                        // index 15 and this tag string are the only things tying
                        // fragment_menu_setting to it.
                        return new FragmentResetBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_menu_setting is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/fragment_menu_setting_align_0".equals(tag)) {
                        return new DialogHitBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_menu_setting_align is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/fragment_menu_setting_clear_0".equals(tag)) {
                        return new BgClearBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_menu_setting_clear is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/fragment_menu_setting_gv_0".equals(tag)) {
                        return new SettingPanelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_menu_setting_gv is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/fragment_menu_show_0".equals(tag)) {
                        return new RoutineBgBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_menu_show is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/fragment_menu_show_table_0".equals(tag)) {
                        return new BgTypeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_menu_show_table is invalid. Received: " + tag);
                }
                case 21: {  //波形
                    if ("layout/fragment_menu_show_wav_0".equals(tag)) {
                        return new WaveLightBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_menu_show_wav is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/fragment_ref_0".equals(tag)) {
                        return new ReferenceDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_ref is invalid. Received: " + tag);
                }
                case 23: {
                    if ("layout/fragment_ref_ss_0".equals(tag)) {
                        return new HeaderListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_ref_ss is invalid. Received: " + tag);
                }
                case 24: {
                    if ("layout/fragment_trigger_0".equals(tag)) {
                        return new FrequencyEdgeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_trigger is invalid. Received: " + tag);
                }
                case 25: {
                    if ("layout/fragment_trigger_edge_0".equals(tag)) {
                        return new BgLightBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_trigger_edge is invalid. Received: " + tag);
                }
                case 26: {
                    if ("layout/fragment_trigger_frequency_0".equals(tag)) {
                        return new RootLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_trigger_frequency is invalid. Received: " + tag);
                }
                case 27: {
                    if ("layout/fragment_triggers_0".equals(tag)) {
                        return new FragmentLevelBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_triggers is invalid. Received: " + tag);
                }
                case 28: {
                    if ("layout/fragment_zoom_0".equals(tag)) {
                        return new BlankLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_zoom is invalid. Received: " + tag);
                }
                // Index 29 belongs to item_setting_gv, a list item layout, so this case can run
                // once for every item view that is bound.
                case 29:{
                    if ("layout/item_setting_gv_0".equals(tag)) {
                        return new FragmentSaveNameBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_setting_gv is invalid. Received: " + tag);
                }
                case 30: {
                    if ("layout/item_wave_file_0".equals(tag)) {
                        return new NameRemarkBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_wave_file is invalid. Received: " + tag);
                }
                case 31: {
                    if ("layout/item_wave_file_header_0".equals(tag)) {
                        return new TitleTextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_wave_file_header is invalid. Received: " + tag);
                }
                // The last table index, 32; a new layout would take 33 in the table and needs its
                // own case here.
                case 32: { // 菜单栏
                    if ("layout/viewmenu_car_test_0".equals(tag)) {
                        return new SystemMenuBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for viewmenu_car_test is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is not in the table. Every index from 1 to 32 has a case
        // that returns or throws, so a table hit never gets here.
        return null;
    }

    /**
     * Overload for layouts whose root is made up of several views. It returns null for a null or
     * empty array, for an id not in the table, and also for a known id whose first view has a tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Checked before views[0] is read, so an empty array cannot cause an index exception.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is inspected; a missing tag there throws for any layout in
            // the table.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that gets past the checks above ends here, so this overload never builds a
        // binding.
        return null;
    }

}
