package com.torlanix.cms

/** The page a CMS block is on. */
enum class CmsPageType { MainPage }
