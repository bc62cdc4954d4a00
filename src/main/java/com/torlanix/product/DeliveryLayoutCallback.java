/*
 * Implements LoadCallback with empty success and error handlers, so load results are ignored and
 * the layout argument is not kept.
 */
package com.torlanix.product;

import callback.LoadCallback;

public class DeliveryLayoutCallback implements LoadCallback {
	
	public DeliveryLayoutCallback(ProductDeliveryLayout productDeliveryLayout) {
		
	}

	@Override
	public void onSuccess() {
		
	}

	@Override
	public void onError(Exception e) {
		
	}
	
	
}
