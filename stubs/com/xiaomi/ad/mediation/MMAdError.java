package com.xiaomi.ad.mediation;

/**
 * Stand-in for the Xiaomi ad mediation SDK's load error; the stand-in's loads fail only when no
 * network is connected.
 */
public class MMAdError {
}
