/*
 * Shows a fixed list of six college topics and routes taps on them. A tap on one of the first five
 * opens InfoDetail with the key "l" plus the row position and the topic title. The sixth opens a
 * dialog of four web destinations, and each of those opens InfoDetail with an address to load.
 * Both lists detect taps the same way: each intercepted touch goes to a gesture detector that
 * reports only single taps, and the touched row is turned into its adapter position.
 */
package prirotia.app.gageuniversitycollege;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class Info extends AppCompatActivity {
    RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * Row titles in display order; their indexes are the positions the tap handler sends on, so
     * reordering rows changes which detail text each row opens.
     */
    ArrayList<String> card;
    private ArrayList linkNames;
    SharedPreferences sharedPreference;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);

        recyclerView=findViewById(R.id.recycler_view);

        toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        card=new ArrayList<>();
        card.add("About Gage College");
        card.add("Mission and Vision");
        card.add("Conception year");
        card.add("Age of Birth");
        card.add("Age of Growth");
        card.add("Website Links");


     Adapter2 adapter=new Adapter2(card);

     recyclerView.setAdapter(adapter);

      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
           finish();
          }
      });

      recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
       // The detector's listener returns true only from onSingleTapUp, so onTouchEvent reports
       // true for a finished tap and false for drags and flings, which keeps scrolling from
       // opening rows.
       GestureDetector gestureDetector=new GestureDetector(getApplicationContext(),
               new GestureDetector.SimpleOnGestureListener(){
         @Override
          public boolean onSingleTapUp(MotionEvent e) {
             return true;
          }
      });
          @Override
          public boolean onInterceptTouchEvent( RecyclerView recyclerView,  MotionEvent motionEvent) {

            View child=recyclerView.findChildViewUnder(motionEvent.getX(),motionEvent.getY());
            // Every intercepted event passes through the detector, but only the tap-up that ends a
            // single tap succeeds; child is null when the touch lands between rows.
            if(child!=null && gestureDetector.onTouchEvent(motionEvent)){
                int pos=recyclerView.getChildAdapterPosition(child);

                // Position 5 is the Website Links row, which opens the link dialog instead of a
                // detail screen.
                if(pos==5){
                    showLinkDialog();
                }else{
                    Intent intent=new Intent(Info.this,InfoDetail.class);
                    // The key is built from the position, e.g. a tap on position 2 (Conception
                    // year) sends "l2", and the row title goes along as the subject for the detail
                    // screen's toolbar and heading.
                    intent.putExtra(Intent.EXTRA_TEXT, "l"+pos);
                    intent.putExtra(Intent.EXTRA_SUBJECT,card.get(pos));
                    startActivity(intent);


                }


                    }
            // Returning false never takes over the gesture, so the list still scrolls normally.
            return false;
          }

          @Override
          public void onTouchEvent( RecyclerView recyclerView,  MotionEvent motionEvent) {

          }

          @Override
          public void onRequestDisallowInterceptTouchEvent(boolean b) {

          }
      });

    }
    /**
     * Builds and shows a dialog listing website destinations; a tap on a row starts InfoDetail
     * with that destination in EXTRA_TEXT and no subject, then cancels the dialog. A new dialog
     * and list are built on each call.
     */
    private void showLinkDialog() {

        View dialoglayout = View.inflate(this, R.layout.program_dialog, null);
             final Dialog dialog = new Dialog(this,
                R.style.DialogStyle);
        // The title feature must be requested before setContentView, since Android refuses window
        // feature requests once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialoglayout);
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);

        TextView textView = dialog.findViewById(R.id.tex);
        textView.setText("Website Link ");

        RecyclerView linkView= dialog.findViewById(R.id.list);

        linkView.setHasFixedSize(true);
        linkView.setLayoutManager(new GridLayoutManager(this, 1));

        linkNames=new ArrayList();
        linkNames.add("Home");
        linkNames.add("E-Learning Portal");
        linkNames.add("MS E-Library");
        linkNames.add("Other");

        sharedPreferences=  PreferenceManager.getDefaultSharedPreferences(this);


        Adapter2 adapters=new Adapter2(linkNames);

        linkView.setAdapter(adapters);

           linkView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(Info.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childview = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childview != null && gestureDetector.onTouchEvent(e)) {

                    int pos = recyclerView.getChildAdapterPosition(childview);
                    // Rows 0 to 3 match the four names above; a position outside that range, such
                    // as NO_POSITION during a layout change, matches no branch and does nothing.
                    if(pos==0){
                        Intent intent=new Intent(Info.this,InfoDetail.class);
                        intent.putExtra(Intent.EXTRA_TEXT, "http://college.example/");
                        startActivity(intent);
                        // Cancelling right after startActivity means the dialog is gone when the
                        // user returns from the page.
                        dialog.cancel();
                    }

                    if(pos==1){
                        Intent intent=new Intent(Info.this,InfoDetail.class);
                        intent.putExtra(Intent.EXTRA_TEXT, "http://college.example/ElearningPortal");
                        startActivity(intent);
                        dialog.cancel();
                    }
                    if(pos==2){
                        Intent intent=new Intent(Info.this,InfoDetail.class);
                        intent.putExtra(Intent.EXTRA_TEXT, "http://203.0.113.17/lmis/");
                        startActivity(intent);
                        dialog.cancel();
                    }

                    if(pos==3){
                        Intent intent=new Intent(Info.this,InfoDetail.class);
                        intent.putExtra(Intent.EXTRA_TEXT, "http://college.example/");
                        startActivity(intent);
                        dialog.cancel();
                    }

                }
                return  false;
            }
            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

        });

        // The close image is the usual way out, because the key listener below consumes the back
        // key.
        ImageView btnClose = dialog.findViewById(R.id.closeDialogImg);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        // Consume the back key so the dialog is closed only through its close button
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
         // A transparent window background means only the inflated layout's own background is
         // drawn.
         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
