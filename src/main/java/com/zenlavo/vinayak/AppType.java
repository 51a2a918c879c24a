/*
 * Lists the three app variants that AppConfig.appType can choose between.
 */
package com.zenlavo.vinayak;

public enum AppType {
    INDIVISUAL,GENERAL,KOSHEDUTECH;
}
