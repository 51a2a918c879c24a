/*
 * Fixes at compile time which AppType variant this build runs as.
 */
package com.zenlavo.vinayak;

public abstract class AppConfig {
     public static final AppType appType  = AppType.INDIVISUAL;
}
