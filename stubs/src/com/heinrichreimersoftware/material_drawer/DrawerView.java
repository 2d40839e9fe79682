/*
 * Stand-in for the material drawer library (com.heinrichreimersoftware.material_drawer), which no
 * registry serves: the drawer's view, a profile header (hidden until shown, with a switch) over a
 * list of items. The header takes the id "mdLayoutProfile" of the app's resources.
 */
package com.heinrichreimersoftware.material_drawer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.heinrichreimersoftware.material_drawer.structure.DrawerItem;
import com.heinrichreimersoftware.material_drawer.structure.DrawerProfile;

import java.util.ArrayList;
import java.util.List;

public class DrawerView extends LinearLayout {
    private final List<DrawerItem> items = new ArrayList<DrawerItem>();
    private final LinearLayout profileLayout;
    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView descriptionView;
    private final Switch switchView;
    private final ListView listView;
    private DrawerProfile profile;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DrawerItem item = items.get(position);
            if (item.isHeader()) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.LTGRAY);
                divider.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
                return divider;
            }
            TextView text = new TextView(getContext());
            text.setPadding(24, 24, 24, 24);
            text.setText(item.getText());
            text.setCompoundDrawablesWithIntrinsicBounds(item.getImage(), null, null, null);
            text.setTypeface(null, item.isHighlighted() ? Typeface.BOLD : Typeface.NORMAL);
            return text;
        }
    };

    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        profileLayout = new LinearLayout(context);
        profileLayout.setId(getResources().getIdentifier("mdLayoutProfile", "id", context.getPackageName()));
        profileLayout.setVisibility(GONE);
        profileLayout.setPadding(24, 24, 24, 24);
        avatarView = new ImageView(context);
        profileLayout.addView(avatarView, new LayoutParams(96, 96));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        nameView = new TextView(context);
        descriptionView = new TextView(context);
        texts.addView(nameView);
        texts.addView(descriptionView);
        profileLayout.addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        switchView = new Switch(context);
        switchView.setVisibility(GONE);
        profileLayout.addView(switchView);
        addView(profileLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profile != null && profile.getListener() != null)
                    profile.getListener().onAvatarClick(profile);
            }
        });
        texts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profile != null && profile.getListener() != null)
                    profile.getListener().onClick(profile);
            }
        });

        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DrawerItem item = items.get(position);
                if (item.getListener() != null)
                    item.getListener().onClick(item, position);
            }
        });
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public DrawerProfile getProfile() {
        return profile;
    }

    /** Sets the profile shown in the header. */
    public void setProfile(DrawerProfile profile) {
        this.profile = profile;
        avatarView.setImageDrawable(profile.getAvatar());
        avatarView.setBackground(profile.getRoundedAvatar());
        profileLayout.setBackground(profile.getBackground());
        nameView.setText(profile.getName());
        descriptionView.setText(profile.getDescription());
    }

    public Switch getSwitchView() {
        return switchView;
    }

    /** Removes every item. */
    public void clearItems() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    /** Adds the items after those already listed. */
    public void addItems(List<DrawerItem> newItems) {
        items.addAll(newItems);
        adapter.notifyDataSetChanged();
    }
}
