/*
 * Serializable bean for one recipe: an int id plus name, ingredients, method, photo URL and a
 * recipe-type id, all held as strings. Each accessor only reads or writes its own field, with no
 * checks.
 */
package br.com.syrenix.model;

import java.io.Serializable;

public class Receita implements Serializable {

	private int Id;
	private String Nome;
	private String Ingridientes;
	private String Modofazer;
	private String Urlfoto;
	private String Idtiporeceita;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getNome() {
		return Nome;
	}

	public void setNome(String nome) {
		Nome = nome;
	}

	public String getIngridientes() {
		return Ingridientes;
	}

	public void setIngridientes(String ingridientes) {
		Ingridientes = ingridientes;
	}

	public String getModofazer() {
		return Modofazer;
	}

	public void setModofazer(String modofazer) {
		Modofazer = modofazer;
	}

	public String getUrlfoto() {
		return Urlfoto;
	}

	public void setUrlfoto(String urlfoto) {
		Urlfoto = urlfoto;
	}

	public String getIdtiporeceita() {
		return Idtiporeceita;
	}

	public void setIdtiporeceita(String idtiporeceita) {
		Idtiporeceita = idtiporeceita;
	}

	/**
	 * Converting the object to text yields only the name, so a recipe with no name set prints as
	 * null.
	 */
	@Override
	public String toString() {
		return Nome;
	}

}
