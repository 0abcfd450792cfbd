package br.com.syrenix.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.syrenix.model.Receita;
import br.com.syrenix.model.TipoReceita;

import java.util.ArrayList;
import java.util.List;

public class DAOReceitas extends Conexao {

	private final String TABELA					="receita";
	private final String TABELA_TIPO			="tipo_receita";
	/**
	 * Both tables name their key "id". TIPOID and ID differ only by the table they are used with.
	 */
	private final String TIPOID					="id";
	private final String TIPODESCRICAO			="descricao";
	private final String ID						="id";
	private final String NOME					="nome";
	private final String INGRIDIENTES			="ingridientes";
	private final String MODOFAZER				="modo_fazer";
	private final String URLFOTO				="url_foto";
	private final String IDTIPORECEITA			="id_tipo";

	public DAOReceitas(Context context) {
		super(context);
	}

	/* insercao do tipo das receitas */
	public void InsereTipoReceita(TipoReceita tipoReceita){
		try {
			ContentValues cv = new ContentValues();

			cv.put(TIPOID,tipoReceita.getId());
			cv.put(TIPODESCRICAO,tipoReceita.getDescricao());

			// A repeated id makes insert return -1 without throwing. Check with
			// verificaExistenciaTipoReceita first.
			db.insert(TABELA_TIPO,null,cv);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}/*fim do metodo*/

	/* insercao das receitas */
	public void InsereReceita(Receita receita){
		try{
			ContentValues cv = new ContentValues();

			cv.put(ID,receita.getId());
			cv.put(NOME,receita.getNome());
			cv.put(INGRIDIENTES,receita.getIngridientes());
			cv.put(MODOFAZER,receita.getModofazer());
			cv.put(URLFOTO,receita.getUrlfoto());
			cv.put(IDTIPORECEITA,receita.getIdtiporeceita());

			// Same duplicate rule: an existing id leaves the stored recipe unchanged.
			db.insert(TABELA,null,cv);

		}catch (Exception e) {
			e.printStackTrace();
		}
	}/*fim do metodo*/

	public void close() {

		if (db != null) {
			db.close();
		}
	}/*fim do metodo*/

	/*verificao da existencia das receitas ja gravadas na base *
	 * param Objeto de receita
	 **/

	public boolean verificaExistenciaReceita(Receita receita) {
		int existe = 0;
		try {
			// count(*) always yields one row. An error is logged and treated as not found.
			String sql = "select count(*) qt from "+TABELA+" where id="+receita.getId();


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

	}/*fim do metodo boolean*/

	/*verificao da existencia do tipo das receitas ja gravadas na base *
	 * param Objeto de tipo_receita
	 **/

	public boolean verificaExistenciaTipoReceita(TipoReceita tipoReceita) {
		int existe = 0;
		try {
			String sql = "select count(*) qt from "+TABELA_TIPO+" where id="+tipoReceita.getId();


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

	}/*fim do metodo boolean*/

	/*deleta todos as receitas */

	public void delReceitas(){

		try {

			// Clears only receita. tipo_receita keeps its rows, so types survive a reload of
			// recipes.
			String del ="delete from "+TABELA+"";

			db.execSQL(del);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}/*fim do mentodo delReceitas*/
	

	/*retorna a lista de receitas */

	public List<Receita> getReceitas(String Filtro){


		List<Receita> listaReceita=new ArrayList<Receita>();

		try {

			// A non-empty filter becomes %FILTRO% against upper(nome). An empty filter lists all
			// recipes by nome.
			String sql="select * from "+TABELA+" "+((!Filtro.equals(""))?" where upper("+NOME+") like ? ":Filtro)+"" +
					" order by " +NOME;

			/* o filtro vai como parametro para nao ser interpretado como SQL */
			String[] args = (!Filtro.equals("")) ? new String[]{"%" + Filtro.toUpperCase() + "%"} : null;

			Cursor c = db.rawQuery(sql, args);

			while (c.moveToNext()) {

				Receita receita=new Receita();

				receita.setId(c.getInt(c.getColumnIndex(ID)));
				receita.setNome(c.getString(c.getColumnIndex(NOME)));
				receita.setIngridientes(c.getString(c.getColumnIndex(INGRIDIENTES)));
				receita.setModofazer(c.getString(c.getColumnIndex(MODOFAZER)));
				receita.setUrlfoto(c.getString(c.getColumnIndex(URLFOTO)));
				// id_tipo is an integer column but is read as a string here.
				receita.setIdtiporeceita(c.getString(c.getColumnIndex(IDTIPORECEITA)));

				listaReceita.add(receita);

			}
			c.close();

		} catch (Exception e) {
			e.printStackTrace();
		}


		return listaReceita;

	}/*fim do metodo getReceitas*/

	/*retorna a lista dos tipos de receita */

	public List<TipoReceita> getTiposReceita(){

		List<TipoReceita> listaTipo=new ArrayList<TipoReceita>();

		try {

			String sql="select * from "+TABELA_TIPO+" order by "+TIPODESCRICAO;

			Cursor c = db.rawQuery(sql, null);

			while (c.moveToNext()) {

				TipoReceita tipoReceita=new TipoReceita();

				tipoReceita.setId(c.getInt(c.getColumnIndex(TIPOID)));
				tipoReceita.setDescricao(c.getString(c.getColumnIndex(TIPODESCRICAO)));

				listaTipo.add(tipoReceita);

			}
			c.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return listaTipo;

	}/*fim do metodo getTiposReceita*/

}/*fim da classe*/
