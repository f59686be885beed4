/*
 * Each search runs on one worker thread, so searches run one at a time in call order. Each posts
 * its own list with postValue, so the last finished search is what cities holds.
 */
package com.elvedex.models;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elvedex.city.CityInfo;
import com.elvedex.city.CityItem;
import com.elvedex.city.com.elvedex.manager.CityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Searches the city database by name off the main thread; results arrive in {@link #cities}.
 */
public class CitySearchViewModel extends ViewModel {

    public final MutableLiveData<List<CityInfo>> cities = new MutableLiveData<>();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void searchCities(final String keyword) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                List<CityInfo> result = new ArrayList<>();
                CityManager manager = CityManager.getInstance();
                // Without a manager, an empty list is still posted, so observers always get an
                // answer.
                if (manager != null) {
                    for (CityItem item : manager.search(keyword)) {
                        result.add(CityInfo.from(item));
                    }
                }
                cities.postValue(result);
            }
        });
    }

    @Override
    protected void onCleared() {
        // Interrupts a running search and drops queued ones once the view model is cleared.
        worker.shutdownNow();
    }
}
