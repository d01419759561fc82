/*
 * Declares the single call through which statistics uploads reach the network, taking the target
 * URL, an optional SSL socket factory and a flag that selects the API.
 */
package com.common.newstatistic.utils;

import app.bridge.ServiceUnavailableException;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;

/**
 * Sends one upload. params is the JSON text of the payload, bizId names the queue it comes from
 * ("event", "ads" or "user"); the answer is returned, a refused upload throws.
 */
public interface RemoteService {
    String sendRequest(String url, String params, boolean newApi, SSLSocketFactory socketFactory, String bizId) throws IOException, JSONException, ServiceUnavailableException;
}
