/*
 * Reads and writes the aditivos table through the connection that the Conexao constructor opens
 * into db. Rows are inserted singly or as a list, an id count tells whether a row exists, and a
 * label search returns rows sorted by etiqueta. Each method catches its own exceptions, so a
 * failure shows only as a stack trace and a default result; close should come last, since later
 * calls fail inside those catches.
 */
package br.com.syrenix.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.syrenix.model.Aditivos;

import java.util.ArrayList;
import java.util.List;

public class DAOAditivos extends Conexao {

	private final String NOME_TABELA = "aditivos";
	private final String ID = "id";
	private final String ETIQUETA = "etiqueta";
	private final String DESCRICAO = "descricao";
	
	public DAOAditivos(Context context) {
		super(context);
	}

	/* insere lista de aditivos*/
	public void insereListaAditivo(List<Aditivos> listaAditivos) {
		try {

			// Each item is inserted on its own, with no transaction; a duplicate id makes insert
			// return -1 instead of throwing, so the loop goes on, while any other exception ends
			// it.
			for (int i = 0; i < listaAditivos.size(); i++) {
				Aditivos aditivos = listaAditivos.get(i);
				
				ContentValues cv = new ContentValues();

				cv.put(ID, aditivos.getId());
				cv.put(ETIQUETA, aditivos.getEtiqueta());
				cv.put(DESCRICAO, aditivos.getDescricao());

				db.insert(NOME_TABELA, null, cv);
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
		}/*fim do catch*/
	}

	/*verifica a existe aditvo pelo pelo Id*/
	public boolean verificaExistenciaAditivo(Aditivos aditivo) {
		
		int existe = 0;
		
		try {
			
			// The count query yields exactly one row, so the loop below reads it once; 0 means the
			// id is absent.
			String sql = "select count(*) qt from " + NOME_TABELA+ " where id="+aditivo.getId();
			
			Cursor c = db.rawQuery(sql, null);
			
			while (c.moveToNext()) {
				existe = c.getInt(c.getColumnIndex("qt"));
			}/*fim do while*/
			c.close();

			if (existe > 0) {

				return true;

			} else {
				return false;
			}

		} catch (Exception e) {
			
			e.printStackTrace();
			
		}/*fim do catch*/

		return false;

	}

	/*retorna lista de aditivos*/
	public List<Aditivos> getListAditivos(String filtro) {

		List<Aditivos> listaAditivos = new ArrayList<Aditivos>();

		try {
			
			// An empty filtro adds nothing (the ternary inserts the empty string itself), so all
			// rows come back; otherwise filtro "e1" binds "%E1%" and matches etiqueta "E100"
			// whatever its case.
			String sql = "select * from "+ NOME_TABELA +" "
					+((!filtro.equals(""))?" where upper("+ ETIQUETA +") like ? ":filtro) 
					+ " order by "+ETIQUETA+" asc";
			
			/* o filtro vai como parametro para nao ser interpretado como SQL */
			String[] args = (!filtro.equals("")) ? new String[]{"%" + filtro.toUpperCase() + "%"} : null;

			Cursor c = db.rawQuery(sql, args);

			while (c.moveToNext()) {
				
				Aditivos aditivos = new Aditivos();
				aditivos.setId(c.getInt(c.getColumnIndex(ID)));
				aditivos.setEtiqueta(c.getString(c.getColumnIndex(ETIQUETA)));
				aditivos.setDescricao(c.getString(c.getColumnIndex(DESCRICAO)));
				
				listaAditivos.add(aditivos);
			} /*fim do while*/
			c.close();

		} catch (Exception e) {
			
			e.printStackTrace();
		}/*fim do catch*/

		return listaAditivos;
	}
	
	public void insereAditivo(Aditivos aditivos) {
		try {
			
			ContentValues cv = new ContentValues();

			cv.put(ID, aditivos.getId());
			cv.put(ETIQUETA, aditivos.getEtiqueta());
			cv.put(DESCRICAO, aditivos.getDescricao());

			db.insert(NOME_TABELA, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void close() {

		if (db != null) {
			db.close();
		}
	}
}
