/*
 * Keeps a capped list of shown notifications as a JSON array string in the "history" preference,
 * and displays that list. add puts the new entry first and copies at most 49 older ones after it,
 * so the list stays newest first and never exceeds 50 entries. read returns an empty array
 * whenever the stored text can't be parsed as a JSON array.
 */
package com.tallatix.e;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallatix.R;
import com.tallatix.preference.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** The notifications the app showed, newest first (kept in the "history" preference). */
public class HistoryFragment extends Fragment {

    private static final int MAX_ENTRIES = 50;

    public static void add(Context context, String title, String text) {
        JSONArray entries = read(context);
        JSONArray updated = new JSONArray().put(title + ": " + text);
        // For example, with 50 stored entries, indices 0 to 48 are copied after the new entry and
        // the oldest, index 49, is dropped.
        for (int i = 0; i < entries.length() && i < MAX_ENTRIES - 1; i++)
            updated.put(entries.optString(i));
        PreferenceHelper.putString(context, "history", updated.toString());
    }

    private static JSONArray read(Context context) {
        try {
            // Unparsable stored text gives an empty history, and the next add overwrites it.
            return new JSONArray(PreferenceHelper.getString(context, "history"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> rows = new ArrayList<String>();
        JSONArray entries = read(getActivity());
        for (int i = 0; i < entries.length(); i++)
            rows.add(entries.optString(i));
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView empty = new TextView(getActivity());
        empty.setText(R.string.t_history_empty);
        empty.setPadding(32, 32, 32, 32);
        // The empty-text view is placed in the layout so that setEmptyView can show it while the
        // list has no rows and hide it once rows exist.
        layout.addView(empty);
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        list.setEmptyView(empty);
        layout.addView(list);
        return layout;
    }
}
