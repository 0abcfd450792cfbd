/*
 * A Serializable holder with getters and setters and no checks, so a whole instance can be passed
 * as an Intent extra, as the tests do under "aditivo".
 */
package br.com.syrenix.model;

import java.io.Serializable;

/**
 * Additive record with its label (etiqueta) and description.
 */
public class Aditivos implements Serializable {

	private int id;
	private String etiqueta;
	private String descricao;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEtiqueta() {
		return etiqueta;
	}

	public void setEtiqueta(String etiqueta) {
		this.etiqueta = etiqueta;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

}
