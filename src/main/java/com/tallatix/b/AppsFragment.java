/*
 * Lists every app that has a launcher activity in a multiple-choice list and keeps the checked
 * package names in the "pref_apps" string set. The packages field is rebuilt in the same sorted
 * order as the rows, so a list position maps straight to its package. That mapping is used both
 * when saved checks are restored and when checks are saved after each tap.
 */
package com.tallatix.b;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tallatix.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The installed apps, each checked when the user picked it for notifications ("pref_apps"). */
public class AppsFragment extends Fragment {

    /**
     * Index i holds the package of row i; it must stay aligned with the adapter's rows.
     */
    private final List<String> packages = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PackageManager pm = getActivity().getPackageManager();
        List<String> rows = new ArrayList<String>();
        Set<String> listed = new HashSet<String>();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            // add returns false for a package already seen, so an app with several launcher
            // activities is listed only once.
            if (listed.add(info.activityInfo.packageName))
                rows.add(info.loadLabel(pm) + "\n" + info.activityInfo.packageName);
        }
        // Each row is the label, a newline and the package, so the sort orders by label and breaks
        // ties by package name.
        Collections.sort(rows, String.CASE_INSENSITIVE_ORDER);
        packages.clear();
        for (String row : rows)
            packages.add(row.substring(row.lastIndexOf('\n') + 1));

        final ListView list = new ListView(getActivity());
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, rows));
        // When no set has been saved, the empty default leaves every row unchecked.
        Set<String> chosen = AppSettings.getPrefs(getActivity()).getStringSet("pref_apps", new HashSet<String>());
        for (int i = 0; i < packages.size(); i++)
            list.setItemChecked(i, chosen.contains(packages.get(i)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new set is built on every tap because the set returned by getStringSet must
                // not be modified.
                Set<String> apps = new HashSet<String>();
                for (int i = 0; i < packages.size(); i++)
                    if (list.isItemChecked(i))
                        apps.add(packages.get(i));
                // The whole set is replaced, so unchecking every app stores an empty set.
                AppSettings.getPrefs(getActivity()).edit().putStringSet("pref_apps", apps).apply();
            }
        });
        return list;
    }
}
