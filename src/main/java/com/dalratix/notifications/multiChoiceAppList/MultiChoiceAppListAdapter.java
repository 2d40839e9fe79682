/*
 * Backs a list of apps in which each row shows an app label and an icon for its alert type. The
 * labels come from the list passed to the constructor, while the package names come from the
 * static array on MultiChoiceAppListActivity, read at the same position, so the two must stay
 * parallel. For every row, the package-to-alert-type map is deserialized again from the
 * "choixApplis" shared preference, so a redrawn row always reflects the last saved choice.
 */
package com.dalratix.notifications.multiChoiceAppList;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalratix.notifications.commons.R;
import com.dalratix.notifications.commons.image.ImageUtils;
import com.dalratix.notifications.commons.serialization.ObjectSerializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * The Adapter class for the MultiChoiceAppListActivity
 * @see MultiChoiceAppListActivity
 *
 */
public class MultiChoiceAppListAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Used both to inflate rows and to reach resources and shared preferences.
	 */
	private Context context;
	/**
	 * Row labels; its size sets the row count, so the package array must have at least as many
	 * entries.
	 */
	private List<String> entrees;
	
	public MultiChoiceAppListAdapter(Context context, List<String> entrees) {
		this.context=context;
		this.entrees=entrees;
	}
	
	
	@Override
	public int getCount() {
		return entrees.size();
	}

	@Override
	public Object getItem(int position) {
		return entrees.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // A fresh row is only inflated when there is no recycled view to reuse.
	        convertView = inflater.inflate(R.layout.multi_choice_app_list, null);
		}
        
		// Position indexes this array and the label list alike, so row 3 shows label 3 with the
		// icon saved for package 3.
		String[] valeurs=MultiChoiceAppListActivity.valeurs;
        final String currentPackage=valeurs[position];
        
        TextView text=(TextView)convertView.findViewById(R.id.multi_choice_app_list_title);
        ImageView icon=(ImageView)convertView.findViewById(R.id.multi_choice_app_list_icon);
        
        text.setText(entrees.get(position));
        
		SharedPreferences prefs=context.getSharedPreferences(context.getString(R.string.prefsName),Context.MODE_PRIVATE);
        String packagesInclus=prefs.getString("choixApplis", "");
        HashMap<String, Integer> mapPackageTypeAlerte=null;
		try {
			// If deserialization throws, the map stays null and the fallback below supplies an
			// empty map.
			mapPackageTypeAlerte = (HashMap<String, Integer>) ObjectSerializer.deserialize(packagesInclus);
		} catch (IOException e) {
			e.printStackTrace();
		}
        
		if(mapPackageTypeAlerte == null){
			mapPackageTypeAlerte = new HashMap<String, Integer>();
		}
        
		// 0: banner icon, 1: popup icon, anything else: no icon
		int typeAlerte = 2;
		// A package missing from the map keeps type 2, which shows the empty icon.
		if(mapPackageTypeAlerte.containsKey(currentPackage))
			typeAlerte = mapPackageTypeAlerte.get(currentPackage);
		
		if( typeAlerte == 0 ){ 	
			// The banner drawable's bitmap is scaled to 100 by 100 before it is shown.
			icon.setImageDrawable(ImageUtils.resizeImage((((BitmapDrawable)context.getResources().getDrawable(R.drawable.multi_choice_app_list_banner_icon)).getBitmap()), 100,100));
		}else if(typeAlerte==1){
			icon.setImageDrawable(ImageUtils.resizeImage((((BitmapDrawable)context.getResources().getDrawable(R.drawable.multi_choice_app_list_popup_icon)).getBitmap()), 100,100));
		}
		else{
			// Set explicitly so that a recycled row does not keep the icon of the app it showed
			// before.
			icon.setImageDrawable(context.getResources().getDrawable(R.drawable.empty));
		}
		
		return convertView;
	}
	
	
	@Override
	public void onClick(View v) {
		
	}
}
