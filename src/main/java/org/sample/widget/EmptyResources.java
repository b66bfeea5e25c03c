/*
 * Declares no members, so it supplies no identifiers at all.
 */
package org.sample.widget;

public final class EmptyResources {
}
