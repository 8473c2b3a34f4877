package com.DRANEZA.elsalvador.Main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.DRANEZA.elsalvador.R;

import java.util.Arrays;

/**
 * Shows the web site of the source named by the extra "nombre", from the list given by "tipo"
 * (0 generales, 1 deportes, 2 sociales). Each list's *_urls array is in the order of its names.
 */
public class WebViewActivity extends Activity {

    /**
     * Both tables are indexed by tipo, and each names array must keep the order of its urls array.
     */
    private static final int[] NOMBRES = {R.array.generales, R.array.deportes, R.array.sociales};
    private static final int[] URLS = {R.array.generales_urls, R.array.deportes_urls, R.array.sociales_urls};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String nombre = getIntent().getStringExtra("nombre");
        // A missing tipo reads as 0, generales.
        int tipo = getIntent().getIntExtra("tipo", 0);
        // The name's place in its list picks the url at the same place in the matching urls array.
        int index = Arrays.asList(getResources().getStringArray(NOMBRES[tipo])).indexOf(nombre);
        setTitle(nombre);

        WebView webView = new WebView(this);
        // Links stay inside this screen instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getResources().getStringArray(URLS[tipo])[index]);
    }
}
