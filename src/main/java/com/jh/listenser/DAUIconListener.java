/*
 * An empty interface; DAUAdzManager passes anonymous instances for icon slots.
 */
package com.jh.listenser;

public interface DAUIconListener {
}
