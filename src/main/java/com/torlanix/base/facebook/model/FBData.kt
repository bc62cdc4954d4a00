package com.torlanix.base.facebook.model

/** A fan-page item. */
class FBData
