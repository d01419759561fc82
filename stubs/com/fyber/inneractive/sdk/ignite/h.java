package com.fyber.inneractive.sdk.ignite;

/** Stand-in for the Digital Turbine / Fyber Ignite SDK, which no registry serves: only the types this project names. */
public interface h {
}
