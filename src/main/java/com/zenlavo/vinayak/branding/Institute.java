package com.zenlavo.vinayak.branding;

// A brand's configuration. The logo saved at first start lives in one folder and one file,
// whichever name a caller asks for them by.
public interface Institute {

	String isEnabled();

	String getAppName();

	String getTenant();

	String getSlug();

	String getSupportEmail();

	String getDisplayName();

	String getLoginBanner();

	default String getDirectoryName() {
		return getTenant();
	}

	default String getStorageDirectory() {
		return getTenant();
	}

	default String getImageFolder() {
		return getTenant();
	}

	default String getImageName() {
		return getLoginBanner();
	}

	default String getLogoFileName() {
		return getLoginBanner();
	}

	default String getImageFileName() {
		return getLoginBanner();
	}

	/**
	 * Registration permission comes back as text, not a boolean; the login answer stores it as
	 * "true" or "false".
	 */
	default String getAllowStudentRegistration() {
		return isEnabled();
	}

	default String getUniqueClassName() {
		return getDisplayName();
	}

	/**
	 * The user name here is the support email, not a login name.
	 */
	default String getUserName() {
		return getSupportEmail();
	}

	/**
	 * The web link is the slug, appended to the site address after login and on the registration
	 * page.
	 */
	default String getWebLink() {
		return getSlug();
	}
}
