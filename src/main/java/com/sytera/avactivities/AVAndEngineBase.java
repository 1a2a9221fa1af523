/*
 * A base game activity that stacks Android views over the AndEngine render surface to show a
 * splash screen, bundled default ads, downloaded slot ads, promo and full-screen ads, and a rating
 * prompt. Most show and remove methods do not touch views themselves. They pack their arguments
 * into a Bundle and post a Message to a Handler, whose handleMessage runs on the main thread and
 * changes the layout. processDynamicAds starts a background task that loads the stored ads and
 * refreshes them from an XML feed at most once every 24 hours. That task then saves the ads and
 * sets Settings.canShowAd. The shared list ads stays null until that task has read the database,
 * and the view holders exist only after onSetContentView has run.
 */
package com.sytera.avactivities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sytera.angrygran.R;
import com.sytera.angrygran.Settings;
import com.sytera.games.MoreGames;
import com.sytera.webaccess.AdDatabase;
import com.sytera.webaccess.BigAd;
import com.sytera.webaccess.DynamicAdData;
import com.sytera.webaccess.PromoView;
import com.sytera.webaccess.WebAccess;
import com.sytera.webaccess.WebData;

import java.io.StringReader;
import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Subclasses supply the game and showPreloader, while this class owns the overlay layout and the
 * ad state.
 */
public abstract class AVAndEngineBase extends BaseGameActivity implements IUpdateHandler, Scene.IOnSceneTouchListener {

    /**
     * Interval in milliseconds: 1000 * 60 * 60 = 3,600,000, which is one hour. Parsing the feed
     * replaces it with the description of a container element that has a slotid.
     */
    private long promoTime = 1000 * 60 * 60;

    /**
     * Checked once in onSetContentView; true builds the splash layer back, which stays until
     * removePreloader is called.
     */
    public abstract boolean showPreloader();

    /**
     * Holds default ads and slot ads from showAd. It draws above customAdHolder and below
     * dynamicAdHolder and bigAdHolder because of the order in which onSetContentView adds them.
     */
    private RelativeLayout adHolder;
    private LinearLayout bigAdHolder;
    /**
     * Views added by showDefaultAd, kept so removeDefaultAds can take them all off adHolder; the
     * list is created in onSetContentView.
     */
    private ArrayList<ImageView> defaultAds;
    protected RelativeLayout dynamicAdHolder;
    protected RelativeLayout customAdHolder;

    protected RelativeLayout frameLayout;
    //splash
    protected RelativeLayout back;

