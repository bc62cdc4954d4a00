package com.torlanix.data.model.salepagev2info

/** A sale page's kind. */
enum class SalePageKindDef { Normal }
