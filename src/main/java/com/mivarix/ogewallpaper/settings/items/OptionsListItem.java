package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A setting with a list of options, of which one is chosen. In XML: the item's element with
 * key, title and default attributes and one Option (key, title) element each.
 */
public abstract class OptionsListItem {

	@XStreamAsAttribute
	private String key;

	@XStreamAsAttribute
	private String title;

	@XStreamAsAttribute
	@XStreamAlias("default")
	private String defaultKey;

	@XStreamImplicit(itemFieldName = "Option")
	private List<Option> options = new ArrayList<Option>();

	private transient String selectedKey;

	public static class Option {
		@XStreamAsAttribute
		public String key;

		@XStreamAsAttribute
		public String title;
	}

	/**
	 * Applies the chosen option to the scene; called on every frame.
	 */
	public abstract void apply(OGEContext oc);

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	public List<Option> getOptions() {
		return options;
	}

	/**
	 * The chosen option's key, or the default one while none is chosen.
	 */
	public List<String> getSelectedKeys() {
		return Collections.singletonList(selectedKey != null ? selectedKey : defaultKey);
	}

	public void setSelectedKey(final String selectedKey) {
		this.selectedKey = selectedKey;
	}
}
