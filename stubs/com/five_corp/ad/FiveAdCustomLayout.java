package com.five_corp.ad;

/** Stand-in for the Five ad SDK (com.five_corp.ad), which no registry serves: only the members this project calls. */
public class FiveAdCustomLayout {
}
