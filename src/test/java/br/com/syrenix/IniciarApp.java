package br.com.syrenix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import br.com.syrenix.activity.MainActivity;
import br.com.syrenix.dao.DAOControlaVersao;
import br.com.syrenix.dao.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import servidor.ServidorWs;

/**
 * The start (README), the host's part only: starts the server stand-in, points the app at it,
 * builds MainActivity, lets it settle, prints the app's log and saves the screen to
 * target/tela-inicial.png. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IniciarApp {

    @Test
    public void iniciar() throws Exception {
        ShadowLog.stream = System.out;
        ServidorWs servidor = new ServidorWs(Integer.getInteger("porta", 0), new File("stubs/servidor"));
        System.setProperty("syrenix.servidor", servidor.getEndereco());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Espera.assentar();

        DAOControlaVersao dao = new DAOControlaVersao(activity);
        for (String tabela : DataBaseHelper.tabelas) {
            System.out.println("registros em " + tabela + ": " + dao.contarRegistrosDashBoard(tabela));
        }
        dao.close();

        View tela = activity.getWindow().getDecorView();
        Bitmap imagem = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
        tela.draw(new Canvas(imagem));
        try (FileOutputStream png = new FileOutputStream("target/tela-inicial.png")) {
            imagem.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("tela salva em target/tela-inicial.png");
        servidor.parar();
    }
}
