package br.com.syrenix.model;

import java.io.Serializable;

/**
 * Company record. tipo_empresa is a one-letter code: V, O, H or N. A status of 0 means the
 * server removed the company.
 */
public class Empresa implements Serializable {

	private int id;
	private String nome;
	private String tipo_empresa;
	private String ramo_empresa;
	private int status;
	private String dt_alt;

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

	public String getTipo_empresa() {
		return tipo_empresa;
	}

	public void setTipo_empresa(String tipo_empresa) {
		this.tipo_empresa = tipo_empresa;
	}

	public String getRamo_empresa() {
		return ramo_empresa;
	}

	public void setRamo_empresa(String ramo_empresa) {
		this.ramo_empresa = ramo_empresa;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDt_alt() {
		return dt_alt;
	}

	public void setDt_alt(String dt_alt) {
		this.dt_alt = dt_alt;
	}

}
