/*
 * Robolectric tests that drive the app from MainActivity through each Home block: typing searches,
 * opening detail screens and checking share intents, on rows written straight through the DAOs
 * before each test. The helpers at the end wrap the common steps. iniciar builds MainActivity and
 * waits, abrir clicks a block and waits for its list adapter, buscar types and waits for the
 * filtered count, and aberta turns the next started Intent into a running activity. Every wait
 * goes through Espera, because lists are filled by AsyncTasks and filtered off the main thread.
 */
package br.com.syrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.syrenix.activity.MainActivity;
import br.com.syrenix.activity.VerAditivo;
import br.com.syrenix.activity.VerCorante;
import br.com.syrenix.activity.VerEmpresa;
import br.com.syrenix.activity.VerIngrediente;
import br.com.syrenix.activity.VerReceita;
import br.com.syrenix.dao.DAOAditivos;
import br.com.syrenix.dao.DAOControlaVersao;
import br.com.syrenix.dao.DAOCorantes;
import br.com.syrenix.dao.DAOEmpresas;
import br.com.syrenix.dao.DAOIngredientes;
import br.com.syrenix.dao.DAOReceitas;
import br.com.syrenix.fragment.AjudaFragment;
import br.com.syrenix.fragment.HomeFragment;
import br.com.syrenix.fragment.LegendaEmpresa;
import br.com.syrenix.model.Aditivos;
import br.com.syrenix.model.ControlaVersao;
import br.com.syrenix.model.Corante;
import br.com.syrenix.model.Empresa;
import br.com.syrenix.model.Ingredientes;
import br.com.syrenix.model.Receita;
import br.com.syrenix.util.AdMobUtil;
import br.com.syrenix.util.utilsData;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Each screen's work as a user does it, from the Home screen, on rows stored through the DAOs. */
@RunWith(RobolectricTestRunner.class)
public class JornadasTest {

    /**
     * Checked at the end of the shared ingredient text; it reaches the app only through the
     * ControlaVersao row stored in guardarDados.
     */
    static final String LINK = "http://loja.example/syrenix";

    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void guardarDados() {
        // the last update was marked now, so the start does not update
        context.getSharedPreferences("SyreNix", Context.MODE_PRIVATE).edit()
                .putString("dt_atualizacao", new utilsData().getDataHoraAtual()).commit();

        DAOEmpresas daoEmpresas = new DAOEmpresas(context);
        // One company for each tipo_empresa code, V, O, H and N, so each icon can be checked; the
        // loop gives them ids 1 to 4.
        String[][] empresas = {{"Natureza Viva", "V"}, {"Açúcar Doce União", "O"},
                {"Laboratório Cobaia", "H"}, {"Limpeza Sem Resposta", "N"}};
        for (int i = 0; i < empresas.length; i++) {
            daoEmpresas.InsereEmpresa(empresa(i + 1, empresas[i][0], empresas[i][1]));
        }
        daoEmpresas.close();

        DAOIngredientes daoIngredientes = new DAOIngredientes(context);
        daoIngredientes.insereIngrediente(ingrediente(1, "Gelatina", "Colágeno animal.", "Ágar-ágar"));
        daoIngredientes.insereIngrediente(ingrediente(2, "Caseína", "Proteína do leite.", "Proteína de ervilha"));
        daoIngredientes.close();

        DAOAditivos daoAditivos = new DAOAditivos(context);
        daoAditivos.insereAditivo(aditivo(1, "E120", "Carmim, de cochonilha."));
        daoAditivos.insereAditivo(aditivo(2, "E300", "Ácido ascórbico."));
        daoAditivos.close();

        DAOReceitas daoReceitas = new DAOReceitas(context);
        // The recipe test later searches for the first name without its accents.
        daoReceitas.InsereReceita(receita(1, "Pão de Queijo Vegano", "Polvilho, batata", "Asse."));
        daoReceitas.InsereReceita(receita(2, "Brigadeiro de Cacau", "Cacau, açúcar", "Enrole."));
        daoReceitas.close();

        ControlaVersao controle = new ControlaVersao();
        controle.setId(1);
        controle.setDt_atualiza_base("2026-01-10 08:00:00");
        controle.setLink_app(LINK);
        DAOControlaVersao daoControle = new DAOControlaVersao(context);
        daoControle.insereControleVersao(controle);
        daoControle.close();
    }

