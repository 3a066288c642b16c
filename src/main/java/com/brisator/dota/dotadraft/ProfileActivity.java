/*
 * Shows which heroes a linked account has played most, built from paged match-history requests to
 * the Steam Web API and cached in the default shared preferences. onCreate restores the cached
 * tally list under "heroGames" and the account header, or starts a new fetch when the stored
 * "profileTime" is older than the chosen refresh interval. A fetch is a chain of Volley callbacks:
 * findProfile turns a vanity name into an account id, getJSON pages back through match history
 * adding one to the player's hero for each match, then stores the tallies, fills the grid through
 * setGrid and calls getProfileInfo, which loads the name, profile URL and avatar through
 * BitmapTask. Request errors in findProfile, getJSON and getProfileInfo end the chain by
 * dismissing the shared progress dialog and calling checkAPI. The navigation drawer opens other
 * pages, and removeAccount resets both the stored account and the views.
 */
package com.brisator.dota.dotadraft;

import android.app.DialogFragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends ActionBarActivity
        implements ProfileDialogFragment.NoticeDialogListener, ProfileErrorDialogFragment.NoticeDialogListener,
        NavigationView.OnNavigationItemSelectedListener {

    private static final long DRAWER_CLOSE_DELAY_MS = 250;
    private static final String NAV_ITEM_ID = "navItemId";
    private static final String TAG = ProfileActivity.class.getSimpleName();
    /**
     * Static, so they are shared by every instance of this activity; setGrid replaces the adapter
     * and removeAccount empties the current one.
     */
    static GridView grid;
    static ProfileListAdapter profileListAdapter;
    /**
     * Most heroes the grid may show; onCreate sets it from favSizeArray and setGrid reads it.
     */
    static int HERO_ARRAY_SIZE;
    /**
     * Read by onDialogPositiveClick to choose between a numeric id and a vanity name; nothing in
     * this file assigns it.
     */
    public static String username;
    /**
     * Launch time in milliseconds, compared with the stored "profileTime" to decide whether to
     * refresh.
     */
    long time;
    TextView account;
    TextView accountName;
    TextView accountPath;
    ImageView avatar;
    ImageView avatarImage;
    String avatarUrl;
    Button accountButton;
    /**
     * Holds the most recent match-history page; the next getJSON call reads its
     * result.results_remaining to decide whether another page is needed.
     */
    JSONObject profileData = new JSONObject();
    /**
     * Full account id as stored under "accountId"; onCreate overwrites this starting value from
     * preferences before any request uses it.
     */
    long accountId = 76561198001300400L;
    HeroData heroData = new HeroData();
    /**
     * One game counter per hero in HeroData order; index i is copied onto heroArray.get(i), so
     * both lists must stay the same length.
     */
    ArrayList<Integer> heroTally = new ArrayList<>();
    JSONArray matchArray = new JSONArray();
    ArrayList<Hero> heroArray = new ArrayList<>(Arrays.asList(heroData.getHeroArray()));
    /**
     * Indexed by the "favSelection" preference; the default index 4 gives 30 heroes.
     */
    int[] favSizeArray = {5, 10, 15, 20, 30, 40, 50};
    /**
     * Days between automatic refreshes, indexed by "refreshSelection"; the default index 2 gives 7
     * days.
     */
    int[] updateTimeArray = {1, 3, 7, 14, 30};
    /**
     * Last error dialog shown; onDialogPositiveClick compares the clicked dialog with it to tell a
     * retry from a confirmed account entry.
     */
    DialogFragment errorFragment;
    /**
     * One account entry dialog, reused by the account button and by retries after an error.
     */
    final DialogFragment newFragment = new ProfileDialogFragment();
    /**
     * One progress dialog for the whole fetch chain; whichever callback ends the chain dismisses
     * it.
     */
    ProgressDialogFragment progress = ProgressDialogFragment.newInstance(
            R.string.profile_progress);
    View coordinatorLayoutView;
    NavigationView navigationView;
    private DrawerLayout mDrawerLayout;
    private int mNavItemId;
    private ActionBarDrawerToggle mDrawerToggle;
    private final Handler mDrawerActionHandler = new Handler();
    private LinearLayout emptyView;
    /**
     * This page's drawer item, checked again after every selection so the drawer keeps marking
     * this page.
     */
    private int pageId = R.id.drawer_profile;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Initiate page
        setContentView(R.layout.activity_profile);

        avatarImage = (ImageView) findViewById(R.id.avatarImage);
        accountName = (TextView) findViewById(R.id.accountName);

        //Inflate empty view
        LayoutInflater inflater = getLayoutInflater();
        View emptyState = inflater.inflate(R.layout.profile_empty, null);

        // Store time
        time = System.currentTimeMillis();

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mNavItemId = R.id.drawer_profile;

        navigationView = (NavigationView) findViewById(R.id.navigation);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().findItem(mNavItemId).setChecked(true);

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                toolbar, R.string.open, R.string.close);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // Get empty list
        emptyView = (LinearLayout) findViewById(R.id.empty_profile);

        // Get and set GridView
        grid = (GridView) findViewById(R.id.heroGrid);
        // The grid shows this inflated layout whenever its adapter holds no heroes.
        grid.setEmptyView(emptyState);

        //Get TextViews and Button
        accountButton = (Button) findViewById(R.id.accountButton);
        coordinatorLayoutView = findViewById(R.id.snackbarPosition);

        // When clicked, show a fragment
        accountButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                newFragment.show(getFragmentManager(), "profile");
            }
        });

        //Create tallies
        for (int i = 0; i < heroData.getHeroArray().length; i++) {
            // Every counter starts at zero so getJSON can add one per match.
            heroTally.add(0);
        }

        //Get preferences
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences
                (getApplicationContext());

        // Get hero pool value
        int favSize = sharedPrefs.getInt("favSelection", 4);
        // A stored index outside 0 to 6 would throw ArrayIndexOutOfBoundsException here.
        HERO_ARRAY_SIZE = favSizeArray[favSize];

        // Get update time
        int update = sharedPrefs.getInt("refreshSelection", 2);
        // Valid stored indexes are 0 to 4, matching the five entries of updateTimeArray.
        int updateTime = updateTimeArray[update];

        // "none" means no account is cached; removeAccount writes this value back.
        String json = sharedPrefs.getString("heroGames", "none");

        avatar = (ImageView) findViewById(R.id.headerAvatar);
        account = (TextView) findViewById(R.id.headerAccount);
        accountPath = (TextView) findViewById(R.id.headerPath);

        // Read before a refresh below builds its request from it
        accountId = sharedPrefs.getLong("accountId", 0);

        if (!json.equals("none")) {

            //Set grid view to hero pool
            Gson gson = new Gson();
            String accountText = sharedPrefs.getString("accountName", "none");
            String avatarPath = sharedPrefs.getString("avatarPath", "none");
            String accountUrl = sharedPrefs.getString("accountUrl", "none");
            if (!accountText.equals("none")) {
                account.setText(accountText);
                accountName.setText(accountText);
                accountName.setTextColor(getResources().getColor(R.color.abc_primary_text_material_light));
                accountButton.setText(R.string.account_change);

                if (!avatarPath.equals("none")) {
                    // avatarPath is the directory BitmapTask saved avatar.png into, so only the
                    // directory is passed.
                    loadImageFromStorage(avatarPath);
                }
                if (!accountUrl.equals("none")) {
                    accountPath.setText(accountUrl);
                }
            }

            // Check the time since last update
            long timePassed = time - sharedPrefs.getLong("profileTime", 0);
            // With the default 7 days the limit is 604,800,000 ms; a missing "profileTime" reads
            // as 0, so the elapsed time is the whole launch time and a refresh always runs.
            if (timePassed > TimeUnit.MILLISECONDS.convert(updateTime, TimeUnit.DAYS)) {
                //If time longer than selected interval
                //Refresh
                try {
                    progress.show(getFragmentManager(), "progress");
                    // An empty parameter starts from the newest page and skips the
                    // results_remaining check in getJSON.
                    getJSON("");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Load hero tally
                Type type = new TypeToken<ArrayList<Integer>>() {
                }.getType();
                // Restores the list that the last page of getJSON serialised with Gson.
                heroTally = gson.fromJson(json, type);

                // Set tally
                for (int i = 0; i < heroArray.size(); i++) {
                    // Pairs tallies and heroes by index, which needs the restored list to be at
                    // least as long as heroArray.
                    heroArray.get(i).setTally(heroTally.get(i));
                }
            }
            // In the refresh branch this runs before any response arrives; getJSON calls setGrid
            // again once the last page has been counted.
            setGrid();
        } else {
            //Set grid view to empty
            ArrayList<Hero> newHeroArray = new ArrayList<>();
            // removeAccount, which may run just below, uses profileListAdapter, so this branch
            // assigns it too.
            profileListAdapter = new ProfileListAdapter(getApplicationContext(), newHeroArray);
            emptyView.setVisibility(View.VISIBLE);
        }

        // Zero is the default when no id is stored, so every stored account field and header view
        // is reset.
        if (accountId == 0) {
            removeAccount();
        }
    }

    private void navigate(final int itemId) {
        // Open the page selected in the drawer
        switch (itemId) {
            case R.id.drawer_home:
                Intent i = new Intent();
                i.setClass(this, HomeActivity.class);
                // CLEAR_TOP brings an existing HomeActivity forward and finishes the activities
                // above it instead of stacking another copy.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
            case R.id.drawer_settings:
                Intent j = new Intent();
                j.setClass(this, SettingsActivity.class);
                startActivity(j);
                break;
            case R.id.drawer_feedback:
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", "feedback@example.com", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "DraftPro Feedback");
                // The chooser lets the user pick which mail app sends the feedback message.
                startActivity(Intent.createChooser(emailIntent, "Send email via"));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the drawer toggle icon in step with the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Returning true marks the menu key as handled here, so the default handling for that
            // key press is skipped.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem menuItem) {
        menuItem.setChecked(true);
        mNavItemId = menuItem.getItemId();

        // Close the navigation drawer and schedule the navigation once it has closed
        mDrawerLayout.closeDrawer(Gravity.START);

        // Waiting DRAWER_CLOSE_DELAY_MS lets the drawer finish closing before the next page
        // starts.
        mDrawerActionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigate(menuItem.getItemId());
            }
        }, DRAWER_CLOSE_DELAY_MS);

        // The selected item was checked above; this moves the check back to this page's own item
        // so the drawer still marks the current page on return.
        navigationView.getMenu().findItem(pageId).setChecked(true);

        return true;
    }

    /**
     * Sorts heroArray in place from most to fewest games with TallyComparator, takes the first
     * HERO_ARRAY_SIZE entries and keeps those with at least one game. With a size of 5 and sorted
     * tallies 9, 4, 2, 0, 0, three heroes are shown. heroArray must hold at least HERO_ARRAY_SIZE
     * heroes or get(i) throws.
     */
    public void setGrid() {
        // INVISIBLE hides the empty message while keeping its place in the layout.
        emptyView.setVisibility(View.INVISIBLE);

        // Sort hero array by tally number
        Collections.sort(heroArray, new TallyComparator());

        ArrayList<Hero> newHeroArray = new ArrayList<>();

        // Filter set by number of heroes required
        for (int i = 0; i < HERO_ARRAY_SIZE; i++) {
            if (heroArray.get(i).getTally() > 0) {
                newHeroArray.add(heroArray.get(i));
            }
        }

        //Set views
        profileListAdapter = new ProfileListAdapter(getApplicationContext(), newHeroArray);
        grid.setAdapter(profileListAdapter);

    }

    /**
     * Runs after a Steam request fails and asks a status service, whose URL comes from the
     * "steamStatusUrl" preference, whether the Steam API is up. A result.api of false gives the
     * api_error message; true gives web_error, the same message used when this status request
     * itself fails.
     */
    public void checkAPI() {
        // Its own queue, stopped once the request is answered so its threads end
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        String url = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("steamStatusUrl", "http://is.steam.rip/api/v1/?request=IsSteamRip");

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, (String) null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        queue.stop();

                        try {
                            boolean apiStatus = response.getJSONObject("result").getBoolean("api");
                            if (!apiStatus) {
                                Snackbar.make(coordinatorLayoutView, R.string.api_error, Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(coordinatorLayoutView, R.string.web_error, Snackbar.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Callers have already dismissed the progress dialog; dismissing it
                            // again here covers a status reply that cannot be parsed.
                            progress.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        error.printStackTrace();
                        progress.dismiss();
                        Snackbar.make(coordinatorLayoutView, R.string.web_error, Snackbar.LENGTH_LONG).show();

                    }
                });
        queue.add(jsObjRequest);
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {

        //Set prefs
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Reference comparison: a positive click on the error dialog reopens the account entry
        // dialog instead of starting a fetch.
        if (dialog == errorFragment) {
            newFragment.show(getFragmentManager(), "profile");
        } else {

            //Show progress dialog
            progress.show(getFragmentManager(), "progress");

            // Reset heroes
            heroData = new HeroData();
            // Fresh tallies and heroes keep counts from an earlier account from adding to the new
            // one.
            heroTally = new ArrayList<>();
            for (int i = 0; i < heroData.getHeroArray().length; i++) {
                heroTally.add(0);
            }
            heroArray = new ArrayList<>(Arrays.asList(heroData.getHeroArray()));

            // Check input format
            if (!Pattern.matches("[a-zA-Z]+", username) && username.length() > 14 && username.startsWith("7656119")) {
                // Is long AccountID
                accountId = Long.parseLong(username);

                // Commit to preferences
                editor.putLong("accountId", accountId);
                editor.apply();

                Log.d(TAG,"Id");

                // Get user match history
                try {
                    // Starts the match-history chain at the newest page.
                    getJSON("");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            else {
                // Is vanity
                Log.d(TAG,"Vanity");
                // findProfile resolves the name to an id and then calls getJSON itself.
                findProfile(username);

            }
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_account_remove) {
            removeAccount();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes back the "none" and 0 values that onCreate tests for, restores the placeholder texts
     * and images, and empties the grid.
     */
    private void removeAccount() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Set empty hero array
        editor.putString("heroGames", "none");
        editor.putString("accountName", "none");
        editor.putString("accountUrl", "none");
        editor.putString("avatarPath", "none");
        editor.putLong("accountId", 0);
        editor.apply();

        accountName.setText(R.string.account_text);
        accountName.setTextColor(getResources().getColor(R.color.secondary_text_default_material_light));
        accountButton.setText(R.string.account_button);
        avatarImage.setImageResource(R.drawable.ic_account_circle_white_36dp);
        avatar.setImageResource(R.drawable.account_placeholder);
        account.setText(R.string.no_account);
        accountPath.setText(R.string.no_profile);

        // Update grid
        ArrayList<Hero> newHeroArray = new ArrayList<>();
        // Clearing the current adapter's list and notifying it makes a grid bound to that adapter
        // redraw as empty.
        profileListAdapter.setHeroPool(newHeroArray);
        profileListAdapter.notifyDataSetChanged();
        emptyView.setVisibility(View.VISIBLE);
    }

    //Used for image saving
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // Private app directory for the avatar image
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, "avatar.png");

        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(mypath);

            // Use compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return directory.getAbsolutePath();
    }

    /**
     * Reads avatar.png from the given directory into both avatar views; a missing file raises
     * FileNotFoundException, an IOException, so the views keep their current images.
     */
    private void loadImageFromStorage(String path) {

        try {
            File f = new File(path, "avatar.png");
            FileInputStream stream = new FileInputStream(f);
            Bitmap b = BitmapFactory.decodeStream(stream);
            stream.close();
            avatarImage.setImageBitmap(b);
            avatar.setImageBitmap(b);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads avatarUrl on a background thread; onPostExecute then crops, saves and shows the
     * image on the main thread.
     */
    private class BitmapTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... params) {
            // Reads the avatarUrl field when the task runs, so getProfileInfo sets it before
            // calling execute.
            return getBitmapFromURL(avatarUrl);
        }

        public Bitmap getBitmapFromURL(String src) {


            //Generates bitmap from steam URL
            Bitmap bitmap;

            try {
                URL url = new URL(src);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
            } catch (IOException e) {
                // Log exception
                e.printStackTrace();
                // Null tells onPostExecute that the download failed.
                bitmap = null;
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Download failed
            if (result == null) {
                // Keeps the current images and the stored avatar path.
                return;
            }

            //Crop bitmap to a circle
            Bitmap cropped = getCroppedBitmap(result);

            //Get preferences
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences
                    (getApplicationContext());

            //Save to preferences
            SharedPreferences.Editor sharedPrefsEdit = sharedPrefs.edit();
            // The stored directory lets onCreate reload the avatar on later launches without
            // another download.
            sharedPrefsEdit.putString("avatarPath", saveToInternalStorage(cropped));
            sharedPrefsEdit.apply();

            // Set bitmap
            avatarImage.setImageBitmap(cropped);
            avatar.setImageBitmap(cropped);

        }

        /**
         * Draws an opaque circle centred in a transparent ARGB_8888 bitmap of the same size, then
         * paints the source over it. A 64x64 image gives a circle centred at (32, 32) with radius
         * 32; the radius always comes from the width.
         */
        public Bitmap getCroppedBitmap(Bitmap bitmap) {
            // Crops the bitmap to a circle
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight());

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);
            canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                    bitmap.getWidth() / 2, paint);
            // SRC_IN keeps source pixels only where the circle is already drawn, so just the
            // circle's alpha matters and the corners stay transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        }
    }

    /**
     * The arguments are compared in reverse order, so heroes with more games sort first; with
     * tallies 3 and 8 the hero with 8 comes first.
     */
    public class TallyComparator implements Comparator<Hero> {
        @Override
        public int compare(Hero o1, Hero o2) {
            return Float.compare(o2.getTally(), o1.getTally());
        }
    }

    /**
     * Base of the Steam Web API requests, from the preference "steamApiUrl".
     */
    private String steamApiUrl() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("steamApiUrl", "https://api.steampowered.com");
    }

    /**
     * Resolves a vanity name to an account id. On success the id is stored under "accountId" and
     * getJSON starts the match fetch; a reply without "steamid" throws JSONException and shows the
     * no_profile error, whose positive button reopens the account dialog; a request error goes to
     * checkAPI.
     */
    public void findProfile(String username) {
        // Its own queue, stopped once the request is answered so its threads end
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        String url = steamApiUrl() + "/ISteamUser/ResolveVanityURL/v1/?key=YOUR_STEAM_API_KEY" +
                "&format=json&vanityurl=" + Uri.encode(username);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, (String) null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        queue.stop();
                        try {
                            //Get response
                            String id = response.getJSONObject("response").getString("steamid");
                            // parseLong throws NumberFormatException on a non-numeric steamid,
                            // which the JSONException catch below does not handle.
                            accountId = Long.parseLong(id);

                            // Commit to preferences
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putLong("accountId", accountId);
                            editor.apply();

                            getJSON("");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progress.dismiss();
                            errorFragment = ProfileErrorDialogFragment.newInstance(R.string.error_no_profile);
                            errorFragment.show(getFragmentManager(), "error");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        error.printStackTrace();
                        progress.dismiss();
                        checkAPI();
                    }
                }
                );
        queue.add(jsObjRequest);
    }

    /**
     * Last step of a fetch: reads the first entry of response.players for the display name,
     * profile URL and avatar address, updates the header views and saves the texts.
     */
    public void getProfileInfo() throws JSONException {
        // Its own queue, stopped once the request is answered so its threads end
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        String url = steamApiUrl() + "/ISteamUser/GetPlayerSummaries/v2/?key=YOUR_STEAM_API_KEY" +
                "&format=json&steamids=" + accountId;

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, (String) null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        queue.stop();

                        //Get preferences
                        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences
                                (getApplicationContext());

                        //Save to preferences
                        SharedPreferences.Editor sharedPrefsEdit = sharedPrefs.edit();

                        try {
                            // Only the first player entry is read, since the request names a
                            // single id.
                            String accountText = response.getJSONObject("response").getJSONArray("players").getJSONObject(0).getString("personaname");
                            sharedPrefsEdit.putString("accountName", accountText);
                            String accountUrl = response.getJSONObject("response").getJSONArray("players").getJSONObject(0).getString("profileurl").substring(7);
                            sharedPrefsEdit.putString("accountUrl", accountUrl);

                            avatarUrl = response.getJSONObject("response").getJSONArray("players").getJSONObject(0).getString("avatarmedium");
                            // BitmapTask reads avatarUrl in the background, so the field is set on
                            // the line before.
                            new BitmapTask().execute();

                            account.setText(accountText);
                            accountPath.setText(accountUrl);
                            accountName.setText(accountText);
                            accountName.setTextColor(getResources().getColor(R.color.abc_primary_text_material_light));
                            accountButton.setText(R.string.account_change);

                            // Applied after the views are set; if any lookup above throws, none of
                            // the puts are saved.
                            sharedPrefsEdit.apply();

                            progress.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Answered but not as expected: told like a failed request
                            progress.dismiss();
                            checkAPI();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        progress.dismiss();
                        checkAPI();

                    }
                }
                );
        queue.add(jsObjRequest);
    }

    /**
     * Fetches match history one page at a time. Each reply adds one to the player's hero tally per
     * match and requests the page before its oldest match; once a page reports no results
     * remaining, the next call takes the else branch, which copies the tallies onto heroArray,
     * saves them, fills the grid and loads profile details.
     */
    public void getJSON(String params) throws JSONException {

        // Keep requesting pages while match results remain
        if (params.equals("") || profileData.getJSONObject("result").getInt("results_remaining") != 0) {
            // Its own queue, stopped once the request is answered so its threads end
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            // account_id is accountId minus a fixed constant; the same difference is compared with
            // each player's account_id below.
            String url = steamApiUrl() + "/IDOTA2Match_570/GetMatchHistory/v1/?key=YOUR_STEAM_API_KEY" +
                    "&format=json&account_id=" + (accountId - 76561197960265728L) +
                    params;
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, url, (String) null, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            queue.stop();
                            // Counter to decide whether to call again or not
                            int k = 0;

                            // Check there is a valid response
                            try {
                                // Status 15 goes to the no-match-history error; every other status
                                // is processed as a page.
                                if (response.getJSONObject("result").getInt("status") != 15) {
                                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences
                                            (getApplicationContext());

                                    //Save to preferences
                                    SharedPreferences.Editor sharedPrefsEdit = sharedPrefs.edit();
                                    // The reply is written to preferences and read straight back;
                                    // apply updates the in-memory copy at once, so getString below
                                    // returns this reply.
                                    sharedPrefsEdit.putString("profileJson", response.toString());
                                    // The stored time is the moment this response arrived. The
                                    // refresh interval check in onCreate is measured from it.
                                    sharedPrefsEdit.putLong("profileTime", System.currentTimeMillis());
                                    sharedPrefsEdit.apply();

                                    // Save edits and get preferences
                                    String jsonStr = sharedPrefs.getString("profileJson", "none");
                                    profileData = new JSONObject(jsonStr);
                                    matchArray = profileData.getJSONObject("result").getJSONArray("matches");

                                    // Iterate through every match
                                    for (int j = 0; j < matchArray.length(); j++) {
                                        JSONArray playerArray = matchArray.getJSONObject(j).getJSONArray("players");

                                        // Iterate through every player in the match
                                        for (int i = 0; i < playerArray.length(); i++) {

                                            // Check if current player is user
                                            if (playerArray.getJSONObject(i).getInt("account_id") == accountId - 76561197960265728L) {
                                                // User Found
                                                int apiId = playerArray.getJSONObject(i).getInt("hero_id");

                                                //0 is unknown
                                                if (apiId != 0) {
                                                    // getHeroIndexFromApiId maps the reply's hero id to
                                                    // the index used by heroTally.
                                                    int value = heroTally.get(heroData.getHeroIndexFromApiId(apiId));

                                                    // Count this game
                                                    value += 1;

                                                    // Add to tally
                                                    heroTally.set(heroData.getHeroIndexFromApiId(apiId), value);
                                                }

                                                k += 1;

                                                // Stops scanning players once the player is found,
                                                // so each match is counted once.
                                                break;

                                            }
                                        }
                                        // Stops at the first match without the player, but only
                                        // before any match has counted; later it also stops the
                                        // loop while k stays above zero, so paging continues.
                                        if (k == 0) {
                                            // User not found
                                            break;
                                        }
                                    }
                                    // User found
                                    if (k != 0) {
                                        // New input
                                        int matchId = matchArray.getJSONObject(matchArray.length() - 1).getInt("match_id") - 1;
                                        // Recursion through callbacks: this call reads the
                                        // profileData just stored, so a page reporting zero
                                        // remaining leads to the else branch.
                                        getJSON("&start_at_match_id=" + matchId);
                                    } else {
                                        // User has no game history
                                        progress.dismiss();
                                        errorFragment = ProfileErrorDialogFragment.newInstance(R.string.error_no_profile);
                                        errorFragment.show(getFragmentManager(), "error");
                                    }
                                } else {
                                    // Player has no match history available
                                    progress.dismiss();
                                    errorFragment = ProfileErrorDialogFragment.newInstance(R.string.error_no_match_history);
                                    errorFragment.show(getFragmentManager(), "error");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Answered but not as expected: told like a failed request
                                progress.dismiss();
                                checkAPI();
                            }
                            Log.d(TAG, "Success");
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            queue.stop();
                            progress.dismiss();
                            Log.d(TAG, "Failed");
                            checkAPI();

                        }
                    }
                    );
            queue.add(jsObjRequest);
        } else {
            // Log tally data

            for (int i = 0; i < heroTally.size(); i++) {
                // Logs each hero's name and count, in HeroData order.
                Log.d(TAG, heroData.getHeroFromIndex(i).getName() + " " + String.valueOf(heroTally.get(i)));
            }

            //Set tally data
            for (int i = 0; i < heroArray.size(); i++) {
                // Copies counts by index; heroArray and heroTally were both built in HeroData
                // order.
                heroArray.get(i).setTally(heroTally.get(i));
            }

            //Get preferences
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences
                    (getApplicationContext());

            //Save to preferences
            SharedPreferences.Editor sharedPrefsEdit = sharedPrefs.edit();
            Gson gson = new Gson();
            // Serialised as a JSON list so onCreate can restore it with the same Gson type token.
            String json = gson.toJson(heroTally);
            sharedPrefsEdit.putString("heroGames", json);
            sharedPrefsEdit.apply();
            // Shows the grid before the profile request so hero counts appear even if that request
            // fails.
            setGrid();

            // Get profile name, URL and avatar
            getProfileInfo();
        }
    }


}
