/*
 * Shows one detail page chosen by the intent's EXTRA_TEXT: "l0" to "l4" put a string resource and
 * the EXTRA_SUBJECT title into the card, "msg" shows the EXTRA_PACKAGE_NAME text with a clear
 * button, and any other value is loaded as a URL. That last path loads the page only when a
 * network is connected or connecting. Otherwise it shows a blank page and an alert.
 */
package prirotia.app.gageuniversitycollege;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class InfoDetail extends AppCompatActivity {
      LinearLayout linearLayout;
      TextView textView, time,titel;
      RecyclerView recyclerView;
      Button button;
      CardView cardView;
      ImageView imageView;
      String sm;
      String name;
      String msg;
      WebView webView;
      ProgressBar progressBar;
      ConnectivityManager connectivityManager;
      NetworkInfo networkInfo;

      @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_detail);

        Toolbar toolbar = findViewById(R.id.toolbar11);
        recyclerView=findViewById(R.id.list);
        linearLayout=findViewById(R.id.lin);
        button=findViewById(R.id.delete);
        textView=findViewById(R.id.textView);
        imageView=findViewById(R.id.img);
        titel=findViewById(R.id.titel);
        time=findViewById(R.id.date);
        time.setVisibility(View.GONE);
        progressBar=findViewById(R.id.progress) ;

        webView=findViewById(R.id.webs);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings=webView.getSettings();
        // Built-in zoom with hidden controls allows pinch zoom without on-screen buttons, and wide
        // viewport with overview mode opens a page zoomed out to the screen width.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        cardView=findViewById(R.id.recycler_item);
        toolbar.setTitle("Gage University ");
        setSupportActionBar(toolbar);

          Intent intent = getIntent();
           sm = intent.getStringExtra(Intent.EXTRA_TEXT);
          name = intent.getStringExtra(Intent.EXTRA_SUBJECT);
          msg = intent.getStringExtra(Intent.EXTRA_PACKAGE_NAME);

          toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
          button.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {

                  textView.setText("");
              }
          });
// The literal comes first, so a missing EXTRA_TEXT (null) fails each test without throwing; Info's
// third row, for example, sends "l2" and gets the Conception text.
if("l0".equals(sm)){

    toolbar.setTitle(name);
    titel.setText(name);
    textView.setText(R.string.about);
    webView.setVisibility(View.GONE);


}else if ("l1".equals(sm)){

    toolbar.setTitle(name);
    titel.setText(name);
    webView.setVisibility(View.GONE);
    textView.setText(R.string.mission);

    }else if ("l2".equals(sm)) {

    toolbar.setTitle(name);
    titel.setText(name);
    webView.setVisibility(View.GONE);
    textView.setText(R.string.Conception);

    }else if ("l3".equals(sm)) {

    toolbar.setTitle(name);
    titel.setText(name);
    webView.setVisibility(View.GONE);
    textView.setText(R.string.birth);

    }else if ("l4".equals(sm)) {

    toolbar.setTitle(name);
    titel.setText(name);
    webView.setVisibility(View.GONE);
    textView.setText(R.string.growth);

    }
    else if ("msg".equals(sm)) {

          toolbar.setTitle("New massage ");
          titel.setText("New massage From GAGE");
          webView.setVisibility(View.GONE);
          // Only this mode shows the delete button, whose listener empties the message text.
          button.setVisibility(View.VISIBLE);
          textView.setText(msg);

    }else{

          // Anything else is treated as a URL to show in the web view
          webView.setVisibility(View.VISIBLE);
          progressBar.setVisibility(View.VISIBLE);
          // The card used by the text modes is hidden so the web view has the screen.
          cardView.setVisibility(View.GONE);
          if (checkMyConnection()) {

          // The progress callback is attached before loadUrl so the bar gets updates from the
          // start of the load.
          WebViewLoadFunction();

              webView.loadUrl(sm);

          }else {

              webView.loadUrl("about:blank");
              AlertDialog alertDialog = new AlertDialog.Builder(this).create();
              alertDialog.setTitle("Internet Not working ");
              alertDialog.setMessage("Check your Internet Connection Or Wifi and try Again.");
              alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Try Again",  new DialogInterface.OnClickListener() {

                  // The empty listener still closes the alert, since AlertDialog buttons dismiss
                  // it after their listener runs; nothing is reloaded.
                  public void onClick(DialogInterface dialog, int which) {

                  }
              });
              alertDialog.show();
              // getButton returns the button only after show() has built the dialog, so the colour
              // is set afterwards.
              alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(Color.DKGRAY);

          }

    }

}

    /**
     * Installs a chrome client that copies each load progress value, 0 to 100, into the progress
     * bar.
     */
    public void WebViewLoadFunction() {

    webView.setWebChromeClient(new WebChromeClient() {

        public void onProgressChanged(WebView view, int newProgress) {

            progressBar.setProgress(newProgress);

        }
    });
}
    private boolean checkMyConnection(){

        connectivityManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        networkInfo=connectivityManager.getActiveNetworkInfo();


        // A null from getActiveNetworkInfo means no active network and gives false; a link still
        // being set up counts as available.
        return  networkInfo !=null  && networkInfo.isConnectedOrConnecting();
    }

}
