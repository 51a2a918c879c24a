/*
 * Returns constant brand values for the exampleacademy tenant, where tenant and slug are the
 * lowercase, space-free form of the app name.
 */
package com.zenlavo.vinayak.branding;

public class IndividualBrandConfig implements Institute {

	@Override
	public String isEnabled() {
		// Text "false", the reverse of DefaultBrandConfig's flag.
		return "false";
	}

	@Override
	public  String getAppName() {
		return "Example Academy";
	}

	@Override
	public  String getTenant() {
		return "exampleacademy";
	}

	@Override
	public String getSlug() {
		return "exampleacademy";
	}

	@Override
	public String getSupportEmail() {
		return "contact@exampleacademy.example";
	}

	@Override
	public String getDisplayName() {
		return "Example Academy";
	}

	@Override
	public String getLoginBanner() {
		// A generic file name, unlike the default config's tenant-named image.
		return "loginBanner.png";
	}
}
