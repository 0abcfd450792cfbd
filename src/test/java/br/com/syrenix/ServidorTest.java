/*
 * Runs the app's update and recipe sending end to end against a ServidorWs HTTP server built for
 * each test with port 0 from a folder of files. @Before publishes the server's address in the
 * syrenix.servidor system property, and @After stops the current server and clears the property.
 * Starts go through iniciar, which builds MainActivity and lets pending work settle. contagens
 * reads the row count of each table in DataBaseHelper.tabelas. marcarUltimaAtualizacao backdates
 * the stored last update, so a later start updates again.
 */
package br.com.syrenix;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import br.com.syrenix.activity.MainActivity;
import br.com.syrenix.activity.VerReceita;
import br.com.syrenix.dao.DAOControlaVersao;
import br.com.syrenix.dao.DAOEmpresas;
import br.com.syrenix.dao.DAOIngredientes;
import br.com.syrenix.dao.DAOReceitas;
import br.com.syrenix.dao.DataBaseHelper;
import br.com.syrenix.model.DashBoard;
import br.com.syrenix.model.Empresa;
import br.com.syrenix.model.Receita;
import br.com.syrenix.ws.WebService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import servidor.ServidorWs;

/** The update and the sending of a recipe end to end, against the server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ServidorTest {

    Context context = RuntimeEnvironment.getApplication();
    /**
     * trocarServidor replaces this field, so pararServidor stops whichever server is current.
     */
    ServidorWs servidor;

    @Before
    public void iniciarServidor() throws Exception {
        servidor = new ServidorWs(0, new File("stubs/servidor"));
        // The address is set as a system property before any activity is built in the test.
        System.setProperty("syrenix.servidor", servidor.getEndereco());
    }

    @After
    public void pararServidor() {
        servidor.parar();
        // Clearing the property keeps a stopped server's address out of the next test.
        System.clearProperty("syrenix.servidor");
    }

    @Test
    public void primeiroInicioCarregaTudoEDepoisSoOQueMudou() throws Exception {
        // a company that the server has since closed (status 0)
        DAOEmpresas daoEmpresas = new DAOEmpresas(context);
        // The company is inserted before the first start. Its absence from the names below shows
        // that the update removed it.
        daoEmpresas.InsereEmpresa(JornadasTest.empresa(5, "Empresa Encerrada", "V"));
        iniciar();

        // aditivos, empresas, tipo_receita, receita, corantes, controla_versao, ingredientes
        assertArrayEquals(new int[]{3, 4, 3, 2, 2, 1, 3}, contagens());
        // An empty search lists every stored company. The assertion expects four names in
        // alphabetical order.
        List<String> nomes = new ArrayList<>();
        for (Empresa empresa : daoEmpresas.getEmpresas("")) {
            nomes.add(empresa.getNome());
        }
        daoEmpresas.close();
        assertEquals("[Açúcar Doce União, Laboratório Cobaia, Limpeza Sem Resposta, Natureza Viva]", nomes.toString());
        DAOControlaVersao daoControle = new DAOControlaVersao(context);
        // The base date and the app link are expected to match the values the server holds for
        // controla_versao.
        assertEquals("2026-01-10 08:00:00", daoControle.getDtAtualizaBase());
        assertEquals("http://loja.example/syrenix", daoControle.getControlaVersao().getLink_app());
        daoControle.close();

        // nothing newer on the server: the next update reloads nothing
        DAOIngredientes daoIngredientes = new DAOIngredientes(context);
        // Emptying ingredients shows whether the second update refills them. A count of 0 means it
        // did not.
        daoIngredientes.deletaIngredientes();
        daoIngredientes.close();
        List<DashBoard> qtdes = new WebService(context).atualizaBaseLocal("");
        // Index 6 of the returned list is ingredientes, its same position in contagens.
        assertEquals("ingredientes", qtdes.get(6).getNOME_TABELA());
        assertEquals(0, qtdes.get(6).getQt());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's graphics mode
    public void receitaEnviadaChegaAoServidorEVoltaNaAtualizacao() throws Exception {
        MainActivity activity = iniciar();
        // The JPEG file is fed in as the photo the gallery returns.
        preencherReceita(activity, new FileInputStream("stubs/servidor/fotos/receita_1.jpg"));

        activity.findViewById(R.id.btnEnviarReceita).performClick();
        // The send has to finish before the toast is read.
        Espera.assentar();
        assertEquals("Receita enviada", ShadowToast.getTextOfLatestToast());

        // the server's base date moved on: the next update brings the recipe down
        new WebService(context).atualizaBaseLocal("");
        DAOReceitas daoReceitas = new DAOReceitas(context);
        // The upper-case query "SUCO" finds "Suco Verde".
        Receita nova = daoReceitas.getReceitas("SUCO").get(0);
        daoReceitas.close();
        // Ingredients come back joined by newlines in the order they were added.
        assertEquals("Couve\nLimão", nova.getIngridientes());
        assertEquals("Bata e coe.", nova.getModofazer());
        // Spinner position 0 (Bebidas) was stored as type id 3.
        assertEquals("3", nova.getIdtiporeceita());
        // The stored photo URL is fetched from the server. Its first two bytes must be the JPEG
        // start-of-image marker.
        byte[] jpeg = new URL(nova.getUrlfoto()).openStream().readAllBytes();
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fotoQuadradaSeEnviaESemServidorOEnvioAvisaAFalha() throws Exception {
        MainActivity activity = iniciar();
        // square, and already the size it is sent in
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The NATIVE graphics mode on this test lets Bitmap.compress write real JPEG bytes from
        // the blank bitmap.
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        preencherReceita(activity, new ByteArrayInputStream(jpeg.toByteArray()));
        activity.findViewById(R.id.btnEnviarReceita).performClick();
        Espera.assentar();
        assertEquals("Receita enviada", ShadowToast.getTextOfLatestToast());

        // After the server stops, the same filled form is sent again.
        servidor.parar();
        activity.findViewById(R.id.btnEnviarReceita).performClick();
        Espera.assentar();
        // The failure message appears, not a validation one, so the name and photo are still set
        // after the first send.
        assertEquals("Não foi possível enviar a receita", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receitaMostraAFotoBaixadaDoServidor() throws Exception {
        iniciar();
        DAOReceitas daoReceitas = new DAOReceitas(context);
        Receita receita = daoReceitas.getReceitas("QUEIJO").get(0);
        daoReceitas.close();

        VerReceita ver = Robolectric.buildActivity(VerReceita.class,
                new Intent(context, VerReceita.class).putExtra("receita", receita)).setup().get();
        Espera.assentar();
        ImageView imagem = ver.findViewById(R.id.imgFotoReceita);
        // The downloaded bitmap is expected to be 160 pixels wide, and the progress view hidden
        // once it loads.
        assertEquals(160, ((BitmapDrawable) imagem.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, ver.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void semServidorOAppSegueComOQueTem() throws Exception {
        iniciar();
        servidor.parar();
        // Nine hours back is past the eight-hour limit, so the next start tries an update against
        // the stopped server.
        marcarUltimaAtualizacao(9);

        MainActivity activity = iniciar();
        // The counts from the first update are unchanged, so the failed update kept the local
        // data.
        assertArrayEquals(new int[]{3, 4, 3, 2, 2, 1, 3}, contagens());
        assertEquals(4, JornadasTest.abrir(activity, R.id.llMarcas, R.id.lstEmpresas).getAdapter().getCount());
    }

    @Test
    public void atualizacaoQueFalhaAMeioSeRepeteNoProximoInicio() throws Exception {
        // a server whose colourants fail to download
        File pasta = Files.createTempDirectory("servidor").toFile();
        new File(pasta, "fotos").mkdir();
        String dados = new String(Files.readAllBytes(Paths.get("stubs/servidor/dados.txt")), UTF_8);
        Files.write(new File(pasta, "dados.txt").toPath(), dados.replace("[corantes]", "[sem_corantes]").getBytes(UTF_8));
        trocarServidor(pasta);
        SharedPreferences pref = context.getSharedPreferences("SyreNix", Context.MODE_PRIVATE);
        iniciar();
        // "0" in atualizacao marks an update that did not finish.
        assertEquals("0", pref.getString("atualizacao", ""));

        // whole again: the next start takes the update up again, colourants and version included
        trocarServidor(new File("stubs/servidor"));
        // The last update is not backdated here. The full counts and the "1" show the unfinished
        // mark alone made this start redo the update.
        iniciar();
        assertArrayEquals(new int[]{3, 4, 3, 2, 2, 1, 3}, contagens());
        assertEquals("1", pref.getString("atualizacao", ""));
    }

    @Test
    public void inicioSoAtualizaNaPrimeiraVezEOitoHorasDepois() throws Exception {
        SharedPreferences pref = context.getSharedPreferences("SyreNix", Context.MODE_PRIVATE);
        iniciar();
        // Each update logs once under the tag Atualizando, so the log count equals the number of
        // updates.
        assertEquals(1, ShadowLog.getLogsForTag("Atualizando").size());
        assertEquals("1", pref.getString("atualizacao", ""));

        // A second start right away adds no update.
        iniciar();
        assertEquals(1, ShadowLog.getLogsForTag("Atualizando").size());

        // Nine hours back passes the eight-hour limit, so this start updates and stores a new
        // date.
        String antiga = marcarUltimaAtualizacao(9);
        iniciar();
        assertEquals(2, ShadowLog.getLogsForTag("Atualizando").size());
        assertNotEquals(antiga, pref.getString("dt_atualizacao", ""));
    }

    /**
     * Builds and starts MainActivity, then waits for queued work such as the start's update to
     * settle.
     */
    MainActivity iniciar() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Espera.assentar();
        return activity;
    }

    /**
     * Stops the current server and starts one on another folder. The property is updated so that
     * later starts reach the new one.
     */
    void trocarServidor(File pasta) throws Exception {
        servidor.parar();
        servidor = new ServidorWs(0, pasta);
        System.setProperty("syrenix.servidor", servidor.getEndereco());
    }

    /**
     * Drives the send form. It opens the form, types the name, two ingredients and the method, and
     * picks the first recipe type. It then answers the photo button's gallery request with a
     * content Uri whose stream is the given photo.
     */
    void preencherReceita(MainActivity activity, InputStream fotoEscolhida) throws Exception {
        activity.findViewById(R.id.llAjudas).performClick();
        Espera.assentar();
        ((EditText) activity.findViewById(R.id.edtNomeReceita)).setText("Suco Verde");
        for (String ingrediente : new String[]{"Couve", "Limão"}) {
            ((EditText) activity.findViewById(R.id.edtIngrediente)).setText(ingrediente);
            activity.findViewById(R.id.btnAddIngrediente).performClick();
        }
        ((EditText) activity.findViewById(R.id.edtModoFazer)).setText("Bata e coe.");
        // the types stored by the update, by description: Bebidas, Doces, Salgados
        Spinner tipos = activity.findViewById(R.id.spnTipoReceita);
        // The spinner holds the types the update stored, so iniciar must have run first.
        assertEquals(3, tipos.getCount());
        tipos.setSelection(0);

        activity.findViewById(R.id.btnFotoReceita).performClick();
        Intent galeria = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The photo button must start an ACTION_GET_CONTENT activity for result.
        assertEquals(Intent.ACTION_GET_CONTENT, galeria.getAction());
        // the gallery hands a content Uri
        Uri foto = Uri.parse("content://media/external/images/media/7");
        // The stream is registered before the result is delivered, so the app can open the Uri
        // when it handles the result.
        shadowOf(context.getContentResolver()).registerInputStream(foto, fotoEscolhida);
        shadowOf(activity).receiveResult(galeria, Activity.RESULT_OK, new Intent().setData(foto));
    }

    /**
     * Writes the time horasAtras hours ago to dt_atualizacao in dd/MM/yyyy HH:mm:ss, and returns
     * that text for comparison.
     */
    String marcarUltimaAtualizacao(int horasAtras) {
        String data = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - horasAtras * 3600000L));
        context.getSharedPreferences("SyreNix", Context.MODE_PRIVATE).edit().putString("dt_atualizacao", data).commit();
        return data;
    }

    /**
     * Counts follow the order of DataBaseHelper.tabelas. That is the order of the expected arrays
     * in the tests.
     */
    int[] contagens() {
        DAOControlaVersao dao = new DAOControlaVersao(context);
        int[] qtdes = new int[DataBaseHelper.tabelas.length];
        for (int i = 0; i < qtdes.length; i++) {
            qtdes[i] = dao.contarRegistrosDashBoard(DataBaseHelper.tabelas[i]);
        }
        dao.close();
        return qtdes;
    }
}
