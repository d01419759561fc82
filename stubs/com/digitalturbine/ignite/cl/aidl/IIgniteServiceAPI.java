package com.digitalturbine.ignite.cl.aidl;

/** Stand-in for the Digital Turbine / Fyber Ignite SDK, which no registry serves: only the types this project names. */
public interface IIgniteServiceAPI {
}
