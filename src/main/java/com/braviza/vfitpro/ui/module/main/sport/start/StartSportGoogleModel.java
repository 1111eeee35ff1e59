/*
 * Saves the Google Maps track that the presenter recorded into the workout's local JSON, in the
 * same form as the AMap model. It writes an object whose "locus" field is an array of
 * latitude/longitude objects, in the order the points were recorded.
 */
package com.braviza.vfitpro.ui.module.main.sport.start;

import android.util.JsonWriter;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class StartSportGoogleModel extends StartSportModel<StartSportContract.IStartSportGooglePresenter> {
    StartSportGoogleModel(StartSportContract.IStartSportGooglePresenter presenter) {
        super(presenter);
    }

    @Override
    protected void addLocalData(JsonWriter writer) {
        List<LatLng> listLatLng = getPresenter().getListLatLng();
        try {
            // For two points the output looks like
            // {"locus":[{"latitude":..,"longitude":..},{...}]}; an empty track gives {"locus":[]}.
            writer.beginObject().name("locus");
            writer.beginArray();
            for (LatLng l : listLatLng) {
                writer.beginObject();
                writer.name("latitude").value(l.latitude);
                writer.name("longitude").value(l.longitude);
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();
        } catch (IOException e) {
            // A write failure is only printed; the caller is not told, and the writer may hold a
            // partly written object.
            e.printStackTrace();
        }
    }
}
