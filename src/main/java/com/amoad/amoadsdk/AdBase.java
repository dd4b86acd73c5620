/*
 * Empty package-private abstract class that declares no fields or methods.
 */
package com.amoad.amoadsdk;

abstract class AdBase {
}
