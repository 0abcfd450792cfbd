package br.com.syrenix.model;

import java.io.Serializable;

/**
 * Recipe type record.
 */
public class TipoReceita implements Serializable {

	private int id;
	private String descricao;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Returns the description, so a spinner that renders items with toString shows it.
	 */
	@Override
	public String toString() {
		return descricao;
	}

}
