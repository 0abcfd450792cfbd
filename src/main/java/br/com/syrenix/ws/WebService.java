/*
 * Keeps a local SQLite copy of the catalogue in step with a remote PHP service and uploads a
 * recipe with its photo. atualizaBaseLocal is the entry point for syncing: it opens every DAO and
 * reads the server's version record with getControlaVersao. If no local version exists, or the
 * local date is older, it fetches companies, additives, recipe types, recipes, ingredients and
 * colourings in that order. Each fetch sends a GET with an "acao" query, reads the body with
 * toString and hands the JSON to a getList method that writes rows through the shared DAO fields.
 * uploadFile stands apart: it shrinks an image, Base64-encodes it and posts it as a form together
 * with the recipe text.
 */
package br.com.syrenix.ws;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;
import android.util.Log;

import br.com.syrenix.dao.DAOAditivos;
import br.com.syrenix.dao.DAOControlaVersao;
import br.com.syrenix.dao.DAOCorantes;
import br.com.syrenix.dao.DAOEmpresas;
import br.com.syrenix.dao.DAOIngredientes;
import br.com.syrenix.dao.DAOReceitas;
import br.com.syrenix.dao.DataBaseHelper;
import br.com.syrenix.model.Aditivos;
import br.com.syrenix.model.ControlaVersao;
import br.com.syrenix.model.Corante;
import br.com.syrenix.model.DashBoard;
import br.com.syrenix.model.Empresa;
import br.com.syrenix.model.Ingredientes;
import br.com.syrenix.model.Receita;
import br.com.syrenix.model.TipoReceita;
import br.com.syrenix.util.utilsData;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebService {
	
	 /**
	  * The DAO fields are assigned only by atualizaBaseLocal and are closed when it ends; the
	  * getList methods and verificaAtualizacaoEmpresas read them, so calling those directly on a
	  * fresh instance finds them null.
	  */
	 DAOAditivos daoAditivos;
	 DAOReceitas daoReceitas;
	 DAOEmpresas daoEmpresas;
	 DAOControlaVersao daoControlaVersao;
	 DAOCorantes daoCorantes;
	 DAOIngredientes daoIngredientes; 
	 /**
	  * Parses the date strings compared during syncing, using the format keys "BD" for local
	  * values and "SITE" for the company date from the server.
	  */
	 utilsData utilData;
	
    /**
     * Used both to URL-encode the query values and as the charset of the upload form entity.
     */
    String CHARSET = "UTF-8";
    // the server's base address comes from the syrenix.servidor setting, if given
    String URL_BASE = System.getProperty("syrenix.servidor", "http://ws.servidor.example");
    /**
     * Both endpoints are built from URL_BASE when the instance is constructed, so changing the
     * property afterwards does not affect an existing instance.
     */
    String URL_SERVIDOR = URL_BASE + "/cliente_ws.php";
    String URL_SERVIDOR_img = URL_BASE + "/upload_img.php";
    
	Context context;
	
	/**
	 * Only stores the context; the DAOs that need it are created later by atualizaBaseLocal.
	 */
	public WebService(Context context){
		this.context = context;
	}
	
	/**
	 * Returns one DashBoard per table in DataBaseHelper.tabelas with its row count, or null when
	 * any download or parse step threw an IOException.
	 */
	public List<DashBoard> atualizaBaseLocal(String URL){
		List<DashBoard> listaQtdes = new ArrayList<DashBoard>();
		// false when a download fails: nothing records the new version, and null goes back
		boolean atualizado = true;
		// The DAOs are recreated on every call and closed at the end, so each sync works with its
		// own open set.
		daoAditivos = new DAOAditivos(context);
		daoReceitas = new DAOReceitas(context);
		daoEmpresas = new DAOEmpresas(context);
		daoControlaVersao = new DAOControlaVersao(context);
		daoIngredientes = new DAOIngredientes(context);
		daoCorantes = new DAOCorantes(context);
		utilData = new utilsData();
		
		try{
			// The version record is read first; if this request throws, the catch is reached
			// before any table is touched.
			ControlaVersao controlaVersao = getControlaVersao();
			Log.e("EMPRESAS", String.valueOf(daoControlaVersao.verificaExistenciaVersao()));
			// A result of 0 is treated as a first load: everything is downloaded without comparing
			// dates.
			if(daoControlaVersao.verificaExistenciaVersao() == 0){
					verificaAtualizacaoEmpresas();
					getAditivos();
					getTipoReceita();
					getReceita();
					getIngredientes();
					getCorantes();
					// The version is recorded only after all six downloads have succeeded; an
					// exception in any earlier step jumps to the catch, so the next call sees the
					// old or missing version and tries again.
					daoControlaVersao.insereControleVersao(controlaVersao);
			}else if(controlaVersao != null){
					// When the server record could not be parsed (null), this branch is skipped
					// and the local data is left as it is.
					String controlaVersaoDTDB = daoControlaVersao.getDtAtualizaBase();
					Log.e("EMPRESAS", controlaVersaoDTDB);
					Date dSiteVersao = utilData.StringToDate(controlaVersao.getDt_atualiza_base(), "BD");
					Date dBaseVersao = utilData.StringToDate(controlaVersaoDTDB, "BD");
					// Only a strictly older local date triggers a refresh; equal dates mean the
					// copy is current and nothing is downloaded.
					if(dBaseVersao.before(dSiteVersao)){
						verificaAtualizacaoEmpresas();
						getAditivos();
						getTipoReceita();
						getReceita();
						getIngredientes();
						getCorantes();
						daoControlaVersao.updControlaVersao(controlaVersao);
					}
			}
		}catch(IOException e){
			e.printStackTrace();
			atualizado = false;
		}
		
		// Counts are taken before the DAOs are closed and are gathered even after a failure,
		// though in that case the list is discarded.
		for(int i = 0; i < DataBaseHelper.tabelas.length; i++){
			DashBoard dashBoard = new DashBoard();
			dashBoard.setNOME_TABELA(DataBaseHelper.tabelas[i]);
			dashBoard.setQt(daoControlaVersao.contarRegistrosDashBoard(DataBaseHelper.tabelas[i]));
			listaQtdes.add(dashBoard);
		}
		
		daoAditivos.close();
		daoReceitas.close();
		daoEmpresas.close();
		daoControlaVersao.close();
		daoIngredientes.close();		
		daoCorantes.close();
		return atualizado ? listaQtdes : null;
	}
	
	/**
	 * Returns the raw body of the max_dt_alt_empresa request, the server's latest company change
	 * date as text.
	 */
	public String getMaxDtEmpresa() throws IOException{
		String acao = "max_dt_alt_empresa";
		
	        try {
	            // URLEncoder leaves letters and underscores unchanged, so the query is exactly
	            // "?acao=max_dt_alt_empresa".
	            String query = String.format("?acao=%s",
	                    URLEncoder.encode(acao, CHARSET));

	            URL url = new URL(URL_SERVIDOR + query);
	            HttpURLConnection httpURLConnection = (HttpURLConnection) url
	                    .openConnection();
	            httpURLConnection.setRequestMethod("GET");

	            InputStream is = new BufferedInputStream(
	                    httpURLConnection.getInputStream());
	            String s = toString(is);
	            is.close();
	            httpURLConnection.disconnect();
	            return s;
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	        } catch (MalformedURLException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            throw e;
	        }

	        return null;
		
	}
	
	   /**
	    * Scales bm to exactly newWidth by newHeight, each axis on its own; for example 600x1200 to
	    * 150x300 gives scale factors 0.25 and 0.25.
	    */
	   public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
	        int width = bm.getWidth();
	        
	        int height = bm.getHeight();
	        float scaleWidth = ((float) newWidth) / width;
	        float scaleHeight = ((float) newHeight) / height;
	       
	        Matrix matrix = new Matrix();
	        matrix.postScale(scaleWidth, scaleHeight);
	        // The whole source rectangle is taken, and false means no bilinear filtering while
	        // scaling.
	        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
	        // with nothing to scale, createBitmap hands back bm itself
	        if (resizedBitmap != bm) {
	        	// The source is recycled once a new bitmap exists, so callers must not use bm
	        	// after this call.
	        	bm.recycle();
	        }
	       
	        return resizedBitmap;
	    }
	
	/**
	 * Returns the HTTP status of the upload, or 0 when no response was received.
	 */
	public int uploadFile(String sourceFileUri, String nome, String ingredientes, String modo_fazer, String tipo){
		
		 File f = new File(sourceFileUri);
		    
		 Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
		 
		 int heightBitMap = bitmap.getHeight();
		 int widthBitMap = bitmap.getWidth();
		 
		 // shrink the image according to its orientation before sending it as Base64
		 if (heightBitMap > widthBitMap){
			 // Portrait images become 150 wide by 300 high; a 900x1200 photo is scaled by 1/6
			 // across and 1/4 down, so the aspect ratio is not kept.
			 bitmap = getResizedBitmap(bitmap, 150, 300);
		 }else if (heightBitMap < widthBitMap){
			 // Landscape images become 300x150, and square ones below become 300x300.
			 bitmap = getResizedBitmap(bitmap, 300, 150);
		 }else{
			 bitmap = getResizedBitmap(bitmap, 300, 300);
		 }
		 
		 ByteArrayOutputStream stream = new ByteArrayOutputStream();
		 // Quality 100 is the highest JPEG quality, which makes the Base64 payload the largest.
		 bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		 byte[] byte_arr = stream.toByteArray();
		 // Base64.DEFAULT inserts line breaks into the output; the form encoding below then
		 // percent-encodes them together with the other characters.
		 String image_str = Base64.encodeToString(byte_arr, Base64.DEFAULT);
		    
		    HttpClient client = new DefaultHttpClient();
		    HttpPost post = new HttpPost(URL_SERVIDOR_img);
		    
		    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		    pairs.add(new BasicNameValuePair("image", image_str));
		    pairs.add(new BasicNameValuePair("nome", nome));
		    pairs.add(new BasicNameValuePair("ingredientes", ingredientes));
		    pairs.add(new BasicNameValuePair("modo_fazer", modo_fazer));
		    pairs.add(new BasicNameValuePair("tipo", tipo));

		    // the server's status code; 0 when no answer came
		    int resposta = 0;
		    try {
		    	Log.e("PAIRS",String.valueOf(pairs));
		        // The form fields, including the image text, are URL-encoded with CHARSET into an
		        // application/x-www-form-urlencoded body.
		        post.setEntity(new UrlEncodedFormEntity(pairs, CHARSET));
		        HttpResponse response = client.execute(post);
		        // The status is stored before the body is read, so an exception while reading the
		        // body still returns the real status.
		        resposta = response.getStatusLine().getStatusCode();
		        InputStream is = response.getEntity().getContent();		        
		        Log.e("PAIRS", toString(is));
		        is.close();
		        // writing response to log
		    } catch (UnsupportedEncodingException e) {
		        e.printStackTrace();
		    } catch (ClientProtocolException e) {
		        e.printStackTrace();
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
		    // Placed after the try so the client's connections are shut down on success and on
		    // every caught failure.
		    client.getConnectionManager().shutdown();
			return resposta;
	}
	
	/**
	 * Downloads companies only when the server holds newer changes than the local table.
	 */
	public void verificaAtualizacaoEmpresas() throws IOException{
		String dtAltEmpresa = getMaxDtEmpresa();
		String dtAltEmpresaBD = daoEmpresas.getMaxDtAlt();
		// A null result (encoding or URL error) or an empty body skips company syncing altogether.
		if (dtAltEmpresa != null && !dtAltEmpresa.equals("")){
			// An empty local value means nothing to compare, so the full company list is fetched.
			if (!dtAltEmpresaBD.equals("")){
				Log.e("EMPRESAS", dtAltEmpresa);
				Log.e("EMPRESAS", dtAltEmpresaBD);

				Date dBd = utilData.StringToDate(dtAltEmpresaBD, "BD");
				Date dSite = utilData.StringToDate(dtAltEmpresa, "SITE");
				
				// Refreshes only when the local latest change is strictly earlier than the
				// server's.
				if(dBd.before(dSite)){
					getEmpresas();
					Log.e("EMPRESAS", "atualizado");
				}else{
					Log.e("EMPRESAS", "ja estava atualizado");
				}	
			}else{
				getEmpresas();
			}
			
		}
		
	}
	
	/**
	 * Returns the server's version record, or null when the response lists no entries.
	 */
	public ControlaVersao getControlaVersao() throws IOException {
      
		String acao = "controla_atualizacao";
		ControlaVersao controlaVersao = null;
		
		        try {
		            String query = String.format("?acao=%s",
		                    URLEncoder.encode(acao, CHARSET));

		            URL url = new URL(URL_SERVIDOR + query);
		            HttpURLConnection httpURLConnection = (HttpURLConnection) url
		                    .openConnection();
		            httpURLConnection.setRequestMethod("GET");

		            InputStream is = new BufferedInputStream(
		                    httpURLConnection.getInputStream());
		            String json = toString(is);
		            is.close();
		            httpURLConnection.disconnect();
		            
		            
		            JSONArray jArrayControla;
		            
		            
		               
		                    // Expects a body shaped like {"controles":{"controle":[...]}}, with
		                    // id, versao, dt_atualiza_base and link_app on each entry.
		                    JSONObject jObjControlas = new JSONObject(json);
		                    JSONObject jObjControla = jObjControlas.getJSONObject("controles");
		                    jArrayControla = jObjControla.getJSONArray("controle");
		                    for (int i = 0; i < jArrayControla.length(); i++) {
		                    	// A new object is made for each entry, so with several entries
		                    	// only the last one is returned.
		                    	controlaVersao = new ControlaVersao();
		                        jObjControla = jArrayControla.getJSONObject(i);
		                        controlaVersao.setId(jObjControla.getInt("id"));
		                        controlaVersao.setVersao_software(jObjControla.getInt("versao"));
		                        controlaVersao.setDt_atualiza_base(jObjControla.getString("dt_atualiza_base"));
		                        controlaVersao.setLink_app(jObjControla.getString("link_app"));
		                        
		                    }

		        } catch (UnsupportedEncodingException e) {
		            e.printStackTrace();
		        } catch (MalformedURLException e) {
		            e.printStackTrace();
		        } catch (IOException e) {
		            throw e;
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }

		
		return controlaVersao;
	}
	
	public void getIngredientes() throws IOException{
		String acao = "ingredientes";
		
	        try {
	            String query = String.format("?acao=%s",
	                    URLEncoder.encode(acao, CHARSET));

	            URL url = new URL(URL_SERVIDOR + query);
	            HttpURLConnection httpURLConnection = (HttpURLConnection) url
	                    .openConnection();
	            httpURLConnection.setRequestMethod("GET");

	            InputStream is = new BufferedInputStream(
	                    httpURLConnection.getInputStream());
	            String json = toString(is);
	            is.close();
	            httpURLConnection.disconnect();
	            Log.e("EMPRESAS", json);
	            // Parse or insert failures come back from getListIngredientes as IOException and
	            // pass on to the caller through the catch below.
	            getListIngredientes(json);
	            
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	        } catch (MalformedURLException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            throw e;
	        }
		
	}
	
	/**
	 * Expects {"ingredientes":{"ingrediente":[...]}} and calls insereIngrediente for every entry,
	 * with no existence check before it, unlike the colouring, recipe, type and additive loaders.
	 */
	public void getListIngredientes(String jsonIngredientes) throws IOException{
     
            JSONArray jArrayIngredientes; 
            
            try {
                JSONObject jObjIngredientes = new JSONObject(jsonIngredientes);
                JSONObject jObjTipo = jObjIngredientes.getJSONObject("ingredientes");
                jArrayIngredientes = jObjTipo.getJSONArray("ingrediente");
                  
                for (int i = 0; i < jArrayIngredientes.length(); i++) {
                         
                	  Ingredientes ingredientes = new Ingredientes();
                	  jObjTipo = jArrayIngredientes.getJSONObject(i);
                	  
                	  ingredientes.setId(jObjTipo.getInt("id"));
                	  ingredientes.setNome(jObjTipo.getString("nome"));
                	  ingredientes.setDescricao(jObjTipo.getString("descricao"));
                	  ingredientes.setAlternativas(jObjTipo.getString("alternativas"));
                	  ingredientes.setUtilizacao(jObjTipo.getString("utilizacao"));
                	  ingredientes.setVegan(jObjTipo.getString("vegan"));
                	    
                		daoIngredientes.insereIngrediente(ingredientes);                	  
                           
                	  
                }   
            } catch (Exception e) {
                // Any exception, including JSONException and runtime errors, is turned into an
                // IOException so atualizaBaseLocal aborts the sync; rows written before the
                // failure remain.
                throw new IOException(e);
            }
     
    
		
	}
	
	public void getEmpresas() throws IOException{
		String acao = "empresas";
		
        try {
            String query = String.format("?acao=%s",
                    URLEncoder.encode(acao, CHARSET));

            URL url = new URL(URL_SERVIDOR + query);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url
                    .openConnection();
            httpURLConnection.setRequestMethod("GET");

            InputStream is = new BufferedInputStream(
                    httpURLConnection.getInputStream());
            String json = toString(is);
            is.close();
            httpURLConnection.disconnect();
            getListEmpresas(json);
            
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            throw e;
        }
	}
	
	/**
	 * Expects {"empresas":{"empresa":[...]}} and deletes or inserts each company by its status.
	 */
	public void getListEmpresas(String jsonEmpresas) throws IOException{
     
            JSONArray jArrayEmpresa; 
            
            try {
                JSONObject jObjEmpresa = new JSONObject(jsonEmpresas);
                JSONObject jObjTipo = jObjEmpresa.getJSONObject("empresas");
                jArrayEmpresa = jObjTipo.getJSONArray("empresa");
                  
                for (int i = 0; i < jArrayEmpresa.length(); i++) {
                         
                	  Empresa empresa = new Empresa();
                	  jObjTipo = jArrayEmpresa.getJSONObject(i);
                	  
                	  // The id arrives as a JSON string and is parsed; a non-numeric value throws
                	  // NumberFormatException, which the catch below wraps.
                	  empresa.setId(Integer.parseInt(jObjTipo.getString("id")));
                	  empresa.setNome(jObjTipo.getString("nome"));
                	  empresa.setTipo_empresa(jObjTipo.getString("tipo_empresa"));
                	  empresa.setRamo_empresa(jObjTipo.getString("ramo_empresa"));
                	  empresa.setStatus(jObjTipo.getInt("status"));
                	  empresa.setDt_alt(jObjTipo.getString("dt_alt"));

                	  
                	// Status 0 deletes the company locally; any other value inserts it.
                	if(empresa.getStatus() == 0){
                		daoEmpresas.DeletaEmpresa(empresa);
                	}else{    
                		daoEmpresas.InsereEmpresa(empresa);
                	}
                	  
                	  
                }
            } catch (Exception e) {    
                throw new IOException(e);              
            }
     
    
		
	}
	public void getCorantes() throws IOException{
		String acao = "corante";
		
        try {
            String query = String.format("?acao=%s",
                    URLEncoder.encode(acao, CHARSET));

            URL url = new URL(URL_SERVIDOR + query);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url
                    .openConnection();
            httpURLConnection.setRequestMethod("GET");

            InputStream is = new BufferedInputStream(
                    httpURLConnection.getInputStream());
            String json = toString(is);
            is.close();
            httpURLConnection.disconnect();
            getListCorantes(json);
            
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            throw e;
        }
		
	}
	
	/**
	 * Expects {"corantes":{"corante":[...]}}; colourings already present are left unchanged and
	 * only missing ones are inserted.
	 */
	public void getListCorantes(String jsonCorantes) throws IOException{
     
            JSONArray jArrayCorante; 
            
            try {
                JSONObject jObjCorante = new JSONObject(jsonCorantes);
                JSONObject jObjTipo = jObjCorante.getJSONObject("corantes");
                jArrayCorante = jObjTipo.getJSONArray("corante");
                  
                for (int i = 0; i < jArrayCorante.length(); i++) {
                         
                	  Corante corante = new Corante();
                	  jObjTipo = jArrayCorante.getJSONObject(i);
                	  
                	  corante.setId(Integer.parseInt(jObjTipo.getString("id")));
                	  corante.setNome(jObjTipo.getString("nome"));
                	  corante.setDescricao(jObjTipo.getString("descricao"));
                	  
                	if(daoCorantes.verificaExistenciaCorante(corante) == false){
                		daoCorantes.InsereCorante(corante);
                	}
                	  
                	  
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
     
    
		
	}
	
	/**
	 * Unlike the other fetchers this has no try, so encoding and URL errors also propagate as
	 * IOException, which makes atualizaBaseLocal stop.
	 */
	public void getAditivos() throws IOException{
		String acao = "aditivos";	
        String query = String.format("?acao=%s",
                URLEncoder.encode(acao, CHARSET));

        URL url = new URL(URL_SERVIDOR + query);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url
                .openConnection();
        httpURLConnection.setRequestMethod("GET");

        InputStream is = new BufferedInputStream(
                httpURLConnection.getInputStream());
        String json = toString(is);
        Log.e("JSON" , json);
        is.close();
        httpURLConnection.disconnect();
        // getListAditivos reports bad JSON by returning false instead of throwing, so the false is
        // turned into an IOException here to abort the sync like the other loaders.
        if (!getListAditivos(json)) {
        	throw new IOException("aditivos: resposta invalida");
        }
	        
    	
	}
	
	
	public void getReceita() throws IOException{
		String acao = "receitas";
		
        try {
            String query = String.format("?acao=%s",
                    URLEncoder.encode(acao, CHARSET));

            URL url = new URL(URL_SERVIDOR + query);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url
                    .openConnection();
            httpURLConnection.setRequestMethod("GET");

            InputStream is = new BufferedInputStream(
                    httpURLConnection.getInputStream());
            String json = toString(is);
            Log.e("JSON" , json);
            is.close();
            httpURLConnection.disconnect();
            getListReceitas(json);
            
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            throw e;
        }
		
	}
	
	/**
	 * Expects {"receitas":{"receita":[...]}} and inserts only recipes not already stored.
	 */
	public void getListReceitas(String jsonReceitas) throws IOException{
         
            JSONArray jArrayReceita; 
            
            try {
                JSONObject jObjReceita = new JSONObject(jsonReceitas);
                JSONObject jObjTipo = jObjReceita.getJSONObject("receitas");
                jArrayReceita = jObjTipo.getJSONArray("receita");
                  
                for (int i = 0; i < jArrayReceita.length(); i++) {
                      
                	  Receita receita = new Receita();
                	  jObjTipo = jArrayReceita.getJSONObject(i);
                	  
                	  receita.setId(Integer.parseInt(jObjTipo.getString("id")));
                	  receita.setNome(jObjTipo.getString("nome"));
                	  receita.setIngridientes(jObjTipo.getString("ingridientes"));
                	  receita.setModofazer(jObjTipo.getString("modo_fazer"));
                	  receita.setUrlfoto(jObjTipo.getString("url_foto"));
                	  // The type reference is kept as the string received under "id_tipo".
                	  receita.setIdtiporeceita(jObjTipo.getString("id_tipo"));
                	  
                	  if(daoReceitas.verificaExistenciaReceita(receita) == false){
                         	daoReceitas.InsereReceita(receita);
                	  }
                	  
                	  
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
     
    
		
	}
	
	public void getTipoReceita() throws IOException{
		String acao = "tipo_receitas";
		
        try {
            String query = String.format("?acao=%s",
                    URLEncoder.encode(acao, CHARSET));

            URL url = new URL(URL_SERVIDOR + query);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url
                    .openConnection();
            httpURLConnection.setRequestMethod("GET");

            InputStream is = new BufferedInputStream(
                    httpURLConnection.getInputStream());
            String json = toString(is);
            Log.e("JSON" , json);
            is.close();
            httpURLConnection.disconnect();
            getListTipoReceita(json);
            
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            throw e;
        }
		
	}
	
	/**
	 * Expects {"tipo_receitas":{"tipo_receita":[...]}} and inserts only types not already stored.
	 */
	public void getListTipoReceita(String jsonTipoReceita) throws IOException{
            JSONArray jArrayTipoReceita; 
            
            try {
                JSONObject jObjTipoReceita = new JSONObject(jsonTipoReceita);
                JSONObject jObjTipo = jObjTipoReceita.getJSONObject("tipo_receitas");
                jArrayTipoReceita = jObjTipo.getJSONArray("tipo_receita");
                  
                for (int i = 0; i < jArrayTipoReceita.length(); i++) {
                      
                	  TipoReceita tipoReceita = new TipoReceita();
                	  jObjTipo = jArrayTipoReceita.getJSONObject(i);
                	  
                	  // The id arrives as a string; a non-numeric one becomes an IOException
                	  // through the catch below.
                	  tipoReceita.setId(Integer.parseInt(jObjTipo.getString("id")));
                	  tipoReceita.setDescricao(jObjTipo.getString("descricao"));
                 	  
                	  if(daoReceitas.verificaExistenciaTipoReceita(tipoReceita) == false){
                         	daoReceitas.InsereTipoReceita(tipoReceita);
                	  }
                		                	  
                	  
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
     
    
		
	}
	
	/**
	 * Returns true only when the whole additive array was read; a JSONException yields false.
	 */
	public boolean getListAditivos(String jsonAditivos){
		
		JSONArray jsonArray;
		boolean atualizado = false;
		
		try
        {

			JSONObject jObjAditivos = new JSONObject(jsonAditivos);
            JSONObject jObjTipo = jObjAditivos.getJSONObject("aditivos");
			jsonArray = jObjTipo.getJSONArray("aditivo");
		
			for(int i = 0; i < jsonArray.length(); i++)
			{
				Aditivos aditivos = new Aditivos();
                JSONObject jsonAditivo = jsonArray.getJSONObject(i);

                // Each entry needs id, etiqueta and descricao; a missing key throws JSONException
                // and ends the loop.
                aditivos.setId(jsonAditivo.getInt("id"));
                aditivos.setEtiqueta(jsonAditivo.getString("etiqueta"));
                aditivos.setDescricao(jsonAditivo.getString("descricao"));
                		
                // Existing additives are not updated; only absent ones are inserted.
                if(daoAditivos.verificaExistenciaAditivo(aditivos) == false){
                	daoAditivos.insereAditivo(aditivos);
                }
			}

			// Reached only after every element was processed, so a partial pass returns false
			// while its inserted rows stay.
			atualizado = true;
		}catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		return atualizado;
		
	}
	
	/**
	 * Reads the stream to its end in 1024-byte chunks and returns it as one String; the caller
	 * closes the stream.
	 */
	private String toString(InputStream is) throws IOException {
        byte[] bytes = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int lidos;
        // read returns -1 at end of stream, which ends the loop; with a non-empty buffer it does
        // not return 0.
        while ((lidos = is.read(bytes)) > 0) {
            baos.write(bytes, 0, lidos);
        }

        // The bytes are decoded with the platform default charset, not with CHARSET.
        return new String(baos.toByteArray());
    }
    
}
