/*
 * Declares no endpoints; ApiClients builds it on the shop API host.
 */
package com.torlanix.retrofit.apiservice;

public interface TrackService {
}
