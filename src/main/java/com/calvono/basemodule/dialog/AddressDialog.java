/*
 * Lets the user pick a province, then a city, then an area. The choices come from a JSON resource
 * shaped as provinces mapping to cities mapping to arrays of area names. The Builder reads that
 * data once, fills the province list, and chains click handlers. A province click refills the
 * cities and empties the areas. A city click fills the areas. An area click dismisses the dialog
 * and reports all three names. Cancel dismisses and reports onCancel.
 */
package com.calvono.basemodule.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvono.basemodule.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 省市区选择：依次点选省、市、区，数据取自 res/raw/region.json
 */
public class AddressDialog {

    /**
     * Callbacks run after the dialog has already been dismissed.
     */
    public interface OnListener {
        void onSelected(Dialog dialog, String province, String city, String area);

        void onCancel(Dialog dialog);
    }

    public static class Builder {
        private final Dialog dialog;
        private final JSONObject regions;
        private OnListener listener;
        /**
         * The latest province and city clicked. The city list stays empty until a province is
         * clicked, so a city is only picked after a province.
         */
        private String province;
        private String city;

        public Builder(Activity activity) {
            dialog = new Dialog(activity, R.style.BaseDialog);
            dialog.setContentView(R.layout.dialog_address);
            // On read or parse failure this is an empty object, and the province list shows no
            // rows.
            regions = readRegions(activity);
            ListView provinces = dialog.findViewById(R.id.lv_province);
            ListView cities = dialog.findViewById(R.id.lv_city);
            ListView areas = dialog.findViewById(R.id.lv_area);
            fill(provinces, keys(regions));
            provinces.setOnItemClickListener((parent, view, position, id) -> {
                province = (String) parent.getItemAtPosition(position);
                fill(cities, keys(regions.optJSONObject(province)));
                // Empties the areas so names from the previous province's city cannot be chosen
                // with the new province.
                fill(areas, new ArrayList<>());
            });
            cities.setOnItemClickListener((parent, view, position, id) -> {
                city = (String) parent.getItemAtPosition(position);
                JSONArray list = regions.optJSONObject(province).optJSONArray(city);
                List<String> names = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    names.add(list.optString(i));
                }
                fill(areas, names);
            });
            // The dialog closes even when no listener is set.
            areas.setOnItemClickListener((parent, view, position, id) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(dialog, province, city, (String) parent.getItemAtPosition(position));
                }
            });
            dialog.findViewById(R.id.tv_address_cancel).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            });
        }

        public Builder setTitle(CharSequence title) {
            ((TextView) dialog.findViewById(R.id.tv_address_title)).setText(title);
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog show() {
            dialog.show();
            return dialog;
        }

        /**
         * Sets a new adapter each time, which replaces the rows that were there.
         */
        private void fill(ListView listView, List<String> names) {
            listView.setAdapter(new ArrayAdapter<>(dialog.getContext(), R.layout.item_address_dialog, names));
        }

        private static List<String> keys(JSONObject object) {
            List<String> names = new ArrayList<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                names.add(it.next());
            }
            return names;
        }

        /**
         * Copies the whole raw resource into memory in 4096-byte chunks and decodes it as UTF-8.
         * read returns -1 at end of stream, which ends the loop.
         */
        private static JSONObject readRegions(Activity activity) {
            try (InputStream in = activity.getResources().openRawResource(R.raw.region)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new JSONObject(out.toString("UTF-8"));
            } catch (IOException | JSONException e) {
                return new JSONObject();
            }
        }
    }
}
