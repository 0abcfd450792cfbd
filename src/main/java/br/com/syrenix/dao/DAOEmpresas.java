/*
 * Keeps the empresas table over the Conexao connection. getMaxDtAlt gives the newest dt_alt
 * already stored, InsereEmpresa adds records without overwriting, DeletaEmpresa removes one by id
 * and deletaEmpresas clears the table. getEmpresas and verificaExistenciaEmpresa read the table
 * back, each turning errors into an empty or false result.
 */
package br.com.syrenix.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.syrenix.model.Empresa;

import java.util.ArrayList;
import java.util.List;

public class DAOEmpresas extends Conexao {

	private final String TABELA 			    ="empresas";
	private final String ID 					="id";
	private final String NOME 					="nome";
	private final String RAMO_EMPRESA 			="ramo_empresa";
	private final String TIPO_EMPRESA 			="tipo_empresa";
	private final String STATUS 				="status";
	private final String DT_ALT  	="dt_alt";

	public DAOEmpresas(Context context) {
		super(context);
	}

	public boolean verificaExistenciaEmpresa(Empresa empresa) {
		int existe = 0;
		try {
			String sql = "select count(*) qt from "+TABELA+" where id="+empresa.getId();
			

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

		return false;

	}

	/* deleta tabela empresas */
	public void deletaEmpresas(){
		try{
			
			// A null where clause deletes every row; the table itself stays.
			db.delete(TABELA,null,null);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}/*fim do metodo*/
	
	/* retorna lista de empresas */
	public List<Empresa> getEmpresas(String filtro) {

		List<Empresa> listEmpresa = new ArrayList<Empresa>();

		try {
		// An empty filtro returns all companies in name order; otherwise it becomes the bound
		// pattern "%FILTRO%" compared with upper(nome).
		String sql = "select * from "+TABELA+" "+((!filtro.equals(""))?" where upper("+NOME+") like ? ":filtro)+" order by "+NOME;

			/* o filtro vai como parametro para nao ser interpretado como SQL */
			String[] args = (!filtro.equals("")) ? new String[]{"%" + filtro.toUpperCase() + "%"} : null;

			Cursor c = db.rawQuery(sql, args);

			while (c.moveToNext()) {
				Empresa empresa = new Empresa();

				empresa.setId(c.getInt(c.getColumnIndex(ID)));
				empresa.setNome(c.getString(c.getColumnIndex(NOME)));
				empresa.setTipo_empresa(c.getString(c.getColumnIndex(TIPO_EMPRESA)));
				empresa.setRamo_empresa(c.getString(c.getColumnIndex(RAMO_EMPRESA)));
				empresa.setStatus(c.getInt(c.getColumnIndex(STATUS)));
				empresa.setDt_alt(c.getString(c.getColumnIndex(DT_ALT)));
				
				listEmpresa.add(empresa);
			} /*fim do while*/
			c.close();

		} catch (Exception e) {
			e.printStackTrace();
		}/*fim do catch*/

		return listEmpresa;
	}/*fim do metodo */
	
	/* deleta Empresas */
	public void DeletaEmpresa(Empresa empresa){
		try{
			
			// The id is bound as a parameter, so only the row with that id is removed; no match
			// deletes nothing.
			String[] args={String.valueOf(empresa.getId())};
			
			db.delete(TABELA,ID+"=?",args);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}/*fim do metodo*/
	
	/* pega maxima data de alteracao das empresas */

	public String getMaxDtAlt(){

		String dtAlteracao="";

		try {

			// MAX over the varchar dt_alt compares text, so it finds the latest date only when the
			// strings sort in date order; on an empty table it still returns one row holding NULL.
			String sql=" SELECT MAX("+DT_ALT+") DT from "+TABELA;


			Cursor c = db.rawQuery(sql, null);

			while (c.moveToNext()) {

				// Column 0 is the DT alias; NULL means the table had no dates, mapped to the empty
				// string.
				if(c.isNull(0)){

					dtAlteracao="";

				}else{
					dtAlteracao=c.getString(c.getColumnIndex("DT"));
				}/*fim do else */

			}/*fim do while */
			c.close();

		} catch (Exception e) {
			e.printStackTrace();
		}/*fim do catch */

		return dtAlteracao;
	}/*fim do metodo */
	
	/* instercao de uma empresa */
	public void InsereEmpresa(Empresa empresa){
		try {

			ContentValues cv = new ContentValues();

			cv.put(ID,empresa.getId());
			cv.put(NOME, empresa.getNome());
			cv.put(TIPO_EMPRESA, empresa.getTipo_empresa());
			cv.put(RAMO_EMPRESA, empresa.getRamo_empresa());			
			cv.put(STATUS, empresa.getStatus());
			cv.put(DT_ALT,empresa.getDt_alt());

			// CONFLICT_IGNORE keeps the existing row when the id is already present, so
			// re-inserting a company never updates its fields; to replace a row it has to be
			// deleted first.
			db.insertWithOnConflict(TABELA,null,cv,SQLiteDatabase.CONFLICT_IGNORE);

		} catch (Exception e) {
			e.printStackTrace();
		}/*fim do catch*/
	}/*fim do metodo*/

	public void close() {

		if (db != null) {
			db.close();
		}
	}/*fim do metodo*/

}/*fim da classe*/
