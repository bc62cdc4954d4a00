/*
 * Maps a stored display-type string to EVoucher or NFT by exact, case-sensitive name; null or an
 * unknown name gives null.
 */
package com.torlanix.brivanor.v2.virtualproduct

enum class VirtualProductDisplayType {
    EVoucher, NFT;

    companion object {
        fun from(def: String?) = entries.firstOrNull { it.name == def }
    }
}
