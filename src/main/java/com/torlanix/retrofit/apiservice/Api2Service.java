/*
 * Declares no endpoints; ApiClients builds it on the api2 host.
 */
package com.torlanix.retrofit.apiservice;

public interface Api2Service {
}
