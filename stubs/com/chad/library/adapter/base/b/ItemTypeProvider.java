package com.chad.library.adapter.base.b;

/**
 * Stand-in for the list adapter library's multi-type item under its plain name; the same as c_2.
 */
public interface ItemTypeProvider extends c_2 {
}
