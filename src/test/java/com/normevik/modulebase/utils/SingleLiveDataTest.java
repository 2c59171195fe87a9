/*
 * Checks that SingleLiveData hands each value to observers only once, using a fully set-up
 * activity as the LifecycleOwner so that its observers are active.
 */
package com.normevik.modulebase.utils;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleLiveDataTest {

    @Test
    public void eachValueIsDeliveredOnce() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SingleLiveData<String> data = new SingleLiveData<>();
        List<String> first = new ArrayList<>();
        List<String> late = new ArrayList<>();
        // setup() brings the activity to resumed, so setValue delivers to the active observer at
        // once.
        data.observe(activity, first::add);
        data.setValue("renamed");
        // an observer that comes later does not get the event again
        data.observe(activity, late::add);
        assertEquals(List.of("renamed"), first);
        assertEquals(List.of(), late);
        // An empty string is still delivered as an event.
        data.setValue("");
        // Exactly one more delivery in total means only one of the two observers gets the empty
        // string; the test does not fix which one.
        assertEquals(2, first.size() + late.size());
    }
}
