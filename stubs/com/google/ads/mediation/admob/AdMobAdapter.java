// Stand-in for Google Mobile Ads' AdMob adapter: only its class names the extras bundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {}
