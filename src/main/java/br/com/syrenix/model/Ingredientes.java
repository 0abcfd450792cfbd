/*
 * A Serializable holder for one ingredient, with getters and setters and no checks, so an instance
 * can travel whole as an Intent extra.
 */
package br.com.syrenix.model;

import java.io.Serializable;

/**
 * Ingredient record. vegan is kept as a String, like its varchar(1) column.
 */
public class Ingredientes implements Serializable {

	private int id;
	private String nome;
	private String descricao;
	/**
	 * Text of the substitutes; the tests expect it shown as is on the ingredient screen and inside
	 * the shared text.
	 */
	private String alternativas;
	private String utilizacao;
	/**
	 * Compare it with equals, not ==; the tests store "N".
	 */
	private String vegan;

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

	public String getAlternativas() {
		return alternativas;
	}

	public void setAlternativas(String alternativas) {
		this.alternativas = alternativas;
	}

	public String getUtilizacao() {
		return utilizacao;
	}

	public void setUtilizacao(String utilizacao) {
		this.utilizacao = utilizacao;
	}

	public String getVegan() {
		return vegan;
	}

	public void setVegan(String vegan) {
		this.vegan = vegan;
	}

}
