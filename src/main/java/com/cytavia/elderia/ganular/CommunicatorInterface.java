/*
 * Callback contract with two no-argument hooks, scrollView and clicked, for implementers.
 */
package com.cytavia.elderia.ganular;

public interface CommunicatorInterface {

	public abstract void scrollView();

	public abstract void clicked(); 
	
}
