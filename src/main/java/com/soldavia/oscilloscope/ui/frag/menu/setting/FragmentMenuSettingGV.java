/*
 * Lets the user store and recall four named snapshots of the instrument settings. On setup it
 * reads the UserReset rows from the database, seeding four default rows when the table is empty,
 * and writes each row's name into one of four item views. The save and restore buttons of all four
 * items route to onClick. Saving renames the matching row, marks it saved and asks ActivityMain to
 * save the settings under that name. Restoring reads a JSON string from shared preferences by the
 * typed name, parses it with Gson into UserSettings, installs it on the app object and asks
 * ActivityMain to reload.
 */
package com.soldavia.oscilloscope.ui.frag.menu.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import app.data.dao.UserResetDaoImpl;
import app.ui.binding.SettingGridBinding;
import app.ui.settings.BaseBindingFragment;
import app.brasara.util.BrasaraUtils;
import app.device.link.AppUtils;
import app.device.link.ToastUtil;

import com.cnlaunch.xxoscilloscope.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldavia.oscilloscope.ActivityMain;
import com.soldavia.oscilloscope.data.UserReset;
import com.soldavia.oscilloscope.data.ui.UserSettings;
import com.soldavia.oscilloscope.db.AppDatabase;

import java.util.List;

public class FragmentMenuSettingGV extends BaseBindingFragment<SettingGridBinding> implements
    View.OnClickListener {

  /**
   * Loaded in initViews; onClick and initViews index it 0 to 3 by item, so it must hold at least
   * four entries.
   */
  public List<UserReset> userResets;
  public AppDatabase db;

  @Override public void onPause() {
    super.onPause();
    BrasaraUtils.hideKeyboard(getActivity());
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void initViews(View view) {

    // Built on each initViews call; onClick reuses this same handle for its updates.
    db = AppUtils.buildDatabase(getContext());

    userResets = ((UserResetDaoImpl) db.userResetDao()).getAll();
    // Only an empty table is seeded, with four default rows USERSET_1 to USERSET_4, which lets the
    // fixed get(0) to get(3) reads below succeed on first run.
    if (userResets.size() == 0) {
      UserReset[] resets = new UserReset[] { new UserReset("USERSET_1"),
          new UserReset("USERSET_2"), new UserReset("USERSET_3"),
          new UserReset("USERSET_4") };
      UserResetDaoImpl dao = (UserResetDaoImpl) db.userResetDao();
      // The insert runs inside a transaction, and endTransaction in finally commits only if
      // setTransactionSuccessful was reached, otherwise it rolls the insert back.
      dao.database.beginTransaction();
      try {
        dao.insertionAdapter.insert(resets);
        dao.database.setTransactionSuccessful();
      } finally {
        dao.database.endTransaction();
      }
      // Reloaded so the list holds the stored rows rather than the local array.
      userResets = ((UserResetDaoImpl) db.userResetDao()).getAll();
    }

    String name = userResets.get(0).name;
    binding.firstItem.nameInput.setText(userResets.get(0).name);
    binding.secondItem.nameInput.setText(userResets.get(1).name);

    name = userResets.get(1).name;
    binding.thirdItem.nameInput.setText(userResets.get(2).name);

    name = userResets.get(2).name;
    binding.fourthItem.nameInput.setText(userResets.get(3).name);

    name = userResets.get(3).name;

    // All eight buttons share this fragment as listener; onClick tells them apart by the button id
    // and the id of the button's parent item.
    binding.firstItem.saveButton.setOnClickListener(this);
    binding.secondItem.saveButton.setOnClickListener(this);
    binding.thirdItem.saveButton.setOnClickListener(this);
    binding.fourthItem.saveButton.setOnClickListener(this);

    binding.firstItem.restoreButton.setOnClickListener(this);
    binding.secondItem.restoreButton.setOnClickListener(this);
    binding.thirdItem.restoreButton.setOnClickListener(this);
    binding.fourthItem.restoreButton.setOnClickListener(this);
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_menu_setting_gv;
  }

  @Override public void initData() {

  }

  @Override public void onClick(View v) {
    // The parent's id (item1 to item4) selects which row and which name field the click refers to.
    View parent = (View) v.getParent();
    ActivityMain activityMain = (ActivityMain) getActivity();

    String name = "";
    // If the parent id matches no item, index stays -1 and name stays empty, which the save check
    // below treats as nothing to save.
    int index = -1;
    switch (v.getId()) {
      case R.id.btn_save: {
        switch (parent.getId()) {
          case R.id.item1: {
            name = binding.firstItem.nameInput.getText().toString();
            index = 0;
          }
          break;
          case R.id.item2: {
            name = binding.secondItem.nameInput.getText().toString();
            index = 1;
          }
          break;
          case R.id.item3: {
            name = binding.thirdItem.nameInput.getText().toString();
            index = 2;
          }
          break;
          case R.id.item4: {
            name = binding.fourthItem.nameInput.getText().toString();
            index = 3;
          }
          break;
        }
        // An empty name field skips saving. Example: typing Engine in the second item and pressing
        // save sets index 1, renames row 1 to Engine, sets hasSave, updates the row and saves the
        // settings under Engine.
        if (!TextUtils.isEmpty(name) && index > -1) {
          userResets.get(index).name = name;
          userResets.get(index).hasSave = true;
          ((UserResetDaoImpl) db.userResetDao()).update(userResets.get(index));
          activityMain.saveSettings(name, true);
        }
      }
      break;
      case R.id.btn_restore: {
        // Restore only needs the typed name, which serves as the preferences key; no row index is
        // used.
        switch (parent.getId()) {
          case R.id.item1: {
            name = binding.firstItem.nameInput.getText().toString();
          }
          break;
          case R.id.item2: {
            name = binding.secondItem.nameInput.getText().toString();
          }
          break;
          case R.id.item3: {
            name = binding.thirdItem.nameInput.getText().toString();
          }
          break;
          case R.id.item4: {
            name = binding.fourthItem.nameInput.getText().toString();
          }
          break;
        }

        // Snapshots are read from a private preferences file keyed by snapshot name.
        SharedPreferences sp = getContext().getSharedPreferences("com.soldavia.oscilloscope", Context.MODE_PRIVATE);
        String userSettingStr = sp.getString(name, "");
        // A missing key yields the empty default from getString, which leads to the toast branch
        // instead of parsing.
        if (!TextUtils.isEmpty(userSettingStr)) {
          Gson gson = new Gson();
          UserSettings userSettings =
              gson.fromJson(userSettingStr, new TypeToken<UserSettings>() {
              }.getType());
          // The parsed object replaces the app-wide settings before loadSettings runs, so the
          // reload sees the restored values.
          AppUtils.getApp(getContext()).userSettings = userSettings;
          activityMain.loadSettings(true, true);
        } else {
          ToastUtil.showToast(getContext(), getString(R.string.file_no_exist));
        }
      }
      break;
    }
  }

}
