/*
 * Shows the two reference waveform slots: two switches reflect whether each slot is enabled, and
 * two clickable rows open or close a shared detail panel listing the stored waveform files of
 * folder 0 or 1. initViews reads the shared user settings and builds the list. If either slot is
 * enabled it opens the panel with that slot's files, then attaches the listeners and fills the
 * source and id labels. onClick and loadWaveFiles share the expanded flag and the adapter, whose
 * selectedId marks the file assigned to the slot being shown.
 */
package app.ui.settings;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.link.AppUtils;
import app.ui.adapter.WaveFileAdapter;
import app.ui.binding.RefWaveformBindingBase;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.data.WaveFile;
import com.soldavia.oscilloscope.data.ui.UserSettings;
import com.soldavia.oscilloscope.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class RefFragment extends BaseBindingFragment<RefWaveformBindingBase> implements View.OnClickListener {

    public UserSettings settings;
    public WaveFileAdapter adapter;
    public AppDatabase database;
    /**
     * The visibility the next row click applies: true means the click shows the panel. It starts
     * as the inverse of the panel's visibility at the end of initViews.
     */
    public boolean expanded = false;
    public List<WaveFile> waveFiles;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ref;
    }

    @Override
    public void initViews(View v) {
        settings = AppUtils.getApp(getContext()).userSettings;
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.detailLayout.setVisibility(View.GONE);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        binding.recyclerView.addItemDecoration(divider);
        database = AppUtils.buildDatabase(getActivity());
        waveFiles=new ArrayList<>();
        // Starts empty with no selection (-1); loadWaveFiles later replaces both the list and
        // selectedId.
        adapter = new WaveFileAdapter(waveFiles, -1);
        binding.recyclerView.setAdapter(adapter);
        binding.refSwitch1.setChecked(settings.r1.isEnable());
        binding.refSwitch2.setChecked(settings.r2.isEnable());
        settings.r1.isEnable();
        settings.r2.isEnable();
        
        // The panel opens when either slot is enabled, and expanded is set to the opposite. For
        // example, with only R1 enabled the panel is visible, expanded is false, and the first row
        // click hides it.
        binding.detailLayout.setVisibility(binding.refSwitch2.isChecked() || binding.refSwitch1.isChecked()? View.VISIBLE : View.GONE );
        expanded = binding.detailLayout.getVisibility() != View.VISIBLE;
        // When both slots are enabled, slot two's folder is the one listed.
        if (binding.refSwitch2.isChecked()) {
            loadWaveFiles(1);
        } else if (binding.refSwitch1.isChecked()) {
            loadWaveFiles(0);
        }

        binding.refValueLayout1.setOnClickListener(this);
        binding.refValueLayout2.setOnClickListener(this);
        // One listener instance serves both switches.
        RefCheckListener checkListener=new RefCheckListener(this);
        binding.refSwitch1.setOnCheckedChangeListener(checkListener);
        binding.refSwitch2.setOnCheckedChangeListener(checkListener);

        // nameFlag picks which label pair is written, so each call can fill either row.
        setRefLabels(settings.r1.nameFlag, settings.r1.wName, settings.r1.wTime);
        setRefLabels(settings.r2.nameFlag, settings.r2.wName, settings.r2.wTime);
        adapter.setOnItemClickListener(new RefFileClickListener(this));

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ref_value1:
                // The list is reloaded only when the panel ends up visible. expanded holds the state
                // this click applies and is flipped afterwards.
                binding.detailLayout.setVisibility(expanded?View.VISIBLE : View.GONE );
                if(binding.detailLayout.getVisibility()==View.VISIBLE){
                    loadWaveFiles(0);
                }
                expanded=!expanded;
                break;
            case R.id.ll_ref_value2:
                binding.detailLayout.setVisibility(expanded?View.VISIBLE : View.GONE );
                if(binding.detailLayout.getVisibility()==View.VISIBLE){
                    loadWaveFiles(1);
                }
                expanded=!expanded;
                break;
        }
    }

    /**
     * index selects both the settings slot whose wId becomes the adapter's selection and the
     * folder to query. Any other index leaves selectedId unchanged but still queries that folder.
     * The query result is used directly on the calling thread.
     */
    public final void loadWaveFiles(int index) {
        if (index == 0) {
            adapter.selectedId = settings.r1.wId;
        } else if (index == 1) {
            adapter.selectedId = settings.r2.wId;
        }
        List<WaveFile> waveFiles = database.waveFileDao().getFilesByFolder(index);
        adapter.setList(waveFiles);

        // An empty folder swaps the list for the hint text, so the panel never shows a blank list.
        if(waveFiles.size()==0){
            binding.hintsText.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }else{
            binding.hintsText.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * id 0 writes the first row and 1 the second. Other ids, or an empty source or id string,
     * leave the labels untouched.
     */
    public final void setRefLabels(int id, String strFrom, String strFileId) {
        if (!TextUtils.isEmpty(strFrom) && !TextUtils.isEmpty(strFileId)) {
            switch (id) {
                case 0:
                    binding.refFrom1Text.setText(strFrom);
                    binding.refId1Text.setText(strFileId);
                    break;
                case 1:
                    binding.refFrom2Text.setText(strFrom);
                    binding.refId2Text.setText(strFileId);
                    break;
            }
        }
    }


}
