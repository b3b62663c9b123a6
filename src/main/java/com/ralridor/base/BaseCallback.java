/*
 * Empty interface with no methods, declaring nothing for implementers to provide.
 */
package com.ralridor.base;

public interface BaseCallback {
}
