package com.mivarix.ogewallpaper.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivarix.oge.OGEContext;
import com.mivarix.ogewallpaper.EWorkType;
import com.mivarix.ogewallpaper.settings.items.OptionsListItem;

import java.util.List;

/**
 * The wallpaper's settings: the items read from XML and the user's choices, kept in shared
 * preferences under each item's key.
 */
public class SettingsManager {

	private static final String PREFERENCES = "ogewallpaper_settings";

	private final Context context;
	private final List<OptionsListItem> items;
	private EWorkType workType;

	public SettingsManager(final Context context, final List<OptionsListItem> items) {
		this.context = context;
		this.items = items;
	}

	public void setWorkType(final EWorkType workType) {
		this.workType = workType;
	}

	private SharedPreferences getPreferences() {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * Loads the saved choices; items without one keep their default.
	 */
	public void init() {
		final SharedPreferences preferences = getPreferences();
		for(final OptionsListItem item : items) {
			item.setSelectedKey(preferences.getString(item.getKey(), null));
		}
	}

	public void apply(final OGEContext oc) {
		for(final OptionsListItem item : items) {
			item.apply(oc);
		}
	}

	public List<OptionsListItem> getItems() {
		return items;
	}

	/**
	 * Chooses an option of the item and saves the choice.
	 */
	public void select(final OptionsListItem item, final String optionKey) {
		item.setSelectedKey(optionKey);
		getPreferences().edit().putString(item.getKey(), optionKey).apply();
	}
}
