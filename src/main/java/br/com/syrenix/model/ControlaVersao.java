/*
 * Serializable bean for one version-control record: an int id, an int software version, an update
 * date held as text and an app link. CompartilharWhats in utilsData reads the link to end its
 * share message.
 */
package br.com.syrenix.model;

import java.io.Serializable;

public class ControlaVersao implements Serializable {

	private int id;
	private int versao_software;
	private String dt_atualiza_base;
	private String link_app;

	 
	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public int getVersao_software() {
		return versao_software;
	}


	public void setVersao_software(int versao_software) {
		this.versao_software = versao_software;
	}


	public String getDt_atualiza_base() {
		return dt_atualiza_base;
	}


	public void setDt_atualiza_base(String dt_atualiza_base) {
		this.dt_atualiza_base = dt_atualiza_base;
	}


	public String getLink_app() {
		return link_app;
	}


	public void setLink_app(String link_app) {
		this.link_app = link_app;
	}

}
