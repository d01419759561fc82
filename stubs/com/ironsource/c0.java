package com.ironsource;

/** Stand-in for the IronSource SDK (com.ironsource), which no registry serves: only the members this project calls. */
public class c0 {
}
