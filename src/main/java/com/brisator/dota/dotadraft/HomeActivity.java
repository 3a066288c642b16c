/*
 * Runs the home screen where the user fills five hero slots, each held in images[] as a drawable
 * resource id, with the blank-add drawable marking an empty slot. onCreate restores the slots from
 * default SharedPreferences under the images[n] keys. It then applies a pick that arrives from the
 * hero picker as Button and Hero extras. The slots are written back on onSaveInstanceState and on
 * back press. The start button checks the slots and opens ResultsActivity with the five ids once
 * getJSON has stored the stats under Json; getJSON also stores Result and Time, and updateStatText
 * reads Time to show how old the stats are. Edit mode overlays a clear icon on filled slots, so
 * tapping a filled slot empties it instead of opening the picker.
 */
package com.brisator.dota.dotadraft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Wait between starting the drawer close and running navigate, so the drawer has time to close
     * first.
     */
    private static final long DRAWER_CLOSE_DELAY_MS = 250;
    private static final String NAV_ITEM_ID = "navItemId";
    public static final String EXTRA_BUTTON = "Button";
    public static int button;

    /**
     * These five keys serve both as SharedPreferences keys for saved slots and as the extra names
     * ResultsActivity receives; slot n uses index n-1.
     */
    static final String HERO1_IMAGE = "images[0]";
    static final String HERO2_IMAGE = "images[1]";
    static final String HERO3_IMAGE = "images[2]";
    static final String HERO4_IMAGE = "images[3]";
    static final String HERO5_IMAGE = "images[4]";

    private final Handler mDrawerActionHandler = new Handler();
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private int mNavItemId;
    /**
     * Drawer item re-checked after every selection, so the drawer keeps marking this screen as the
     * current page.
     */
    private int pageId = R.id.drawer_home;
    NavigationView navigationView;
    ImageView avatar;
    TextView account;
    TextView accountPath;
    /**
     * True while filled slots show the clear overlay; toggleEditMode flips it and rebuilds the
     * button images to match.
     */
    boolean editMode;
    /**
     * Reference point for stat age; see the comment where it is assigned in onCreate.
     */
    long time;

    View coordinatorLayoutView;
    ImageButton hero1, hero2, hero3, hero4, hero5;
    /**
     * Filled with the five slot buttons in slot order, so imageButtons[i] always displays
     * images[i].
     */
    ImageButton[] imageButtons = new ImageButton[5];
    Integer[] images = new Integer[5];

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Forces the overflow menu to show on devices with a physical menu button
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Reads a private framework field by reflection; if it is absent or inaccessible, the
            // exception is swallowed and the device default menu behaviour stays.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            // Ignore
        }

        setContentView(R.layout.activity_home);

        //Retrieve data passed from previous activity
        Intent intent = getIntent();

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mNavItemId = R.id.drawer_home;

        // set up the navigation view and its item click listener
        navigationView = (NavigationView) findViewById(R.id.navigation);
        // The activity itself handles drawer selections through onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().findItem(mNavItemId).setChecked(true);

        // set up the drawer listener
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.open, R.string.close);
        // The toggle listens to drawer slides, and syncState draws the toolbar icon to match the
        // drawer's current open or closed state.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        avatar = (ImageView) findViewById(R.id.headerAvatar);
        account = (TextView) findViewById(R.id.headerAccount);
        accountPath = (TextView) findViewById(R.id.headerPath);

        coordinatorLayoutView = findViewById(R.id.snackbarPosition);

        //Retrieve stored account data
        String avatarPath = preferences.getString("avatarPath", "none");
        String accountText = preferences.getString("accountName", "none");
        String accountUrl = preferences.getString("accountUrl", "none");

        //Set Header data if account details exist
        if(!accountText.equals("none")) {
            account.setText(accountText);
            if (!accountUrl.equals("none")) {
                accountPath.setText(accountUrl);
            }
            if (!avatarPath.equals("none")) {
                loadImageFromStorage(avatarPath);
            }
        }

        //If default value, reset account data and views
        if(preferences.getLong("accountId", 0) == 0) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("heroGames", "none");
            editor.putString("accountName", "none");
            editor.putString("accountUrl", "none");
            editor.putString("avatarPath", "none");
            editor.apply();
            account.setText(R.string.account_text);
            avatar.setImageResource(R.drawable.account_placeholder);
            account.setText(R.string.no_account);
            accountPath.setText(R.string.no_profile);
        }

        // Fixed once per creation. The stat age text and the start button's staleness check
        // measure from this value; getJSON stores the response time.
        time = System.currentTimeMillis();

        // Slot number 1 to 5 and hero drawable id sent back by the picker; both default to 0 when
        // this screen is opened without them.
        int receivedButton = intent.getIntExtra(EXTRA_BUTTON, 0);
        int receivedHero = intent.getIntExtra("Hero", 0);
        Button startButton = (Button) findViewById(R.id.startButton);
        Button updateButton = (Button) findViewById(R.id.updateButton);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay();

        // Must run after time is set, since the stat age is measured from it.
        updateStatText();

        if (updateButton != null) {
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getJSON only queues the request; its listeners write Result and Time later,
                    // and this handler then reads whatever Result is currently stored.
                    getJSON();
                    boolean result = preferences.getBoolean("Result", false);
                    if(result) {
                        updateStatText();
                    }
                }
            });
        }

        hero1 = (ImageButton) findViewById(R.id.heroSelect1);
        hero2 = (ImageButton) findViewById(R.id.heroSelect2);
        hero3 = (ImageButton) findViewById(R.id.heroSelect3);
        hero4 = (ImageButton) findViewById(R.id.heroSelect4);
        hero5 = (ImageButton) findViewById(R.id.heroSelect5);

        images[0] = R.drawable.hero_blank_add;
        images[1] = R.drawable.hero_blank_add;
        images[2] = R.drawable.hero_blank_add;
        images[3] = R.drawable.hero_blank_add;
        images[4] = R.drawable.hero_blank_add;

        // getInt returns 0 for a missing key, so an unsaved slot keeps the blank-add drawable.
        if(getIntFromPreferences(HERO1_IMAGE) != 0) {
            images[0] = getIntFromPreferences(HERO1_IMAGE);
        }
        if(getIntFromPreferences(HERO2_IMAGE) != 0) {
            images[1] = getIntFromPreferences(HERO2_IMAGE);
        }
        if(getIntFromPreferences(HERO3_IMAGE) != 0) {
            images[2] = getIntFromPreferences(HERO3_IMAGE);
        }
        if(getIntFromPreferences(HERO4_IMAGE) != 0) {
            images[3] = getIntFromPreferences(HERO4_IMAGE);
        }
        if(getIntFromPreferences(HERO5_IMAGE) != 0) {
            images[4] = getIntFromPreferences(HERO5_IMAGE);
        }
        hero1.setImageResource(images[0]);
        hero2.setImageResource(images[1]);
        hero3.setImageResource(images[2]);
        hero4.setImageResource(images[3]);
        hero5.setImageResource(images[4]);

        //Apply the hero picked for a slot, if any
        if (receivedButton != 0 && receivedHero != 0) {
            if (receivedButton == 1) {
                hero1.setImageResource(receivedHero);
                images[0] = receivedHero;
            }

            else if (receivedButton == 2) {
                hero2.setImageResource(receivedHero);
                images[1] = receivedHero;
            }

            else if (receivedButton == 3) {
                hero3.setImageResource(receivedHero);
                images[2] = receivedHero;
            }

            else if (receivedButton == 4) {
                hero4.setImageResource(receivedHero);
                images[3] = receivedHero;
            }

            else if (receivedButton == 5) {
                hero5.setImageResource(receivedHero);
                images[4] = receivedHero;
            }
        }

        // Must be filled before any call to toggleEditMode, which reads these buttons by index.
        imageButtons[0] = hero1;
        imageButtons[1] = hero2;
        imageButtons[2] = hero3;
        imageButtons[3] = hero4;
        imageButtons[4] = hero5;

        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean duplicate = false;
                //If in edit mode, enter view mode to load next activity
                if (editMode) {
                    // Leaves edit mode so the buttons show plain hero images again before the
                    // checks and any activity switch.
                    toggleEditMode();
                }
                //Check if all hero slots are empty, display error message if so
                int blanks = 0;
                // Counts empty slots; all five blank is the no-heroes error, while any lower count
                // goes on to the duplicate check.
                for(int i = 0; i < images.length; i++) {
                    if (images[i] == R.drawable.hero_blank_add) {
                        blanks++;
                    }
                }
                if (blanks < 5){
                    //Check for duplicate heroes, display error message if so
                    for(int i = 0; i < images.length; i++) {
                        // Compares each filled slot only with the slots after it, so each pair is
                        // checked once and blanks never count as duplicates. For example, {A,
                        // blank, A, blank, blank} matches at i=0, j=2; the inner break and the
                        // check below stop both loops.
                        if (images[i] != R.drawable.hero_blank_add) {
                            for (int j = i + 1; j < images.length; j++) {
                                if(images[i].equals(images[j])) {
                                    Log.d(TAG, "Duplicate");
                                    duplicate = true;
                                    break;
                                }
                            }
                        }
                        if(duplicate) {
                            break;
                        }
                    }
                }
                if (blanks >= 5) {
                    Snackbar.make(v, R.string.error_no_heroes, Snackbar.LENGTH_LONG)
                            .show();
                }

                else if (duplicate) {
                    Snackbar.make(v, R.string.error_duplicate, Snackbar.LENGTH_LONG)
                            .show();
                }

                else {
                    Intent i = new Intent();
                    i.setClass(HomeActivity.this, ResultsActivity.class);
                    i.putExtra(HERO1_IMAGE, images[0]);
                    i.putExtra(HERO2_IMAGE, images[1]);
                    i.putExtra(HERO3_IMAGE, images[2]);
                    i.putExtra(HERO4_IMAGE, images[3]);
                    i.putExtra(HERO5_IMAGE, images[4]);

                    // Read before the refresh below, so the choice between the error and starting
                    // ResultsActivity uses the value stored before this click.
                    String jsonStr = preferences.getString("Json", "none");
                    //Refresh the stats if none are stored or they are older than a day
                    if (jsonStr.equals("none") || (time - preferences.getLong("Time", 0) > TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS))) {
                        // Each call builds its own queue and sends its own request, and each
                        // response overwrites the same preference keys.
                        for(int attempt = 0; attempt < 4; attempt++) {
                            getJSON();
                        }
                    }

                    if(jsonStr.equals("none")){
                        Snackbar.make(v, R.string.web_error, Snackbar.LENGTH_LONG)
                                .show();
                    }
                    else {
                        startActivity(i);
                    }
                }
            }
        });

        //Set up click listener to open Hero picker
        setClickListener(hero1, 1);

        setClickListener(hero2, 2);

        setClickListener(hero3, 3);

        setClickListener(hero4, 4);

        setClickListener(hero5, 5);

    }

    /**
     * Runs after the drawer-close delay and leaves edit mode before switching screens. Items not
     * listed here, such as the home entry, do nothing.
     */
    private void navigate(final int itemId) {
        Intent i = new Intent();
        switch (itemId) {
            case R.id.drawer_profile:
                if(editMode) {
                    toggleEditMode();
                }
                i.setClass(this, ProfileActivity.class);
                startActivity(i);
                break;
            case R.id.drawer_settings:
                if(editMode) {
                    toggleEditMode();
                }
                i.setClass(this, SettingsActivity.class);
                startActivity(i);
                break;
            case R.id.drawer_feedback:
                if(editMode) {
                    toggleEditMode();
                }
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto","feedback@mail.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "DraftPro Feedback");
                startActivity(Intent.createChooser(emailIntent, "Send email via"));
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the hardware menu key, so it neither opens a menu nor reaches the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem menuItem) {
        // The chosen item is checked at once for feedback and re-checked back to pageId below, so
        // after navigation the drawer still marks this screen.
        menuItem.setChecked(true);

        mNavItemId = menuItem.getItemId();

        // allow some time after closing the drawer before performing real navigation
        // so the user can see what is happening
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // Navigation is posted rather than run directly so it starts only after the close
        // animation has had DRAWER_CLOSE_DELAY_MS to run.
        mDrawerActionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigate(menuItem.getItemId());
            }
        }, DRAWER_CLOSE_DELAY_MS);
        navigationView.getMenu().findItem(pageId).setChecked(true);
        return true;
    }

    /**
     * Returns 0 when the key is absent, which onCreate treats as an empty slot.
     */
    private int getIntFromPreferences(String preferenceName) {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt(preferenceName, 0);
    }

    private void loadImageFromStorage(String path)
    {

        try {
            // path is a directory; the avatar is always read from avatar.png inside it. If opening
            // or reading fails, the stack trace is printed and the header keeps its current image.
            File f=new File(path, "avatar.png");
            FileInputStream stream = new FileInputStream(f);
            Bitmap b = BitmapFactory.decodeStream(stream);
            stream.close();
            avatar.setImageBitmap(b);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Saves the five slot ids with the same keys onCreate reads, so the picks survive the activity
     * being recreated.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor;
        editor = preferences.edit();
        editor.putInt(HERO1_IMAGE, images[0]);
        editor.putInt(HERO2_IMAGE, images[1]);
        editor.putInt(HERO3_IMAGE, images[2]);
        editor.putInt(HERO4_IMAGE, images[3]);
        editor.putInt(HERO5_IMAGE, images[4]);
        editor.apply();
        // Leaves edit mode so the buttons go back to plain images.
        if (editMode) {
            toggleEditMode();
        }
        super.onSaveInstanceState(savedInstanceState);
    }

   @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the two menu actions handled here; other items take the superclass
        // result.
        boolean handled = true;
        // Activate the navigation drawer toggle
        int id = item.getItemId();

        if (item.getItemId() == R.id.home) {
            handled = mDrawerToggle.onOptionsItemSelected(item);
        } else {
            switch (id) {
                case R.id.action_edit:
                    toggleEditMode();
                    break;
                case R.id.action_clear_all:
                    clearAll();
                    break;
                default:
                    handled = super.onOptionsItemSelected(item);
                    break;
            }
        }
        return handled;
    }

    /**
     * Clears the slots and buttons only in memory; the blanks reach preferences at the next save
     * or back press.
     */
    private void clearAll() {
        if(editMode) {
            toggleEditMode();
        }
        images[0] = R.drawable.hero_blank_add;
        hero1.setImageResource(images[0]);
        images[1] = R.drawable.hero_blank_add;
        hero2.setImageResource(images[1]);
        images[2] = R.drawable.hero_blank_add;
        hero3.setImageResource(images[2]);
        images[3] = R.drawable.hero_blank_add;
        hero4.setImageResource(images[3]);
        images[4] = R.drawable.hero_blank_add;
        hero5.setImageResource(images[4]);
    }

    /**
     * Entering edit mode rebuilds only filled slots as a two-layer image, with the hero below and
     * the clear icon above; blank slots keep the add image. Leaving edit mode resets all five
     * buttons to their plain resource ids.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        if(editMode) {
            for (int i = 0; i < 5; i++) {
                if (images[i] != R.drawable.hero_blank_add) {
                    Resources r = getResources();
                    Drawable[] layers = new Drawable[2];
                    layers[0] = r.getDrawable(images[i]);
                    layers[1] = r.getDrawable(R.drawable.ic_clear_white_48dp);
                    LayerDrawable layerDrawable = new LayerDrawable(layers);
                    // Insets the clear icon in layer 1 so it sits inside the hero portrait instead
                    // of filling the whole button.
                    layerDrawable.setLayerInset(1, 100, 16, 100, 16);
                    // The colour filter is set on the hero layer only, so the clear icon keeps its
                    // own colours.
                    layerDrawable.getDrawable(0).setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                    // Below API level 21, the hero layer also gets horizontal insets.
                    if (Build.VERSION.SDK_INT < 21) {
                        layerDrawable.setLayerInset(0, 40, 0, 40, 0);
                    }
                    imageButtons[i].setImageDrawable(layerDrawable);
                }
            }
        }

        else {
            for (int i = 0; i < 5; i++) {
                // Clears the filter on this resource's drawable before the button is reset to the
                // plain image.
                getResources().getDrawable(images[i]).clearColorFilter();
                imageButtons[i].setImageResource(images[i]);
            }
        }
    }

    /**
     * Shows the whole hours between time and the stored fetch Time, truncated. For example,
     * 9,000,000 ms gives 2 hours. A Time of 0, a gap under an hour, or a Time later than time (a
     * fetch after this screen was created) all give the less-than-an-hour text.
     */
    private void updateStatText() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        TextView statText = (TextView) findViewById(R.id.statDetails);
        if (statText != null) {
            long timePassed = time - preferences.getLong("Time", 0);
            long hoursPassed = TimeUnit.HOURS.convert(timePassed, TimeUnit.MILLISECONDS);
            // The Time check keeps a never-fetched state from showing a huge hour count.
            if (hoursPassed > 0 && preferences.getLong("Time", 0) != 0) {
                statText.setText(getResources().getString(R.string.stat_desc) + " " + hoursPassed
                        + " " + getResources().getQuantityString(R.plurals.stat_hours, (int)hoursPassed));
            }

            else {
                statText.setText(getResources().getString(R.string.stat_desc) + " " + "less than an hour ago.");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If the drawer is open, back will close it
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            // Otherwise, save the selected heroes and go back
        } else {
            // Writes the same keys as onSaveInstanceState, so leaving by back also keeps the picks
            // for the next onCreate.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor;
            editor = preferences.edit();
            editor.putInt(HERO1_IMAGE, images[0]);
            editor.putInt(HERO2_IMAGE, images[1]);
            editor.putInt(HERO3_IMAGE, images[2]);
            editor.putInt(HERO4_IMAGE, images[3]);
            editor.putInt(HERO5_IMAGE, images[4]);
            editor.apply();
            if (editMode) {
                toggleEditMode();
            }
            super.onBackPressed();
        }
    }

    /**
     * Slot number runs from 1 to 5 and indexes images[number - 1]. In edit mode, a filled slot is
     * emptied in place. A blank slot leaves edit mode and opens the picker. Outside edit mode,
     * every tap opens HeroSelectActivity with the slot number as EXTRA_BUTTON; the picker hands
     * that number back to onCreate with the chosen hero.
     */
    public void setClickListener(final ImageButton imageButton, final int number) {

        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editMode && (images[number - 1] != R.drawable.hero_blank_add)) {
                    getResources().getDrawable(images[number - 1]).clearColorFilter();
                    images[number - 1] = R.drawable.hero_blank_add;
                    imageButton.setImageResource(images[number - 1]);
                } else {
                    if(editMode && (images[number - 1] == R.drawable.hero_blank_add)) {
                        toggleEditMode();
                    }
                    Intent i = new Intent();
                    i.setClass(HomeActivity.this, HeroSelectActivity.class);
                    i.putExtra(EXTRA_BUTTON, number);
                    button = number;
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Fetches the stats JSON from the statsUrl preference, or its built-in default. On success it
     * stores the body as Json, sets Result to true, stamps Time and refreshes the stat text. On
     * failure it sets Result to false, logs any status code and shows a server or web error
     * snackbar.
     */
    public void getJSON() {
        // Its own queue, stopped once the request is answered so its threads end
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        String url = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("statsUrl", "https://files.example/u/0000000/stats.json");
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, (String) null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        queue.stop();
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor;
                        editor = preferences.edit();
                        editor.putString("Json", response.toString());
                        editor.putBoolean("Result", true);
                        editor.putLong("Time", System.currentTimeMillis());
                        editor.apply();
                        updateStatText();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor;
                        editor = preferences.edit();
                        editor.putBoolean("Result", false);
                        editor.apply();
                        // networkResponse is null when no HTTP response arrived, so it is checked
                        // before reading the status; 503 gets the server-error message and every
                        // other failure the generic web error.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 503){
                            Snackbar.make(coordinatorLayoutView, R.string.server_error, Snackbar.LENGTH_LONG)
                                    .show();
                        }
                        else {
                            if (error.networkResponse != null) {
                                Log.d(TAG, "" + error.networkResponse.statusCode);
                            }
                            Snackbar.make(coordinatorLayoutView, R.string.web_error, Snackbar.LENGTH_LONG)
                            .show();
                        }
                    }
                });

        queue.add(jsObjRequest);
    }
}
