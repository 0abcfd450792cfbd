/*
 * Checks under Robolectric the rules the screens and helpers rely on. These cover company search
 * filtering, and the icon and text each company type shows on the detail screen, the list row and
 * the legend dialog. They also cover the recipe form's checks and ingredient list, and the date,
 * accent, screen and font helpers of utilsData. Each test builds its own activities or adapters
 * from the application context. The asynchronous filter is awaited through filtrar, and Espera
 * lets pending UI work settle before views are read.
 */
package br.com.syrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;

import br.com.syrenix.activity.MainActivity;
import br.com.syrenix.activity.VerEmpresa;
import br.com.syrenix.adapter.AdapterEmpresas;
import br.com.syrenix.fragment.LegendaEmpresa;
import br.com.syrenix.model.Empresa;
import br.com.syrenix.util.utilsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/** The rules the screens rest on: searches, company types, the send form, the helpers. */
@RunWith(RobolectricTestRunner.class)
public class RegrasTest {

    /**
     * JUnit creates a new test object for each test method, so every test gets this field afresh.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void buscaSemTextoMostraTudoENulaNada() throws Exception {
        // No fragment manager is passed, because this test only filters and counts rows.
        AdapterEmpresas empresas = new AdapterEmpresas(context, Arrays.asList(
                JornadasTest.empresa(1, "Açúcar Doce União", "O"), JornadasTest.empresa(2, "Natureza Viva", "V")), null);
        // A padded, lower-case query still finds "Açúcar Doce União". The filter trims the text,
        // ignores case and matches a word inside the name.
        assertEquals(1, filtrar(empresas, "  união "));
        assertEquals(2, filtrar(empresas, ""));
        // An empty query brings back both rows, but a null one leaves none.
        assertEquals(0, filtrar(empresas, null));
    }

    @Test
    public void cadaTipoDeEmpresaTemSeuIconeESeuTexto() throws Exception {
        // These are parallel arrays indexed by i. The unknown code X expects icon value 0 and an
        // empty text.
        String[] tipos = {"V", "O", "H", "N", "X"};
        int[] icones = {R.drawable.vegicon, R.drawable.vegicon_laranja, R.drawable.vegicon_vermelho, R.drawable.vegicon_azul, 0};
        String[] textos = {"Empresa VEGAN!!!", "alguns produtos VEGAN!!", "histórico de crueldade animal",
                "não informou a origem", ""};
        for (int i = 0; i < tipos.length; i++) {
            Empresa empresa = JornadasTest.empresa(1, "Teste", tipos[i]);
            VerEmpresa ver = Robolectric.buildActivity(VerEmpresa.class,
                    new Intent(context, VerEmpresa.class).putExtra("empresa", empresa)).setup().get();
            assertEquals(icones[i], JornadasTest.icone(ver.getWindow().getDecorView(), R.id.imgVerMarca));
            String tipo = JornadasTest.texto(ver.getWindow().getDecorView(), R.id.txvVerMarcaTipo);
            // contains alone passes for any text when the expected one is empty. The isEmpty
            // comparison makes X also require an empty shown text.
            assertTrue(tipo.contains(textos[i]) && tipo.isEmpty() == textos[i].isEmpty());

            // The row is built with the detail activity and its fragment manager, so it is checked
            // for the same type as the header above.
            AdapterEmpresas adapter = new AdapterEmpresas(ver, Arrays.asList(empresa), ver.getSupportFragmentManager());
            assertEquals(icones[i], JornadasTest.icone(adapter.getView(0, null, null), R.id.imgListTipoEmpresa));

            LegendaEmpresa legenda = LegendaEmpresa.newInstance(empresa);
            legenda.show(ver.getSupportFragmentManager(), "legenda");
            // show commits a fragment transaction, so the looper must settle before getView
            // returns the dialog's view.
            Espera.assentar();
            assertEquals(icones[i], JornadasTest.icone(legenda.getView(), R.id.imgLegendaAlerta));
            String explicacao = JornadasTest.texto(legenda.getView(), R.id.txvLegendaAlerta);
            assertTrue(explicacao.contains(textos[i]) && explicacao.isEmpty() == textos[i].isEmpty());
        }
    }

    @Test
    public void envioRecusaSemNomeOuSemFotoEListaOsIngredientes() throws Exception {
        // Recording the last update as now keeps the start from updating, by the eight-hour rule
        // checked in ServidorTest, so no server is needed.
        context.getSharedPreferences("SyreNix", Context.MODE_PRIVATE).edit()
                .putString("dt_atualizacao", new utilsData().getDataHoraAtual()).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The llAjudas entry brings up the send form used below.
        activity.findViewById(R.id.llAjudas).performClick();
        Espera.assentar();

        // The name is checked before the photo, so with both missing the name message is the one
        // shown.
        activity.findViewById(R.id.btnEnviarReceita).performClick();
        assertEquals("Informe o nome da receita", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edtNomeReceita)).setText("Suco Verde");
        activity.findViewById(R.id.btnEnviarReceita).performClick();
        assertEquals("Escolha uma foto da receita", ShadowToast.getTextOfLatestToast());

        for (String ingrediente : new String[]{"Couve", "Limão", "Gengibre"}) {
            ((EditText) activity.findViewById(R.id.edtIngrediente)).setText(ingrediente);
            activity.findViewById(R.id.btnAddIngrediente).performClick();
        }
        ListView lista = activity.findViewById(R.id.lstIngredientesReceita);
        assertEquals(3, lista.getAdapter().getCount());
        // Deleting row 1 ("Limão") drops the count from 3 to 2 and moves "Gengibre" up to index 1.
        JornadasTest.linha(lista, 1).findViewById(R.id.imgDeletaIngrRecNova).performClick();
        assertEquals(2, lista.getAdapter().getCount());
        // Each row shows the ingredient after a check mark and a space.
        assertEquals("\u2714 Gengibre", JornadasTest.texto(JornadasTest.linha(lista, 1), R.id.txvIngreRecNova));
    }

    @Test
    public void datasEHoras() {
        utilsData util = new utilsData();
        Calendar banco = Calendar.getInstance();
        // Formatting the parsed BD value back gives the same text, so parsing shifts no field.
        banco.setTime(util.StringToDate("2026-03-05 14:30:15", "BD"));
        assertEquals("2026-03-05 14:30:15", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(banco.getTime()));
        Calendar site = Calendar.getInstance();
        // The SITE format accepts the same value wrapped in double quotes. Only its month and
        // second are compared with the BD parse.
        site.setTime(util.StringToDate("\"2026-03-05 14:30:15\"", "SITE"));
        assertEquals(banco.get(Calendar.MONTH), site.get(Calendar.MONTH));
        assertEquals(banco.get(Calendar.SECOND), site.get(Calendar.SECOND));

        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        long agora = System.currentTimeMillis();
        // An update time is old enough only once more than eight hours have passed. One second
        // past eight hours gives true, and one minute short gives false.
        assertTrue(util.comparaDataHora(formato.format(new Date(agora - 8 * 3600000L - 1000))));
        assertFalse(util.comparaDataHora(formato.format(new Date(agora - 8 * 3600000L + 60000))));
        // Text that cannot be parsed gives false instead of an exception.
        assertFalse(util.comparaDataHora("ontem"));
        assertTrue(util.getDataHoraAtual().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));

        // Minutes become zero-padded hours and minutes, so 135 gives 02:15. Hours do not wrap at
        // 24, so 1500 gives 25:00.
        assertEquals("02:15", util.formataMinuto(135));
        assertEquals("25:00", util.formataMinuto(1500));
        assertEquals("", util.retornaEmMinutosProxHor(null));
        String[] hora = util.getHoraAtual().split(":");
        // These are the minutes left until 23:59 from the current hour. The answer may be one less
        // if the minute turns between the two reads.
        int faltam = 23 * 60 + 59 - (60 * Integer.parseInt(hora[0]) + Integer.parseInt(hora[1]));
        String resposta = util.retornaEmMinutosProxHor("23:59");
        assertTrue(resposta.equals(faltam + " minutos") || resposta.equals((faltam - 1) + " minutos"));

        int dia = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Expected: 2 on Saturday, 3 on Sunday and 1 on any other day.
        assertEquals(dia == Calendar.SATURDAY ? 2 : dia == Calendar.SUNDAY ? 3 : 1, util.retDiaSemana());
    }

    @Test
    public void acentosTelaEFonte() {
        // Accents are stripped and the text is upper-cased, so "Ação" becomes "ACAO".
        assertEquals("ACAO PUBLICA E PURE", utilsData.removeAcentos("Ação Pública e purê"));

        assertFalse(utilsData.isTabletDezPolegadas(context));
        RuntimeEnvironment.setQualifiers("xlarge");
        // The application is fetched again after the qualifiers switch to xlarge, and the helper
        // then reports a ten-inch tablet.
        assertTrue(utilsData.isTabletDezPolegadas(RuntimeEnvironment.getApplication()));

        // The activity is built without an empresa extra, since only the orientation calls are
        // exercised.
        VerEmpresa activity = Robolectric.buildActivity(VerEmpresa.class).setup().get();
        utilsData.setOrientacaoHorizontal(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        utilsData.setOrientacaoVertical(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        Typeface fonte = utilsData.getFont(context);
        assertNotEquals(Typeface.DEFAULT, fonte);
    }

    /**
     * Runs the adapter's filter and waits until its completion listener sets the flag, then
     * returns the row count. The flag is a one-element array so the lambda can write it. An
     * adapter that is not Filterable throws ClassCastException.
     */
    static int filtrar(BaseAdapter adapter, CharSequence busca) throws Exception {
        boolean[] pronto = {false};
        ((Filterable) adapter).getFilter().filter(busca, n -> pronto[0] = true);
        Espera.ate(() -> pronto[0]);
        return adapter.getCount();
    }
}
