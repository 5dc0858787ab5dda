/*
 * Shows a single news or event item, picked by the "id" intent extra, from the Firebase node "gage
 * news" when "inf" is "info" and from "Event" otherwise. A value listener on the whole node reads
 * that child's titel, img, data and time fields into the views and toolbar, and loads the image
 * with Picasso. The progress circle is hidden once the image loads. Swipe refresh and the offline
 * dialog only run a 10-second timer that clears the spinner. onDestroy detaches the listener.
 */
package prirotia.app.gageuniversitycollege;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class Detail extends AppCompatActivity {
   Toolbar toolbar;
   /**
    * Key of the child to show under the chosen node.
    */
   String id;
   TextView data;
   ImageView img;
    TextView titel;
   DatabaseReference file;
   ValueEventListener listener;
   ProgressBar progressBar;
   TextView time;
   /**
    * Only the exact value "info" selects the news node; anything else, including null, selects
    * "Event".
    */
   String inf;
   SwipeRefreshLayout swipeRefresh;
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail);

        id = getIntent().getStringExtra("id");
        inf = getIntent().getStringExtra("inf");

        img = findViewById(R.id.img);
        data = findViewById(R.id.data);
        titel = findViewById(R.id.titel);
        time = findViewById(R.id.date);
        progressBar = findViewById(R.id.progress_circle);

        swipeRefresh = findViewById(R.id.swipe);

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // time() only ever clears the spinner, which is not turned on on this path.
        if (checkMyConnection()) {
            time();
        } else {
            // Offline: the dialog's single button, labelled Cancel, turns the spinner on and
            // starts the 10-second timer.
            AlertDialog dialog= new AlertDialog.Builder(this).create();
            dialog.setTitle("Internet Not working ");
            dialog.setMessage("Check your Internet Connection Or Wifi and try Again.");
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    swipeRefresh.setRefreshing(true);
                    time();
                }
            });
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(Color.BLACK);
            // A snackbar repeats the offline notice behind the dialog.
            Snackbar.make(findViewById(android.R.id.content), "No internet Connection Available ", Snackbar.LENGTH_LONG).show();
        }

        if("info".equals(inf)){
            file = database.getReference("gage news");
        }else{
            file = database.getReference("Event");
        }

        // This fires on every change anywhere under the chosen node, not only for the shown item,
        // until the screen is destroyed.
        listener = file.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // The toolbar is looked up and given its back action only inside onDataChange, so
                // it stays null and cannot navigate back until the first snapshot arrives.
                toolbar = findViewById(R.id.toolbar);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });



                // If id has no child, each value reads as null and the TextViews show empty text.
                String t =  dataSnapshot.child(id).child("titel").getValue(String.class);
                String i =  dataSnapshot.child(id).child("img").getValue(String.class);
                String d =  dataSnapshot.child(id).child("data").getValue(String.class);
                String m =  dataSnapshot.child(id).child("time").getValue(String.class);


                titel.setText(t);
                data.setText(d);
                time.setText(m);
                toolbar.setTitle(t);
                // The image is resized to fit the view, and the launcher drawable is shown on
                // failure. The progress circle is hidden only on success, so it stays visible if
                // loading fails.
                Picasso.with(getApplicationContext()).load(i).fit().error(R.drawable.ic_launcher_background).into(img, new Callback() {
                    @Override
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {

                    }
                });

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }

        });
        // Refresh does not reload anything, since the listener already delivers changes; it only
        // shows the spinner until the timer or the dialog's button runs time().
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(true);
                if (checkMyConnection()) {
                    time();
                } else {
                    androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(Detail.this).create();
                    dialog.setTitle("Internet Not working ");
                    dialog.setMessage("Check your Internet Connection to Get More Info");
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Try Again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            swipeRefresh.setRefreshing(true);
                            time();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener added in onCreate; file is set on both branches there, so it is
        // never null here.
        file.removeEventListener(listener);
    }

    /**
     * Counts down 10000 ms with 50 ms ticks that do nothing; its only effect is stopping the
     * spinner when it finishes.
     */
    public void time() {
        timer = new CountDownTimer(10000, 50) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                swipeRefresh.setRefreshing(false);
            }
        }.start();

    }

    /**
     * Returns false when there is no active network, and true when it is connected or still
     * connecting.
     */
    private boolean checkMyConnection() {
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }
}