    @Test
    public void inicioAbreAHomeComSeusSeisBlocos() throws Exception {
        // The launcher Intent for the package must resolve to MainActivity, so the manifest's
        // entry point is checked too.
        Intent lancador = context.getPackageManager().getLaunchIntentForPackage("br.com.syrenix");
        assertEquals(MainActivity.class.getName(), lancador.getComponent().getClassName());

        MainActivity activity = iniciar();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof HomeFragment);
        // The two arrays are parallel: block i must be shown, and its first child must be a
        // TextView reading nomes[i].
        int[] blocos = {R.id.llMarcas, R.id.llIngredientes, R.id.llAditivos, R.id.llReceitas, R.id.llAjudas, R.id.llHelp};
        String[] nomes = {"Marcas", "Ingredientes", "Aditivos", "Receitas", "Enviar receita", "Ajuda"};
        for (int i = 0; i < blocos.length; i++) {
            LinearLayout bloco = activity.findViewById(blocos[i]);
            assertTrue(bloco.isShown());
            assertEquals(nomes[i], ((TextView) bloco.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void marcasBuscaSemAcentoEAbreAEmpresa() throws Exception {
        MainActivity activity = iniciar();
        ListView lista = abrir(activity, R.id.llMarcas, R.id.lstEmpresas);
        // the rows a user sees, below the banner
        Espera.ate(() -> lista.getChildCount() == 4);
        assertEquals(4, lista.getChildCount());

        // "ACUCAR" matches "Açúcar Doce União" only if the filter ignores both case and accents;
        // exactly one row must remain.
        buscar(activity, R.id.edtBuscaEmpresa, lista, "ACUCAR", 1);
        View linha = linha(lista, 0);
        assertEquals("Açúcar Doce União", texto(linha, R.id.txvListNomeEmpresa));
        // Type O maps to the orange icon, both in the row and on the detail screen.
        assertEquals(R.drawable.vegicon_laranja, icone(linha, R.id.imgListTipoEmpresa));

        // Clicking the row container, not the icon, opens the detail screen; the icon opens the
        // legend instead, as the next test shows.
        linha.findViewById(R.id.llRowEmpresa).performClick();
        VerEmpresa ver = aberta(activity, VerEmpresa.class);
        assertEquals("Açúcar Doce União", texto(ver.getWindow().getDecorView(), R.id.txvVerMarcaNome));
        assertEquals(R.drawable.vegicon_laranja, icone(ver.getWindow().getDecorView(), R.id.imgVerMarca));
    }

    @Test
    public void iconeDaEmpresaMostraALegendaQueFecha() throws Exception {
        MainActivity activity = iniciar();
        ListView lista = abrir(activity, R.id.llMarcas, R.id.lstEmpresas);

        // by name: Açúcar..., Laboratório Cobaia, ...
        linha(lista, 1).findViewById(R.id.imgListTipoEmpresa).performClick();
        Espera.assentar();
        // The legend is shown through the FragmentManager under the tag "legenda", so it is looked
        // up by that tag.
        LegendaEmpresa legenda = (LegendaEmpresa) activity.getSupportFragmentManager().findFragmentByTag("legenda");
        Dialog dialogo = legenda.getDialog();
        assertTrue(dialogo.isShowing());
        assertTrue(texto(legenda.getView(), R.id.txvLegendaAlerta).contains("histórico de crueldade animal"));
        // Row 1 is type H, which must use the red icon and the cruelty warning.
        assertEquals(R.drawable.vegicon_vermelho, icone(legenda.getView(), R.id.imgLegendaAlerta));

        legenda.getView().findViewById(R.id.btnSairLegenda).performClick();
        Espera.assentar();
        // The same Dialog object is kept, so its state can be checked after the close button
        // dismissed it.
        assertFalse(dialogo.isShowing());
    }

    @Test
    public void ingredientesBuscaAbreECompartilha() throws Exception {
        // Installing the package first lets the share step start an Intent instead of showing the
        // missing-app toast.
        instalarWhatsApp();
        MainActivity activity = iniciar();
        ListView lista = abrir(activity, R.id.llIngredientes, R.id.lstIngredientes);
        assertEquals(2, lista.getAdapter().getCount());

        // "caseina", without its accent, must find "Caseína".
        buscar(activity, R.id.edtBuscaIngredientes, lista, "caseina", 1);
        linha(lista, 0).findViewById(R.id.llRowIngrediente).performClick();
        VerIngrediente ver = aberta(activity, VerIngrediente.class);
        assertEquals("Proteína de ervilha", texto(ver.getWindow().getDecorView(), R.id.txvAlternativasIngrediente));

        ver.findViewById(R.id.imgCptIngrediente).performClick();
        String enviado = whatsApp(ver);
        // The shared text is name, description and alternatives, one per line, then the link from
        // the control row at the very end.
        assertTrue(enviado.startsWith("Caseína\nProteína do leite.\nProteína de ervilha\n"));
        assertTrue(enviado.endsWith(LINK));
    }

    @Test
    public void aditivosBuscaPelaEtiquetaAbreECompartilha() throws Exception {
        instalarWhatsApp();
        MainActivity activity = iniciar();
        ListView lista = abrir(activity, R.id.llAditivos, R.id.lstAditivos);
        assertEquals(2, lista.getAdapter().getCount());

        // "e3" matches the label E300 regardless of case, leaving only that row.
        buscar(activity, R.id.edtBuscaAditivos, lista, "e3", 1);
        linha(lista, 0).findViewById(R.id.llRowAditivos).performClick();
        VerAditivo ver = aberta(activity, VerAditivo.class);
        assertEquals("Ácido ascórbico.", texto(ver.getWindow().getDecorView(), R.id.txvDescAditivo));

        ver.findViewById(R.id.imgCptAditivos).performClick();
        assertTrue(whatsApp(ver).startsWith("E300\nÁcido ascórbico.\n"));

        // the DAO's own search finds the text at the start of the label too
        DAOAditivos dao = new DAOAditivos(context);
        assertEquals("E300", dao.getListAditivos("e3").get(0).getEtiqueta());
        dao.close();
    }

    @Test
    public void receitasBuscaAbreECompartilha() throws Exception {
        instalarWhatsApp();
        MainActivity activity = iniciar();
        ListView lista = abrir(activity, R.id.llReceitas, R.id.lstReceitas);
        assertEquals(2, lista.getAdapter().getCount());

        // Lowercase, unaccented text must still find "Pão de Queijo Vegano".
        buscar(activity, R.id.edtBuscaReceita, lista, "pao de queijo", 1);
        linha(lista, 0).findViewById(R.id.llRowReceitas).performClick();
        VerReceita ver = aberta(activity, VerReceita.class);
        // Waits again, so any background work VerReceita started, such as an image download, ends
        // before the image and progress bar are checked.
        Espera.assentar();
        View tela = ver.getWindow().getDecorView();
        assertEquals("Polvilho, batata", texto(tela, R.id.txvIngridientes));
        // no photo to download: the layout's image stays and the bar goes
        assertEquals(android.R.drawable.ic_menu_gallery, icone(tela, R.id.imgFotoReceita));
        assertEquals(View.GONE, tela.findViewById(R.id.progress).getVisibility());

        ver.findViewById(R.id.btnCompartilhaReceita).performClick();
        // Recipe share format: name, blank line, the Ingredientes heading with its trailing space,
        // the ingredients, blank line, Modo de Preparo and the method.
        assertTrue(whatsApp(ver).startsWith("Pão de Queijo Vegano\n\nIngredientes \nPolvilho, batata\n\nModo de Preparo\nAsse."));
    }

    @Test
    public void coranteMostraOPassadoEAvisaSemWhatsApp() throws Exception {
        // The colourant is stored and read back, so the screen gets the object the DAO builds and
        // not the one made here.
        DAOCorantes dao = new DAOCorantes(context);
        Corante novo = new Corante();
        novo.setId(1);
        novo.setNome("Urucum");
        novo.setDescricao("Laranja, de sementes.");
        dao.InsereCorante(novo);
        Corante corante = dao.getCorantes("").get(0);
        dao.close();

        VerCorante ver = Robolectric.buildActivity(VerCorante.class,
                new Intent(context, VerCorante.class).putExtra("corante", corante)).setup().get();
        assertEquals("Urucum", texto(ver.getWindow().getDecorView(), R.id.txvCorante));
        assertEquals("Laranja, de sementes.", texto(ver.getWindow().getDecorView(), R.id.txvDescCorante));

        // No package was installed in this test, so sharing must only show the toast.
        ver.findViewById(R.id.imgCptCorante).performClick();
        assertEquals("WhatsApp não instalado", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receitaSemWhatsAppAvisaENadaEnvia() throws Exception {
        // Built in memory and never stored: the detail screen works from the Intent extra alone.
        Receita receita = receita(3, "Suco Verde", "Couve, limão", "Bata.");
        VerReceita ver = Robolectric.buildActivity(VerReceita.class,
                new Intent(context, VerReceita.class).putExtra("receita", receita)).setup().get();
        ver.findViewById(R.id.btnCompartilhaReceita).performClick();
        assertEquals("WhatsApp não instalado", ShadowToast.getTextOfLatestToast());
        // No Intent may be started at all when the app is missing.
        assertEquals(null, shadowOf(ver).getNextStartedActivity());
    }

    @Test
    public void ajudaExplicaOsBlocosEOsIcones() throws Exception {
        MainActivity activity = iniciar();
        // llHelp puts AjudaFragment in the same container in place of Home, so Home's llMarcas can
        // no longer be found.
        activity.findViewById(R.id.llHelp).performClick();
        Espera.assentar();
        AjudaFragment ajuda = (AjudaFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertTrue(ajuda.getView().isShown());
        assertEquals(null, activity.findViewById(R.id.llMarcas));
        // The first help text sits inside the first child group of the layout; this path breaks if
        // that nesting changes.
        TextView explicacao = (TextView) ((ViewGroup) ((ViewGroup) ajuda.getView()).getChildAt(0)).getChildAt(0);
        assertTrue(explicacao.getText().toString().startsWith("Marcas: empresas e se são vegan"));
    }

    @Test
    public void cadaTelaSobreviveQuandoOSistemaARecria() throws Exception {
        // rotation: the system recreates the shown fragment through its no-argument constructor
        int[] blocos = {0, R.id.llMarcas, R.id.llIngredientes, R.id.llAditivos, R.id.llReceitas, R.id.llAjudas};
        for (int bloco : blocos) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            Espera.assentar();
            if (bloco != 0) {
                controller.get().findViewById(bloco).performClick();
                Espera.assentar();
            }
            // Recreation rebuilds the shown fragment through its no-argument constructor; the
            // container must still be shown afterwards for every block.
            controller.recreate();
            Espera.assentar();
            assertTrue(controller.get().findViewById(R.id.container_body).isShown());
        }
    }

    @Test
    public void anunciosNasListasENosDetalhes() throws Exception {
        MainActivity activity = iniciar();
        abrir(activity, R.id.llReceitas, R.id.lstReceitas);
        LinearLayout banner = activity.findViewById(R.id.layoutAdmob);
        // The banner is checked as the first child of layoutAdmob, on a list screen here and on a
        // detail screen below.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        Aditivos aditivo = aditivo(9, "E999", "Teste");
        VerAditivo ver = Robolectric.buildActivity(VerAditivo.class,
                new Intent(context, VerAditivo.class).putExtra("aditivo", aditivo)).setup().get();
        assertTrue(((LinearLayout) ver.findViewById(R.id.layoutAdmob)).getChildAt(0) instanceof AdView);

        // The interstitial calls only have to run without throwing; nothing about them is
        // asserted.
        AdMobUtil.addAdInterstitial(ver);
        AdMobUtil.displayInterstitial();
    }

    MainActivity iniciar() throws Exception {
        // setup runs create, start and resume; the wait then lets any AsyncTasks started during
        // setup finish.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Espera.assentar();
        return activity;
    }

    static ListView abrir(MainActivity activity, int bloco, int idLista) throws Exception {
        activity.findViewById(bloco).performClick();
        // Waits until the ListView exists and its adapter is set, since the fragment assigns the
        // adapter only in onPostExecute, after the DAO query.
        Espera.ate(() -> activity.findViewById(idLista) != null
                && ((ListView) activity.findViewById(idLista)).getAdapter() != null);
        return activity.findViewById(idLista);
    }

    static void buscar(MainActivity activity, int campo, ListView lista, String busca, int achados) throws Exception {
        ((EditText) activity.findViewById(campo)).setText(busca);
        // Filtering runs off the main thread, so the count is polled until it reaches achados; the
        // assert after it makes a timeout fail clearly.
        Espera.ate(() -> lista.getAdapter().getCount() == achados);
        assertEquals(achados, lista.getAdapter().getCount());
    }

    static View linha(ListView lista, int posicao) {
        // Builds a fresh row for the position with no recycled view, so it works whether or not
        // that row is on screen.
        return lista.getAdapter().getView(posicao, null, lista);
    }

    static <T extends Activity> T aberta(Activity activity, Class<T> classe) {
        // Takes the next Intent the activity queued to start, checks its target class, and then
        // really builds that activity from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(classe, intent).setup().get();
    }

    static String texto(View tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    static int icone(View tela, int id) {
        ImageView imagem = tela.findViewById(id);
        // Returns the resource id the drawable was created from, or 0 when the view has none, so
        // icons can be compared by id.
        return imagem.getDrawable() == null ? 0 : shadowOf(imagem.getDrawable()).getCreatedFromResId();
    }

    void instalarWhatsApp() {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registers the package with the shadow package manager so the app's check for the
        // installed app succeeds.
        shadowOf(context.getPackageManager()).installPackage(whatsApp);
    }

    static String whatsApp(Activity activity) {
        // Reads the next started Intent, requires an ACTION_SEND aimed at that package, and
        // returns its EXTRA_TEXT.
        Intent envio = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("com.whatsapp", envio.getPackage());
        return envio.getStringExtra(Intent.EXTRA_TEXT);
    }

    static Empresa empresa(int id, String nome, String tipo) {
        Empresa empresa = new Empresa();
        empresa.setId(id);
        empresa.setNome(nome);
        empresa.setTipo_empresa(tipo);
        empresa.setRamo_empresa("Alimentos");
        // Status 1 keeps the company active; 0 would mark it as removed.
        empresa.setStatus(1);
        empresa.setDt_alt("2026-01-01 10:00:00");
        return empresa;
    }

    static Ingredientes ingrediente(int id, String nome, String descricao, String alternativas) {
        Ingredientes ingrediente = new Ingredientes();
        ingrediente.setId(id);
        ingrediente.setNome(nome);
        ingrediente.setDescricao(descricao);
        ingrediente.setAlternativas(alternativas);
        ingrediente.setUtilizacao("Queijos");
        // Every test ingredient is stored with vegan set to "N".
        ingrediente.setVegan("N");
        return ingrediente;
    }

    static Aditivos aditivo(int id, String etiqueta, String descricao) {
        Aditivos aditivo = new Aditivos();
        aditivo.setId(id);
        aditivo.setEtiqueta(etiqueta);
        aditivo.setDescricao(descricao);
        return aditivo;
    }

    static Receita receita(int id, String nome, String ingredientes, String modoFazer) {
        Receita receita = new Receita();
        receita.setId(id);
        receita.setNome(nome);
        receita.setIngridientes(ingredientes);
        receita.setModofazer(modoFazer);
        // The type id is a String on Receita, so it is set as "1".
        receita.setIdtiporeceita("1");
        return receita;
    }
}
