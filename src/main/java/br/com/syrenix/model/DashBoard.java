package br.com.syrenix.model;

/**
 * Row count of one local table, as returned by WebService.atualizaBaseLocal.
 */
public class DashBoard {

	private String NOME_TABELA;
	private int qt;

	public String getNOME_TABELA() {
		return NOME_TABELA;
	}

	public void setNOME_TABELA(String NOME_TABELA) {
		this.NOME_TABELA = NOME_TABELA;
	}

	public int getQt() {
		return qt;
	}

	public void setQt(int qt) {
		this.qt = qt;
	}

}
