/*
 * Holds an image id, a string id and a message count for one grid cell; all three default to zero.
 */
package com.cytavia.elderia.message.dto;

public class MessageGridItem {
	public int itemImageId = 0;
	public int itemStringId = 0;
	public int msgCount = 0; 
}
