package com.solretro.modulemeatprobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.solretro.modulemeatprobe.databinding.AilinkMeatProbeActivityHistoryBinding;
import com.solretro.modulemeatprobe.databinding.AilinkMeatProbeActivityHistoryBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    @Test
    public void historyLayoutInflatesThroughDataBindingUtilAndFindsItsViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        AilinkMeatProbeActivityHistoryBinding binding = AilinkMeatProbeActivityHistoryBinding.inflate(inflater);
        assertTrue(binding instanceof AilinkMeatProbeActivityHistoryBindingImpl);
        assertEquals(R.id.rv_record, binding.rvRecord.getId());
        assertEquals(R.id.tv_title, binding.tvTitle.getId());
        assertEquals(R.id.iv_his_back, binding.ivHisBack.getId());
        assertEquals(R.id.cons_no_data, binding.consNoData.getId());
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        assertEquals("FoodTypeItem", new DataBinderMapperImpl().convertBrIdToString(BR.FoodTypeItem));
    }
}
