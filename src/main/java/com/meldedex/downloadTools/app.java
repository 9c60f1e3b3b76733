/*
 * Holds one app's metadata as Gson maps it from JSON, each field filled from the key in its
 * @SerializedName, with "package" going to packagee. Every value, version_code included, is kept
 * as a string.
 */
package com.meldedex.downloadTools;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class app {
	@Expose
	@SerializedName("package")
	public String packagee;
	@Expose
	@SerializedName("version_name")
	public String version_name;
	@Expose
	@SerializedName("version_code")
	public String version_code;
	@Expose
	@SerializedName("owner")
	public String owner;
	@Expose
	@SerializedName("min_sdk_version")
	public String min_sdk_version;
	@Expose
	@SerializedName("target_sdk_version")
	public String target_sdk_version;
	@Expose
	@SerializedName("max_sdk_version")
	public String max_sdk_version;
	@Expose
	@SerializedName("app_explain")
	public String app_explain;
	@Expose
	@SerializedName("name")
	public String name;
	@Expose
	@SerializedName("app_date")
	public String app_date;
	@Expose
	@SerializedName("icon")
	public String icon;
	/**
	 * Joins all fields one per line in declaration order; a field absent from the JSON prints as
	 * null.
	 */
	@Override
	public String toString() {
		return packagee + "\n" + version_name + "\n" + version_code + "\n"
				+ owner + "\n" + min_sdk_version + "\n" + target_sdk_version
				+ "\n" + max_sdk_version + "\n" + app_explain + "\n" + name
				+ "\n" + app_date + "\n" + icon;
	}
	
	
}
