/*
 * Holds one app's id, name, description, package name and image string as plain mutable fields. It
 * can be built empty and filled through setters, or built whole with the second constructor. The
 * tests show the image as a file name such as weather.png, or as a drawable id written as text.
 */
package com.google.admob.integration.views;

/**
 * An app shown in the other apps dialog, as read from assets/apps.xml
 * 
 */
public class SkApplication {
	private int id;
	private String name;
	private String description;
	private String packagename;
	private String image;

	public SkApplication() {
	}

	/**
	 * Takes the fields in declaration order and checks none of them, so null or empty strings are
	 * kept as given.
	 */
	public SkApplication(int id, String name, String description,
			String packagename, String image) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.packagename = packagename;
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
