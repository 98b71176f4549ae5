/*
 * Builds one row per item from the subclass's SettingsManager, showing the item's title and the
 * option whose key equals its first selected key. Tapping a row opens a single-choice dialog with
 * the current option checked. Picking an option hands its key to the manager, refreshes that row's
 * summary and closes the dialog.
 */
package com.mivarix.ogewallpaper.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivarix.aquarium3dlivewallpaperpro.R;
import com.mivarix.ogewallpaper.settings.items.OptionsListItem;

import java.util.List;

/**
 * Lists each setting with its current choice; tapping one offers its options. A choice is saved
 * at once and the running wallpaper applies it on its next frame.
 */
public abstract class SettingsActivity extends Activity {

	public abstract SettingsManager getSettingsManager();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lwp_settings);
		final ViewGroup list = (ViewGroup) findViewById(R.id.lwpSettings_listLayout);
		for(final OptionsListItem item : getSettingsManager().getItems()) {
			// Inflating with attachToRoot false lets the row be filled in before addView puts it
			// in the list.
			final View view = getLayoutInflater().inflate(R.layout.lwp_settings_item, list, false);
			((TextView) view.findViewById(android.R.id.title)).setText(item.getTitle());
			showChoice(view, item);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					chooseOption(view, item);
				}
			});
			list.addView(view);
		}
	}

	private void showChoice(final View view, final OptionsListItem item) {
		// Only the first selected key is shown; if no option matches it, the summary keeps its
		// earlier text.
		final Object selected = item.getSelectedKeys().get(0);
		for(final OptionsListItem.Option option : item.getOptions()) {
			if(option.key.equals(selected)) ((TextView) view.findViewById(android.R.id.summary)).setText(option.title);
		}
	}

	private void chooseOption(final View view, final OptionsListItem item) {
		final List<OptionsListItem.Option> options = item.getOptions();
		final String[] titles = new String[options.size()];
		// Stays -1 when no option matches, and AlertDialog then shows nothing checked.
		int checked = -1;
		for(int i = 0; i < titles.length; i++) {
			titles[i] = options.get(i).title;
			if(options.get(i).key.equals(item.getSelectedKeys().get(0))) checked = i;
		}
		new AlertDialog.Builder(this)
				.setTitle(item.getTitle())
				.setSingleChoiceItems(titles, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						// The captured view and item tie this choice back to the row that opened
						// the dialog.
						getSettingsManager().select(item, options.get(which).key);
						showChoice(view, item);
						dialog.dismiss();
					}
				})
				.show();
	}
}
