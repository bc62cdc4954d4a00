package com.torlanix

import com.torlanix.cms.CmsContext

/** The CMS context the app created at start, or null when it could not be created. */
var cmsBase: CmsContext? = null
