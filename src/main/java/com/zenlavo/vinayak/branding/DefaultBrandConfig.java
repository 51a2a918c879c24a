/*
 * Returns constant brand values for the sampletech tenant, where tenant, slug and app name share
 * one lowercase literal.
 */
package com.zenlavo.vinayak.branding;

public class DefaultBrandConfig implements Institute {

	@Override
	public String isEnabled() {
		// The flag is text, so callers compare the string "true" rather than a boolean.
		return "true";
	}

	@Override
	public  String getAppName() {
		return "sampletech";
	}

	@Override
	public  String getTenant() {
		return "sampletech";
	}

	@Override
	public String getSlug() {
		return "sampletech";
	}

	@Override
	public String getSupportEmail() {
		return "support@sampletech.example";
	}

	@Override
	public String getDisplayName() {
		return "Sampletech";
	}

	@Override
	public String getLoginBanner() {
		return "sampletech.png";
	}
}
