/*
 * Empty marker interface: it declares no constants, so implementing it adds nothing.
 */
package org.wh.common.util;

public interface WHDcfConstants {
}
