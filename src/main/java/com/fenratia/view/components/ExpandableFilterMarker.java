/*
 * An empty package-private class with no members or behavior.
 */
package com.fenratia.view.components;

class ExpandableFilterMarker {
}
