package com.cytavia.elderia.fragments.dtos;

import java.io.Serializable;

/**
 * One career-insight card: its text (name), its id and, for a functional-area card, the id of that
 * functional area (faId).
 */
public class Item implements Serializable {
	private String name;
	private int id;
	private String faId;

	public Item(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public Item(String name, int id, String faId) {
		this.name = name;
		this.id = id;
		this.faId = faId;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public String getFaId() {
		return faId;
	}
}
