/*
 * Holds one menu tile's drawable resource id and string resource id.
 */
package com.cytavia.elderia;

class MainMenuGridItem {

	int ItemImageId = 0;
	int ItemStringId = 0;
}
