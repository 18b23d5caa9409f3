package com.chad.library.adapter.base.b;

/**
 * Stand-in for the list adapter library's multi-type item (obfuscated name): the item's view type.
 */
public interface c_2 {
    int getItemType();
}
