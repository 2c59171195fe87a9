package com.solretro.module005cbarotemphygrometer.ui.record;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Export of the device's records (RecordFragment). Only what RecordFragment calls, so that it
 * compiles; the export itself is [005C-RECORD]'s.
 */
public class RecordViewModel extends AndroidViewModel {
    private final MutableLiveData<String> exportResultData = new MutableLiveData<>();

    public RecordViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The path of the file written, "" when nothing was.
     */
    public LiveData<String> getExportResultData() {
        return exportResultData;
    }

    public void exportData() {
    }
}
