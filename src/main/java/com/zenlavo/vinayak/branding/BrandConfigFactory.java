/*
 * Picks a fixed Institute brand config for an AppType; GENERAL and KOSHEDUTECH share
 * DefaultBrandConfig.
 */
package com.zenlavo.vinayak.branding;

import com.zenlavo.vinayak.AppType;

public class BrandConfigFactory {
	public static Institute forType(AppType type) {

		// Any other value, including null, falls through to null.
		if(type== AppType.GENERAL)
			return new DefaultBrandConfig();
		else if(type== AppType.INDIVISUAL)
		return new IndividualBrandConfig();
		else if(type== AppType.KOSHEDUTECH)
			return new DefaultBrandConfig();
		else
			return null;
	}
}
