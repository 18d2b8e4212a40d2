/*
 * Holds an age rating mapped from JSON by @Key: its age, icon and logo images, an adult flag and a
 * hidden flag. It is Serializable, which its Image fields allow because Image is Serializable too.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class AgeRating implements Serializable{
	@Key("Age")
	public int age;
	@Key("Icon")
	public Image icon;
	/** The rating's logo, which AgeRatingRepository prefers to the icon when logos are enabled. */
	@Key("Logo")
	public Image logo;
	@Key("ID")
	public long id;
	@Key("IsAdult")
	public boolean isAdult;
	@Key("Name")
	public String name;
	@Key("Title")
	public String title;
	@Key("Code")
	public String code;
	@Key("IsHidden")
	public boolean isHidden;

	/**
	 * Leaves out logo and isHidden, so two ratings that differ only in those print the same.
	 */
	@Override
	public String toString() {
		return "AgeRating{" +
				"age=" + age +
				", icon=" + icon +
				", id=" + id +
				", isAdult=" + isAdult +
				", name='" + name + '\'' +
				", title='" + title + '\'' +
				", code='" + code + '\'' +
				'}';
	}
}
