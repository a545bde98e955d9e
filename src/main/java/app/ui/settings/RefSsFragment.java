/*
 * Lists the waveform files stored for one reference slot so the user can choose one. The slot
 * comes from the "I_K_1" argument: 0 gives the R1 header and marks r1's current file, and any
 * other value gives the R2 header and r2's file. The list is loaded once in initViews from the
 * folder whose number equals the slot index. Item clicks go to a RefListClickListener holding this
 * fragment.
 */
package app.ui.settings;

import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.link.AppUtils;
import app.ui.adapter.WaveFileChooseAdapter;
import app.ui.binding.HeaderListBindingBase;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.data.WaveFile;
import com.soldavia.oscilloscope.data.ui.UserSettings;
import com.soldavia.oscilloscope.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class RefSsFragment extends BaseBindingFragment<HeaderListBindingBase> {

    public UserSettings settings;
    public int refIndex;
    public WaveFileChooseAdapter adapter;
    public int lastIndex = -1;
    public AppDatabase database;
    public List<WaveFile> waveFiles;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ref_ss;
    }

    @Override
    public void initViews(View v) {
        settings = AppUtils.getApp(getContext()).userSettings;
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        binding.recyclerView.addItemDecoration(divider);
        database = AppUtils.buildDatabase(getActivity());
        waveFiles=new ArrayList<>();
        // The argument bundle must be set before the view is built; a missing key yields -1.
        refIndex = getArguments().getInt("I_K_1",-1);
        if(refIndex==0){
            binding.headerText.setText(getString(R.string.ref_r1));
        }else{
            binding.headerText.setText(getString(R.string.ref_r2));
        }
        // The adapter is created with an empty list, and the setList call below fills it.
        adapter = new WaveFileChooseAdapter(waveFiles, refIndex==0?settings.r1.wId:settings.r2.wId);
        binding.recyclerView.setAdapter(adapter);
        // With the default -1 the header reads R2, but folder -1 is queried.
        adapter.setList(database.waveFileDao().getFilesByFolder(refIndex));
        adapter.setOnItemClickListener(new RefListClickListener(this));

    }

    @Override
    public void initData() {

    }
}
