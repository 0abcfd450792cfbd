/*
 * Stores and looks up corantes rows over the connection opened by Conexao: InsereCorante adds one
 * row, getCorantes returns rows filtered and sorted by nome, and verificaExistenciaCorante reports
 * whether an id is already present. Errors are printed and turned into defaults.
 */
package br.com.syrenix.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.syrenix.model.Corante;

import java.util.ArrayList;
import java.util.List;

public class DAOCorantes extends Conexao {

	private String TABELA = "corantes";
	private String ID= "id";
	private String NOME= "nome";
	private String DESCRICAO= "descricao";
	
	public DAOCorantes(Context context) {
		super(context);
	}

	public void InsereCorante(Corante corante) {
		try {
			
			ContentValues cv = new ContentValues();

			cv.put(ID, corante.getId());
			cv.put(NOME, corante.getNome());
			cv.put(DESCRICAO, corante.getDescricao());

			// insert returns -1 rather than throwing when the id already exists, so a duplicate is
			// silently not stored.
			db.insert(TABELA, null, cv);
			
		} catch (Exception e) {
			e.printStackTrace();
		}/*fim do catch*/
	}/*fim do metodo*/

	public List<Corante> getCorantes(String filtro) {

		List<Corante> listaCorante = new ArrayList<Corante>();

		try {

			// An empty filtro leaves the where clause out; otherwise nome is matched
			// case-insensitively against the bound argument built below, e.g. "azul" becomes
			// "%AZUL%".
			String Filtro = (!filtro.equals("")) ? " where upper("+NOME+") like ? ": filtro;

			String sql = "select * from "+TABELA+" "+Filtro+" order by "+NOME;

			/* o filtro vai como parametro para nao ser interpretado como SQL */
			String[] args = (!filtro.equals("")) ? new String[]{"%" + filtro.toUpperCase() + "%"} : null;

			Cursor c = db.rawQuery(sql, args);

			while (c.moveToNext()) {

				Corante corante = new Corante();

				corante.setId(c.getInt(c.getColumnIndex(ID)));
				corante.setNome(c.getString(c.getColumnIndex(NOME)));
				corante.setDescricao(c.getString(c.getColumnIndex(DESCRICAO)));

				listaCorante.add(corante);

			} /*fim do while*/
			c.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return listaCorante;

	}/*fim do metodo*/

	public boolean verificaExistenciaCorante(Corante corante) {
		int existe = 0;
		try {
			String sql = "select count(*) qt from "+TABELA+" where id="+corante.getId();

			Cursor c = db.rawQuery(sql, null);

			while (c.moveToNext()) {
				existe = c.getInt(c.getColumnIndex("qt"));
			}
			c.close();

			if (existe > 0) {

				return true;

			} else {
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached only when the query fails, so an error reads the same as an absent id.
		return false;
	}

	public void close() {

		if (db != null) {
			db.close();
		}
	}/*fim do metodo*/

}/*fim da classe*/
