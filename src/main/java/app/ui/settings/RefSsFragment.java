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

/**
 * Picker that lists the wave files of one reference folder, with that slot's current file
 * preselected.
 */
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
        settings = AppUtils.getApp(j()).settings;
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(j(), RecyclerView.VERTICAL,false);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(j(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(t().getDrawable(R.drawable.inset_recyclerview_divider));
        binding.recyclerView.g(divider);
        database = AppUtils.buildDatabase(f());
        waveFiles=new ArrayList<>();
        // The slot index is read under "I_K_1" and defaults to -1.
        refIndex = h.getInt("I_K_1",-1);
        // Any value other than 0, including -1, shows the second reference's header and preselects
        // r2's file. The folder queried is still refIndex itself.
        if(refIndex==0){
            binding.headerText.setText(y(R.string.ref_r1));
        }else{
            binding.headerText.setText(y(R.string.ref_r2));
        }
        adapter = new WaveFileChooseAdapter(waveFiles, refIndex==0?settings.r1.wId:settings.r2.wId);
        binding.recyclerView.setAdapter(adapter);
        adapter.p(database.userResetDao().getFilesByFolder(refIndex));
        adapter.g_3 = new RefListClickListener(this);

    }

    @Override
    public void initData() {

    }
}
