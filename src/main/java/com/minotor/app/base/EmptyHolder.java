/*
 * Declares an empty class with no fields or methods.
 */
package com.minotor.app.base;

public class EmptyHolder {
}
