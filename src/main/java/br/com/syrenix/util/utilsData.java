/*
 * Date and time helpers, accent removal, screen-size and orientation helpers, a custom font loader
 * and a WhatsApp share action. Several methods work on "dd/MM/yyyy HH:mm:ss" or "HH:mm" strings
 * built from the current clock, and other methods parse those strings back. Accent removal uses
 * the static PATTERNS array, compiled on first use and matched by index to REPLACES.
 */
package br.com.syrenix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.widget.Toast;

import br.com.syrenix.dao.DAOControlaVersao;
import br.com.syrenix.model.ControlaVersao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class utilsData {

    /**
     * PATTERNS[i] matches the accented forms of REPLACES[i], so the two arrays must keep the same
     * order and length.
     */
    public static String[] REPLACES = {"a", "e", "i", "o", "u", "c"};
    public static Pattern[] PATTERNS = null;

    /**
     * With "BD" the date is taken from characters 0–9 and the time from 11–18; any other format
     * skips one leading character first. Both parts must be in yyyy-MM-dd and HH:mm:ss layout, or
     * a substring or parse call throws.
     */
    public Date StringToDate(String datastr, String Format) {
        String dt = "";
        String hr = "";

        String s = datastr.trim();
        if ("BD".equals(Format)) {
            dt = s.substring(0, 10).trim();
            hr = s.substring(11, 19).trim();
        } else {
            dt = s.substring(1, 11).trim();
            hr = s.substring(12, 20).trim();
        }
        String[] data = dt.split("-");
        String[] hora = hr.split(":");

        // Milliseconds are never set, so they keep the value taken from the current clock.
        Calendar cBD = new GregorianCalendar();
        cBD.set(Calendar.YEAR, Integer.parseInt(data[0]));
        // Calendar months count from zero, so a month written as 05 becomes 4.
        cBD.set(Calendar.MONTH, Integer.parseInt(data[1].trim()) - 1);
        cBD.set(Calendar.DAY_OF_MONTH, Integer.parseInt(data[2].trim()));
        cBD.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hora[0]));
        cBD.set(Calendar.MINUTE, Integer.parseInt(hora[1]));
        cBD.set(Calendar.SECOND, Integer.parseInt(hora[2]));

        return cBD.getTime();
    }

    public String getHoraAtual() {
        SimpleDateFormat dateFormat_hora = new SimpleDateFormat("HH:mm");
        Date data = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(data);
        Date data_atual = cal.getTime();
        return dateFormat_hora.format(data_atual);

    }

    /**
     * Calendar numbers Sunday as 1 through Saturday as 7; this method maps those numbers onto the
     * three period ids.
     */
    public int retDiaSemana() {
        Calendar c = Calendar.getInstance();
        int id_periodo;
        Date data = new Date();
        c.setTime(data);

		/* lista 1 (segunda a sexta-feira),
        2 = (sabado), 3 = DOMINGO */
        if (c.get(Calendar.DAY_OF_WEEK) >= 2
                && c.get(Calendar.DAY_OF_WEEK) <= 6)
            id_periodo = 1;
        else if (c.get(Calendar.DAY_OF_WEEK) == 7)
            id_periodo = 2;
        else
            id_periodo = 3;

        return id_periodo;
    }

    // Formata minutos em horas
    public String formataMinuto(int minutos) {
        // For 135 minutes, 135 % 60 = 15 and 135 / 60 = 2, giving "02:15". Hours are not wrapped
        // at 24, so 1500 gives "25:00".
        int Minutos = 0;
        int Horas = 0;

        Minutos = minutos % 60;
        Horas = minutos / 60;
        String strMinuto = strHorasZero(Minutos);
        String strHoras = strHorasZero(Horas);
        return strHoras + ":" + strMinuto;
    }

    /**
     * Only values below 10 get a leading zero: 3 becomes "03", and 100 stays "100".
     */
    private String strHorasZero(int formato) {
        String novo;
        if (formato < 10)
            novo = "0" + formato;
        else
            novo = String.valueOf(formato);

        return novo;
    }

    /**
     * comparaDataHora parses this output with the same pattern.
     */
    public String getDataHoraAtual() {
        SimpleDateFormat dateFormat_hora = new SimpleDateFormat(
                "dd/MM/yyyy HH:mm:ss");
        Date data = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(data);
        Date data_atual = cal.getTime();
        return dateFormat_hora.format(data_atual);
    }

    public static boolean isTabletDezPolegadas(Context context) {
        // Masks off the screen-size bits, so the result is true only for the extra-large size
        // class.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static void setOrientacaoVertical(Activity context) {
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setOrientacaoHorizontal(Activity context) {
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void compilePatterns() {

        // The array is sized from REPLACES so that the indices line up. Matching ignores case, so
        // capital accented letters are replaced too.
        PATTERNS = new Pattern[REPLACES.length];
        PATTERNS[0] = Pattern.compile("[âãáàä]", Pattern.CASE_INSENSITIVE);
        PATTERNS[1] = Pattern.compile("[éèêë]", Pattern.CASE_INSENSITIVE);
        PATTERNS[2] = Pattern.compile("[íìîï]", Pattern.CASE_INSENSITIVE);
        PATTERNS[3] = Pattern.compile("[óòôõö]", Pattern.CASE_INSENSITIVE);
        PATTERNS[4] = Pattern.compile("[úùûü]", Pattern.CASE_INSENSITIVE);
        PATTERNS[5] = Pattern.compile("[ç]", Pattern.CASE_INSENSITIVE);
    }

    public static String removeAcentos(String text) {
        if (PATTERNS == null) {
            compilePatterns();
        }
        String result = text;
        for (int i = 0; i < PATTERNS.length; i++) {
            Matcher matcher = PATTERNS[i].matcher(result);
            result = matcher.replaceAll(REPLACES[i]);
        }

        // Uppercasing comes after replacement, so the lowercase replacement letters do not matter:
        // "Ação" becomes "Acao", then "ACAO".
        return result.toUpperCase();
    }

    public boolean comparaDataHora(String dataHoraAnterior) {
        boolean resp = false;

        String dateAtual = getDataHoraAtual();

        SimpleDateFormat format = new SimpleDateFormat(
                "dd/MM/yyyy HH:mm:ss");

        try {
            Date d1 = format.parse(dataHoraAnterior);
            Date d2 = format.parse(dateAtual);

            // in milliseconds
            long diff = d2.getTime() - d1.getTime();

            // Integer division by 3,600,000 ms truncates, so 7 h 59 min gives 7 and the result is
            // false; a past time later than now gives a negative value, also false.
            long diffHours = diff / (60 * 60 * 1000);
            if (diffHours >= 8) // oito horas ou mais
                resp = true;

        } catch (Exception e) {
            // Unparsable input only prints the stack trace, and the method returns false.
            e.printStackTrace();
        }

        return resp;
    }


    /**
     * The share text ends with the link from the stored version record. The DAO is closed after
     * either the share or the not-installed toast.
     */
    public static void CompartilharWhats(Context context, String mensagem) {

        DAOControlaVersao daoControlaVersao = new DAOControlaVersao(context);

        ControlaVersao controlaVersao = daoControlaVersao.getControlaVersao();
        PackageManager pm = context.getPackageManager();
        try {

            String text = mensagem + "\n Vegan App, seu aplicativo vegan na plama da mão.\n " + "Baixe gratuitamente o seu "
                    + controlaVersao.getLink_app();
            Intent waIntent = new Intent(
                    Intent.ACTION_SEND);
            waIntent.setType("text/plain");


            // check if WhatsApp was found
            pm.getPackageInfo(
                    "com.whatsapp",
                    PackageManager.GET_META_DATA);
            // This line runs only if the getPackageInfo lookup above did not throw
            // NameNotFoundException, so the intent is aimed straight at that package.
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(waIntent);

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "WhatsApp não instalado",
                    Toast.LENGTH_SHORT).show();
        }

        daoControlaVersao.close();

    }

    public static Typeface getFont(Context context) {
        // A new Typeface is loaded from the fonte.ttf asset on each call.
        return Typeface.createFromAsset(context.getAssets(), "fonte.ttf");
    }

    /**
     * Expects "HH:mm" and returns the minutes from now until that time, e.g. "14:30" at 13:45
     * gives 870 − 825 = 45, "45 minutos". An earlier time gives a negative count, and null gives
     * an empty string.
     */
    public String retornaEmMinutosProxHor(String proxHor) {//proxima hora

        String minutosProx = "";
        if (proxHor != null) {

            String[] hora = proxHor.split(":");

            int MinutosHora = 60 * Integer.parseInt(hora[0]) + Integer.parseInt(hora[1]);

            String horaAtual = getHoraAtual();

            String[] horaA = horaAtual.split(":");

            int MinutosHoraAtual = 60 * Integer.parseInt(horaA[0]) + Integer.parseInt(horaA[1]);

            int MinutosDiferenca = MinutosHora - MinutosHoraAtual;

            minutosProx = String.valueOf(MinutosDiferenca) + " minutos";
        }

        return minutosProx;

    }

}
