/*
 * Shows the registration requirements, fees and contact rows for one program and department, taken
 * from the "Program", "Department" and "Num" intent extras. onCreate first fills the list with
 * placeholder rows chosen by program. It then attaches a Firebase value listener at
 * Department/<program>/List/<dep>/regular, and each snapshot rebuilds the six rows from live
 * values. The reg and exs buttons move that listener between the "regular" and "Extension" child
 * paths, with file and listener always holding the current pair so onDestroy can detach it. Swipe
 * refresh only shows a spinner that a 10-second timer clears; the floating icons expand into call
 * and email shortcuts.
 */
package prirotia.app.gageuniversitycollege;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Department extends AppCompatActivity {
    FirebaseDatabase database;
    Toolbar toolbar;
    ListView list;
    /**
     * Wraps the same list object as card, so clearing and refilling card changes the rows once the
     * list is redrawn; each row uses R.id.textView inside row3.
     */
    ArrayAdapter adapter;
    /**
     * Holds exactly six display lines in fixed order: Division, Duration, Monthly, Registration,
     * Email, Phone No.
     */
    private ArrayList card;
    TextView textView;
    TextView textView1;
    TextView textView2;
    MaterialButton reg, exs;
    /**
     * txt to txt5 carry the six field values of the latest snapshot and are overwritten by
     * whichever listener fired last.
     */
    String ms, txt, txt1, txt2, txt3, txt4, txt5, dep, no, program;
    /**
     * file and listener must stay paired: removeEventListener on file only detaches listener if it
     * was registered on that same reference.
     */
    DatabaseReference file;
    ValueEventListener listener;
    CardView cards;
    ImageView fat1, fat2, fat3, fat4;
    /**
     * Matched in onRequestPermissionsResult to recognise the CALL_PHONE request.
     */
    private static final int MAKE_CALL_PERMISSION_REQUEST_CODE = 1;
    /**
     * Index 0 is "Extension" and index 1 is "regular"; both the database path's last segment and
     * the toolbar title read from here.
     */
    private ArrayList div;
    SwipeRefreshLayout swipeRefresh;
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    /**
     * Keeps only the most recently started timer; earlier ones keep running until they finish.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.department);
        database = FirebaseDatabase.getInstance();
        toolbar = findViewById(R.id.toolbar);

        list = findViewById(R.id.list);
        textView = findViewById(R.id.tit);
        textView1 = findViewById(R.id.datas);

        // The toolbar's navigation icon simply closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        reg = findViewById(R.id.reg);
        exs = findViewById(R.id.exs);
        cards = findViewById(R.id.card);

        swipeRefresh = findViewById(R.id.swipe1);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing does not re-query Firebase, because the live listener already pushes
                // changes; time() just clears the spinner after 10 seconds.
                swipeRefresh.setRefreshing(true);
                if (checkConnection()) {
                    time();
                } else {
                    // When offline, the Try Again button restarts the spinner and timer without
                    // checking the connection again.
                    AlertDialog dialog = new AlertDialog.Builder(Department.this).create();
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

        // On first load the spinner is cleared by whichever comes first: the first snapshot or the
        // 10-second timer.
        if (checkConnection()) {
            swipeRefresh.setRefreshing(true);
            time();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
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
            // The dialog's buttons exist only after show(), so the colour is applied afterwards.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(Color.BLACK);
        }


        // Placeholder rows added below stay visible until the first snapshot replaces them.
        card = new ArrayList();

        adapter = new ArrayAdapter(this, R.layout.row3, R.id.textView, card);
        list.setAdapter(adapter);
        textView2 = findViewById(R.id.text2);

        // If an extra is missing it is null, and string concatenation writes "null" into titles
        // and database paths.
        program = getIntent().getStringExtra("Program");
        dep = getIntent().getStringExtra("Department");
        no = getIntent().getStringExtra("Num");

        // The program decides the requirement text and placeholder rows: "TVET" uses ":-" labels,
        // "Degree" and "Distance" share the same text, and any other value, including null, falls
        // to the last branch with a registration of 500.
        if ("TVET".equals(program)) {
            textView.setText("Requirement To Register " + dep);
            textView1.setText("1.Grade 10 Original Certificate & copy" + "\n" + "2.Grade 10 Original Certificate transcript & copy" + "\n" + "3.Other Degree certified students can be apply!!!" + "\n" + "4.2 Photos Size 3x4" +
                    "\n" + "5.Monthly fee and Registration Payment ");
            card.clear();
            card.add("Division:-  ");
            card.add("Duration:-  ");
            card.add("Monthly:-  ");
            card.add("Registration:- 200");
            card.add("Email:- info@campus.example");
            card.add("Phone No:- " + no);
        } else if ("Degree".equals(program)) {
            textView.setText("Requirement To Register " + dep);

            textView1.setText("1. Grade 12 Original Certificate & Copy" + "\n" + "2. Grade 12 - 10 Original Certificate Transcript & Copy" + "\n" + "3. Diploma with \"COC\" Certificate & Copy" + "\n" + "4. Other Degree certified Students Can be Apply!!!" + "\n" + "5. 2 Photos Size 3x4" + "\n"
                    + "6. Monthly fee & Registration Payment");
            card.clear();
            card.add("Division -  ");
            card.add("Duration -  ");
            card.add("Monthly -  ");
            card.add("Registration - 200");
            card.add("Email - info@campus.example");
            card.add("Phone No - " + no);

        } else if ("Distance".equals(program)) {
            textView.setText("Requirement To Register " + dep);
            textView1.setText("1. Grade 12 Original Certificate & Copy" + "\n" + "2. Grade 12 - 10 Original Certificate Transcript & Copy" + "\n" + "3. Diploma with \"COC\" Certificate & Copy" + "\n" + "4. Other Degree certified Students Can be Apply!!!" + "\n" + "5. 2 Photos size 3x4" + "\n"
                    + "6. Monthly fee & Registration Payment");
            card.clear();
            card.add("Division -  ");
            card.add("Duration -  ");
            card.add("Monthly -  ");
            card.add("Registration - 200");
            card.add("Email - info@campus.example");
            card.add("Phone No - " + no);

        } else {
            textView.setText("Requirement To Register " + dep);

            textView1.setText("1. Degree certified " + "\n" + "2. Grade 12 Original Certificate & Copy" + "\n" + "3. Grade 12 - 10 Original Certificate Transcript & Copy" + "\n"
                    + "4. Diploma with \"COC\" Certificate & Copy" + "\n" + "5. 2 Photos Size 3x4" + '\n' + "6. Monthly fee & Registration Payment ");
            card.clear();
            card.add("Division -  ");
            card.add("Duration -  ");
            card.add("Monthly -  ");
            card.add("Registration - 500");
            card.add("Email - info@campus.example");
            card.add("Phone No - " + no);
        }
        div = new ArrayList();
        div.add("Extension");
        div.add("regular");
        // For example, program "Degree" and dep "Accounting" give the title "Degree Accounting
        // regular Program".
        toolbar.setTitle(program + " " + dep + " " + div.get(1) + " Program");

        // With the same example, the path is Department/Degree/List/Accounting/regular; the
        // regular mode is the default.
        file = database.getReference("Department/" + program + "/List/" + dep + "/" + div.get(1));
        // Every snapshot at that path replaces all six rows; a missing child reads as null and
        // shows as, for example, "Division - null".
        listener = file.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                ms = dataSnapshot.getKey();
                card.clear();
                txt = dataSnapshot.child("Division").getValue(String.class);
                txt1 = dataSnapshot.child("Duration").getValue(String.class);
                txt2 = dataSnapshot.child("Monthly").getValue(String.class);
                txt3 = dataSnapshot.child("Registration").getValue(String.class);
                txt4 = dataSnapshot.child("Email").getValue(String.class);
                // This key is lowercase "phone", while the other five keys are capitalised, so it
                // must match the database exactly.
                txt5 = dataSnapshot.child("phone").getValue(String.class);
                card.add("Division - " + txt);
                card.add("Duration - " + txt1);
                card.add("Monthly - " + txt2);
                card.add("Registration - " + txt3);
                card.add("Email - " + txt4);
                card.add("Phone No - " + txt5);
                // Setting the adapter again makes the list redraw with the refilled card contents.
                list.setAdapter(adapter);
                swipeRefresh.setRefreshing(false);
                // Disabling reg marks regular as the current mode; exs keeps whatever state the
                // layout gave it.
                reg.setEnabled(false);
                reg.setBackgroundColor(getResources().getColor(R.color.primaryColor));
            }

            // Read errors are ignored, so the list keeps whatever rows were last shown.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }

        });

        // Choosing a mode moves the listener to that mode's path. Each snapshot then swaps which
        // of reg and exs is enabled and highlighted, so only the other mode's button stays
        // clickable.
        reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old listener must be removed before file is reassigned, otherwise it keeps
                // firing and overwrites card with the other mode's values.
                file.removeEventListener(listener);
                file = database.getReference("Department/" + program + "/List/" + dep + "/" + div.get(1));
                toolbar.setTitle(program + " " + dep + " " + div.get(1) + " Program");
                listener = file.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        ms = dataSnapshot.getKey();
                        card.clear();
                        txt = dataSnapshot.child("Division").getValue(String.class);
                        txt1 = dataSnapshot.child("Duration").getValue(String.class);
                        txt2 = dataSnapshot.child("Monthly").getValue(String.class);
                        txt3 = dataSnapshot.child("Registration").getValue(String.class);
                        txt4 = dataSnapshot.child("Email").getValue(String.class);
                        txt5 = dataSnapshot.child("phone").getValue(String.class);
                        card.add("Division - " + txt);
                        card.add("Duration - " + txt1);
                        card.add("Monthly - " + txt2);
                        card.add("Registration - " + txt3);
                        card.add("Email - " + txt4);
                        card.add("Phone No - " + txt5);
                        // From here on, reg is disabled and exs is enabled and recoloured, so only
                        // the Extension button can be clicked.
                        list.setAdapter(adapter);
                        reg.setEnabled(false);
                        exs.setEnabled(true);
                        exs.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                        reg.setBackgroundColor(getResources().getColor(R.color.primaryColor));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            }
        });
        exs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same swap as reg, but for div index 0, "Extension"; afterwards only reg stays
                // clickable.
                file.removeEventListener(listener);
                file = database.getReference("Department/" + program + "/List/" + dep + "/" + div.get(0));
                toolbar.setTitle(program + " " + dep + " " + div.get(0) + " Program");
                listener = file.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        ms = dataSnapshot.getKey();
                        card.clear();
                        txt = dataSnapshot.child("Division").getValue(String.class);
                        txt1 = dataSnapshot.child("Duration").getValue(String.class);
                        txt2 = dataSnapshot.child("Monthly").getValue(String.class);
                        txt3 = dataSnapshot.child("Registration").getValue(String.class);
                        txt4 = dataSnapshot.child("Email").getValue(String.class);
                        txt5 = dataSnapshot.child("phone").getValue(String.class);
                        card.add("Division - " + txt);
                        card.add("Duration - " + txt1);
                        card.add("Monthly - " + txt2);
                        card.add("Registration - " + txt3);
                        card.add("Email - " + txt4);
                        card.add("Phone No- " + txt5);
                        list.setAdapter(adapter);
                        exs.setEnabled(false);
                        reg.setEnabled(true);
                        reg.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                        exs.setBackgroundColor(getResources().getColor(R.color.primaryColor));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            }
        });
        // fat1 expands the menu by showing fat2 to fat4 and hiding itself; fat4 collapses it back
        // to fat1 alone.
        fat1 = findViewById(R.id.fat1);
        fat2 = findViewById(R.id.fat2);
        fat3 = findViewById(R.id.fat3);
        fat4 = findViewById(R.id.fat4);
        fat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fat2.setVisibility(View.VISIBLE);
                fat3.setVisibility(View.VISIBLE);
                fat4.setVisibility(View.VISIBLE);
                fat1.setVisibility(View.GONE);
            }
        });
        fat4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fat2.setVisibility(View.GONE);
                fat3.setVisibility(View.GONE);
                fat4.setVisibility(View.GONE);
                fat1.setVisibility(View.VISIBLE);
            }
        });
        fat3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls only when CALL_PHONE is already granted. Otherwise it requests the
                // permission, and a grant only shows a toast, so the user has to tap again to
                // call.
                if (checkPermission(Manifest.permission.CALL_PHONE)) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // Dials the "Num" extra, not the phone value read from the snapshot.
                    intent.setData(Uri.parse("tel:" + no));
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(Department.this, new String[]{Manifest.permission.CALL_PHONE}, MAKE_CALL_PERMISSION_REQUEST_CODE);
                }
            }

        });
        fat2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a chooser to compose an email addressed to the fixed info address.
                Intent g = new Intent(Intent.ACTION_SEND);
                String to[] = {"info@campus.example"};
                g.setData(Uri.parse("email"));
                g.putExtra(Intent.EXTRA_EMAIL, to);
                // The message/rfc822 type narrows the chooser to apps that handle email messages.
                g.setType("message/rfc822");
                startActivity(Intent.createChooser(g, "Choose E-mail"));

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // file and listener are always assigned in onCreate, so this detaches whichever mode's
        // listener is current.
        file.removeEventListener(listener);
    }

    /**
     * Counts down 10000 ms with 50 ms ticks that do nothing; its only effect is to stop the
     * spinner when it finishes. Each call starts a separate timer.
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
     * Returns false when there is no active network, and true when the active network is connected
     * or still connecting.
     */
    private boolean checkConnection() {
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Checks only the current grant state; it never prompts the user.
     */
    private boolean checkPermission(String permission) {
        return (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Only the call request code is handled. grantResults is empty when the request is
     * interrupted, and in that case no toast is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MAKE_CALL_PERMISSION_REQUEST_CODE:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(Department.this, "You can call Now", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
