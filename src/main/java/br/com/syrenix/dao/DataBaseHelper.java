/*
 * Creates and rebuilds the app's SQLite schema: onCreate runs the CREATE scripts passed in by
 * Conexao in order, and onUpgrade, fired when the version given to the constructor rises, drops
 * each table named in tabelas and recreates them, discarding stored data.
 */
package br.com.syrenix.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseHelper extends SQLiteOpenHelper{

	/**
	 * Must name every table the scripts create, or onUpgrade fails when it tries to create a table
	 * that still exists.
	 */
	public static String[] tabelas={
									"aditivos",
									"empresas",
									"tipo_receita",
									"receita",
									"corantes",
									"controla_versao",
									"ingredientes"
	};

	String[] scripts;

	public DataBaseHelper(Context context,String nomeBase, SQLiteDatabase.CursorFactory factory, int version,String[] script) {

		super(context, nomeBase, factory, version);
		this.scripts=script;

	}/*fim do metodo*/

	@Override
	public void onCreate(SQLiteDatabase db) {
		for(int i=0;i<scripts.length;i++)
			db.execSQL(scripts[i]);

	}/*fim do metodo onCreate*/

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// exclui tabelas existentes
		for (int i = 0; i < tabelas.length; i++) {
			Log.e("DROP","DROP TABLE IF EXISTS "+tabelas[i] + " ;");
			db.execSQL("DROP TABLE IF EXISTS "+ tabelas[i] + " ;");
		}

		//cria novamente
		onCreate(db);
	}/*fim do metodo onUpgrade*/

}/*fim da classe*/
