/*
 * Lazily builds one shared SettingsManager from settings.xml, sets it to the PRO work type and
 * initializes it. Both the renderer and the settings screen get that manager through getSettings.
 * BackgroundEffects is an option that swaps the drawer of the scene object "bg".
 */
package com.mivarix.aquarium3dlivewallpaperpro;

import android.content.Context;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.resources.Resources;
import com.mivarix.ogewallpaper.EWorkType;
import com.mivarix.ogewallpaper.settings.SettingsManager;
import com.mivarix.ogewallpaper.settings.SettingsReader;
import com.mivarix.ogewallpaper.settings.items.OptionsListItem;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.IOException;

public class API {
	private static SettingsManager settings;
	
	/**
	 * Gets the settings.
	 *
	 * @param context the context
	 * @return the settings
	 */
	public static SettingsManager getSettings(Context context) {
    	if(settings == null) {
    		try {
    			SettingsReader reader = new SettingsReader();
    			// The reader is given the extra option class so that settings.xml can refer to it
    			// by its XStream alias.
    			reader.setAdditionalClassesWithAnnotations(new Class[] {BackgroundEffects.class});
    			settings = reader.getConfiguredSM(context, "settings.xml");
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
        	settings.setWorkType(EWorkType.PRO);
        	settings.init();
    	}
    	return settings;
    }
    
	@XStreamAlias("BackgroundEffects")
    public static class BackgroundEffects extends OptionsListItem {

		@Override
		public void apply(OGEContext oc) {
			SceneObject bg = oc.getObjects().get("bg");
			// Only the first selected key is used. "none" restores the default sprite drawer, and
			// any other key is looked up as a drawer name.
			String effect = getSelectedKeys().get(0);
			if(effect.equals("none")) bg.setModelDrawer(oc.getResources().getDefaultDrawer(Resources.EDefaultDrawers.SPRITE));
			else bg.setModelDrawer(oc.getResources().getDrawer(effect));
		}
    	
    }
}
