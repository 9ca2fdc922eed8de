/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry
 * serves here. Written from the app's calls only. It loads no ad and reaches no network:
 * the app only receives an InitializationStatus and reads nothing from it.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
