package br.com.syrenix.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

/**
 * Base of every DAO. Each instance opens its own helper and connection to DBSyreNix, so each DAO
 * should be closed when its work is done.
 */
public class Conexao {

//	pega o nome da base
	private final String NOME_BASE="DBSyreNix";
	
	/**
	 * Raising this number makes DataBaseHelper.onUpgrade drop every table and run the scripts
	 * again, so all stored data is lost and must be loaded anew.
	 */
	private final int VERSAO_BASE=12;
	
	protected DataBaseHelper dbHelper;

	protected SQLiteDatabase db;
	
	/**
	 * Run in this order by onCreate. Every table created here must also be listed in
	 * DataBaseHelper.tabelas, or an upgrade keeps it and its CREATE fails.
	 */
	String[] scripts =new String[]{
			 
			 /*Tabela que armazena o dados dos aditivos */
			 "CREATE TABLE aditivos("
			 +"id int(11) not null,"
			 +"etiqueta varchar(8) ,"
			 +"descricao varchar(200),"
			 +"CONSTRAINT pk_aditivos PRIMARY KEY (id));",
			 
			 /*Tabela que armazena o dados das empresas */
			 "CREATE TABLE empresas("
	        +" id integer PRIMARY KEY ," 
	        +"  nome varchar(80) NOT NULL,"
	        +"  tipo_empresa varchar(1) ,"
	        +"  ramo_empresa varchar(80),"
	        +" status int(1),"
	        +" dt_alt varchar(19) );",
	         
	       	 /*Tabela que contem o tipo das receitas*/
		     "CREATE TABLE tipo_receita("
     		+"id integer integer PRIMARY KEY,"
     		+"descricao varchar(45));",
	         
		    
	       	 /*Tabela que contem as receitas*/
	       	 "CREATE TABLE receita("
	       	+"id integer PRIMARY KEY,"
	       	+"nome varchar(60),"
	       	+"ingridientes varchar(1000),"
	       	+"modo_fazer varchar(2000),"
	       	+"url_foto varchar(100),"
	       	+"id_tipo integer);",
	         
	       	 /*Tabela que contem os corantes*/
	       	 "CREATE TABLE corantes("
	       	+"id integer PRIMARY KEY,"
	       	+"nome varchar(45),"
	       	+"descricao BLOB);",
	         
	       	/*Tabela que contem informacoes referentes ao controle do aplicativo */
	       	 "CREATE TABLE controla_versao("
	       	+" id integer PRIMARY KEY,"
	       	+" versao_software integer,"
	        +" dt_atualiza_base varchar(19),"
	       	+" link_app varchar(200));",
	       	 
	       	/*tabela que controla os ingredientes*/
	       	 "CREATE TABLE ingredientes("
	       	+" id integer PRIMARY KEY,"
	       	+" nome varchar(80),"
	       	+" descricao varchar(500),"
	       	+" alternativas varchar(500),"
	       	+" utilizacao varchar(500),"
	       	+" vegan varchar(1));"
	        
	        
	};


	public Conexao(Context context) {

		/**
		 * Abrindo o banco de dados
		 */

		dbHelper=new DataBaseHelper(context,NOME_BASE,null,VERSAO_BASE,scripts);

	
		try {
		
			/**
			 * Metodo para pegar leitura e gravacao dos dados
			 */
			
			db = dbHelper.getWritableDatabase();
			
						
		
		} /*fim do try*/ catch (Exception e1) {
			
			// On failure db stays null. Later DAO calls then fail inside their own try blocks and
			// return their empty defaults.
			Toast.makeText(context, "N\u00e3o foi poss\u00edvel conectar a base de dados !", Toast.LENGTH_SHORT).show();
					
			
		} /*fim do catch*/
		
	}


	/* METODO PARA FECHAR OS CANAIS DE COMUNICACAO COM O BANCO DE DADOS */
	
	public void fecharConexao (){
		
		if(db != null){
			db.close();
		}
	}
		
} /*fim da classe*/
