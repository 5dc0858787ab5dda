/*
 * Shows the college's sites on a Google map and lets the user pick one from a spinner to see its
 * phone number, call it and move the camera to it. onCreate asks for the map asynchronously, fills
 * the phone and site lists, and warns when there is no network. onMapReady then adds the markers
 * and installs the spinner listener, so selections act only once the map exists. The spinner
 * position indexes both the site list and the phone list. The device location layer is switched on
 * only if a location permission is already granted.
 */
package prirotia.app.gageuniversitycollege;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;

public class Location extends AppCompatActivity  implements OnMapReadyCallback {
    /**
     * Request code passed along with the CALL_PHONE permission request.
     */
    private static final int MAKE_CALL_PERMISSION_REQUEST_CODE = 1;
    Spinner spinner;

    MaterialTextView call;
    GoogleMap map;
    Toolbar toolbar;
  ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    /**
     * Suffix added after the selected site name in the toolbar title.
     */
    String campus="Campus";


     AppCompatImageView calls;

    private ArrayList locations;
    private ArrayList num;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location);

        SupportMapFragment supportMapFragment = (SupportMapFragment)
                 getSupportFragmentManager().findFragmentById(R.id.map);

         // The map is delivered later to onMapReady on this activity, and the map field stays null
         // until then.
         supportMapFragment.getMapAsync(this);

        // Phone numbers, one per entry of the location list
        num=new ArrayList();
         num.add("0900000001");
         num.add("0900000002");
         num.add("0900000003");
         num.add("0900000003");
         num.add("0900000004");
         num.add("0900000005");
         num.add("0900000006");

          spinner= findViewById(R.id.spinner);
          call= findViewById(R.id.call);
          calls=findViewById(R.id.imgcall);
                toolbar=findViewById(R.id.toolbar);
                 toolbar.setTitle("Location");
       setSupportActionBar(toolbar);
          toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Being offline does not stop setup: the alert and snackbar only inform, and the spinner
        // is filled below either way.
        if(!checkConnection()){

            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Internet Not working ");
            alertDialog.setMessage("Check your Internet Connection Or Wifi and try Again.");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Cancel",  new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.show();
            // getButton returns a button only once the dialog is shown, hence this order.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(Color.BLACK);

            Snackbar.make(findViewById(android.R.id.content),"No internet Connection Available ", Snackbar.LENGTH_LONG).show();

        }

          locations= new ArrayList();
          // Index 0 is the overview entry; indexes 1 to 6 match the site branches in the spinner
          // listener.
          locations.add("ALL Location");
          locations.add("Piazza");
          locations.add("Shola");
          locations.add("Megenagn");
          locations.add("Addisu gebeya");
          locations.add("Kotebe");
          locations.add("Bole");


          ArrayAdapter adapter=new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, locations);

          // The closed spinner uses the spinner item layout, while the open dropdown uses plain
          // list rows.
          adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);

         spinner.setAdapter(adapter);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

         this.map = googleMap;
        // One icon descriptor is shared by every marker added in this method and in the spinner
        // listener.
        BitmapDescriptor customIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map);

        // The marker for each site but the Piazza new building is also the camera target when that
        // site is selected below.
        final LatLng piazza = new LatLng(9.0418230, 38.746969);
        // Only the Piazza new building marker uses this point; no spinner entry moves the camera
        // to it.
        final LatLng piazzaNewBuilding= new LatLng(9.0407750, 38.749998);
        final LatLng shola = new LatLng(9.0281840, 38.789127);
        final LatLng megenagn = new LatLng(9.0163160, 38.801473);
        final LatLng addisu = new LatLng(9.0610560, 38.736298);
        final LatLng kotebe = new LatLng(9.0339910, 38.828722);
        final LatLng bole = new LatLng(9.0029660, 38.766354);

        googleMap.addMarker(new MarkerOptions().position(piazza).title("Piazza Pino").snippet("Gage University").icon(customIcon));

        googleMap.addMarker(new MarkerOptions().position(piazzaNewBuilding).title("Piazza new building").snippet("Gage University").icon(customIcon));

        googleMap.addMarker(new MarkerOptions().position(shola).title("Shola ").snippet("Gage University").icon(customIcon));

        googleMap.addMarker(new MarkerOptions().position(megenagn).title("Megenagna ").snippet("Gage University").icon(customIcon));

        googleMap.addMarker(new MarkerOptions().position(addisu).title("Addisu Gebeya ").snippet("Gage University").icon(customIcon));

        googleMap.addMarker(new MarkerOptions().position(kotebe).title("kotebe").snippet("Gage University").icon(customIcon));

        googleMap.addMarker(new MarkerOptions().position(bole).title("Bole").snippet("Gage University").icon(customIcon));


        // The first view is centred on Piazza at zoom 11; choosing a site later zooms in to 15.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(piazza));
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(11));


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                // The same index reads both lists, e.g. position 2 shows "Call Shola 0900000003",
                // so the two lists must keep the same length and order.
                call.setText("Call " + locations.get(i)+ " " + num.get(i));

                toolbar.setTitle(locations.get(i)+ " " + campus);


        // Setting the listener on each selection replaces the previous one, so the call image
        // dials the number for the current selection, captured through i.
        calls.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // When CALL_PHONE is not yet granted, this tap only requests it and places
                        // no call.
                        if (checkPermission(Manifest.permission.CALL_PHONE)) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + num.get(i)));
                            startActivity(intent);
                        } else {
                            ActivityCompat.requestPermissions(Location.this, new String[]{Manifest.permission.CALL_PHONE}, MAKE_CALL_PERMISSION_REQUEST_CODE);
                            Toast.makeText(Location.this, "No Call Phone Permissions", Toast.LENGTH_SHORT).show();
                        }


                    }
                });


                // Position 0 (ALL Location) leaves the camera where it is; other positions add a
                // marker at the site and centre on it at a closer zoom.
                if(i==0){

                }else if (i==1) {

                    googleMap.addMarker(new MarkerOptions().position(piazza).title("Piazza").snippet("Gage University").icon(customIcon));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(piazza));
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

                } else if (i==2) {

                    googleMap.addMarker(new MarkerOptions().position(shola).title("Shola").snippet("Gage University").icon(customIcon));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(shola));
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

                }else if (i==3) {

                    googleMap.addMarker(new MarkerOptions().position(megenagn).title("Megenagna ").snippet("Gage University").icon(customIcon));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(megenagn));
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

                }else if (i==4) {

                    googleMap.addMarker(new MarkerOptions().position(addisu).title("Addisu Gebeya ").snippet("Gage University").icon(customIcon));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(addisu));
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

                }else if (i==5) {

                    googleMap.addMarker(new MarkerOptions().position(kotebe).title("kotebe").snippet("Gage University").icon(customIcon));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(kotebe));
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

                }else {


                    // This final branch handles position 6, Bole, and also any later position.
                    googleMap.addMarker(new MarkerOptions().position(bole).title("Bole").snippet("Gage University").icon(customIcon));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(bole));
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        googleMap.setOnMyLocationClickListener(new GoogleMap.OnMyLocationClickListener() {
            @Override
            public void onMyLocationClick(@NonNull android.location.Location location) {


            }
        });

        // Enable the my-location layer only when a location permission is granted
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Returning here skips only the my-location layer, because the markers and spinner
            // listener are already set.
            return;
        }

        // setMyLocationEnabled throws a SecurityException without a location permission, which the
        // check above rules out.
        map.setMyLocationEnabled(true);
    }


    private boolean checkPermission(String permission) {
        // True only when the permission is currently granted; it never prompts the user.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;

    }
    private boolean checkConnection(){

        connectivityManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        networkInfo=connectivityManager.getActiveNetworkInfo();


        // A null from getActiveNetworkInfo means no active network and gives false; a link still
        // being set up counts as available.
        return  networkInfo !=null  && networkInfo.isConnectedOrConnecting();
    }
}
