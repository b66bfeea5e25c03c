/*
 * An empty final class with no fields or methods.
 */
package com.example.blemodle;

public final class ResourceRoot {

}
