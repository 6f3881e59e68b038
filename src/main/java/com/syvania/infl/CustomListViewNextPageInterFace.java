/*
 * Declares one callback, getNextPage, with no arguments and no result, for implementers to supply.
 */
package com.syvania.infl;

public interface CustomListViewNextPageInterFace {	
	void getNextPage();
}
