package br.com.syrenix.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import br.com.syrenix.model.ControlaVersao;

public class DAOControlaVersao extends Conexao{

	private final String TABELA 					="controla_versao";
	private final String ID 						="id";
	private final String VERSAO					="versao_software";
	private final String DT_ATUALIZA_BASE 		="dt_atualiza_base";
	private final String LINK_APP 		="link_app";

	public DAOControlaVersao(Context context) {
		super(context);
	}

	public void insereControleVersao(ControlaVersao controlaVersao) {
		try {

			ContentValues cv = new ContentValues();

			cv.put(ID,controlaVersao.getId());
			cv.put(VERSAO, controlaVersao.getVersao_software());
			cv.put(DT_ATUALIZA_BASE, controlaVersao.getDt_atualiza_base());
			cv.put(LINK_APP, controlaVersao.getLink_app());

			db.insert(TABELA, null, cv);

		} catch (Exception e) {
			e.printStackTrace();
		}/*fim do catch*/
	}/*fim do metodo*/

	/* conta os registros de uma tabela para o DashBoard */
	public int contarRegistrosDashBoard(String Tabela){

		int qt=0;

		try {

			// The table name is joined into the SQL text, so pass only names like those in
			// DataBaseHelper.tabelas. An unknown name is logged and the result is 0.
			String sql=  " select count(*) qt from "+Tabela; 

			Cursor c= db.rawQuery(sql, null);
			
			while(c.moveToNext()){
				qt=c.getInt(c.getColumnIndex("qt"));
			}/*fim do while*/
			c.close();

		}/*fim do try*/ catch (Exception e) {
			e.printStackTrace();
		}


		return qt;

	}/*fim do metodo*/
	
	/*retorna a maxima data*/
	
	public String getDtAtualizaBase(){

		String dt="";

		try {

			// MAX compares the stored text, so the newest date is the greatest string only if
			// dates share one fixed-width format. On an empty table one row with NULL comes back,
			// which becomes "".
			String sql="SELECT max("+DT_ATUALIZA_BASE+") dt_atualiza_base FROM "+TABELA+"";


			Cursor c = db.rawQuery(sql, null);

			while (c.moveToNext()) {
				
				if(c.isNull(0)){
					
					dt="";
					
				}else{
					
					Log.e("EMPRESAS1", c.getString(c.getColumnIndex(DT_ATUALIZA_BASE)));
					dt=c.getString(c.getColumnIndex(DT_ATUALIZA_BASE));
					
				}
				
			}/*fim do while */
			c.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return dt;
	}/*fim do metodo */
	
	/*retorna lista de versao*/
	public ControlaVersao getControlaVersao(){

		ControlaVersao controlaVersao=new ControlaVersao();
		
		try {

			String sql="SELECT * FROM "+TABELA+"";
		
			Cursor c = db.rawQuery(sql, null);

			// Only the last row read is kept. An empty table returns a new ControlaVersao holding
			// its default values.
			while (c.moveToNext()) {
				
				controlaVersao.setId(c.getInt(c.getColumnIndex(ID)));
				controlaVersao.setVersao_software(c.getInt(c.getColumnIndex(VERSAO)));
				controlaVersao.setDt_atualiza_base(c.getString(c.getColumnIndex(DT_ATUALIZA_BASE)));
				controlaVersao.setLink_app(c.getString(c.getColumnIndex(LINK_APP)));
	
			}/*fim do while */
			c.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return controlaVersao;
	}/*fim do metodo */

	
	/*verifica se ja existe informaçoes nesta tabela*/
	public int verificaExistenciaVersao(){
		
		int qt=0;
		
		try {
			// Returns 0 both for an empty table and when the query fails.
			String sql="SELECT count(*) qt FROM "+TABELA+"";
		
			Cursor c = db.rawQuery(sql, null);
			while (c.moveToNext()) {
				qt=c.getInt(c.getColumnIndex("qt"));
			}/*fim do while */
			c.close();
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
		}/*fim do cath*/
		
		return qt;
		
	}/*fim do meodo*/
	
	/*update na tabela de controle */
	public void updControlaVersao(ControlaVersao controlaVersao){
		try {

			// No where clause, so every row of controla_versao is changed. On an empty table
			// nothing happens and insereControleVersao has to be used first.
			String sql=""
					+" update controla_versao set"
					+" dt_atualiza_base=?,"
					+" versao_software=?,"
					+" link_app=?";
			
			db.execSQL(sql, new Object[]{controlaVersao.getDt_atualiza_base(),
					controlaVersao.getVersao_software(), controlaVersao.getLink_app()});

		} catch (Exception e) {
			e.printStackTrace();
		}/*fim do catch*/
	}
	
	public void close() {

		if (db != null) {
			db.close();
		}
	}/*fim do metodo*/

}/*fim da classe*/
