package com.fenratia.view.adapters;

/**
 * Enumerate possible sort orders
 */
public enum SortOrder
{
	/**
	 * Newest to oldest
	 */
	NEWESTS,

	/**
	 * Cheapest to most expensive
	 */
	CHEAPESTS,

	/**
	 * Most expensive to cheapest
	 */
	EXPENSIVES
}
