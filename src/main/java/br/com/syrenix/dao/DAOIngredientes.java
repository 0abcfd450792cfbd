/*
 * Writes and reads the ingredientes table over the connection opened in Conexao. Rows are added
 * with conflicts ignored, the whole table can be cleared with deletaIngredientes, and
 * getIngredientes returns every row as an Ingredientes object. Each method prints exceptions and
 * falls back to doing nothing or to an empty list.
 */
package br.com.syrenix.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.syrenix.model.Ingredientes;

import java.util.ArrayList;
import java.util.List;

public class DAOIngredientes extends Conexao {

	private final String TABELA			="ingredientes";
	private final String ID				="id";
	private final String NOME			="nome";
	private final String DESCRICAO		="descricao";
	private final String ALTERNATIVAS	="alternativas";
	private final String UTILIZACAO		="utilizacao";
	private final String VEGAN			="vegan";
	
	public DAOIngredientes(Context context) {
		super(context);
	}

	/*Insercao dos ingredientes */
	public void insereIngrediente(Ingredientes ingredientes){
		try {

			ContentValues cv = new ContentValues();

			cv.put(ID,ingredientes.getId());
			cv.put(NOME, ingredientes.getNome());
			cv.put(DESCRICAO, ingredientes.getDescricao());
			cv.put(ALTERNATIVAS, ingredientes.getAlternativas());
			cv.put(UTILIZACAO, ingredientes.getUtilizacao());
			cv.put(VEGAN,ingredientes.getVegan());

			// A row whose id is already stored is skipped, not replaced, so refreshed data needs
			// deletaIngredientes before the inserts.
			db.insertWithOnConflict(TABELA,null,cv, SQLiteDatabase.CONFLICT_IGNORE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}/*fim do metodo*/
	
	/**
	 * Closes the db handle; any later call on this DAO fails inside its catch block and returns
	 * its default.
	 */
	public void close() {

		if (db != null) {
			db.close();
		}
	}/*fim do metodo*/
	
	/* deleta tabela ingredientes */
	public void deletaIngredientes(){
		try{
			
			// A null where clause removes all rows; the schema is untouched.
			db.delete(TABELA,null,null);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}/*fim do metodo*/
	
	/*retorna lista de ingrdientes*/
	public List<Ingredientes> getIngredientes(){
		
		List<Ingredientes> listaIngredientes =new ArrayList<Ingredientes>();
		
		try {
			
			// No order by clause, so the list follows whatever order SQLite returns the rows in.
			String sql=" SELECT * FROM "+TABELA;
			
			Cursor c = db.rawQuery(sql, null);
			
			while(c.moveToNext()){
				
				Ingredientes ingredientes = new Ingredientes();
				
				ingredientes.setId(c.getInt(c.getColumnIndex(ID)));
				ingredientes.setNome(c.getString(c.getColumnIndex(NOME)));
				ingredientes.setDescricao(c.getString(c.getColumnIndex(DESCRICAO)));
				ingredientes.setAlternativas(c.getString(c.getColumnIndex(ALTERNATIVAS)));
				ingredientes.setUtilizacao(c.getString(c.getColumnIndex(UTILIZACAO)));
				ingredientes.setVegan(c.getString(c.getColumnIndex(VEGAN)));
				
				listaIngredientes.add(ingredientes);
				
			}/*fim do while*/
			c.close();
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}/*fim do catch*/
		
		return listaIngredientes;
		
	}/*fim do metodo*/
}/*fim da classe*/