    /**
     * Removes every default ad view, walking from the end so that removing by index does not shift
     * entries still to be visited.
     */
    private Handler defaultAdRemoverHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            for (int i = defaultAds.size() - 1; i >= 0; i--) {

                adHolder.removeView(defaultAds.get(i));
                defaultAds.remove(i);
            }
        }
    };

    /**
     * Builds a square default ad image on the main thread. x and y are fractions of the free
     * space, so 0 puts the image at the left or top edge and 1 at the right or bottom edge.
     */
    private Handler defaultAdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            final int id = msg.getData().getInt("id");
            final String game = msg.getData().getString("game");
            float x = msg.getData().getFloat("x");
            float y = msg.getData().getFloat("y");


            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int ht = displaymetrics.heightPixels;
            int wt = displaymetrics.widthPixels;
            float heightRatio = (float) ht / 480f;


            ImageView img = new ImageView(getApplicationContext());
            img.setImageResource(id);
            // The side is 128 scaled by screen height over 480. On a 1600 by 960 screen
            // heightRatio is 2, so the image is 256 pixels square, and x = 0.5 gives a left margin
            // of (1600 - 256) * 0.5 = 672.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (128f * heightRatio), (int) (128f * heightRatio));
            params.leftMargin = (int) ((wt - (128f * heightRatio)) * x);
            params.topMargin = (int) ((ht - (128f * heightRatio)) * y);

            img.setLayoutParams(params);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping opens the store details page for the package name passed as game.
                    Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game));
                    startActivity(myIntent);
                }

            });
            // Tracked before it is added, so removeDefaultAds can find it later.
            defaultAds.add(img);
            adHolder.addView(img);


        }
    };


    /**
     * Posts a request to show the first active ad for slotid and reports whether a matching ad
     * already has a bitmap. The result is read from the list at call time, not from what the
     * handler ends up showing, and it is false while ads is null.
     */
    protected boolean showAd(String slotid) {

        if (ads != null) {
            Message m = showAdHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("slotid", slotid);
            m.setData(bundle);
            showAdHandler.sendMessage(m);

            for (int i = 0; i < ads.size(); i++) {
                // A malformed entry, for example one with a null slotid, is skipped rather than
                // ending the search.
                try {
                    if (ads.get(i).slotid.equals(slotid)) {
                        if (ads.get(i).bm != null) {
                            return true;
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
        return false;
    }

    /**
     * Clears Settings.canShowAd and starts GetAds, which sets it back to true once ads are loaded
     * and stored. A failure early in newAdShit leaves it false.
     */
    protected void processDynamicAds(String xmlLink) {
        Settings.canShowAd = false;
        new GetAds().execute(xmlLink);
    }


    /**
     * Works like the one-argument showAd but carries a position. The handler uses xPos and yPos
     * only when it first builds the slot's image; later calls reuse the cached view at its earlier
     * position.
     */
    protected boolean showAd(String slotid, float xPos, float yPos) {

        if (ads != null) {
            Message m = showAdHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("slotid", slotid);
            bundle.putFloat("xPos", xPos);
            bundle.putFloat("yPos", yPos);
            m.setData(bundle);
            showAdHandler.sendMessage(m);
            for (int i = 0; i < ads.size(); i++) {
                try {
                    if (ads.get(i).slotid.equals(slotid)) {
                        if (ads.get(i).bm != null) {
                            return true;
                        }
                    }
                } catch (Exception e) {

                }

            }
        }
        return false;
    }

    /**
     * Counts calls under "times opened" and, from the second call on, asks for a rating until the
     * Ok button has been pressed once.
     */
    protected void showRateQuestion(final String title, final String packageString) {
        SharedPreferences settings = getSharedPreferences("AVAds", 0);
        int opens = settings.getInt("times opened", 0);
        boolean rated = settings.getBoolean("rated", false);
        final SharedPreferences.Editor editor = settings.edit();

        // The count is written before the check. The first call reads opens 0, stores 1 and shows
        // nothing; the second call reads 1 and shows the dialog.
        editor.putInt("times opened", opens + 1);
        editor.commit();

        if (opens > 0) {
            if (!rated) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Rate me in market");
                builder.setMessage("Hello users, If you like " + title + ", please give us 5 stars. Your sustained support is the source of our improvement")
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageString));
                                startActivity(myIntent);
                                // Only Ok sets rated, through the editor captured as final above.
                                // Cancel leaves rated false, so the prompt returns on the next
                                // call.
                                editor.putBoolean("rated", true);
                                editor.commit();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }


    /**
     * Posts to defaultAdHandler so the view is built on the main thread; id is a drawable resource
     * and game a package name for the store link.
     */
    protected void showDefaultAd(final int id, final String game, float x, float y) {

        Message m = defaultAdHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("game", game);
        bundle.putFloat("x", x);
        bundle.putFloat("y", y);
        m.setData(bundle);
        defaultAdHandler.sendMessage(m);


    }

    /**
     * Shows the first active ad whose slotid matches, on the main thread. On first use it creates
     * an ImageView and caches it in the ad's img field, so later calls and removeAdHandler work on
     * the same view.
     */
    private Handler showAdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            String slotid = msg.getData().getString("slotid");

            // ads is non-null here because both showAd methods check it before posting.
            for (int i = 0; i < ads.size(); i++) {
                final DynamicAdData g = ads.get(i);
                if (ads.get(i).slotid.equals(slotid)) {
                    if (ads.get(i).getActive()) {
                        ImageView img;
                        if (g.img != null) {

                            img = g.img;
                        } else {
                            DisplayMetrics displaymetrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                            int ht = displaymetrics.heightPixels;
                            int wt = displaymetrics.widthPixels;
                            // Unlike the other handlers, this one scales by width. On a
                            // 1600-pixel-wide screen heightRatio is 1600 / 800 * 0.8 = 1.6, so a
                            // 200 by 100 bitmap is drawn at 320 by 160.
                            float heightRatio = ((float) wt / 800f) * 0.8f;

                            // Index captured for the click listener, which looks the ad up again
                            // when the image is tapped.
                            final int pos = i;

                            img = new ImageView(getApplicationContext());


                            Log.v("DynamicAds", "bm = " + ads.get(i).bm);
                            img.setImageBitmap(ads.get(i).bm);

                            // If the bitmap is missing, getWidth throws and the exception is
                            // swallowed. The view is then still added, but without these layout
                            // params.
                            try {
                                // An explicit position from the three-argument showAd wins.
                                // Otherwise the ad's own x and y from the feed are used, both as
                                // fractions of the free space.
                                if (msg.getData().containsKey("xPos") && msg.getData().containsKey("yPos")) {
                                    float xPos = msg.getData().getFloat("xPos");
                                    float yPos = msg.getData().getFloat("yPos");


                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (ads.get(i).bm.getWidth() * heightRatio), (int) (ads.get(i).bm.getHeight() * heightRatio));

                                    params.leftMargin = (int) ((wt - (g.bm.getWidth() * heightRatio)) * xPos);
                                    params.topMargin = (int) ((ht - (g.bm.getHeight() * heightRatio)) * yPos);

                                    img.setLayoutParams(params);
                                } else {
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (ads.get(i).bm.getWidth() * heightRatio), (int) (ads.get(i).bm.getHeight() * heightRatio));
                                    params.leftMargin = (int) ((wt - (g.bm.getWidth() * heightRatio)) * g.x);
                                    params.topMargin = (int) ((ht - (g.bm.getHeight() * heightRatio)) * g.y);

                                    img.setLayoutParams(params);
                                }
                            } catch (Exception e) {

                            }

                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    // Exceptions thrown while opening the store are swallowed
                                    // inside the tap handler.
                                    try {
                                        MoreGames.openStore(AVAndEngineBase.this, ads.get(pos).adurl);
                                    } catch (Exception e) {
                                    }

                                }
                            });
                            ads.get(i).img = img;
                        }

                        // A cached view that is still attached is not added again, since a view
                        // can have only one parent.
                        if (img.getParent() == null)
                            adHolder.addView(img);

                        // Ends the loop after the first active match.
                        i = ads.size();
                    }
                }
            }

        }

    };
    /**
     * Detaches each matching ad's view only if it sits in adHolder. The view stays cached in img,
     * so a later showAd re-adds it.
     */
    private Handler removeAdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            String slotid = msg.getData().getString("slotid");

            // ads is non-null here because removeAd checks it before sending.
            for (int i = 0; i < ads.size(); i++) {
                if (ads.get(i).slotid.equals(slotid)) {
                    if (ads.get(i).img != null && ads.get(i).img.getParent() == adHolder) {
                        adHolder.removeView(ads.get(i).img);
                    }
                }
            }

        }

    };

    /**
     * Opened by newAdShit on the background thread and closed in onDestroy.
     */
    private AdDatabase adDatabase;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions are ignored, including the one raised when the database was never opened.
        try {
            adDatabase.close();
        } catch (Exception e) {
        }
    }

    /**
     * Posts an empty message; the removal itself happens on the main thread.
     */
    protected void removeDefaultAds() {
        Message m = defaultAdRemoverHandler.obtainMessage();
        defaultAdRemoverHandler.sendMessage(m);
    }

    /**
     * Does nothing until ads is loaded; the slot's view is then detached by removeAdHandler.
     */
    protected void removeAd(String slotid) {
        if (ads != null) {
            Message m = removePreloaderHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("slotid", slotid);
            m.setData(bundle);
            removeAdHandler.sendMessage(m);
        }
    }

    /**
     * Runs on the calling thread and opens the store once for every ad with this slotid, so
     * several matching entries open it several times.
     */
    public void openAdLink(String slotid) {
        if (ads != null) {
            for (int i = 0; i < ads.size(); i++) {
                if (ads.get(i).slotid.equals(slotid)) {
                    MoreGames.openStore(this, ads.get(i).adurl);
                }
            }
        }
    }

    /**
     * Posts a promo request and returns true when a matching ad already has a bitmap; the result
     * has the same call-time meaning as in showAd.
     */
    public boolean showPromoAd(String slotid, float xPos, float yPos) {
        if (ads != null) {
            Message m = showPromoHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("slotid", slotid);
            bundle.putFloat("xPos", xPos);
            bundle.putFloat("yPos", yPos);
            m.setData(bundle);
            showPromoHandler.sendMessage(m);
            for (int i = 0; i < ads.size(); i++) {
                try {
                    if (ads.get(i).slotid.equals(slotid)) {
                        if (ads.get(i).bm != null) {
                            return true;
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
        return false;
    }

    /**
     * Adds a new PromoView to dynamicAdHolder for the first active matching ad that has a bitmap.
     * Each call adds another PromoView, while the ImageView it uses is created once and cached in
     * img.
     */
    private Handler showPromoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String slotid = msg.getData().getString("slotid");
            float xPos = msg.getData().getFloat("xPos");
            float yPos = msg.getData().getFloat("yPos");

            for (int i = 0; i < ads.size(); i++) {
                DynamicAdData g = ads.get(i);
                if (ads.get(i).slotid.equals(slotid)) {
                    if (ads.get(i).getActive() && ads.get(i).bm != null) {


                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        int ht = displaymetrics.heightPixels;
                        int wt = displaymetrics.widthPixels;
                        // Scaled by height: on a 960-pixel-tall screen heightRatio is 2, so a 100
                        // by 50 bitmap becomes 200 by 100.
                        float heightRatio = (float) ht / 480f;

                        if (g.img == null) {
                            ImageView img = new ImageView(getApplicationContext());
                            img.setImageBitmap(ads.get(i).bm);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (ads.get(i).bm.getWidth() * heightRatio), (int) (ads.get(i).bm.getHeight() * heightRatio));
                            img.setLayoutParams(params);
                            g.img = img;
                        }

                        // PromoView receives the screen size, the requested fractions, the ad, the
                        // scale and the holder it is added to.
                        PromoView promo = new PromoView(wt, ht, xPos, yPos, getApplicationContext(), g, heightRatio, getApplicationContext(), dynamicAdHolder);
                        dynamicAdHolder.addView(promo);


                        i = ads.size();
                    }
                }
            }


        }
    };
    /**
     * Removes the splash layer built by createPreLoader from frameLayout.
     */
    private Handler removePreloaderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            frameLayout.removeView(back);
        }
    };

    /**
     * Counts big ad displays in "times opened2" and in Settings.adsShown. It then adds a BigAd,
     * built from the whole ad list, to the centred bigAdHolder.
     */
    private Handler bigAdHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {


            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int ht = displaymetrics.heightPixels;
            float heightRatio = (float) ht / 480f;

            SharedPreferences settings = getSharedPreferences("AVAds", 0);
            int opens = settings.getInt("times opened2", 0);
            SharedPreferences.Editor editor = settings.edit();

            editor.putInt("times opened2", opens + 1);
            editor.commit();
            // BigAd is given the value after the increment, so it sees 1 on the first display in a
            // run.
            Settings.adsShown++;
            BigAd ad = new BigAd(getApplicationContext(), bigAdHolder, heightRatio, ads, Settings.adsShown);

            bigAdHolder.addView(ad);

        }

    };


    /**
     * True only when there is an active network and it reports itself connected; with no network,
     * getActiveNetworkInfo gives null and the result is false.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Null until newAdShit reads the database. Every method that posts to a slot-ad handler, and
     * showBigAdvert, checks it first, and the handlers read it on the main thread.
     */
    private ArrayList<DynamicAdData> ads;

    /**
     * Runs newAdShit, which does database and network work, off the main thread. The first
     * argument is the feed URL, and nothing happens after it finishes.
     */
    private class GetAds extends AsyncTask<Object, Object, Object> {

        protected Object doInBackground(Object... arg0) {


            newAdShit((String) arg0[0]);
            return null;

        }

        protected void onPostExecute(Object result) {

        }

    }

    /**
     * Loads the stored ads and refreshes them from the XML feed when online and a day has passed.
     * It then loads every ad's image, saves each ad and sets Settings.canShowAd.
     */
    public void newAdShit(String xmlLink) {

        SharedPreferences settings;
        long lastUpdate;
        long currentTimeMillis;
        // Any failure here returns at once, before the refresh and before Settings.canShowAd is
        // set.
        try {


            adDatabase = new AdDatabase(getApplicationContext());
            ads = adDatabase.getAds(this);

            settings = getSharedPreferences("AVAds", 0);
            lastUpdate = settings.getLong("last update", 0);
            currentTimeMillis = System.currentTimeMillis();
        } catch (Exception e) {
            return;
        }

        // 1000 * 60 * 60 * 24 = 86,400,000 ms. On first run lastUpdate is 0, so the feed is always
        // fetched when online.
        long updateTime = 1000 * 60 * 60 * 24; //24 hours
        if (isOnline()) {
            if (lastUpdate + updateTime < currentTimeMillis) {
                /*
                 * This code should execute if it is time to refresh the ads.
                 */


                SharedPreferences.Editor editor = settings.edit();
                // The timestamp is saved before the request, so a failed download or parse still
                // waits another day before the next try.
                editor.putLong("last update", currentTimeMillis);
                editor.commit();


                // An empty WebData array is passed, so no form data is sent with the request to
                // xmlLink.
                WebData[] data = new WebData[0];
                String result = WebAccess.sendRequest(data, xmlLink);

                Log.v("AVAndEngineBase", "this is the result");
                Log.v("AVAndEngineBase", result);

                try {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    XmlPullParser xpp = factory.newPullParser();

                    xpp.setInput(new StringReader(result));
                    int eventType = xpp.getEventType();
                    // Pull-parser loop; only start tags named ad or container are acted on.
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_DOCUMENT) {
                        } else if (eventType == XmlPullParser.START_TAG) {
                            if (xpp.getName().equals("ad")) {
                                try {
                                    // Each ad element becomes a DynamicAdData filled from its
                                    // attributes. A number that fails to parse drops only this ad.
                                    DynamicAdData ad = new DynamicAdData(this);
                                    for (int i = 0; i < xpp.getAttributeCount(); i++) {
                                        if (xpp.getAttributeName(i).equals("updatetime")) {
                                            ad.updatetime = Integer.parseInt(xpp.getAttributeValue(i));
                                        } else if (xpp.getAttributeName(i).equals("slotid")) {
                                            ad.slotid = xpp.getAttributeValue(i);
                                        } else if (xpp.getAttributeName(i).equals("adurl")) {
                                            ad.adurl = xpp.getAttributeValue(i);
                                        } else if (xpp.getAttributeName(i).equals("imgurl")) {
                                            ad.imgurl = xpp.getAttributeValue(i);
                                        } else if (xpp.getAttributeName(i).equals("hd")) {
                                            ad.hd = xpp.getAttributeValue(i).equals("true");
                                        } else if (xpp.getAttributeName(i).equals("x")) {
                                            ad.x = Float.parseFloat(xpp.getAttributeValue(i));
                                        } else if (xpp.getAttributeName(i).equals("y")) {
                                            ad.y = Float.parseFloat(xpp.getAttributeValue(i));
                                        } else if (xpp.getAttributeName(i).equals("hd")) {
                                            ad.hd = xpp.getAttributeValue(i).equals("true");
                                        } else if (xpp.getAttributeName(i).equals("active")) {
                                            String val = xpp.getAttributeValue(i);
                                            // Only the exact value 1 makes an ad active.
                                            boolean act = val.equals("1");
                                            if (!act) {
                                                Log.v("DynamicAdData", "inactive");
                                            } else {
                                                Log.v("DynamicAdData", "active");
                                            }
                                            ad.setActive(act);
                                        }
                                    }

                                    // Merges by slotid. A stored ad with the same slotid is
                                    // replaced, and marked updated, only when updatetime differs,
                                    // and a new slotid is appended. For example, a stored
                                    // updatetime of 3 and a feed value of 4 replaces the ad, while
                                    // a feed value of 3 keeps the stored copy.
                                    boolean notin = true;
                                    for (int i = 0; i < ads.size(); i++) {
                                        if (ads.get(i).slotid.equals(ad.slotid)) {
                                            if (ads.get(i).updatetime != ad.updatetime) {
                                                ad.setUpdated(true);
                                                ads.set(i, ad);
                                            }
                                            notin = false;
                                        }
                                    }

                                    if (notin) {
                                        ads.add(ad);
                                    }
                                } catch (Exception e) {

                                }
                            } else if (xpp.getName().equals("container")) {
                                // a container with a slotid sets the promo interval from its description
                                String description = "3600000";
                                // The slotid attribute only has to be present; its value is never
                                // read.
                                boolean slotid = false;
                                for (int i = 0; i < xpp.getAttributeCount(); i++) {
                                    if (xpp.getAttributeName(i).equals("slotid")) {
                                        slotid = true;
                                    } else if (xpp.getAttributeName(i).equals("description")) {
                                        description = xpp.getAttributeValue(i);
                                    }
                                }

                                if (slotid) {
                                    long l;
                                    try {
                                        // description is read as milliseconds. A missing
                                        // description keeps the 3,600,000 default, and a
                                        // non-numeric one falls back to one hour.
                                        l = Long.parseLong(description);
                                    } catch (NumberFormatException e) {
                                        l = 1000 * 60 * 60;
                                    }

                                    promoTime = l;
                                }

                            }
                        }
                        // Advances to the next event. A malformed document throws, ending parsing
                        // but keeping the ads merged so far.
                        eventType = xpp.next();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }


        // Runs whether or not the feed was fetched, so stored ads still get their images loaded
        // and are written back.
        for (int i = 0; i < ads.size(); i++) {
            ads.get(i).forceLoadImage();
            adDatabase.addAd(ads.get(i));
        }

        // Reached only if the method gets this far without returning early.
        Settings.canShowAd = true;
    }

    /**
     * Stacks the views in drawing order: render surface, optional splash, customAdHolder,
     * adHolder, dynamicAdHolder, bigAdHolder. Later children draw over earlier ones, so big ads
     * cover everything.
     */
    @Override
    protected void onSetContentView() {


        // Created here, before any default ad handler can use it.
        defaultAds = new ArrayList<ImageView>(0);
        frameLayout = new RelativeLayout(this);

        final RelativeLayout.LayoutParams frameLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

        // The surface is built here with the activity's engine as its renderer, so it can sit
        // inside frameLayout under the ad layers.
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine);
        final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());

        frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);


        if (showPreloader()) {
            createPreLoader();
        }

        customAdHolder = new RelativeLayout(getApplicationContext());
        // -1 is MATCH_PARENT, and the same params object is shared by customAdHolder and adHolder.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        customAdHolder.setLayoutParams(params);
        frameLayout.addView(customAdHolder);

        adHolder = new RelativeLayout(getApplicationContext());
        adHolder.setLayoutParams(params);
        frameLayout.addView(adHolder);

        dynamicAdHolder = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams dynamicParams = new RelativeLayout.LayoutParams(-1, -1);
        dynamicAdHolder.setLayoutParams(dynamicParams);
        frameLayout.addView(dynamicAdHolder);

        bigAdHolder = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams bigAdParams = new LinearLayout.LayoutParams(-1, -1);
        bigAdHolder.setLayoutParams(bigAdParams);
        // Centres the BigAd views that bigAdHandler adds.
        bigAdHolder.setGravity(Gravity.CENTER);
        frameLayout.addView(bigAdHolder);

        this.setContentView(frameLayout, frameLayoutLayoutParams);
    }

    /**
     * Needs frameLayout to exist. It adds back above the render surface, holding a full-screen,
     * centre-cropped splash and a title image.
     */
    protected void createPreLoader() {
        back = new RelativeLayout(getApplicationContext());
        frameLayout.addView(back);

        //the splash
        ImageView splash = new ImageView(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        splash.setLayoutParams(params);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splash.setImageResource(R.drawable.splash);
        back.addView(splash);

        //sorts the locations
        LinearLayout l = new LinearLayout(getApplicationContext());
        // The row fills the screen. The empty fill and hold both use params1 with weight 1, so in
        // this horizontal layout each takes half the width and the title sits in the right half.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-1, -1);
        l.setLayoutParams(params1);
        LinearLayout fill = new LinearLayout(getApplicationContext());
        params1.weight = 1f;
        fill.setLayoutParams(params1);
        l.addView(fill);

        //holds the title
        LinearLayout hold = new LinearLayout(getApplicationContext());
        hold.setLayoutParams(params1);
        l.addView(hold);

        //the title
        ImageView title = new ImageView(getApplicationContext());
        title.setImageResource(R.drawable.title);
        // -2 is WRAP_CONTENT for the width; weight 1 and a 10-pixel right margin place the title
        // inside hold.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-2, -1);
        params2.rightMargin = 10;
        params2.weight = 1f;
        title.setLayoutParams(params2);
        hold.addView(title);

        back.addView(l);
    }

    /**
     * Posts a message so the splash is removed on the main thread.
     */
    public void removePreloader() {
        Message m = removePreloaderHandler.obtainMessage();
        removePreloaderHandler.sendMessage(m);
    }

    /**
     * Posts a big ad only when the device is online, ads is loaded and a slot named BIGAD1 is
     * active; otherwise nothing happens.
     */
    public void showBigAdvert() {
        if (isOnline()) {
            if (ads != null) {
                boolean found = false;
                for (int i = 0; i < ads.size(); i++) {
                    try {
                        if (ads.get(i).slotid.equals("BIGAD1")) {
                            if (ads.get(i).getActive()) {
                                found = true;
                            }
                        }
                    } catch (Exception e) {

                    }

                }
                if (found) {
                    Message m = bigAdHandler.obtainMessage();
                    bigAdHandler.sendMessage(m);
                }
            }
        }
    }
}
