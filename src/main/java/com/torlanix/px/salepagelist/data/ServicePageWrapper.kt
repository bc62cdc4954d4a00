package com.torlanix.px.salepagelist.data

import servicetype.ServiceType

/** A service the shop offers, as the service drop-down lists it. */
class ServicePageWrapper(var serviceType: ServiceType, var name: String)
