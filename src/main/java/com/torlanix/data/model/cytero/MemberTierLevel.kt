package com.torlanix.data.model.cytero

/** A member tier a coupon is meant for. */
class MemberTierLevel
