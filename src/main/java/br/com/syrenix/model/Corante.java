/*
 * A Serializable holder with getters and setters only; the tests read one back from the DAO and
 * pass it whole to VerCorante as the "corante" Intent extra.
 */
package br.com.syrenix.model;

import java.io.Serializable;

/**
 * Colourant record: name and description.
 */
public class Corante implements Serializable {

	private int id;
	private String nome;
	private String descricao;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

}
